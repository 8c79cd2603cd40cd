/*
 * Builds the single Realm database named transcribe.db, opens a Realm from it, and exposes
 * DatabaseFileEntryRepository both as itself and as DatabaseInterface. Callers of either type
 * therefore share one repository and one Realm.
 */
package com.rennerel.transcribe.di

import com.rennerel.transcribe.data.source.DatabaseInterface
import com.rennerel.transcribe.repository.DatabaseFileEntryRepository
import dagger.Module
import dagger.Provides
import io.realm.Realm
import io.realm.RealmConfiguration
import javax.inject.Singleton

@Module
object DataBaseModule {
    @Provides
    @Singleton
    fun provideRealmConfiguration(): RealmConfiguration {
        // With deleteRealmIfMigrationNeeded, any schema change whose version stays 0 wipes the
        // stored file entries instead of failing to open.
        return RealmConfiguration.Builder()
            .name("transcribe.db")
            .deleteRealmIfMigrationNeeded()
            .schemaVersion(0) // Ensure this matches the highest migration version
            .allowWritesOnUiThread(true) // If you do perform writes on the UI thread
            .allowQueriesOnUiThread(true) // If you do perform queries on the UI thread
            .build()
    }

    @Provides
    @Singleton
    fun provideRealm(realmConfiguration: RealmConfiguration): Realm {
        // The default configuration is set first because getDefaultInstance reads it. A Realm
        // instance may only be used on the thread that opened it.
        Realm.setDefaultConfiguration(realmConfiguration)
        return Realm.getDefaultInstance()
    }

    @Provides
    @Singleton
    fun provideDatabaseFileEntryRepository(realm: Realm): DatabaseFileEntryRepository {
        return DatabaseFileEntryRepository(realm)
    }

    @Provides
    @Singleton
    fun providesDatabaseInterface(databaseFileEntryRepository: DatabaseFileEntryRepository): DatabaseInterface {
        return databaseFileEntryRepository
    }
}
