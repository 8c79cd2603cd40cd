/*
 * Builds the app's whole navigation tree and the shared objects its screens use. Four view models
 * are resolved from Hilt, and a single PurchaseHelper is created and started with billingSetup().
 * The NavHost, wrapped in AppTheme, maps each Screen route to its composable and passes the same
 * instances down, so every destination works on shared state. TrimBottomSheet alone takes an
 * argument, the uri string.
 */
package com.rennerel.transcribe.navigation.nav_graph

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.rennerel.transcribe.navigation.route.Screen
import com.rennerel.transcribe.premium.PurchaseHelper
import com.rennerel.transcribe.ui.screens.AudioRecordScreen
import com.rennerel.transcribe.ui.screens.HowToTranscribeScreen
import com.rennerel.transcribe.ui.screens.LoginScreen
import com.rennerel.transcribe.ui.screens.MainScreen
import com.rennerel.transcribe.ui.screens.OnBoardingScreen
import com.rennerel.transcribe.ui.screens.PremiumScreen
import com.rennerel.transcribe.ui.screens.PremiumScreenAddOn
import com.rennerel.transcribe.ui.screens.PremiumTermsScreen
import com.rennerel.transcribe.ui.screens.PrivacyPolicyScreen
import com.rennerel.transcribe.ui.screens.SettingScreen
import com.rennerel.transcribe.ui.screens.SignInScreen
import com.rennerel.transcribe.ui.screens.SplashScreen
import com.rennerel.transcribe.ui.screens.TermsOfServiceScreen
import com.rennerel.transcribe.ui.screens.TrimBottomSheet
import com.rennerel.transcribe.ui.screens.home_screen.MyHomeScreen
import com.rennerel.transcribe.ui.screens.meeting.MeetingRecordScreen
import com.rennerel.transcribe.ui.theme.AppTheme
import com.rennerel.transcribe.viewmodel.AuthViewModel
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel
import com.rennerel.transcribe.viewmodel.TimerViewModel

/**
 * The app's root graph, from the splash screen. The view models are taken outside the NavHost, so
 * they are the activity's own, the instances MainActivity holds. [content] is the launch intent's
 * content_key extra.
 */
@Composable
fun RootNavGraph(
    navHostController: NavHostController,
    viewModel: SharedViewModel,
    timerViewModel: TimerViewModel,
    content: String
) {
    // Resolved here rather than inside a destination: within a composable block, hiltViewModel()
    // would scope to that back-stack entry and give each screen its own copy.
    val dataStoreViewModel: DataStoreViewModel = hiltViewModel()
    val databaseFileEntryViewModel: DatabaseFileEntryViewModel = hiltViewModel()
    val firebaseFirestoreViewModel: FirebaseFirestoreViewModel = hiltViewModel()
    val authViewModel: AuthViewModel = hiltViewModel()
    // The context must be the activity itself, not a wrapper, or this cast fails.
    val activity = LocalContext.current as ComponentActivity
    // Read outside the NavHost, so this is the activity's lifecycle owner, not a destination's.
    val lifecycleOwner = LocalLifecycleOwner.current
    // remember without keys builds the helper and calls billingSetup() once per entry into
    // composition. Recomposition reuses it, but an activity recreation builds and sets up a new
    // one. The helper keeps the view models and lifecycle owner of that first composition.
    val purchaseHelper = remember {
        PurchaseHelper(activity, viewModel, dataStoreViewModel, firebaseFirestoreViewModel, authViewModel, databaseFileEntryViewModel, lifecycleOwner)
            .apply { billingSetup() }
    }

    // The theme is given dataStoreViewModel, and every destination below renders inside it.
    AppTheme(dataStoreViewModel) {
        // Navigation always begins at the splash screen; the next step is left to SplashScreen,
        // which gets navHostController.
        NavHost(navController = navHostController, startDestination = Screen.SplashScreen.route) {
            composable(Screen.SplashScreen.route) {
                SplashScreen(navHostController, dataStoreViewModel)
            }
            composable(Screen.OnBoardingScreen.route) {
                OnBoardingScreen(navHostController)
            }
            composable(Screen.LoginScreen.route) {
                LoginScreen(navHostController, authViewModel, dataStoreViewModel, databaseFileEntryViewModel, firebaseFirestoreViewModel)
            }
            composable(Screen.MainScreen.route) {
                MainScreen(navHostController, viewModel, dataStoreViewModel, databaseFileEntryViewModel)
            }
            // MyHome and Settings are also root destinations here, separate from the tab copies in
            // MainNavGraph, and the two hosts keep separate back stacks.
            composable(Screen.MyHomeScreen.route) {
                MyHomeScreen(navHostController, viewModel, databaseFileEntryViewModel, firebaseFirestoreViewModel, authViewModel, dataStoreViewModel)
            }
            composable(Screen.SettingsScreen.route) {
                SettingScreen(navHostController, viewModel, databaseFileEntryViewModel, firebaseFirestoreViewModel, authViewModel, dataStoreViewModel)
            }
            composable(Screen.SignInScreen.route) {
                SignInScreen(navHostController, authViewModel)
            }
            // Both recording screens get the caller's timerViewModel rather than a Hilt one, so
            // they share that one instance.
            composable(Screen.AudioRecordScreen.route) {
                AudioRecordScreen(navHostController, timerViewModel, viewModel, dataStoreViewModel)
            }
            composable(Screen.MeetingRecordScreen.route) {
                MeetingRecordScreen(navHostController, dataStoreViewModel, timerViewModel = timerViewModel)
            }
            composable(Screen.HowToTranscribeScreen.route) {
                HowToTranscribeScreen(navHostController)
            }
            composable(Screen.PrivacyPolicyScreen.route) {
                PrivacyPolicyScreen(navHostController)
            }
            composable(Screen.TermsOfServiceScreen.route) {
                TermsOfServiceScreen(navHostController)
            }
            // Both premium screens use the one remembered purchaseHelper, whose billingSetup() has
            // already been called.
            composable(Screen.PremiumScreen.route) {
                PremiumScreen(navHostController, viewModel, dataStoreViewModel, databaseFileEntryViewModel, purchaseHelper)
            }
            composable(Screen.PremiumScreenAddOn.route) {
                PremiumScreenAddOn(navHostController, viewModel, databaseFileEntryViewModel, purchaseHelper)
            }
            composable(Screen.PremiumTermsScreen.route) {
                PremiumTermsScreen(navHostController, viewModel)
            }
            // uri is a string argument defaulting to "", so leaving it out gives the empty string.
            composable(
                Screen.TrimBottomSheet.route,
                arguments = listOf(navArgument("uri") { type = NavType.StringType; defaultValue = "" })
            ) {
                // it.arguments is nullable, so the elvis also falls back to "", and
                // TrimBottomSheet always receives a non-null string.
                TrimBottomSheet(navHostController, it.arguments?.getString("uri") ?: "", databaseFileEntryViewModel, firebaseFirestoreViewModel, viewModel, authViewModel, dataStoreViewModel)
            }
        }
    }
}
