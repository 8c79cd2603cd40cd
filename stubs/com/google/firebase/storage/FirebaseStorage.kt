// Stand-in for com.google.firebase.storage.FirebaseStorage and StorageReference (Storage is not served
// here): objects are files under the app's files/storage-standin/, and a download URL is the file://
// URI of the stored copy.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.standin.StandIn
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class FirebaseStorage private constructor() {
    val reference: StorageReference
        get() = StorageReference("")

    /** Takes the file:// download URL that this stand-in gives out. */
    fun getReferenceFromUrl(fullUrl: String): StorageReference {
        val uri = Uri.parse(fullUrl)
        val root = root().canonicalPath + File.separator
        val file = uri.path?.let { File(it).canonicalPath }
        require(uri.scheme == "file" && file != null && file.startsWith(root)) { "Not a stand-in storage URL: $fullUrl" }
        return StorageReference(file.removePrefix(root))
    }

    companion object {
        private val instance = FirebaseStorage()

        /**
         * This needs no initialized FirebaseApp, while FirebaseStorage.getInstance() throws
         * IllegalStateException when the default app is not initialized.
         */
        @JvmStatic
        fun getInstance(): FirebaseStorage = instance

        internal fun root(): File =
            File(StandIn.filesDir() ?: throw IllegalStateException("No application to keep files for"), "storage-standin")
    }
}

class StorageReference internal constructor(private val path: String) {
    private val file: File get() = File(FirebaseStorage.root(), path)

    fun child(pathString: String): StorageReference =
        StorageReference((path.split('/') + pathString.split('/')).filter { it.isNotEmpty() }.joinToString("/"))

    /** Copies the content at uri (file: or content:) into the store. */
    fun putFile(uri: Uri): UploadTask = UploadTask(complete {
        open(uri).use { input -> file.also { it.parentFile?.mkdirs() }.outputStream().use { input.copyTo(it) } }
        UploadTask.TaskSnapshot(this)
    })

    val downloadUrl: Task<Uri>
        get() = complete { Uri.fromFile(stored()) }

    fun getFile(destinationFile: File): FileDownloadTask = FileDownloadTask(complete {
        stored().copyTo(destinationFile, overwrite = true)
        FileDownloadTask.TaskSnapshot(destinationFile.length())
    })

    /**
     * A missing object fails downloadUrl and getFile with this IllegalStateException, where
     * Firebase Storage fails them with a StorageException of code ERROR_OBJECT_NOT_FOUND.
     */
    private fun stored(): File = file.takeIf { it.isFile } ?: throw IllegalStateException("Object does not exist at location: $path")

    private fun open(uri: Uri): InputStream =
        if (uri.scheme == null || uri.scheme == "file") FileInputStream(uri.path!!)
        else StandIn.app()!!.contentResolver.openInputStream(uri) ?: throw IllegalArgumentException("Cannot read $uri")

    /**
     * The copy runs on the calling thread, and the task is settled before it is returned, while
     * Firebase Storage uploads and downloads run in the background.
     */
    private fun <T> complete(block: () -> T): Task<T> = TaskCompletionSource<T>().apply {
        try {
            setResult(block())
        } catch (e: Exception) {
            setException(e)
        }
    }.task
}
