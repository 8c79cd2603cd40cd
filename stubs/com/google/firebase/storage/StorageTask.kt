// Stand-in for Storage's StorageTask, UploadTask and FileDownloadTask (Storage is not served here):
// Task subclasses that hand every call to a real Task from play-services-tasks.
package com.google.firebase.storage

import android.app.Activity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

/**
 * The wrapped task is always already settled, so a listener added here runs as soon as its
 * executor allows. Unlike StorageTask, it never reports progress, has no progress or pause
 * listeners and cannot be paused, resumed or cancelled.
 */
abstract class StorageTask<R> internal constructor(private val task: Task<R>) : Task<R>() {
    override fun isComplete() = task.isComplete
    override fun isSuccessful() = task.isSuccessful
    override fun isCanceled() = task.isCanceled
    override fun getResult(): R = task.result
    override fun <X : Throwable> getResult(type: Class<X>): R = task.getResult(type)
    override fun getException() = task.exception

    override fun addOnSuccessListener(listener: OnSuccessListener<in R>) = apply { task.addOnSuccessListener(listener) }
    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in R>) = apply { task.addOnSuccessListener(activity, listener) }
    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in R>) = apply { task.addOnSuccessListener(executor, listener) }
    override fun addOnFailureListener(listener: OnFailureListener) = apply { task.addOnFailureListener(listener) }
    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener) = apply { task.addOnFailureListener(activity, listener) }
    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener) = apply { task.addOnFailureListener(executor, listener) }
    override fun addOnCompleteListener(listener: OnCompleteListener<R>) = apply { task.addOnCompleteListener(listener) }
    override fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<R>) = apply { task.addOnCompleteListener(activity, listener) }
    override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<R>) = apply { task.addOnCompleteListener(executor, listener) }
    override fun addOnCanceledListener(listener: OnCanceledListener) = apply { task.addOnCanceledListener(listener) }
    override fun addOnCanceledListener(activity: Activity, listener: OnCanceledListener) = apply { task.addOnCanceledListener(activity, listener) }
    override fun addOnCanceledListener(executor: Executor, listener: OnCanceledListener) = apply { task.addOnCanceledListener(executor, listener) }

    override fun <C> continueWith(continuation: Continuation<R, C>): Task<C> = task.continueWith(continuation)
    override fun <C> continueWith(executor: Executor, continuation: Continuation<R, C>): Task<C> = task.continueWith(executor, continuation)
    override fun <C> continueWithTask(continuation: Continuation<R, Task<C>>): Task<C> = task.continueWithTask(continuation)
    override fun <C> continueWithTask(executor: Executor, continuation: Continuation<R, Task<C>>): Task<C> = task.continueWithTask(executor, continuation)
    override fun <C> onSuccessTask(continuation: SuccessContinuation<R, C>): Task<C> = task.onSuccessTask(continuation)
    override fun <C> onSuccessTask(executor: Executor, continuation: SuccessContinuation<R, C>): Task<C> = task.onSuccessTask(executor, continuation)
}

class UploadTask internal constructor(task: Task<TaskSnapshot>) : StorageTask<UploadTask.TaskSnapshot>(task) {
    /** storage: the reference the file was put to. */
    class TaskSnapshot internal constructor(val storage: StorageReference)
}

class FileDownloadTask internal constructor(task: Task<TaskSnapshot>) : StorageTask<FileDownloadTask.TaskSnapshot>(task) {
    class TaskSnapshot internal constructor(val totalByteCount: Long)
}
