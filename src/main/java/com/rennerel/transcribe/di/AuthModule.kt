/*
 * Provides the FirebaseAuth singleton and binds AuthInterface to the injected AuthInterfaceImpl.
 * As a result, every class that asks for the interface shares that one implementation instance.
 */
package com.rennerel.transcribe.di

import com.google.firebase.auth.FirebaseAuth
import com.rennerel.transcribe.data.source.AuthInterface
import com.rennerel.transcribe.repository.AuthInterfaceImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object AuthModule {
    @Provides
    @Singleton
    fun providesFirebaseAuth(): FirebaseAuth {
        return FirebaseAuth.getInstance()
    }

    @Provides
    @Singleton
    fun providesAuthInterface(authInterface: AuthInterfaceImpl): AuthInterface {
        return authInterface
    }
}
