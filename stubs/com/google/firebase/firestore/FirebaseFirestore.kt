// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Firestore is not served here): a
// document store kept per process and in files/firestore-standin.json, answering through real Tasks.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp
import com.google.firebase.standin.StandInFile
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.Date

class FirebaseFirestore private constructor() {
    /**
     * The settings can be replaced here at any time, even after documents were read or written.
     * FirebaseFirestore instead throws IllegalStateException for that once the instance has
     * started.
     */
    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()

    /** Document path -> fields, with values as Firestore returns them (Long, Double, Timestamp...). */
    private val documents = StandInFile("firestore-standin.json", ::decodeDocuments, ::encodeDocuments)

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(this, checkPath(collectionPath, documentPath = false))

    @Synchronized
    internal fun read(path: String): Map<String, Any?>? = documents.get()[path]?.let { copy(it) }

    @Synchronized
    internal fun children(collectionPath: String): List<Pair<String, Map<String, Any?>>> =
        documents.get().filterKeys { it.startsWith("$collectionPath/") && '/' !in it.substring(collectionPath.length + 1) }
            .toSortedMap().map { (path, fields) -> path to copy(fields) }

    @Synchronized
    internal fun write(path: String, fields: Map<String, Any?>, merge: Boolean) {
        val docs = documents.get()
        val old = docs[path]
        if (merge && old != null) mergeInto(old, fields) else docs[path] = copy(fields)
        documents.save()
    }

    /** update(): dotted keys are field paths; the document must exist. */
    @Synchronized
    internal fun update(path: String, fields: Map<String, Any?>) {
        // An update() on a missing document fails its Task with this IllegalStateException, where
        // Firestore fails it with a FirebaseFirestoreException of code NOT_FOUND.
        val doc = documents.get()[path] ?: throw IllegalStateException("NOT_FOUND: No document to update: $path")
        for ((key, value) in fields) {
            val names = key.split('.')
            var target = doc
            for (name in names.dropLast(1)) {
                @Suppress("UNCHECKED_CAST")
                target = target[name] as? MutableMap<String, Any?> ?: LinkedHashMap<String, Any?>().also { target[name] = it }
            }
            target[names.last()] = normalize(value)
        }
        documents.save()
    }

    @Synchronized
    internal fun delete(path: String) {
        if (documents.get().remove(path) != null) documents.save()
    }

    companion object {
        private val instance = FirebaseFirestore()

        /**
         * This needs no initialized FirebaseApp, while FirebaseFirestore.getInstance() throws
         * IllegalStateException when the default app is not initialized.
         */
        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance

        /** Paths have no empty segment; collections an odd number of segments, documents an even one. */
        internal fun checkPath(path: String, documentPath: Boolean): String {
            val segments = path.trim('/').split('/')
            require(path.isNotBlank() && segments.none { it.isEmpty() }) { "Invalid path: '$path'" }
            require((segments.size % 2 == 0) == documentPath) {
                "Invalid ${if (documentPath) "document" else "collection"} reference: '$path' has ${segments.size} segments"
            }
            return segments.joinToString("/")
        }

        /**
         * Every Task given out is already complete when returned, so the store has changed before
         * the caller can add a listener. Firestore's tasks complete later, once the server
         * answers.
         */
        internal fun <T> task(block: () -> T): Task<T> = try {
            Tasks.forResult(block())
        } catch (e: Exception) {
            Tasks.forException(e)
        }

        internal fun voidTask(block: () -> Unit): Task<Void> = try {
            block()
            Tasks.forResult<Void>(null)
        } catch (e: Exception) {
            Tasks.forException(e)
        }

        /** Values as Firestore keeps them: whole numbers as Long, Date as Timestamp, fresh maps and lists. */
        internal fun normalize(value: Any?): Any? = when (value) {
            null, is String, is Boolean, is Long, is Double, is Timestamp -> value
            is Int, is Short, is Byte -> (value as Number).toLong()
            is Float -> value.toDouble()
            is Date -> Timestamp(value)
            is Map<*, *> -> copy(value)
            is Collection<*> -> value.map { normalize(it) }.toMutableList()
            is Array<*> -> value.map { normalize(it) }.toMutableList()
            else -> throw IllegalArgumentException("Unsupported type: ${value.javaClass.name}")
        }

        internal fun copy(fields: Map<*, *>): MutableMap<String, Any?> =
            fields.entries.associateTo(LinkedHashMap()) { (k, v) -> (k as String) to normalize(v) }

        private fun mergeInto(target: MutableMap<String, Any?>, fields: Map<String, Any?>) {
            for ((key, value) in fields) {
                val old = target[key]
                @Suppress("UNCHECKED_CAST")
                if (value is Map<*, *> && old is MutableMap<*, *>) mergeInto(old as MutableMap<String, Any?>, value as Map<String, Any?>)
                else target[key] = normalize(value)
            }
        }

        // The file tags each number and timestamp, so Long and Double survive a restart.
        private fun encode(value: Any?): JsonElement = when (value) {
            null -> JsonNull.INSTANCE
            is String -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            is Long -> JsonObject().apply { addProperty("long", value) }
            is Double -> JsonObject().apply { addProperty("double", value) }
            is Timestamp -> JsonObject().apply { addProperty("seconds", value.seconds); addProperty("nanos", value.nanoseconds) }
            is Map<*, *> -> JsonObject().apply { add("map", JsonObject().also { m -> value.forEach { (k, v) -> m.add(k as String, encode(v)) } }) }
            is List<*> -> JsonArray().apply { value.forEach { add(encode(it)) } }
            else -> throw IllegalArgumentException("Unsupported type: ${value.javaClass.name}")
        }

        private fun decode(json: JsonElement): Any? = when {
            json.isJsonNull -> null
            json.isJsonArray -> json.asJsonArray.map { decode(it) }.toMutableList()
            json.isJsonPrimitive -> json.asJsonPrimitive.let { if (it.isBoolean) it.asBoolean else it.asString }
            else -> json.asJsonObject.let { o ->
                when {
                    o.has("long") -> o["long"].asLong
                    o.has("double") -> o["double"].asDouble
                    o.has("seconds") -> Timestamp(o["seconds"].asLong, o["nanos"].asInt)
                    else -> o["map"].asJsonObject.entrySet().associateTo(LinkedHashMap<String, Any?>()) { (k, v) -> k to decode(v) }
                }
            }
        }

        private fun encodeDocuments(docs: MutableMap<String, MutableMap<String, Any?>>): JsonElement =
            JsonObject().apply { docs.forEach { (path, fields) -> add(path, encode(fields)) } }

        @Suppress("UNCHECKED_CAST")
        private fun decodeDocuments(json: JsonElement?): MutableMap<String, MutableMap<String, Any?>> =
            json?.asJsonObject?.entrySet()?.associateTo(LinkedHashMap()) { (path, fields) -> path to decode(fields) as MutableMap<String, Any?> }
                ?: LinkedHashMap()
    }
}
