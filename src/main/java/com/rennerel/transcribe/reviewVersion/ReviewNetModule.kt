/*
 * Dagger module that builds one singleton chain for the review-version API: a logging
 * OkHttpClient, a Retrofit on top of it, and a VersionService created from that Retrofit. The
 * RVRetrofit qualifier ties the client to this Retrofit and keeps both apart from unqualified
 * bindings.
 */
package com.rennerel.transcribe.reviewVersion

import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Qualifier
import javax.inject.Singleton
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object ReviewNetModule {

    /**
     * Qualifier keeps this Retrofit and its client apart from the other Retrofit and OkHttpClient
     * bindings in the graph.
     */
    @Retention(AnnotationRetention.BINARY)
    @Qualifier
    annotation class RVRetrofit

    @Provides
    @Singleton
    @RVRetrofit
    internal fun provideRVClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        // BODY level logs headers and full bodies of each request and response.
        logging.level = HttpLoggingInterceptor.Level.BODY
        return OkHttpClient.Builder()
            .addInterceptor(logging)
            .connectTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .build()
    }

    @Provides
    @Singleton
    @RVRetrofit
    internal fun provideRVRetrofit(@RVRetrofit okHttpClient: OkHttpClient): Retrofit {
        // The base URL comes from the transcribe.review.url system property, with a fallback
        // default; Retrofit rejects a base URL without a trailing slash.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("transcribe.review.url", "https://review-api.example/"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideRvService(@RVRetrofit retrofit: Retrofit): VersionService {
        return retrofit.create(VersionService::class.java)
    }
}
