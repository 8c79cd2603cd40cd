// Stand-in for Firestore's DocumentSnapshot and QuerySnapshot (Firestore is not served here): copies
// of stored fields at the time of a get().
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(val reference: DocumentReference, private val fields: Map<String, Any?>?) {
    val id: String get() = reference.id

    @Suppress("UNCHECKED_CAST")
    val data: Map<String, Any>? get() = fields?.let { FirebaseFirestore.copy(it) as Map<String, Any> }

    fun exists(): Boolean = fields != null

    /** A dotted name is a path into nested maps. */
    fun get(field: String): Any? {
        var value: Any? = fields
        for (name in field.split('.')) value = (value as? Map<*, *>)?.get(name) ?: return null
        return FirebaseFirestore.normalize(value)
    }

    fun getLong(field: String): Long? = (get(field) as Number?)?.toLong()

    fun getString(field: String): String? = get(field) as String?
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)
