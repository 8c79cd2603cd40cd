/*
 * Checks the parsed JSON body and returns an HTTP status paired with a map body; each failure
 * returns early with a failed status and a message.
 */
package com.rennerel.transcribe.standin

import com.google.gson.JsonObject
import com.rennerel.transcribe.reviewVersion.incrementVersion

/**
 * Local stand-in for the review-version API (reviewVersion/ReviewNetModule
 * "https://review-api.example/", POST autoReview with reviewVersion/PackageRequest). It answers in
 * the reviewVersion/ReviewVersion shape: incremented_version is the sent currentVersion bumped by
 * the app's own reviewVersion.incrementVersion ("1.3" gives "1.4"), which DataStoreViewModel
 * checkVersion stores as the review version; status and message (which the app does not read) say
 * what was done for which app, version, build and user. A missing packageName or currentVersion,
 * or a currentVersion that is not dotted numbers, gives 400.
 */
object ReviewServer {
    fun reply(request: JsonObject): Pair<Int, Any> {
        val packageName = request.text("packageName")?.takeIf { it.isNotBlank() }
        val currentVersion = request.text("currentVersion")
        if (packageName == null || currentVersion == null) {
            return 400 to rejected("packageName and currentVersion are required")
        }
        val next = try {
            incrementVersion(currentVersion)
        } catch (e: NumberFormatException) {
            return 400 to rejected("currentVersion $currentVersion is not a version")
        }
        val app = request.text("appName") ?: packageName
        return 200 to mapOf(
            "message" to "Review version of $app ($packageName) $currentVersion build " +
                "${request.text("build") ?: "?"} set to $next for user ${request.text("userId") ?: "?"}",
            "status" to "success",
            "incremented_version" to next
        )
    }

    private fun rejected(message: String) = mapOf("message" to message, "status" to "failed")
}
