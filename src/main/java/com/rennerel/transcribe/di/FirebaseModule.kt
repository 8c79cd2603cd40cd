/*
 * Supplies the FirebaseFirestore and FirebaseStorage singletons from their getInstance calls. It
 * then binds the two data-source interfaces to their repository classes, so code that depends on
 * FirebaseStorageInterface or FirebaseFirestoreInterface receives those repositories.
 */
package com.rennerel.transcribe.di

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.rennerel.transcribe.data.source.FirebaseFirestoreInterface
import com.rennerel.transcribe.data.source.FirebaseStorageInterface
import com.rennerel.transcribe.repository.FirebaseFirestoreRepository
import com.rennerel.transcribe.repository.FirebaseStorageRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object FirebaseModule {
    @Provides
    @Singleton
    fun providesFirestoreInstance(): FirebaseFirestore {
        return FirebaseFirestore.getInstance()
    }

    @Provides
    @Singleton
    fun providesFirebaseStorageInstance(): FirebaseStorage {
        return FirebaseStorage.getInstance()
    }

    /**
     * Returning the injected repository unchanged makes the interface and the concrete class
     * resolve to the same instance.
     */
    @Provides
    @Singleton
    fun providesFirebaseStorageInterface(firebaseStorageRepository: FirebaseStorageRepository): FirebaseStorageInterface {
        return firebaseStorageRepository
    }

    @Provides
    @Singleton
    fun providesFirebaseFirestoreInterface(firebaseFirestoreRepository: FirebaseFirestoreRepository): FirebaseFirestoreInterface {
        return firebaseFirestoreRepository
    }
}
