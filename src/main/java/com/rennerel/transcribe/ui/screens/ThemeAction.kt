/*
 * Keeps the three theme option flags and the stored theme mode in step. Each setter writes its own
 * flag and asks the DataStoreViewModel to store the matching mode only when that flag changes to
 * selected. The three subclasses add nothing and build the same action.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.rennerel.transcribe.viewmodel.DataStoreViewModel

/**
 * The theme picker's three flags (system, dark, light). Selecting one that is not yet selected
 * stores its mode (0 system, 1 dark, 2 light), which MainActivity and AppTheme apply.
 */
open class ThemeAction(
    val context: Context,
    private val dataStoreViewModel: DataStoreViewModel,
    private val systemThemeSelected: MutableState<Boolean>,
    private val darkThemeSelected: MutableState<Boolean>,
    private val lightThemeSelected: MutableState<Boolean>
) {
    fun setSystemThemeSelected(selected: Boolean) = select(systemThemeSelected, selected, 0)
    fun setDarkThemeSelected(selected: Boolean) = select(darkThemeSelected, selected, 1)
    fun setLightThemeSelected(selected: Boolean) = select(lightThemeSelected, selected, 2)

    private fun select(flag: MutableState<Boolean>, selected: Boolean, mode: Int) {
        // Storing only on a change from false to true means reselecting the current option writes
        // nothing. For example, setDarkThemeSelected(true) with dark already true only sets the
        // flag again.
        if (selected && !flag.value) dataStoreViewModel.setThemeUImode(mode)
        // Only this one flag is written here. The other two flags are not touched.
        flag.value = selected
    }
}

class ThemeSystemAction(context: Context, dataStoreViewModel: DataStoreViewModel, system: MutableState<Boolean>, dark: MutableState<Boolean>, light: MutableState<Boolean>) :
    ThemeAction(context, dataStoreViewModel, system, dark, light)

class ThemeDarkAction(context: Context, dataStoreViewModel: DataStoreViewModel, system: MutableState<Boolean>, dark: MutableState<Boolean>, light: MutableState<Boolean>) :
    ThemeAction(context, dataStoreViewModel, system, dark, light)

class ThemeLightAction(context: Context, dataStoreViewModel: DataStoreViewModel, system: MutableState<Boolean>, dark: MutableState<Boolean>, light: MutableState<Boolean>) :
    ThemeAction(context, dataStoreViewModel, system, dark, light)
