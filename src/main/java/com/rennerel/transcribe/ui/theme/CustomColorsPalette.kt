/*
 * Holds the palette as an immutable data class in which every constructor colour defaults to
 * Color.Unspecified, so any colour Theme.kt leaves out reads back as Unspecified. The use-named
 * getters are computed properties, not constructor fields. As a result, equals, hashCode, copy and
 * the component functions cover only the constructor colours, and a copy that changes one
 * constructor colour changes every getter that reads it. All parameters share the type Color, so
 * reordering the twelve positional ones would silently swap colours in Theme.kt without a compile
 * error. @Immutable tells Compose that an instance never changes after it is built.
 */
package com.rennerel.transcribe.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The app's own colours beside MaterialTheme, one set for light and one for dark (Theme.kt). The
 * constructor takes the names Theme.kt passes, its last twelve by position; the screens read the
 * names below, each the constructor colour whose light and dark values suit that use.
 */
@Immutable
data class CustomColorsPalette(
    val info: Color = Color.Unspecified, val onInfo: Color = Color.Unspecified,
    val onInfoContainer: Color = Color.Unspecified,
    val onInfoContainerHighContrast: Color = Color.Unspecified,
    val infoContainer: Color = Color.Unspecified,
    val infoContainerHighContrast: Color = Color.Unspecified,
    val success: Color = Color.Unspecified, val onSuccess: Color = Color.Unspecified,
    val onSuccessContainer: Color = Color.Unspecified,
    val onSuccessContainerHighContrast: Color = Color.Unspecified,
    val successContainer: Color = Color.Unspecified,
    val successContainerHighContrast: Color = Color.Unspecified,
    val warning: Color = Color.Unspecified, val onWarning: Color = Color.Unspecified,
    val onWarningContainer: Color = Color.Unspecified,
    val onWarningContainerHighContrast: Color = Color.Unspecified,
    val warningContainer: Color = Color.Unspecified,
    val warningContainerHighContrast: Color = Color.Unspecified,
    val linkedIn: Color = Color.Unspecified, val onLinkedIn: Color = Color.Unspecified,
    val onLinkedInContainer: Color = Color.Unspecified,
    val onLinkedInContainerHighContrast: Color = Color.Unspecified,
    val linkedInContainer: Color = Color.Unspecified,
    val linkedInContainerHighContrast: Color = Color.Unspecified,
    val gDrive: Color = Color.Unspecified, val onGDrive: Color = Color.Unspecified,
    val onGDriveContainer: Color = Color.Unspecified,
    val onGDriveContainerHighContrast: Color = Color.Unspecified,
    val gDriveContainer: Color = Color.Unspecified,
    val gDriveContainerHighContrast: Color = Color.Unspecified,
    val google: Color = Color.Unspecified, val onGoogle: Color = Color.Unspecified,
    val onGoogleContainer: Color = Color.Unspecified,
    val onGoogleContainerHighContrast: Color = Color.Unspecified,
    val googleContainer: Color = Color.Unspecified,
    val googleContainerHighContrast: Color = Color.Unspecified,
    val gooberBG: Color = Color.Unspecified, val gooberPP: Color = Color.Unspecified,
    val gooberDesc: Color = Color.Unspecified, val gooberHead: Color = Color.Unspecified,
    val gooberRed: Color = Color.Unspecified, val gooberBlue: Color = Color.Unspecified,
    val gooberShadow: Color = Color.Unspecified, val gooberWhite: Color = Color.Unspecified,
    val gooberAutoHightNBor: Color = Color.Unspecified,
    val gooberComponentF5: Color = Color.Unspecified, val gooberEeeeee: Color = Color.Unspecified,
    val gooberA6b6c9: Color = Color.Unspecified, val gooberBc: Color = Color.Unspecified,
    val gooberSP: Color = Color.Unspecified, val goober6205D5: Color = Color.Unspecified,
    val gooberRcvF5: Color = Color.Unspecified, val gooberC_BCC7D9: Color = Color.Unspecified,
    val gooberC_A6AEBF: Color = Color.Unspecified, val gooberC_6D7988: Color = Color.Unspecified,
    val gooberC_2F343A: Color = Color.Unspecified, val gooberCardBG: Color = Color.Unspecified,
    val gooberBlurry: Color = Color.Unspecified, val gooberMDWhite: Color = Color.Unspecified,
    val gooberDarkGrey: Color = Color.Unspecified, val gooberBlue5492F1: Color = Color.Unspecified,
    val gooberRcvFCCCAE7: Color = Color.Unspecified, val gooberRagular: Color = Color.Unspecified,
    val gooberMaroon: Color = Color.Unspecified, val gooberSilver: Color = Color.Unspecified,
    val gooberSection: Color = Color.Unspecified, val back20Dark: Color = Color.Unspecified,
    val backF9FAFAGrayF7F7F7: Color = Color.Unspecified,
    val geminiA6B5C9: Color = Color.Unspecified, val msVDark: Color = Color.Unspecified,
    val lpB: Color = Color.Unspecified, val auDarkGrey2F3239Grey626363: Color = Color.Unspecified,
    val transparentLight30Dark: Color = Color.Unspecified, val highLight: Color = Color.Unspecified,
    val button: Color = Color.Unspecified, val linkedWhiteDar34511: Color = Color.Unspecified,
    val l73: Color = Color.Unspecified, val gooberGrey8E8E93: Color = Color.Unspecified,
    val mDarkWhite: Color = Color.Unspecified, val g6888Grey: Color = Color.Unspecified,
    val sepiaYellow: Color = Color.Unspecified, val arrowBlue: Color = Color.Unspecified,
    val transRecSection: Color = Color.Unspecified, val CB1FA: Color = Color.Unspecified,
    val appleGrey: Color = Color.Unspecified,
    // The twelve colours Theme.kt passes by position, in this order.
    val appBarColor: Color = Color.Unspecified, val toolTipBorderColor: Color = Color.Unspecified,
    val dropDownContainer: Color = Color.Unspecified, val toolTipBgColor: Color = Color.Unspecified,
    val selectedLanguageBg: Color = Color.Unspecified,
    val toolTipTextColor: Color = Color.Unspecified,
    val dropdownDisabled: Color = Color.Unspecified,
    val topBarLangDropDown: Color = Color.Unspecified,
    val toolTipBtnColor: Color = Color.Unspecified, val lottieBgColor: Color = Color.Unspecified,
    val appBarColorMeeting: Color = Color.Unspecified,
    val toolTipCrossColor: Color = Color.Unspecified
) {
    // Each getter here is a plain alias that is read on every access and returns exactly the
    // constructor colour it names. A palette in which that colour is Unspecified therefore gives
    // Unspecified here as well.
    val addOnBgColor get() = success
    val audioTrimBackgroundColor get() = gooberBlue
    val audioWavesTintColor get() = gooberC_6D7988
    val bottomBarBackground get() = gooberMaroon
    // ActivityColor tints the rounded bottom sheet with this colour and fills its content card
    // with bottomViewCardBackgroundColor, so those two constructor colours set the whole View
    // sheet.
    val bottomSheetBackgroundColor get() = gooberDesc
    val bottomViewCardBackgroundColor get() = gooberBG
    val bottomViewCardBorderColor get() = gooberAutoHightNBor
    val bottomViewSubtitleColor get() = gooberRed
    // bottomViewSubtitleColor2 and faqsAnswerTextColor both read onInfoContainerHighContrast, so
    // they are always equal within one palette.
    val bottomViewSubtitleColor2 get() = onInfoContainerHighContrast
    val bottomViewTitleColor get() = gooberHead
    val cardColor get() = info
    val crownBackgroundColor get() = gooberC_2F343A
    val crownBottomSheetIconColor get() = gooberCardBG
    val deleteBlueButtonColor get() = gooberC_BCC7D9
    val dialogBorderColor get() = onLinkedInContainer
    val dialogColor get() = onInfoContainer
    // ActivityColor uses this single colour for both the divider card and the plain divider view
    // of the bottom sheet.
    val dividerColor get() = gooberRcvFCCCAE7
    val fabButtonColor get() = highLight
    val faqsAnswerTextColor get() = onInfoContainerHighContrast
    val indicatorActiveColor get() = gooberComponentF5
    val indicatorInActiveColor get() = onGDriveContainer
    // introButtonColor and settingsTabIconColor both read onSuccess, so changing that constructor
    // colour moves both together.
    val introButtonColor get() = onSuccess
    val introDescriptionColor get() = lpB
    val introTitleColor get() = onGoogleContainerHighContrast
    // The bottom sheet's edit fields use this colour for their hints, next to titleColor for the
    // typed text.
    val itemSubTitleColor get() = infoContainerHighContrast
    val loaderBackgroundColor get() = linkedInContainerHighContrast
    val noInternetThemeColor get() = gooberGrey8E8E93
    val obSubTextColor get() = googleContainerHighContrast
    val oppositeSplashBGColor get() = mDarkWhite
    // The draft confirmation dialog draws its card, discard button and save button from this
    // getter and the three popup getters below it.
    val popupBackgroundColor get() = gooberEeeeee
    val popupCancelBackgroundColor get() = gooberPP
    val popupCancelTextColor get() = onLinkedInContainerHighContrast
    val popupDoneBackgroundColor get() = transparentLight30Dark
    val popupEditBackgroundColor get() = geminiA6B5C9
    // popupSubtitleTextColor and settingsTabArrowIconColor both read backF9FAFAGrayF7F7F7, so a
    // change to one changes the other.
    val popupSubtitleTextColor get() = backF9FAFAGrayF7F7F7
    val popupTextColor get() = onSuccessContainer
    val premiumCloseIconTintColor get() = CB1FA
    val premiumItemBorderColor get() = gooberSilver
    val premiumTitleColor get() = auDarkGrey2F3239Grey626363
    val proDividerColor get() = linkedWhiteDar34511
    val proIconThemeColor get() = gooberSection
    val proItemBackgroundColor get() = gooberDarkGrey
    val redColor get() = gooberSP
    // This reads toolTipTextColor, one of the twelve positional colours, so its value depends on
    // the position Theme.kt passes that colour in.
    val selectedLanguageTxtColor get() = toolTipTextColor
    val selectionBlueColor get() = gooberC_A6AEBF
    val settingsTabArrowIconColor get() = backF9FAFAGrayF7F7F7
    val settingsTabIconColor get() = onSuccess
    val settingsTabTextColor get() = successContainerHighContrast
    // The terms of use sheet paints its whole column with this colour.
    val splashBG get() = appleGrey
    val textBlack get() = onInfo
    val textBlackColor get() = warning
    // themeColor and addOnBgColor both read success and cannot differ within one palette.
    val themeColor get() = success
    val themeOptionsBgColor get() = onWarningContainerHighContrast
    val themeOptionsItemBGColor get() = warningContainer
    val themeOptionsItemTextColor get() = gooberBc
    val themePremiumTerms get() = gooberBlue5492F1
    // The terms title, its close icon tint, the draft dialog title and the bottom sheet's typed
    // text all take this colour.
    val titleColor get() = l73
    // Like selectedLanguageTxtColor, this reads one of the twelve positional colours,
    // topBarLangDropDown.
    val topBarBackColor get() = topBarLangDropDown
}
