// Stand-in for io.realm.RealmQuery, RealmResults, RealmList and Sort (Realm's native library does not
// run on the JVM): equality filters over the Realm stand-in's stored objects, read by reflection.
package io.realm

class RealmQuery<E : RealmObject> internal constructor(private val realm: Realm, private val clazz: Class<E>) {
    private val conditions = mutableListOf<Pair<String, Any?>>()

    fun equalTo(fieldName: String, value: String?) = apply { conditions.add(fieldName to value) }

    fun equalTo(fieldName: String, value: Long?) = apply { conditions.add(fieldName to value) }

    /**
     * This stub's results are a fixed snapshot taken at this call, unlike Realm's RealmResults,
     * which update live as the Realm changes.
     */
    fun findAll(): RealmResults<E> =
        RealmResults(realm, realm.all(clazz).filter { o -> conditions.all { (name, value) -> fieldValue(o, name) == value } })

    fun findFirst(): E? = findAll().firstOrNull()
}

/** Matching objects, in insertion order until sorted. */
class RealmResults<E : RealmObject> internal constructor(private val realm: Realm, private val items: List<E>) : AbstractList<E>() {
    override val size: Int get() = items.size

    override fun get(index: Int): E = items[index]

    /** Nulls first when ascending, last when descending. */
    fun sort(fieldName: String, sortOrder: Sort = Sort.ASCENDING): RealmResults<E> {
        @Suppress("UNCHECKED_CAST")
        val ascending = Comparator<E> { a, b ->
            compareValues(fieldValue(a, fieldName) as Comparable<Any>?, fieldValue(b, fieldName) as Comparable<Any>?)
        }
        return RealmResults(realm, items.sortedWith(if (sortOrder == Sort.ASCENDING) ascending else ascending.reversed()))
    }

    fun deleteAllFromRealm(): Boolean {
        items.forEach { it.deleteFromRealm() }
        return items.isNotEmpty()
    }
}

/**
 * This stub's RealmList is a plain list and is never managed, unlike Realm's, which is managed and
 * live inside a stored object.
 */
class RealmList<E> : ArrayList<E>()

enum class Sort {
    ASCENDING,
    DESCENDING
}

internal fun fieldValue(realmObject: RealmObject, fieldName: String): Any? =
    (Realm.fields(realmObject.javaClass).find { it.name == fieldName }
        ?: throw IllegalArgumentException("Invalid field name: '$fieldName' in ${realmObject.javaClass.simpleName}")).get(realmObject)
