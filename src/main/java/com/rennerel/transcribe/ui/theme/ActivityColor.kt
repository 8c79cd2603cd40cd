/*
 * Picks a CustomColorsPalette on each call and writes its colours into View-binding layouts,
 * turning each Compose Color into an ARGB int with toArgb. Both public methods go through palette,
 * so the theme mode is read every time they run. A later change of mode needs another call to
 * recolour a dialog that is already shown.
 */
package com.rennerel.transcribe.ui.theme

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import androidx.compose.ui.graphics.toArgb
import com.rennerel.transcribe.databinding.LayoutBottomSheetBinding
import com.rennerel.transcribe.databinding.PopupDialogDraftConfirmationBinding
import com.rennerel.transcribe.viewmodel.DataStoreViewModel

/**
 * Colours the View dialogs of the activities from the same light and dark palettes as the Compose
 * screens, by the theme mode the DataStoreViewModel holds.
 */
object ActivityColor {

    // themeUImode: 0 follows the system, 1 is dark, anything else light, as in AppTheme.
    private fun palette(context: Context, dataStoreViewModel: DataStoreViewModel): CustomColorsPalette {
        // Masking uiMode with the night mask keeps only its night bits, so a device in night mode
        // gives true whatever the other mode bits hold.
        val systemDark = context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        // A null mode is treated as 0 and follows the system. For example, a null mode on a device
        // in night mode gives the dark palette, and mode 2 gives the light one.
        val dark = when (dataStoreViewModel.themeUImode.value ?: 0) {
            0 -> systemDark
            1 -> true
            else -> false
        }
        return if (dark) OnDarkCustomColorsPalette else OnLightCustomColorsPalette
    }

    /**
     * The context comes from the dialog root view, so its configuration decides the system case.
     */
    fun implementCardColors(binding: PopupDialogDraftConfirmationBinding, dataStoreViewModel: DataStoreViewModel) {
        val colors = palette(binding.root.context, dataStoreViewModel)
        binding.mainCardView.setCardBackgroundColor(colors.popupBackgroundColor.toArgb())
        binding.textViewTitle.setTextColor(colors.titleColor.toArgb())
        binding.textViewSubtitle.setTextColor(colors.popupSubtitleTextColor.toArgb())
        binding.buttonDiscard.setCardBackgroundColor(colors.popupCancelBackgroundColor.toArgb())
        binding.textViewDiscard.setTextColor(colors.popupCancelTextColor.toArgb())
        binding.buttonSave.setCardBackgroundColor(colors.popupDoneBackgroundColor.toArgb())
    }

    fun implementBottomSheetColors(
        binding: LayoutBottomSheetBinding,
        dataStoreViewModel: DataStoreViewModel,
        activity: Activity
    ) {
        // Here the activity's configuration decides the system case.
        val colors = palette(activity, dataStoreViewModel)
        // A tint keeps the shape of the sheet's own background (its rounded top) and recolours it.
        binding.mainLayout.backgroundTintList = ColorStateList.valueOf(colors.bottomSheetBackgroundColor.toArgb())
        binding.cvDivider.setCardBackgroundColor(colors.dividerColor.toArgb())
        binding.divider.setBackgroundColor(colors.dividerColor.toArgb())
        binding.cvContent.setCardBackgroundColor(colors.bottomViewCardBackgroundColor.toArgb())
        // Both edit fields share one scheme, so the speaker and speech fields always look alike.
        for (editText in listOf(binding.etSpeakerText, binding.etSpeechText)) {
            editText.setTextColor(colors.titleColor.toArgb())
            editText.setHintTextColor(colors.itemSubTitleColor.toArgb())
        }
        binding.btnDiscard.setCardBackgroundColor(colors.popupCancelBackgroundColor.toArgb())
        binding.tvDiscard.setTextColor(colors.popupCancelTextColor.toArgb())
        binding.btnSave.setCardBackgroundColor(colors.popupDoneBackgroundColor.toArgb())
    }
}
