/*
 * Builds one OkHttpClient and two Retrofit instances, one for transcription and one for chat, each
 * turned into its API service. The @Named qualifiers keep the two Retrofit bindings apart; without
 * them Dagger would report a duplicate Retrofit binding. Both services share the client and its
 * timeouts.
 */
package com.rennerel.transcribe.di

import com.rennerel.transcribe.data.retrofit.ChatApiService
import com.rennerel.transcribe.data.retrofit.TranscribeApiService
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object NetworkModule {

    @Provides
    @Singleton
    fun providesOkHttpClient(): OkHttpClient {
        // callTimeout bounds the whole request, while read and write limits apply per gap. A call
        // that connects in 10 s and then streams for 495 s fails at the 500 s call limit, although
        // no single read waited that long.
        return OkHttpClient.Builder()
            .connectTimeout(500, TimeUnit.SECONDS)
            .writeTimeout(500, TimeUnit.SECONDS)
            .readTimeout(500, TimeUnit.SECONDS)
            .callTimeout(500, TimeUnit.SECONDS)
            .build()
    }

    // /callDepgram Depgram Trancription baseurl
    @Provides
    @Named("TranscribeRetrofit")
    @Singleton
    internal fun providesTranscribeRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // The base URL comes from a JVM system property with a fallback when it is unset. Retrofit
        // requires it to end with a slash, so the relative callDepgram path resolves under it.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("transcribe.speech.url", "https://speech-api.example/"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    @Provides
    @Singleton
    internal fun providesTranscribeApiService(
        @Named("TranscribeRetrofit") retrofit: Retrofit
    ): TranscribeApiService {
        return retrofit.create(TranscribeApiService::class.java)
    }


    //  /callTurbo Call Turbo GPT baseurl
    @Provides
    @Named("ChatRetrofit")
    @Singleton
    internal fun providesChatRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("transcribe.chat.url", "https://assistant-api.example/"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    @Provides
    @Singleton
    internal fun providesChatApiService(
        @Named("ChatRetrofit") retrofit: Retrofit
    ): ChatApiService {
        return retrofit.create(ChatApiService::class.java)
    }

}
