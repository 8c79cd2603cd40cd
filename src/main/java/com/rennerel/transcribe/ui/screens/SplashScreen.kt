/*
 * Shows a centered splash image on a full-screen themed background, waits two seconds, then sends
 * the user to the main screen if onboarding is recorded as completed in the DataStore view model,
 * or to onboarding otherwise. The wait-and-route logic runs in a composition-scoped effect keyed
 * on the onboarding flag.
 */
package com.rennerel.transcribe.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavHostController
import com.rennerel.transcribe.R
import com.rennerel.transcribe.navigation.route.Screen
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(navController: NavHostController, dataStoreViewModel: DataStoreViewModel) {
    StatusBarColor()
    NavigationBarColor()

    // If the flag's value changes during the two-second wait, this effect is cancelled and
    // restarted, so the wait begins again.
    LaunchedEffect(dataStoreViewModel.onBoardingCompleted.value) {
        delay(2000L)
        // The value is read again after the delay rather than taken from the key.
        if (dataStoreViewModel.onBoardingCompleted.value){
            navController.navigate(Screen.MainScreen.route){
                // Once you navigate to home, clear the backstack so it won't come again when you back press
                popUpTo(Screen.SplashScreen.route){
                    // With inclusive set, the splash entry itself is removed, not only the entries
                    // above it.
                    inclusive = true
                }
            }
        }else{
            navController.navigate(Screen.OnBoardingScreen.route){
                // Once you navigate to onboarding, clear the backstack so it won't come again when you back press
                popUpTo(Screen.SplashScreen.route){
                    inclusive = true
                }
            }
        }

    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalCustomColorsPalette.current.splashBG)
            .statusBarsPadding()
            .systemBarsPadding()
    ) {
        // The image is a quarter of the box width and kept square, so a 400dp-wide box gives a 100
        // by 100dp image.
        Image(
            painterResource(R.drawable.splash_t),
            contentDescription = "Splash Image",
            modifier = Modifier
                .fillMaxWidth(0.25f)
                .aspectRatio(1f)
                .align(Alignment.Center)


        )


    }
}
