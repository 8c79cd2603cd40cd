// Stand-in for com.google.firebase.auth.AuthCredential and GoogleAuthProvider (Auth is not served
// here). A Google credential stands for the account named by its ID token: the token's "sub" claim
// when it is a JWT, else the token itself.
package com.google.firebase.auth

import android.util.Base64
import com.google.gson.JsonObject
import com.google.gson.JsonParser

open class AuthCredential internal constructor(internal val subject: String, internal val email: String?)

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential {
        val token = requireNotNull(idToken ?: accessToken) { "Must specify an idToken or an accessToken." }
        val claims = idToken?.let { claims(it) }
        return AuthCredential(claims?.get("sub")?.asString ?: token, claims?.get("email")?.asString)
    }

    private fun claims(token: String): JsonObject? = try {
        // The token's signature is never checked here, whereas Firebase verifies the token on its
        // servers at sign-in.
        val payload = Base64.decode(token.split('.')[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        JsonParser.parseString(String(payload)).asJsonObject
    } catch (e: Exception) {
        null
    }
}
