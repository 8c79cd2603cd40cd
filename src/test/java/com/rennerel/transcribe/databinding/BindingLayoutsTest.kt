/*
 * Inflates every view binding listed here under the app theme and checks, by reflection over each
 * binding's public View fields, that none of them is null. A second test loads a font, a Lottie
 * animation and a drawable, to show that those resources parse under Robolectric.
 */
package com.rennerel.transcribe.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieCompositionFactory
import com.rennerel.transcribe.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each view binding inflates its layout and finds every view it binds; fonts, Lottie files and drawables load. */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    // The theme the AppCompat activities get from the manifest.
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.Theme_TranscribeApp)

    @Test
    fun everyBindingInflatesItsLayoutWithItsViews() {
        // Each entry is a binding's one-argument inflate, so a new layout with a binding class is
        // only checked once it is added to this list.
        val inflaters: List<(LayoutInflater) -> ViewBinding> = listOf(
            ActivityAiChatBinding::inflate, ActivityExportPreviewBinding::inflate,
            ActivityTranscribeAudioBinding::inflate, ActivityTranscriptionExportBinding::inflate,
            BotMenuBinding::inflate, CustomMenuChatExportBinding::inflate, CustomMenuExportBinding::inflate,
            ForceAppUpdateBinding::inflate, ItemAiChatBinding::inflate, ItemSuggestionBinding::inflate,
            ItemTranscribedSpeechBinding::inflate, LayoutBottomSheetBinding::inflate,
            LayoutRatingS18Binding::inflate, LayoutRatingS22Binding::inflate,
            PopupDialogDataStoreConfirmationBinding::inflate, PopupDialogDraftConfirmationBinding::inflate,
            PopupDialogLimitUpgradeBinding::inflate, PopupDialogMaxLimitReachedBinding::inflate,
            PopupSuggestionsBinding::inflate, UserMenuBinding::inflate,
        )
        for (inflate in inflaters) {
            // The one-argument inflate passes no parent, so the layout's root is inflated without
            // attaching it to anything.
            val binding = inflate(LayoutInflater.from(context))
            val name = binding.javaClass.simpleName
            assertNotNull(name, binding.root)
            // Java's fields lists only public fields, so the binding's private root is left out
            // and only views that have an id are counted; a layout with no such view fails the
            // next assertion.
            val views = binding.javaClass.fields.filter { View::class.java.isAssignableFrom(it.type) }
            assertTrue(name, views.isNotEmpty())
            // Views from an include appear as nested binding objects rather than View fields, so
            // the filter above skips them.
            views.forEach { assertNotNull("$name.${it.name}", it.get(binding)) }
        }
    }

    @Test
    fun fontLottieFileAndDrawableLoad() {
        assertNotNull(ResourcesCompat.getFont(context, R.font.sfprodisplaybold))
        val lottie = LottieCompositionFactory.fromRawResSync(context, R.raw.loader)
        // fromRawResSync reports a parse failure in exception instead of throwing, so that text
        // becomes the failure message.
        assertNotNull(lottie.exception?.toString(), lottie.value)
        assertTrue(lottie.value!!.layers.isNotEmpty())
        val crown = ContextCompat.getDrawable(context, R.drawable.ic_crown)
        // A drawable that failed to load gives null, and then 0 through the elvis operator, which
        // fails the check.
        assertTrue((crown?.intrinsicWidth ?: 0) > 0)
    }
}
