// Stand-in for Firestore's CollectionReference and DocumentReference (Firestore is not served here):
// paths into the FirebaseFirestore stand-in's store; every call answers with a completed real Task.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class CollectionReference internal constructor(private val firestore: FirebaseFirestore, internal val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun document(documentPath: String): DocumentReference =
        DocumentReference(firestore, FirebaseFirestore.checkPath("$path/$documentPath", documentPath = true))

    fun get(): Task<QuerySnapshot> = FirebaseFirestore.task {
        QuerySnapshot(firestore.children(path).map { (docPath, fields) -> DocumentSnapshot(DocumentReference(firestore, docPath), fields) })
    }
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, internal val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(firestore, FirebaseFirestore.checkPath("$path/$collectionPath", documentPath = false))

    fun set(data: Any): Task<Void> = set(data, SetOptions.OVERWRITE)

    fun set(data: Any, options: SetOptions): Task<Void> {
        val fields = fields(data)
        return FirebaseFirestore.voidTask { firestore.write(path, fields, options.merge) }
    }

    fun update(data: Map<String, Any?>): Task<Void> {
        val fields = fields(data)
        return FirebaseFirestore.voidTask { firestore.update(path, fields) }
    }

    fun update(field: String, value: Any?): Task<Void> = update(mapOf(field to value))

    fun get(): Task<DocumentSnapshot> = FirebaseFirestore.task { DocumentSnapshot(this, firestore.read(path)) }

    fun delete(): Task<Void> = FirebaseFirestore.voidTask { firestore.delete(path) }

    // Invalid data throws at the call, as in Firestore; only maps of fields are taken.
    private fun fields(data: Any): Map<String, Any?> {
        require(data is Map<*, *>) { "Only maps of fields are supported, not ${data.javaClass.name}" }
        return FirebaseFirestore.copy(data)
    }
}
