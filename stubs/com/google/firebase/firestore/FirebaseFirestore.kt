// Stand-in for Firestore (not served here), only as far as DataStoreViewModel.checkVersion needs it:
// an update goes nowhere and its Task never completes. The stand-ins issue brings the full one.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class FirebaseFirestore private constructor() {
    fun collection(collectionPath: String): CollectionReference = CollectionReference()

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

class CollectionReference internal constructor() {
    fun document(documentPath: String): DocumentReference = DocumentReference()
}

class DocumentReference internal constructor() {
    fun update(field: String, value: Any?): Task<Void> = TaskCompletionSource<Void>().task
}
