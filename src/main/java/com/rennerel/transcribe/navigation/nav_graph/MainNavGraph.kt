/*
 * Hosts the two bottom-bar destinations, home and settings, in a NavHost driven by
 * bottomBarNavController, and gives both screens the same activity-scoped view models.
 */
package com.rennerel.transcribe.navigation.nav_graph

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.rennerel.transcribe.navigation.route.Graph
import com.rennerel.transcribe.ui.screens.SettingScreen
import com.rennerel.transcribe.ui.screens.home_screen.MyHomeScreen
import com.rennerel.transcribe.viewmodel.AuthViewModel
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel

/**
 * The bottom bar's tabs. The screens navigate with the root navController; the view models are
 * the activity's, the same instances MainActivity and the root graph use.
 */
@Composable
fun MainNavGraph(
    bottomBarNavController: NavHostController,
    navController: NavHostController,
    viewModel: SharedViewModel,
    databaseFileEntryViewModel: DatabaseFileEntryViewModel
) {
    // Requires the composition's context to be the activity itself; a wrapped context would fail
    // this cast.
    val activity = LocalContext.current as ComponentActivity
    // Passing the activity as owner scopes these to its ViewModelStore instead of the tab's
    // back-stack entry, so both tabs share one instance of each.
    val firebaseFirestoreViewModel: FirebaseFirestoreViewModel = hiltViewModel(activity)
    val authViewModel: AuthViewModel = hiltViewModel(activity)
    val dataStoreViewModel: DataStoreViewModel = hiltViewModel(activity)

    // The nested graph is named Graph.Main.route and starts on MyHome; Empty has no destination
    // here.
    NavHost(
        navController = bottomBarNavController,
        route = Graph.Main.route,
        startDestination = BottomNav.MyHome.route
    ) {
        // Both tabs are handed the root navController; only this NavHost itself uses
        // bottomBarNavController.
        composable(BottomNav.MyHome.route) {
            MyHomeScreen(navController, viewModel, databaseFileEntryViewModel, firebaseFirestoreViewModel, authViewModel, dataStoreViewModel)
        }
        composable(BottomNav.Settings.route) {
            SettingScreen(navController, viewModel, databaseFileEntryViewModel, firebaseFirestoreViewModel, authViewModel, dataStoreViewModel)
        }
    }
}
