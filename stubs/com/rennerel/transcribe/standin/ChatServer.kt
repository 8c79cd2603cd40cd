package com.rennerel.transcribe.standin

import com.google.gson.JsonObject
import java.util.UUID

/**
 * Local stand-in for the chat API (di/NetworkModule "https://assistant-api.example/", POST
 * callTurbo with the JsonObject of ChatViewModel.createChatJsonObject: responseType, value,
 * search, osType, model, max_tokens). It is no language model: its answer quotes the question
 * (search), counts the words of the transcript it was sent (value) and names the question's words
 * that the transcript contains, cut to max_tokens words when that is above 0. The reply has the
 * data/modelclass/ChatResponseModel shape; the app reads choices[0].message.content. A missing
 * value or search gives 400.
 */
object ChatServer {
    private val wordPattern = Regex("[\\p{L}\\p{N}']+")

    fun reply(request: JsonObject): Pair<Int, Any> {
        val transcript = request.text("value") ?: return 400 to failure("value is missing")
        val question = request.text("search") ?: return 400 to failure("search is missing")
        val maxTokens = request.get("max_tokens")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        val transcriptWords = words(transcript)
        val known = transcriptWords.map { it.lowercase() }.toSet()
        val shared = words(question).map { it.lowercase() }.filter { it in known }.distinct()
        val found = if (shared.isEmpty()) "none of your question's words are in it."
            else "of your question's words it contains: ${shared.joinToString(", ")}."
        val answer = "You asked: \"$question\". The text you sent has ${transcriptWords.size} words; $found"
        val answerWords = answer.split(" ")
        val cut = maxTokens in 1 until answerWords.size
        val content = if (cut) answerWords.take(maxTokens).joinToString(" ") else answer
        val promptTokens = transcriptWords.size + words(question).size
        val completionTokens = words(content).size
        return 200 to mapOf(
            "id" to "standin-${UUID.randomUUID()}",
            "object" to "chat.reply",
            "created" to System.currentTimeMillis() / 1000,
            "model" to (request.text("model") ?: ""),
            "choices" to listOf(
                mapOf(
                    "index" to 0,
                    "message" to mapOf("role" to "assistant", "content" to content),
                    "finish_reason" to if (cut) "length" else "stop"
                )
            ),
            "usage" to mapOf(
                "prompt_tokens" to promptTokens,
                "completion_tokens" to completionTokens,
                "total_tokens" to promptTokens + completionTokens
            )
        )
    }

    private fun words(text: String) = wordPattern.findAll(text).map { it.value }.toList()
}
