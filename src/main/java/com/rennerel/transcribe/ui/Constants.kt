/*
 * Collects compile-time string constants (purchase product IDs, key strings and cloud function
 * base URLs) that any caller reads through one object.
 */
package com.rennerel.transcribe.ui

object Constants {

    /**
     * Each product ID uses the app package as its prefix; the four monthly IDs differ only in
     * their numeric suffix.
     */
    const val ITEM_SKU_MONTHLY1_ID = "com.rennerel.transcribe.monthly1"
    const val ITEM_SKU_MONTHLY2_ID = "com.rennerel.transcribe.monthly2"

    const val ITEM_SKU_MONTHLY3_ID = "com.rennerel.transcribe.monthly3"
    const val ITEM_SKU_MONTHLY4_ID = "com.rennerel.transcribe.monthly4"
    const val ITEM_SKU_IAP = "com.rennerel.transcribe.iap1"

    /**
     * These keys mix casing styles, so use the constants instead of retyping the literals.
     */
    const val RESULT_KEY = "resultKey"
    const val TYPE = "type"
    const val FILE_ID = "FileId"
    const val MEDIA_TYPE = "MediaType"
    const val MEDIA_PATH = "MediaPath"
    const val FILE_DELETE = "DeleteFile"
    const val DELETE_ACCOUNT = "DeleteAccount"
    const val SIGN_OUT = "SignOut"
    const val IS_FROM_LIST = "isFromList"
    const val FILE_SIZE = "FileSize"
    const val DURATION = "duration"
    const val PREVIEW_STRING = "previewString"

    //Cloud function base link
    const val CFO ="https://app-functions.example/"

    //Cloud function link For Ai chat
    const val CFO_AI_CHAT ="https://chat-functions.example/"

}
