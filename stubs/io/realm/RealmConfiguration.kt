// Stand-in for io.realm.RealmConfiguration (Realm's native library does not run on the JVM): where
// the Realm stand-in keeps its file (the app's files dir, as given to Realm.init) and its schema
// version. The UI-thread switches are kept but check nothing.
package io.realm

import java.io.File

class RealmConfiguration private constructor(
    internal val file: File,
    internal val schemaVersion: Long,
    internal val deleteIfMigrationNeeded: Boolean
) {
    class Builder {
        private val directory = (Realm.context ?: throw IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration")).filesDir
        private var name = "default.realm"
        private var schemaVersion = 0L
        private var deleteIfMigrationNeeded = false
        private var allowWritesOnUiThread = false
        private var allowQueriesOnUiThread = true

        fun name(filename: String) = apply { name = filename }
        fun deleteRealmIfMigrationNeeded() = apply { deleteIfMigrationNeeded = true }
        fun schemaVersion(schemaVersion: Long) = apply { this.schemaVersion = schemaVersion }
        fun allowWritesOnUiThread(allowWritesOnUiThread: Boolean) = apply { this.allowWritesOnUiThread = allowWritesOnUiThread }
        fun allowQueriesOnUiThread(allowQueriesOnUiThread: Boolean) = apply { this.allowQueriesOnUiThread = allowQueriesOnUiThread }
        fun build() = RealmConfiguration(File(directory, name), schemaVersion, deleteIfMigrationNeeded)
    }
}
