// Stand-in for Firestore's SetOptions, FirebaseFirestoreSettings and MemoryCacheSettings (Firestore is
// not served here). The cache setting is kept but changes nothing: the stand-in's store is local.
package com.google.firebase.firestore

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        internal val OVERWRITE = SetOptions(false)

        @JvmStatic
        fun merge(): SetOptions = SetOptions(true)
    }
}

class FirebaseFirestoreSettings private constructor(internal val cacheSettings: MemoryCacheSettings?) {
    class Builder {
        private var cacheSettings: MemoryCacheSettings? = null

        fun setLocalCacheSettings(settings: MemoryCacheSettings): Builder = apply { cacheSettings = settings }

        fun build(): FirebaseFirestoreSettings = FirebaseFirestoreSettings(cacheSettings)
    }
}

class MemoryCacheSettings private constructor() {
    class Builder {
        fun build(): MemoryCacheSettings = MemoryCacheSettings()
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
