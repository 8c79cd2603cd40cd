// Stand-in for the Qonversion SDK's data classes (not served here): QUser, QonversionError,
// QLaunchMode, QEnvironment.
package com.qonversion.android.sdk.dto

class QUser(val qonversionId: String, val identityId: String?)

class QonversionError(val description: String)

enum class QLaunchMode {
    Analytics,
    SubscriptionManagement
}

enum class QEnvironment {
    Sandbox,
    Production
}
