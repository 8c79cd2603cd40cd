/*
 * Shows the sign-in screen (close icon, logo, title and a Google button) and runs the
 * Google-to-Firebase sign-in flow. Tapping the button signs the Google client out and launches its
 * sign-in intent. The returned ID token becomes a Firebase credential passed to
 * authViewModel.signInWithGoogleSignIn. The screen then reacts to authViewModel.signIn: Loading
 * shows the loader, Success pops back, and Failure either pops back or shows a toast, depending on
 * the current user. The click handler, the result callback and the response handling all write the
 * shared isLoader flag, which swaps the whole layout for CustomLoader.
 */
package com.rennerel.transcribe.ui.screens

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.rennerel.transcribe.R
import com.rennerel.transcribe.composepopup.CustomLoader
import com.rennerel.transcribe.ui.theme.C_E3E5E8
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.Resource
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.fonts.Fonts
import com.rennerel.transcribe.viewmodel.AuthViewModel

@Composable
fun SignInScreen(navController : NavHostController, authViewModel: AuthViewModel) {

    val context = LocalContext.current
    // The client is built from LocalContext, which must be an Activity because getGoogleLoginAuth
    // casts it.
    val mGoogleSignInClient = getGoogleLoginAuth(context)
    // collectAsState with no initial value reads a StateFlow. A null value means no attempt has
    // reported yet, so the block below does nothing.
    val signInResponse = authViewModel.signIn.collectAsState()
    // Held with remember, so it survives recomposition but is not saved across configuration
    // changes; it starts false, showing the normal layout.
    var isLoader by remember { mutableStateOf(false) }

    // Only Failure, Loading and Success are acted on; any other Resource case falls through to the
    // empty else branch.
    signInResponse.value?.let { response ->
        when (response) {
            is Resource.Failure -> {
                // With the key Unit, this effect runs once while the Failure branch stays in
                // composition. A later Failure object replacing an earlier one does not rerun it.
                LaunchedEffect(Unit) {
                    authViewModel.getCurrentUser()
                    // This read happens right after getCurrentUser in the same coroutine, so it
                    // sees whatever currentUser holds at that moment.
                    val user: FirebaseUser? = authViewModel.currentUser.value
                    // A null user, a null email and an empty email all count as not signed in and
                    // get the toast. A user with a non-empty email is treated as signed in despite
                    // the Failure, and the screen simply closes.
                    if (user?.email.isNullOrEmpty()) {
                        isLoader = false
                        Toast.makeText(context, response.exception.message, Toast.LENGTH_SHORT).show()
                    } else {
                        isLoader = false
                        navController.popBackStack()
                    }
                }
            }
            Resource.Loading -> {
                // Set during composition so the loader shows for as long as the view model reports
                // Loading. Writing true again when it is already true is an equal value, so it
                // causes no further recomposition.
                isLoader = true
            }
            is Resource.Success -> {
                // Popping inside an effect makes navigation happen once after composition, not on
                // every recomposition that still sees Success.
                LaunchedEffect(Unit) {
                    isLoader = false
                    navController.popBackStack()
                }
            }
            else -> {}
        }
    }

    // The launcher is remembered across recompositions; onResult runs when the Google sign-in
    // activity returns.
    val launcherForGoogle = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            if (it.resultCode == Activity.RESULT_OK) {
                if (it.data != null) {
                    // getSignInResultFromIntent may return null, so task and account are read with
                    // safe calls; a missing account or ID token ends the attempt as a failure.
                    val task = Auth.GoogleSignInApi.getSignInResultFromIntent(it.data!!)
                    val account = task?.signInAccount
                    val idToken = account?.idToken
                    if (idToken == null) {
                        isLoader = false
                        // Each of the three failure paths clears the loader and logs the same
                        // failure event, but shows no toast.
                        val analyticsUtil = AnalyticsUtil()
                        analyticsUtil.analytics(context,context.getString(R.string.settings_signin_fail_google))
                    } else {
                        // The second argument, an access token, is null, so only the ID token
                        // backs the credential. isLoader stays true here; the signIn state decides
                        // when it clears.
                        val credential = GoogleAuthProvider.getCredential(idToken, null)
                        authViewModel.signInWithGoogleSignIn(credential)
                    }
                } else {
                    // The activity returned OK but with no intent data to read an account from.
                    isLoader = false
                    val analyticsUtil = AnalyticsUtil()
                    analyticsUtil.analytics(context,context.getString(R.string.settings_signin_fail_google))
                }
            } else {
                // Any result code other than RESULT_OK, such as the user backing out of the
                // picker, lands here.
                isLoader = false
                val analyticsUtil = AnalyticsUtil()
                analyticsUtil.analytics(context,context.getString(R.string.settings_signin_fail_google))
            }
        }
    )

    // While true, the entire layout, including the close icon, is replaced, so nothing else on the
    // screen can be tapped.
    if (isLoader) {
        CustomLoader()
    }else {

        //Main UI

        Box(
            Modifier
                .fillMaxSize()
                .background(LocalCustomColorsPalette.current.splashBG)
        ) {


            // Top section: close icon, logo and title, laid out from the top of the Box with a 75
            // dp top inset.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, end = 15.dp, top = 75.dp, bottom = 15.dp)
            ) {


                //Close Button
                Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.End) {
                    // Tapping the close icon pops the back stack without signing in.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "",
                        modifier = Modifier
                            .size(30.dp)
                            .noRippleClickable { navController.popBackStack() },
                        tint = LocalCustomColorsPalette.current.oppositeSplashBGColor
                    )
                }

                //Logo

                Image(
                    painter = painterResource(id = R.drawable.splash_t),
                    contentDescription = "Image",
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 40.dp)
                )

                Spacer(Modifier.height(60.dp))

                //Text
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The two laurel icons frame the title with 10 dp gaps on each side and share
                    // its tint source.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_left_laurel),
                        contentDescription = "Left Laurel Image",
                        tint = LocalCustomColorsPalette.current.oppositeSplashBGColor
                    )

                    Spacer(Modifier.width(10.dp))

                    Text(context.getString(R.string.login_title), color = LocalCustomColorsPalette.current.textBlackColor, fontSize = 18.sp, fontFamily = Fonts.regular, textAlign = TextAlign.Center)

                    Spacer(Modifier.width(10.dp))

                    Icon(
                        painter = painterResource(id = R.drawable.ic_right_laurel),
                        contentDescription = "Right Laurel Image",
                        tint = LocalCustomColorsPalette.current.oppositeSplashBGColor
                    )
                }


            }

            // Aligned to BottomCenter of the Box, this column sits independently of the top
            // column, 55 dp above the bottom edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 55.dp)
                    .align(Alignment.BottomCenter), verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally) {


                //Google Button

                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp)
                        .noRippleClickable {
                            // The loader is raised before the intent launches, so the layout is
                            // already hidden when the sign-in activity returns. The failure paths
                            // in onResult and the signIn state are what lower it again.
                            isLoader = true
                            // signOut is called before the sign-in intent is read, so the
                            // previously chosen Google account is cleared first.
                            mGoogleSignInClient.signOut()
                            val signInIntent = mGoogleSignInClient.signInIntent
                            launcherForGoogle.launch(signInIntent)
                            val analyticsUtil = AnalyticsUtil()
                            // This event is logged at click time, before the sign-in result is
                            // known.
                            analyticsUtil.analytics(context, context.getString(R.string.settings_signin_google))
                        },
                    shape = CircleShape,
                    backgroundColor = Color.Unspecified,
                    contentColor = Color.Unspecified,
                    border = BorderStroke(1.dp, C_E3E5E8),
                    elevation = 0.dp) {

                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,


                        ) {


                        // tint = Color.Unspecified keeps the drawable's own colors instead of
                        // tinting the icon.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_google),
                            contentDescription = "",
                            modifier = Modifier
                                .size(25.dp)
                                .align(Alignment.CenterVertically),
                            tint = Color.Unspecified
                        )

                        Spacer(Modifier.width(10.dp))

                        Text(
                            context.getString(R.string.login_with_google),
                            modifier = Modifier
                                .align(Alignment.CenterVertically), color = LocalCustomColorsPalette.current.oppositeSplashBGColor,
                            fontSize = 17.sp,
                            fontFamily = Fonts.medium,
                            letterSpacing = 0.sp
                        )
                    }

                }

               Spacer(Modifier.height(10.dp))
                
            }

        }
    }

}

/**
 * Builds the client that requests email, ID, profile and an ID token; the ID token is what
 * onResult turns into a Firebase credential.
 */
private fun getGoogleLoginAuth(mContext: Context): GoogleSignInClient {
    // requestIdToken uses the server client ID from R.string.gcp_id. Without that call,
    // account.idToken comes back null and every attempt takes the failure path.
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .requestIdToken(mContext.getString(R.string.gcp_id))
        .requestId()
        .requestProfile()
        .build()

    // The cast throws ClassCastException if the context is not an Activity, for example a wrapped
    // context.
    return GoogleSignIn.getClient((mContext as Activity), gso)
}
