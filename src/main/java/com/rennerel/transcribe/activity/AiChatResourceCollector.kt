/*
 * Reacts to each Resource state of a chat request by updating the activity. While the request is
 * pending it shows loading and locks input. On success it restores input and hands the reply on.
 * Any other end state simply clears loading and restores input.
 */
package com.rennerel.transcribe.activity

import com.rennerel.transcribe.data.modelclass.ChatResponseModel
import com.rennerel.transcribe.utils.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class AiChatResourceCollector(private val activity: AiChatActivity) : FlowCollector<Resource<ChatResponseModel>> {
    override suspend fun emit(value: Resource<ChatResponseModel>) {
        when (value) {
            is Resource.Loading -> {
                // Input stays disabled until a later non-Loading emission re-enables it.
                activity.chatAdapter.showLoading(true)
                activity.toggleUIInteractions(false)
                activity.scrollToBottom()
            }
            is Resource.Success -> {
                activity.chatAdapter.showLoading(false)
                activity.toggleUIInteractions(true)
                activity.toggleExportButton()
                // The reply is handled after input is restored and the export button toggled, and
                // scrolling follows it.
                activity.handleBotResponse(value.result)
                activity.scrollToBottom()
            }
            is Resource.Failure -> {
                activity.chatAdapter.showLoading(false)
                activity.toggleUIInteractions(true)
            }
            else -> {
                activity.chatAdapter.showLoading(false)
                activity.toggleUIInteractions(true)
            }
        }
    }
}
