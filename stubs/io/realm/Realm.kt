// Stand-in for io.realm.Realm (Realm's native library does not run on the JVM): an object store of
// RealmObjects by class and @PrimaryKey, kept in memory and written as JSON (Gson) to the Realm file
// under the app's files dir at each commit. Query results are the stored (live) objects, so changes
// made inside a transaction are saved at its commit; copyFromRealm gives detached copies.
package io.realm

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import io.realm.annotations.PrimaryKey
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.util.Date
import java.util.concurrent.locks.ReentrantLock

class Realm private constructor(private val configuration: RealmConfiguration) {
    fun interface Transaction {
        fun execute(realm: Realm)
    }

    private val objects = LinkedHashMap<Class<*>, MutableList<RealmObject>>()
    private val writeLock = ReentrantLock()

    init {
        load()
    }

    fun beginTransaction() {
        check(!writeLock.isHeldByCurrentThread) { "The Realm is already in a write transaction" }
        writeLock.lock()
    }

    fun commitTransaction() {
        checkInTransaction()
        try {
            save()
        } finally {
            writeLock.unlock()
        }
    }

    /** A block that throws leaves the store as the last commit wrote it. */
    fun executeTransaction(transaction: Transaction) {
        beginTransaction()
        try {
            transaction.execute(this)
        } catch (e: Throwable) {
            load()
            writeLock.unlock()
            throw e
        }
        commitTransaction()
    }

    /** Stores a copy of the object, replacing the fields of a stored one with the same primary key. */
    fun insertOrUpdate(realmObject: RealmObject) {
        checkInTransaction()
        val copy = copy(realmObject)
        val list = synchronized(objects) { objects.getOrPut(copy.javaClass) { mutableListOf() } }
        val key = primaryKey(copy.javaClass)
        val stored = key?.let { field -> list.find { field.get(it) == field.get(copy) } }
        if (stored == null) {
            copy.realm = this
            list.add(copy)
        } else {
            fields(copy.javaClass).forEach { it.set(stored, it.get(copy)) }
        }
    }

    /**
     * Any object is copied here, managed or not; Realm throws IllegalArgumentException for objects
     * that are not valid managed ones.
     */
    fun <E : RealmObject> copyFromRealm(realmObjects: Iterable<E>): List<E> = realmObjects.map { copy(it) }

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(this, clazz)

    /**
     * This stub returns the stored objects themselves, and setting their fields outside a
     * transaction goes unchecked; Realm throws IllegalStateException for writes to managed objects
     * outside a write transaction.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun <E : RealmObject> all(clazz: Class<E>): List<E> = synchronized(objects) { objects[clazz]?.toList().orEmpty() as List<E> }

    internal fun remove(realmObject: RealmObject) {
        checkInTransaction()
        synchronized(objects) { objects[realmObject.javaClass]?.removeAll { it === realmObject } }
        realmObject.realm = null
    }

    private fun checkInTransaction() =
        check(writeLock.isHeldByCurrentThread) { "Cannot modify managed objects outside of a write transaction." }

    private fun load() {
        val file = configuration.file
        var json = if (file.exists()) JsonParser.parseString(file.readText()).asJsonObject else null
        if (json != null && json["schemaVersion"].asLong != configuration.schemaVersion) {
            check(configuration.deleteIfMigrationNeeded) { "Migration is required: schema version ${json["schemaVersion"]} on disk, ${configuration.schemaVersion} asked" }
            json = null
        }
        synchronized(objects) {
            objects.clear()
            try {
                json?.getAsJsonObject("objects")?.entrySet()?.forEach { (className, items) ->
                    objects[Class.forName(className)] = items.asJsonArray.mapTo(mutableListOf()) {
                        (gson.fromJson(it, Class.forName(className)) as RealmObject).also { o -> o.realm = this }
                    }
                }
            } catch (e: Exception) {
                // Model classes that no longer match the file: a schema change.
                if (!configuration.deleteIfMigrationNeeded) throw e
                objects.clear()
            }
        }
    }

    private fun save() {
        val json = JsonObject()
        json.addProperty("schemaVersion", configuration.schemaVersion)
        json.add("objects", JsonObject().apply {
            synchronized(objects) { objects.forEach { (clazz, list) -> add(clazz.name, gson.toJsonTree(list)) } }
        })
        val file = configuration.file
        file.parentFile?.mkdirs()
        val tmp = File(file.path + ".tmp")
        tmp.writeText(json.toString())
        tmp.renameTo(file)
    }

    companion object {
        private val gson: Gson = GsonBuilder().serializeNulls()
            .registerTypeAdapter(Date::class.java, DateAsMillis).create()
        private val instances = HashMap<File, Realm>()
        private var defaultConfiguration: RealmConfiguration? = null
        internal var context: Context? = null

        @JvmStatic
        fun init(context: Context) {
            this.context = context.applicationContext ?: context
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        @JvmStatic
        fun getDefaultInstance(): Realm =
            getInstance(defaultConfiguration ?: throw IllegalStateException("Call `Realm.init(Context)` and set a default configuration first."))

        /**
         * This stub keeps one instance per file and hands it to every thread and caller, while
         * Realm gives each thread its own reference-counted instance, which must be closed.
         */
        @JvmStatic
        fun getInstance(configuration: RealmConfiguration): Realm =
            synchronized(instances) { instances.getOrPut(configuration.file) { Realm(configuration) } }

        @Suppress("UNCHECKED_CAST")
        private fun <E : RealmObject> copy(realmObject: E): E =
            gson.fromJson(gson.toJsonTree(realmObject), realmObject.javaClass) as E

        /** The instance fields of a model class and its superclasses, Realm's own left out. */
        internal fun fields(clazz: Class<*>): List<Field> =
            generateSequence(clazz) { it.superclass }.takeWhile { it != RealmObject::class.java && it != Any::class.java }
                .flatMap { it.declaredFields.asSequence() }
                .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
                .onEach { it.isAccessible = true }.toList()

        private fun primaryKey(clazz: Class<*>): Field? = fields(clazz).find { it.isAnnotationPresent(PrimaryKey::class.java) }
    }
}

/** Dates as epoch milliseconds, the same on every JVM and locale. */
private object DateAsMillis : JsonSerializer<Date>, JsonDeserializer<Date> {
    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement = JsonPrimitive(src.time)

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date = Date(json.asLong)
}
