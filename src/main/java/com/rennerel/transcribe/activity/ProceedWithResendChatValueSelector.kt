/*
 * Maps a chat entry to its value text, for use as a selector function.
 */
package com.rennerel.transcribe.activity

import com.rennerel.transcribe.data.modelclass.ChatDataModel

internal object ProceedWithResendChatValueSelector : (ChatDataModel) -> CharSequence {
    override fun invoke(chat: ChatDataModel): CharSequence = chat.value
}
