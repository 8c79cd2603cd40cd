/*
 * Helpers that pull a version from a release name, compute the next version, and format a status
 * message.
 */
package com.rennerel.transcribe.reviewVersion

fun extractVersionNumber(releaseName: String): String? {
    // Returns the text inside the first parentheses, so "Release (1.3)" gives "1.3"; no match, or
    // only "()", gives null.
    val regex = "\\(([^)]+)\\)".toRegex()
    val matchResult = regex.find(releaseName)
    return matchResult?.groupValues?.get(1)
}
// Drops a third version part and bumps the minor number, carrying into the major number at 10.
fun incrementVersion(currentVersion: String): String {
    // Throws NumberFormatException on any non-numeric part; "1.3.5" yields "1.4", "1.9" yields
    // "2.0".
    val versionParts = currentVersion.split(".").map { it.toInt() }.toMutableList()
    if (versionParts.size > 2) {
        versionParts.removeLast()
    }
    when (versionParts.size) {
        2 -> {
            versionParts[1] += 1
            if (versionParts[1] == 10) {
                versionParts[0] += 1
                versionParts[1] = 0
            }
        }
        // Reached only from four-part input; the minor number is not bumped here.
        3 -> {
            if (versionParts[1] == 10) {
                versionParts[0] += 1
                versionParts[1] = 0
            }
        }
    }
    return versionParts.joinToString(".")
}
fun sendSlackMessage(
    status: String,
    issue: String = "",
    successMessage: String = "Review version successfully updated"
): String {
    // Only returns the text; the version, build and developer are fixed.
    val messageAttribute = """
            $status $successMessage $issue
            ------------------------
            App: *Transcribe : Ai*
            Platform: *:android:*
            Environment: *Play Store*
            Version: *1.3*
            Developer: <@U0EXAMPLE00>
            Build: *[v1.3, c12]*
            ------------------------
        """.trimIndent()

    return messageAttribute
}
