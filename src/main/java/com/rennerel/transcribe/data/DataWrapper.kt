/*
 * Carries a speech-to-text response or a throwable, either possibly null.
 */
package com.rennerel.transcribe.data

import com.rennerel.transcribe.data.modelclass.SpeechToTextResponse

data class DataWrapper<T>(val responseBody: SpeechToTextResponse?, val throwable: Throwable?)
