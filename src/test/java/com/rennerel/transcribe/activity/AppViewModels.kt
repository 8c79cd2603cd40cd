package com.rennerel.transcribe.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.rennerel.transcribe.di.AuthModule
import com.rennerel.transcribe.di.DataBaseModule
import com.rennerel.transcribe.di.FirebaseModule
import com.rennerel.transcribe.di.NetworkModule
import com.rennerel.transcribe.repository.AuthInterfaceImpl
import com.rennerel.transcribe.repository.ChatRepository
import com.rennerel.transcribe.repository.FirebaseFirestoreRepository
import com.rennerel.transcribe.repository.FirebaseStorageRepository
import com.rennerel.transcribe.repository.TranscribeRepository
import com.rennerel.transcribe.reviewVersion.ReviewNetModule
import com.rennerel.transcribe.reviewVersion.ReviewRepository
import com.rennerel.transcribe.viewmodel.AuthViewModel
import com.rennerel.transcribe.viewmodel.ChatViewModel
import com.rennerel.transcribe.viewmodel.DataStorePreferenceHelper
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel
import com.rennerel.transcribe.viewmodel.FirebaseStorageViewModel
import com.rennerel.transcribe.viewmodel.TranscribeViewModel
import com.rennerel.transcribe.viewmodel.ViewModelFactory
import javax.inject.Provider
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The view models Hilt would give the View activities, built from the app's modules as Hilt builds
 * them (Hilt itself is not wired yet). An activity gets them through its ViewModelStore, where its
 * `by viewModels()` looks first.
 */
class AppViewModels {
    val context = ApplicationProvider.getApplicationContext<Application>()

    init {
        // FileProvider keeps the directories of the first test's app in a static cache; each test has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    val realm = DataBaseModule.provideRealm(DataBaseModule.provideRealmConfiguration())
    val database = DatabaseFileEntryViewModel(DataBaseModule.provideDatabaseFileEntryRepository(realm))
    val dataStore = DataStoreViewModel(
        DataStorePreferenceHelper(context),
        ReviewRepository(ReviewNetModule.provideRvService(ReviewNetModule.provideRVRetrofit(ReviewNetModule.provideRVClient())))
    )
    val firestore = FirebaseFirestoreViewModel(FirebaseFirestoreRepository(FirebaseModule.providesFirestoreInstance()))
    val auth = AuthViewModel(AuthInterfaceImpl(AuthModule.providesFirebaseAuth()))
    val storage by lazy {
        FirebaseStorageViewModel(FirebaseStorageRepository(FirebaseModule.providesFirebaseStorageInstance()), AuthInterfaceImpl(AuthModule.providesFirebaseAuth()))
    }
    private val client by lazy { NetworkModule.providesOkHttpClient() }
    val transcribe by lazy { TranscribeViewModel(TranscribeRepository(NetworkModule.providesTranscribeApiService(NetworkModule.providesTranscribeRetrofit(client)))) }
    val chat by lazy { ChatViewModel(ChatRepository(NetworkModule.providesChatApiService(NetworkModule.providesChatRetrofit(client)))) }

    /** Builds the activity for the intent, hands it the view models, then creates, starts and resumes it. */
    fun <A : Activity> launch(activityClass: Class<A>, intent: Intent, vararg viewModels: ViewModel): ActivityController<A> {
        val controller = Robolectric.buildActivity(activityClass, intent)
        val activity = controller.get() as ComponentActivity
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModels.first { it.javaClass == modelClass } as T
        }
        viewModels.forEach { ViewModelProvider(activity.viewModelStore, factory)[it.javaClass] }
        if (activity is TranscribeAudioActivity) {
            // What TranscribeAudioActivity_MembersInjector injects: the app's factory over ActivityModule's map.
            activity.viewModelFactory = ViewModelFactory(viewModels.associate { it.javaClass to Provider<ViewModel> { it } })
        }
        return controller.setup()
    }
}

/** The emulated device's network reaches the internet (here, the stand-ins on 127.0.0.1). */
fun goOnline(context: Context) {
    val manager = context.getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/** Runs the main looper until the condition holds, letting background work (Realm, HTTP, ffmpeg) finish. */
fun idleUntil(what: String, condition: () -> Boolean) {
    repeat(1500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("timed out waiting for $what")
}
