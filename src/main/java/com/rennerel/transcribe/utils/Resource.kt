/*
 * Failure and Loading are Resource<Nothing>, so through the out variance either one fits wherever
 * any Resource<R> is expected.
 */
package com.rennerel.transcribe.utils

/**
 * The state of a call to a repository: its result, the exception it failed with, or still loading.
 */
sealed class Resource<out R> {
    data class Success<out R>(val result: R) : Resource<R>()
    data class Failure(val exception: Exception) : Resource<Nothing>()
    object Loading : Resource<Nothing>()
}
