/*
 * Defines the app's color themes: fixed light and dark Material color schemes, plus a light and a
 * dark set of extra named colors of type CustomColorsPalette. Composables read those extra colors
 * through LocalCustomColorsPalette. TranscribeAppTheme chooses between a wallpaper-based scheme
 * and the fixed schemes, and it also colors the window's status bar. AppTheme picks light or dark
 * from a mode number held by DataStoreViewModel. It then applies the matching Material scheme and
 * provides the matching custom palette to its content.
 */
package com.rennerel.transcribe.ui.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import com.rennerel.transcribe.viewmodel.DataStoreViewModel

//Creating theme variables
private val DarkColorScheme = darkColorScheme(
    primary = C_D0BCFF,
    secondary = C_CCC2DC,
    tertiary = C_EFB8C8
)

/**
 * Only primary, secondary and tertiary are set here and in the dark scheme. Every other color role
 * keeps the default from lightColorScheme or darkColorScheme.
 */
private val LightColorScheme = lightColorScheme(
    primary = C_6650A4,
    secondary = C_625B71,
    tertiary = C_7D5260
)

/**
 * Any composable that is not under AppTheme's provider reads this default. That includes content
 * wrapped only in TranscribeAppTheme. Because the local is static, a new provided value recomposes
 * the whole subtree under the provider, not only the composables that read it.
 */
val LocalCustomColorsPalette = staticCompositionLocalOf {
    CustomColorsPalette()
}

// The lower-case spelling some screens use; its own JVM name, since the getters' names clash.
@get:JvmName("getLowerCaseLocalCustomColorsPalette")
val localCustomColorsPalette get() = LocalCustomColorsPalette

/**
 * These are the extra colors used when AppTheme resolves to light. Each name maps to one color
 * constant. Several constants are reused across names, so changing one entry here does not change
 * the other names that share its value.
 */
val OnLightCustomColorsPalette = CustomColorsPalette(
    info = C_FFFFFF,
    onInfo = Color.Black,
    onInfoContainer = C_FFFFFF,
    onInfoContainerHighContrast = C_6D7988,

    infoContainer = C_212121,
    infoContainerHighContrast = C_6D7988,

    success = C_1D62EB,
    onSuccess = C_1D62EB,

    onSuccessContainer = C_22252B,
    onSuccessContainerHighContrast = C_FFFEFF,

    successContainer = C_F9F9F9,
    successContainerHighContrast = C_363C44,

    warning = C_212121,
    onWarning = C_BCBCC8,
    onWarningContainer = C_A6B6C9,
    onWarningContainerHighContrast = C_EEEEEE,


    warningContainer = C_FFFFFF,
    warningContainerHighContrast = C_191B1F,

    linkedIn = C_F6F6FA,

    onLinkedIn = C_8FA4C1,
    onLinkedInContainer = C_E3E5E8,
    onLinkedInContainerHighContrast = C_212121,

    linkedInContainer = C_7C7C7C,
    linkedInContainerHighContrast = C_29787880,

    gDrive = C_FAFAFA,
    onGDrive = C_F7F7F8,
    onGDriveContainer = C_A6AEBF,
    onGDriveContainerHighContrast = C_353C46,
    gDriveContainer = C_EBEDF8,

    gDriveContainerHighContrast = C_F5F5F7,

    google = C_F9F9F9,
    onGoogle = C_FFFEFF,

    onGoogleContainer = C_5492F1,
    onGoogleContainerHighContrast = C_191B1F,
    googleContainer = C_2F343A,
    googleContainerHighContrast = C_6D7988,

    gooberBG =C_F5F5F7,
    gooberPP = C_E3E5E8,
    gooberDesc = C_FFFFFF,
    gooberHead = C_3A3A3A,
    gooberRed = C_5A5A5A,

    gooberBlue = C_EDF3FF,

    gooberShadow = C_F2F2F2,

    gooberWhite = C_BABABA,

    gooberAutoHightNBor = C_E0EBFF,
    gooberComponentF5 = C_1D62EB,
    gooberEeeeee = C_FFFFFF,
    gooberA6b6c9 = C_F5F5F5,
    gooberBc = C_2A2A2A,



    gooberSP=C_FF3B30,
    goober6205D5= C_FD4878,

    gooberRcvF5=C_DB4437,

    gooberC_BCC7D9= C_007AFF,

    gooberC_A6AEBF= C_3776EE,
    gooberC_6D7988= C_CC1D62EB,

    gooberC_2F343A= C_FFF1DE,
    gooberCardBG= C_FF9500,

    gooberBlurry = C_4285F4,

    gooberMDWhite = C_DBE9FF,

    gooberDarkGrey = C_FAFCFF,

    gooberBlue5492F1=C_1D62EB,

    gooberRcvFCCCAE7=C_E3E5E8,

    gooberRagular=C_1D62EB,

    gooberMaroon = C_FFFFFF,

    gooberSilver = C_EDF1F7,

    gooberSection =C_4285F4,


    back20Dark = C_8E8E93,

    backF9FAFAGrayF7F7F7 = C_8E8E93,

    geminiA6B5C9 = C_F2F2F7,

    msVDark = C_FFFFFF,

    lpB = C_3A3A3A,

    auDarkGrey2F3239Grey626363 = C_191B1F,

    transparentLight30Dark = C_1D62EB,

    highLight = C_191B1F,

    button = C_FFFFFF,

    linkedWhiteDar34511= C_E3E5E8,

    l73= C_191B1F,


    gooberGrey8E8E93 = C_1D62EB,


    mDarkWhite = C_191B1F,

    g6888Grey = C_191B1F,

    sepiaYellow = C_83879A,

    arrowBlue = C_1A1A1A,

    transRecSection = C_1A1A1A,

    CB1FA = C_363C44,

    appleGrey = C_F5F5F7,

    // remaining palette colors, passed in declaration order
    C_F7F7F7,
    C_E3E5E8,
    C_FFFFFF,
    C_ECEFF1,
    C_ECEFF1,
    C_263238,
    C_546E7A,
    C_1D62EB,
    C_3D78EE,
    C_ECEFF1,
    C_F7F7F7,
    C_83879A
)


/**
 * These are the extra colors used when AppTheme resolves to dark. They must fill the same
 * parameters as the light palette, so that a screen gets a value for every name in either mode.
 */
val OnDarkCustomColorsPalette = CustomColorsPalette(
    info = C_363C44,
    onInfo = C_FFFFFF,
    onInfoContainer = C_22252B,
    onInfoContainerHighContrast = C_FFFFFF,

    infoContainer = C_FFFFFF,
    infoContainerHighContrast = C_83879A,

    success = C_4A81EF,
    onSuccess = C_3D9AF6,

    onSuccessContainer = C_FFFFFF,
    onSuccessContainerHighContrast = C_191B1F,

    successContainer = C_363C44,
    successContainerHighContrast = C_F9FAFA,

    warning = C_F9FAFA,
    onWarning = C_BCBCC8,
    onWarningContainer = C_A6B5C9,
    onWarningContainerHighContrast = C_343841,

    warningContainer = C_6B6E77,
    warningContainerHighContrast = C_FFFEFF,

    linkedIn = C_363C44,
    onLinkedIn = C_6D7988,
    onLinkedInContainer = C_363C44,
    onLinkedInContainerHighContrast = C_FFFFFF,

    linkedInContainer = C_F7F7F7_60,
    linkedInContainerHighContrast = C_4D303239,

    gDrive = C_FAFAFA,
    onGDrive = C_363C44,
    onGDriveContainer = C_83879A,
    onGDriveContainerHighContrast = C_353C46,

    gDriveContainer = C_EBEDF8,
    gDriveContainerHighContrast = C_EBEDF8,

    google = C_2B2F36,
    onGoogle = C_22252B,
    onGoogleContainer = C_5492F1,
    onGoogleContainerHighContrast = C_FFFFFF,

    googleContainer = C_FFFFFF,
    googleContainerHighContrast = C_83879A,

    gooberBG = C_363841,
    gooberPP = C_444654,
    gooberDesc = C_292D33,
    gooberHead = C_FFFFFF,
    gooberRed = C_C7C7CC,

    gooberBlue = C_434956,

    gooberShadow = C_2A3039,

    gooberWhite = C_BABABA,

    gooberAutoHightNBor = C_3B404A,

    gooberComponentF5 = C_F6F6F7,

    gooberEeeeee = C_282D32,

    gooberA6b6c9 = C_363C44,

    gooberBc = C_F9FAFA,

    gooberSP = C_FF453A,

    goober6205D5 = C_FD4878,

    gooberRcvF5 = C_DB4437,

    gooberC_BCC7D9 = C_007AFF,

    gooberC_A6AEBF = C_3776EE,

    gooberC_6D7988 = C_CC1D62EB,

    gooberC_2F343A = C_444654,

    gooberCardBG = C_FF9F0A,

    gooberBlurry = C_4285F4,

    gooberMDWhite = C_DBE9FF,

    gooberDarkGrey = C_2D3139,

    gooberBlue5492F1 = C_4F85EF,

    gooberRcvFCCCAE7 = C_3A3A3C,

    gooberRagular = C_6C7589,

    gooberMaroon = C_292D33,

    gooberSilver = C_40474F,

    gooberSection = C_4A81EF,

    back20Dark = C_F9FAFA,

    backF9FAFAGrayF7F7F7 = C_C7C7CC,

    geminiA6B5C9 = C_363C44,

    msVDark = C_22252B,

    lpB = C_F9FAFA,

    auDarkGrey2F3239Grey626363 = C_F5F5F7,


    transparentLight30Dark = C_5E91ED,

    highLight = C_E3E5E8,

    button = C_212121,

    linkedWhiteDar34511 = C_444654,

    l73 = C_F5F5F7,

    gooberGrey8E8E93 = C_5E91ED,

    mDarkWhite = C_F5F5F7,

    g6888Grey = C_444654,

    sepiaYellow = C_E3E5E8,

    arrowBlue = C_F5F5F7,

    transRecSection = C_8D8D8D,

    CB1FA = C_E3E5E8,


    appleGrey = C_212121,

    // remaining palette colors, passed in declaration order
    C_363C44,
    C_24282D,
    C_263238,
    C_37474F,
    C_37474F,
    C_ECEFF1,
    C_90A4AE,
    C_5E91ED,
    C_5E91ED,
    C_37474F,
    C_363C44,
    C_F5F5F7
)

/**
 * Callers pass darkTheme themselves, since it defaults to false and does not follow the system
 * setting. This theme never provides a custom palette, so its content sees the default palette
 * from LocalCustomColorsPalette.
 */
@Composable
fun TranscribeAppTheme(


    darkTheme: Boolean = false,
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    // The first matching branch wins, so dynamic color takes precedence over the fixed schemes
    // whenever the device allows it.
    val colorScheme = when {
        // Dynamic color schemes need API 31 (S). On API 30 with dynamicColor true and darkTheme
        // true, this branch is skipped and the result is DarkColorScheme.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            // The dynamic scheme functions build their colors from the system palette reached
            // through this context.
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }


    // This is the host view, needed both to reach the window and to build the insets controller.
    val view = LocalView.current
    // Preview and layout tools run in edit mode, where the view is not hosted by an Activity. The
    // window code is skipped there.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the status bar follows whichever
        // scheme was chosen most recently.
        SideEffect {
            // This assumes that the view's context is the Activity itself. The cast succeeds only
            // in that case.
            val window = (view.context as Activity).window
            window.statusBarColor = colorScheme.primary.toArgb()
            // Light-status-bar appearance is tied directly to the darkTheme flag passed in.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = darkTheme
        }
    }

    // Descendants read colorScheme and Typography through MaterialTheme.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}


/**
 * Unlike TranscribeAppTheme, this never uses dynamic colors and never touches the status bar.
 */
@Composable
fun AppTheme(dataStoreViewModel: DataStoreViewModel, content: @Composable () -> Unit) {



    // The mode number maps as follows: 0 follows the system setting, 1 forces dark, and any other
    // value, such as 2 or -1, gives light.
    val isDarkMode = when(dataStoreViewModel.themeUImodeMT.value) {
        // isSystemInDarkTheme is read during composition, so in mode 0 a change of the system
        // setting is picked up on the next recomposition.
        0 -> isSystemInDarkTheme()
        1 -> true
        else -> false
    }

    // Only the fixed schemes are used here, regardless of the Android version.
    val colorScheme = when {
        isDarkMode -> DarkColorScheme
        else -> LightColorScheme
    }

    // The palette is chosen from the same isDarkMode flag as the Material scheme, so the two color
    // sets always agree on light or dark.
    val color = when{
        isDarkMode -> OnDarkCustomColorsPalette
        else -> OnLightCustomColorsPalette
    }





    // Content under this provider reads the chosen palette through
    // LocalCustomColorsPalette.current instead of the default. MaterialTheme is nested inside, so
    // both sets of colors reach the same content.
    CompositionLocalProvider(LocalCustomColorsPalette provides color) {
        MaterialTheme(colorScheme = colorScheme, typography = Typography, content = content
        )

    }
}
