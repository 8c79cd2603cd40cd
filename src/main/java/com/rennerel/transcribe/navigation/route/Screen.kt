/*
 * Each screen is a singleton of a sealed class that carries its route string. Two entries take a
 * media uri as a query argument.
 */
package com.rennerel.transcribe.navigation.route

sealed class Screen(val route: String) {

    object MyHomeScreen: Screen("my_home_screen")
    object MeetingRecordScreen: Screen("meeting_record")
    object AudioRecordScreen: Screen("audio_record_screen")
    object PrivacyPolicyScreen: Screen("privacy_policy_screen")
    object SplashScreen: Screen("splash_screen")
    object OnBoardingScreen: Screen("onboarding_screen")
    object SignInScreen: Screen("sign_in_screen")
    object HowToTranscribeScreen: Screen("transcribe_screen")
    object TermsOfServiceScreen: Screen("tou_screen")
    object SettingsScreen: Screen("setting_screen")
    object LoginScreen: Screen("login_screen")
    object PremiumScreen: Screen("premium_screen")
    object PremiumScreenAddOn: Screen("premium_screen_addon")
    object PremiumTermsScreen: Screen("premium_screen_terms")
    /**
     * The {uri} placeholder names the query argument; passMediaUri fills it with the value
     * inserted unchanged, so passMediaUri("abc") returns "trim_bottom_sheet?uri=abc".
     */
    object TrimBottomSheet: Screen("trim_bottom_sheet?uri={uri}"){
        fun passMediaUri(uri:String) :String{
            return "trim_bottom_sheet?uri=$uri"
        }
    }
    object MainScreen: Screen("main_screen")

    /**
     * Same pattern as TrimBottomSheet. The helper's path must stay identical to the route's
     * prefix, including the capital S, or the built route won't match this pattern.
     */
    object TrimVideoScreen: Screen("trim_video_Screen?uri={uri}"){
        fun passMediaUri(uri:String) :String{
            return "trim_video_Screen?uri=$uri"
        }
    }
}
