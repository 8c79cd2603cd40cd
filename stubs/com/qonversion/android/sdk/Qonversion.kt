// Stand-in for the Qonversion SDK's entry point (not served here), with no network: it keeps the
// identified user and user properties in memory. It knows of no purchase, so it grants nothing.
package com.qonversion.android.sdk

import android.util.Log
import com.qonversion.android.sdk.dto.QUser
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import com.qonversion.android.sdk.listeners.QonversionUserCallback
import java.util.UUID

interface Qonversion {
    fun syncPurchases()

    fun identify(userID: String)

    fun userInfo(callback: QonversionUserCallback)

    fun setUserProperty(key: QUserPropertyKey, value: String)

    companion object {
        private var instance: Qonversion? = null

        /** A second call replaces the configuration and keeps the user. */
        @JvmStatic
        fun initialize(config: QonversionConfig): Qonversion =
            LocalQonversion(config, (instance as LocalQonversion?)?.user).also { instance = it }

        @JvmStatic
        val sharedInstance: Qonversion
            get() = instance ?: throw IllegalStateException("Qonversion has not been initialized. Call Qonversion.initialize() first.")
    }
}

private class LocalQonversion(val config: QonversionConfig, user: QUser?) : Qonversion {
    var user = user ?: QUser("QON_" + UUID.randomUUID().toString().replace("-", ""), null)
    val properties = mutableMapOf<QUserPropertyKey, String>()

    override fun syncPurchases() {
        Log.d("Qonversion", "syncPurchases: no store connection in this build (${config.launchMode})")
    }

    override fun identify(userID: String) {
        user = QUser(user.qonversionId, userID)
    }

    override fun userInfo(callback: QonversionUserCallback) = callback.onSuccess(user)

    override fun setUserProperty(key: QUserPropertyKey, value: String) {
        properties[key] = value
    }
}
