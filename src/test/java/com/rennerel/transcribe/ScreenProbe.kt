/*
 * Finds every attached window through WindowManagerGlobal, takes the Compose root in each and
 * works on their merged semantics trees. Texts and descriptions are gathered in tree order. Clicks
 * and typing call the nodes' semantics actions, and each action is followed by idle so that
 * recomposition and layout catch up before the next read. route names the screen from fixed text
 * markers.
 */
package com.rennerel.transcribe

import android.animation.ValueAnimator
import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.cancellation.CancellationException
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers

/**
 * Reads and drives the app's Compose screens under Robolectric through their semantics, in every
 * window (the activity, dialogs and popup menus), without a UI test library.
 */
@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
object ScreenProbe {

    /** Ends endless animations (and a popup's per-frame position polling) at once, as UI tests do. */
    private object NoInfiniteAnimations : InfiniteAnimationPolicy {
        /**
         * Throwing CancellationException cancels the coroutine running the endless operation
         * instead of leaving it suspended, so the looper can go idle.
         */
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R =
            throw CancellationException("endless animations are off in tests")
    }

    /**
     * Turns animations off, as on a device prepared for UI tests: Compose's and Lottie's endless
     * animations otherwise keep the paused main looper busy forever. Call before the activity starts.
     */
    fun animationsOff() {
        // Every window recomposer created after this uses the policy above.
        WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(NoInfiniteAnimations) }
        // Compose's UI dispatcher outlives the test that made it (robolectric#9043): a dispatch it
        // posted as an earlier test ended went with that test's looper, and it waits on it forever.
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        // With both flags cleared, the dispatcher schedules its work again on the current test's
        // looper.
        ReflectionHelpers.setField(ui, "scheduledTrampolineDispatch", false)
        ReflectionHelpers.setField(ui, "scheduledFrameDispatch", false)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Both the global setting and ValueAnimator's static scale go to 0, so ValueAnimator-based
        // animations end at once; setDurationScale is reached by reflection.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
    }

    /** Runs the main looper for [ms] of its clock, with real pauses for the coroutines' own delays. */
    fun idle(ms: Long) {
        // One frame each 16 ms, as on a device (the default delay runs a frame each millisecond).
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // The time is split into 50 ms steps, at least one: idle(600) makes 12 steps and idle(30)
        // makes 1.
        repeat((ms / 50).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Background threads do not follow the looper's clock, so each step also gives them 50
            // ms of real time.
            Thread.sleep(50)
            // Laying out each root after every step keeps newly composed nodes and their bounds
            // current before the next semantics read.
            roots().forEach { it.measureAndLayoutForTest() }
        }
    }

    private fun windows(): List<View> {
        // WindowManagerGlobal is hidden, so its singleton and its mViews list of window roots are
        // read by reflection; toList copies the list before it is filtered.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        return ReflectionHelpers.getField<List<View>>(global, "mViews").toList()
    }

    private fun root(view: View): RootForTest? {
        // Depth-first search where the first RootForTest in child order wins; a window without
        // Compose content gives null.
        if (view is RootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) root(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Only windows attached right now are searched, and those without a Compose root are dropped.
     */
    private fun roots(): List<RootForTest> = windows().filter { it.isAttachedToWindow }.mapNotNull { root(it) }

    /**
     * With merging on, a clickable node carries its children's texts, so a button's label finds
     * the button itself.
     */
    private fun nodes(): List<SemanticsNode> = roots().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun textsOf(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()

    private fun descriptionsOf(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()

    /** Every text on screen, in layout order. */
    fun texts(): List<String> = nodes().flatMap { textsOf(it) }

    fun descriptions(): List<String> = nodes().flatMap { descriptionsOf(it) }

    private fun clickNode(found: (SemanticsNode) -> Boolean) {
        // first throws when no clickable node matches, which fails the test at this click.
        val node = nodes().first { it.config.getOrNull(SemanticsActions.OnClick) != null && found(it) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // The action runs directly on the test thread with no touch events, and 600 ms then let
        // navigation or a sheet settle.
        idle(600)
    }

    /** Clicks the clickable element that shows [text]. */
    fun click(text: String) = clickNode { text in textsOf(it) }

    /** Clicks the clickable element described as [description]. */
    fun clickDescribed(description: String) = clickNode { description in descriptionsOf(it) }

    /** Clicks the first clickable element that follows [text] in layout order (an icon beside a label). */
    fun clickAfter(text: String) {
        val all = nodes()
        // If no node shows the text, indexOfFirst gives -1 and drop(0) searches from the start.
        val node = all.drop(all.indexOfFirst { text in textsOf(it) } + 1).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle(600)
    }

    /** Types [text] into the text field that now holds [current], in place of it, as the keyboard would. */
    fun type(current: String, text: String) {
        // The field is matched on its whole current text, so an empty field is found with current
        // = "".
        val node = nodes().first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == current && it.config.getOrNull(SemanticsActions.SetText) != null }
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle(600)
    }

    /** Idles until [text] shows, for at most [ms]; true when it does. */
    fun waitFor(text: String, ms: Long = 10_000): Boolean {
        var waited = 0L
        // Checks first, so a text that already shows returns true without idling; otherwise it
        // idles in 100 ms steps, and with the default 10000 ms it stops after 100 of them.
        while (text !in texts()) {
            if (waited >= ms) return false
            idle(100)
            waited += 100
        }
        return true
    }

    /** The route of navigation/route/Screen.kt that the visible texts belong to. */
    fun route(): String {
        val texts = texts()
        // The first match wins, so a screen showing both "Skip" and "Continue as Guest" counts as
        // the login screen; descriptions are read only when no text marker matches.
        return when {
            "Continue as Guest" in texts -> "login_screen"
            "Skip" in texts -> "onboarding_screen"
            "Continue to purchase" in texts && "Restore" in texts -> "premium_screen"
            "Account & Theme" in texts -> "main_screen (settings tab)"
            "AI Transcribe" in texts -> "main_screen (home tab)"
            "Splash Image" in descriptions() -> "splash_screen"
            else -> "unknown"
        }
    }
}
