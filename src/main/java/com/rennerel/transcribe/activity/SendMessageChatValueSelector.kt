/*
 * Extracts a chat entry's value as a CharSequence for callers that need a selector.
 */
package com.rennerel.transcribe.activity

import com.rennerel.transcribe.data.modelclass.ChatDataModel

internal object SendMessageChatValueSelector : (ChatDataModel) -> CharSequence {
    override fun invoke(chat: ChatDataModel): CharSequence = chat.value
}
