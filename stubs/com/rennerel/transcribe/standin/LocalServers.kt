package com.rennerel.transcribe.standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

/**
 * Starts the local stand-ins for the app's three HTTP APIs (SpeechServer, ChatServer,
 * ReviewServer) on 127.0.0.1, each on a free port, and points the app at them through the system
 * properties that di/NetworkModule and reviewVersion/ReviewNetModule read for their base URLs.
 * Call start() before the first Retrofit is built; it starts the servers once per class loader.
 */
object LocalServers {
    const val SPEECH_URL = "transcribe.speech.url"
    const val CHAT_URL = "transcribe.chat.url"
    const val REVIEW_URL = "transcribe.review.url"

    private var urls: Map<String, String>? = null

    /**
     * Returns the base URLs by property name, e.g. transcribe.speech.url to http://127.0.0.1:PORT/.
     */
    @Synchronized
    fun start(): Map<String, String> {
        val started = urls ?: mapOf(
            SPEECH_URL to serve("callDepgram", SpeechServer::reply),
            CHAT_URL to serve("callTurbo", ChatServer::reply),
            REVIEW_URL to serve("autoReview", ReviewServer::reply)
        )
        urls = started
        started.forEach { (name, url) -> System.setProperty(name, url) }
        return started
    }
}

private val gson = Gson()

/**
 * Serves POST /path: the JSON request body goes to answer, which gives the HTTP status and the
 * reply that is written as JSON. A body that is not a JSON object gives 400.
 */
internal fun serve(path: String, answer: (JsonObject) -> Pair<Int, Any>): String {
    val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
    server.createContext("/$path") { exchange ->
        val (status, reply) = try {
            val body = exchange.requestBody.reader().readText()
            val request = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
            when {
                exchange.requestMethod != "POST" -> 405 to failure("POST only")
                request == null -> 400 to failure("the body is not a JSON object")
                else -> answer(request)
            }
        } catch (e: Exception) {
            500 to failure(e.toString())
        }
        val bytes = gson.toJson(reply).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
    server.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
    server.start()
    return "http://127.0.0.1:${server.address.port}/"
}

internal fun failure(message: String) = mapOf("error" to message)

/**
 * The string value of a field, or null when it is missing or not a string.
 */
internal fun JsonObject.text(name: String): String? =
    get(name)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }?.asString
