/*
 * Copies the audio named in the request to a temporary file, times it with ffprobe, hashes it with
 * SHA-256 and builds the response as nested maps and lists, deleting the temporary file on every
 * path. The words are built first and the rest is cut from them: 10 seconds give 10 words,
 * sentences of 4, 4 and 2 words, and a single paragraph by speaker 0, since a turn is 12 words.
 */
package com.rennerel.transcribe.standin

import com.google.gson.JsonObject
import java.io.File
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.security.MessageDigest
import java.time.Instant
import java.util.UUID
import kotlin.math.ceil

/**
 * Local stand-in for the speech API (di/NetworkModule "https://speech-api.example/", POST
 * callDepgram with data/modelclass/SpeechToTextRequest). It does no speech recognition: it reads
 * the audio that audioUrl names (file: or http: URL), measures its duration with Debian's
 * ffprobe (package ffmpeg) and answers in the SpeechToTextResponse shape with one placeholder
 * word per second of audio ("word1", "word2", ...), a sentence per WORDS_PER_SENTENCE words and a
 * paragraph per speaker turn, the speakers 0 and 1 taking turns every SENTENCES_PER_TURN
 * sentences. A missing audioUrl gives 400, an unreadable one 404, a file ffprobe can't time 422.
 */
object SpeechServer {
    const val WORDS_PER_SENTENCE = 4
    const val SENTENCES_PER_TURN = 3

    // The key under which SpeechToTextResponse.MetaData.ModelInfos reads its one model.
    private const val MODEL_ID = "6f548761-c9c0-429a-9315-11a1d28499c8"

    fun reply(request: JsonObject): Pair<Int, Any> {
        val audioUrl = request.text("audioUrl") ?: return 400 to failure("audioUrl is missing")
        val audio = File.createTempFile("standin-audio", null)
        try {
            try {
                URL(audioUrl).openStream().use { input ->
                    audio.outputStream().use { input.copyTo(it) }
                }
            } catch (e: MalformedURLException) {
                return 400 to failure("bad audioUrl: $audioUrl")
            } catch (e: IOException) {
                return 404 to failure("cannot read $audioUrl: $e")
            }
            val duration = probeDuration(audio) ?: return 422 to failure("no duration in $audioUrl")
            return 200 to response(duration, sha256(audio))
        } finally {
            audio.delete()
        }
    }

    /**
     * The container's duration in seconds as ffprobe reports it, or null when ffprobe can't read
     * the file.
     */
    private fun probeDuration(audio: File): Double? {
        val process = ProcessBuilder(
            "ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", audio.path
        ).redirectError(ProcessBuilder.Redirect.DISCARD).start()
        val output = process.inputStream.reader().readText().trim()
        return output.toDoubleOrNull()?.takeIf { process.waitFor() == 0 && it >= 0 }
    }

    private fun sha256(file: File): String = MessageDigest.getInstance("SHA-256")
        .digest(file.readBytes()).joinToString("") { "%02x".format(it) }

    private fun response(duration: Double, sha256: String): Map<String, Any> {
        val count = ceil(duration).toInt()
        val words = (0 until count).map { i ->
            val endsSentence = i % WORDS_PER_SENTENCE == WORDS_PER_SENTENCE - 1 || i == count - 1
            mapOf(
                "word" to "word${i + 1}",
                "punctuated_word" to "word${i + 1}" + if (endsSentence) "." else "",
                "start" to i.toDouble(),
                "end" to minOf(i + 1.0, duration),
                "confidence" to 1.0,
                "speaker" to i / (WORDS_PER_SENTENCE * SENTENCES_PER_TURN) % 2,
                "speakerConfidence" to 1.0
            )
        }
        val sentences = words.chunked(WORDS_PER_SENTENCE).map { sentence ->
            mapOf(
                "start" to sentence.first()["start"]!!,
                "end" to sentence.last()["end"]!!,
                "text" to sentence.joinToString(" ") { it["punctuated_word"] as String }
            )
        }
        val paragraphs = words.chunked(WORDS_PER_SENTENCE * SENTENCES_PER_TURN)
            .zip(sentences.chunked(SENTENCES_PER_TURN)) { turn, turnSentences ->
                mapOf(
                    "start" to turn.first()["start"]!!,
                    "end" to turn.last()["end"]!!,
                    "num_words" to turn.size,
                    "speaker" to turn.first()["speaker"]!!,
                    "sentences" to turnSentences
                )
            }
        val transcript = sentences.joinToString(" ") { it["text"] as String }
        val alternative = mapOf(
            "confidence" to 1.0,
            "transcript" to transcript,
            "words" to words,
            "paragraphs" to mapOf(
                "paragraphs" to paragraphs,
                "transcript" to paragraphs.joinToString("\n\n") { paragraph ->
                    val texts = (paragraph["sentences"] as List<*>).map { (it as Map<*, *>)["text"] }
                    "Speaker ${paragraph["speaker"]}: " + texts.joinToString(" ")
                }
            )
        )
        return mapOf(
            "metadata" to mapOf(
                "channels" to 1,
                "created" to Instant.now().toString(),
                "duration" to duration,
                "model_info" to mapOf(MODEL_ID to mapOf("mdl" to "standin")),
                "models" to listOf(MODEL_ID),
                "request_id" to UUID.randomUUID().toString(),
                "sha256" to sha256,
                "transaction_key" to "standin"
            ),
            "results" to mapOf(
                "channels" to listOf(
                    mapOf("alternatives" to listOf(alternative), "detected_language" to "en")
                )
            )
        )
    }
}
