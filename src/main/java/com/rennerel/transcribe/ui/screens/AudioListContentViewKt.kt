/*
 * Wraps single reads and writes of Compose MutableState, MutableIntState and Lottie composition
 * results, so the audio list screen can reach each value through a named function. Each helper
 * touches only the state handed to it and keeps nothing of its own. A read made during composition
 * subscribes the calling scope to that state, and a write schedules recomposition of the scopes
 * that read it. Boolean and text states come in read/write pairs, some internal and some private,
 * while the file list and the Lottie results are only read here.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieCompositionResult
import com.rennerel.transcribe.data.modelclass.FileEntry
import java.util.ArrayList

// Small helpers that read and write the Compose state values used by the audio list screen.
private fun readFlag1(state: MutableState<Boolean>): Boolean {
    // Reading value inside a composable records a snapshot read, so the calling scope recomposes
    // whenever this flag is later changed.
    return state.value
}

private fun writeFlag2(state: MutableState<Boolean>, z: Boolean) {
    // Assigning value notifies the scopes that read this state, and they recompose with z on the
    // next frame.
    state.value = z
}

private fun readText4(state: MutableState<String>): String {
    return state.value
}

private fun writeText5(state: MutableState<String>, s: String) {
    state.value = s
}

internal fun readFlag7(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeFlag8(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

internal fun readFlag10(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeFlag11(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

internal fun readFlag13(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeFlag14(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readFlag16(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeFlag17(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readFlag19(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun writeFlag20(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readFlag22(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun writeFlag23(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

internal fun readInt25(state: MutableIntState): Int {
    // intValue reads the primitive Int directly, avoiding the boxing that a read through a
    // MutableState<Int> would cause.
    return state.intValue
}

private fun writeInt26(state: MutableIntState, i: Int) {
    // Same notification rule as the Boolean writers; only the scopes that read intValue are
    // invalidated.
    state.intValue = i
}

internal fun readFlag29(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeFlag30(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readFlag32(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun writeFlag33(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readFlag35(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun writeFlag36(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readFlag38(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun writeFlag39(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

internal fun readText41(state: MutableState<String>): String {
    return state.value
}

private fun writeText42(state: MutableState<String>, s: String) {
    state.value = s
}

internal fun readText44(state: MutableState<String>): String {
    return state.value
}

private fun writeText45(state: MutableState<String>, s: String) {
    state.value = s
}

private fun readText47(state: MutableState<String>): String {
    return state.value
}

private fun writeText48(state: MutableState<String>, s: String) {
    state.value = s
}

internal fun readText50(state: MutableState<String>): String {
    return state.value
}

internal fun writeText51(state: MutableState<String>, s: String) {
    state.value = s
}

private fun readText53(state: MutableState<String>): String {
    return state.value
}

private fun writeText54(state: MutableState<String>, s: String) {
    state.value = s
}

private fun readFlag56(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeFlag57(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readFlag59(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeFlag60(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readFlag62(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeFlag63(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

internal fun readFiles65(state: MutableState<ArrayList<FileEntry>>): ArrayList<FileEntry> {
    // Returns the list held by the state itself. Adding or removing entries in place is not
    // tracked by the snapshot system, so readers recompose only when a new list is assigned to
    // value.
    return state.value
}


private fun readComposition71(result: LottieCompositionResult): LottieComposition? {
    // The result holds null while the Lottie file is still loading or if loading failed, so
    // callers must handle a null composition, for example by drawing nothing until it arrives.
    return result.value
}


private fun readFlag75(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun writeFlag76(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readComposition114(result: LottieCompositionResult): LottieComposition? {
    // The same null rule as readComposition71 applies to whichever result the caller passes here.
    return result.value
}
