/*
 * Logs a named Firebase Analytics event without parameters; a null context or name throws inside
 * the try and is only printed.
 */
package com.rennerel.transcribe.utils.analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsUtil {
    fun analytics(context: Context?, eventName: String?) {
     try {
          val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
         firebaseAnalytics.logEvent(eventName!!,null)
     }catch (e: Exception){
         e.printStackTrace()
     }
    }
}
