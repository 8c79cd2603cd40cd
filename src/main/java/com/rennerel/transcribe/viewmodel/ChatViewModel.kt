/*
 * Sends chat requests through ChatRepository and publishes their progress on a StateFlow that the
 * UI observes; it also holds helpers for the chat screen. The request flow is:
 * createChatJsonObject builds the payload from DataStoreViewModel's current plan settings,
 * sendChatRequest runs the call in viewModelScope, and the result lands in chatResponse. The other
 * helpers format conversation history as "Request:/Response:" text and dim a view group through
 * its overlay.
 */
package com.rennerel.transcribe.viewmodel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.rennerel.transcribe.data.modelclass.ChatDataModel
import com.rennerel.transcribe.data.modelclass.ChatResponseModel
import com.rennerel.transcribe.repository.ChatRepository
import com.rennerel.transcribe.utils.Resource
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val chatRepository: ChatRepository,
):ViewModel() {

    /**
     * Null until the first request; each request then moves it to Loading and then to Success or
     * Failure.
     */
    private val _chatResponse = MutableStateFlow<Resource<ChatResponseModel>?>(null)
    val chatResponse: StateFlow<Resource<ChatResponseModel>?> = _chatResponse

    //calling service
    fun sendChatRequest(jsonObject: JsonObject, context: Context) {
        viewModelScope.launch {
            _chatResponse.value = Resource.Loading
            try {
                val response = chatRepository.callTurbo(jsonObject)
                // A non-2xx status becomes a Failure carrying the HTTP message, and a 2xx reply
                // with a null body becomes a Failure too, so Success always holds a body.
                if (response.isSuccessful) {
                    AnalyticsUtil().analytics(context, "aichat_ans_view_success")

                    response.body()?.let {
                        _chatResponse.value = Resource.Success(it)
                    } ?: run {
                        _chatResponse.value = Resource.Failure(Exception("Empty response body"))
                    }
                } else {
                    AnalyticsUtil().analytics(context, "aichat_ans_view_fail")
                    _chatResponse.value = Resource.Failure(Exception(response.message()))                }
            } catch (e: Exception) {
                AnalyticsUtil().analytics(context, "aichat_ans_view_fail")
                _chatResponse.value = Resource.Failure(e)
            }
        }
    }

    /**
     * Only a user message followed directly by a bot message forms a pair. For example, [USER a,
     * USER b, BOT c, BOT d] yields only "Request: b / Response: c": a is skipped because a user
     * message follows it, and d has no user message before it.
     */
    fun generateRequestResponseString(chatData: List<ChatDataModel>): String {
        val stringBuilder = StringBuilder()
        var i = 0

        while (i < chatData.size) {
            if (chatData[i].sender == ChatDataModel.Sender.USER.rawValue && (i + 1 < chatData.size) && chatData[i + 1].sender == ChatDataModel.Sender.BOT.rawValue)
                {// Format: "Request: {user text}\nResponse: {bot text}\n\n"
                val requestText = chatData[i].value
                val responseText = chatData[i + 1].value
                stringBuilder.append("Request: $requestText\n")
                stringBuilder.append("Response: $responseText\n")
                stringBuilder.append("\n")
                i += 2 // skip bot message
            } else {
                i++ // continue searching for user messages
            }
        }

        // trim drops the trailing blank line left after the last pair.
        return stringBuilder.toString().trim()
    }

    fun formatListEntry(request: String, response: String): String {
        val requestPrefix = "Request: "
        val responsePrefix = "Response: "

        fun indentNumberedLines(text: String): String {
            // The pattern is anchored at the line start, so "1. x" gets four spaces but " 1. x"
            // does not.
            val pattern = Regex("^\\d+\\.\\s")
            return text.lines().joinToString("\n") { line ->
                if (pattern.containsMatchIn(line)) {
                    "    $line"
                } else {
                    line
                }
            }
        }

        val formattedRequest = "$requestPrefix${indentNumberedLines(request)}"
        val formattedResponse = "$responsePrefix${indentNumberedLines(response)}"

        // trimIndent drops the blank first line and the whitespace-only last line. The request
        // line has no indent, so nothing is stripped, and the result is "Request: …\nResponse:
        // …\n".
        return "\n$formattedRequest\n$formattedResponse\n\n    ".trimIndent()
    }

    fun applyDim(parent: ViewGroup) {
        val dim = ColorDrawable(Color.BLACK)
        // The bounds come from the parent's current size, so if this runs before layout the size
        // is 0×0 and nothing is visible.
        dim.setBounds(0, 0, parent.width, parent.height)
        // 127 out of 255.
        dim.alpha = 127 // 50% opacity
        parent.isClickable = false
        parent.isEnabled = false
        parent.overlay.add(dim)
    }

    fun clearDim(parent: ViewGroup) {
        // This removes every drawable in the overlay, not just the one applyDim added.
        parent.overlay.clear()
    }

    fun createChatJsonObject(responseType: String = "normal",value: String,search: String,dataStoreViewModel: DataStoreViewModel): JsonObject {
        // The premium model and token limit apply only when a purchase is recorded and not flagged
        // as deleted. The values are read at call time.
        val (model,maxToken)  = when((dataStoreViewModel.isProPurchased.value && !dataStoreViewModel.isProPurchasedDeleted.value)){
            true -> {
                Pair(dataStoreViewModel.premiumModel.value,dataStoreViewModel.premiumMaxTokens.value)
            }
            false -> {
                Pair(dataStoreViewModel.freeModel.value,dataStoreViewModel.freeMaxTokens.value)
            }
        }

        // Create the JSON object
        return JsonObject().apply {
            addProperty("responseType", responseType)
            addProperty("value", value)
            addProperty("search", search)
            addProperty("osType", "android")
            addProperty("model", model)
            addProperty("max_tokens", maxToken)
        }
    }
}
