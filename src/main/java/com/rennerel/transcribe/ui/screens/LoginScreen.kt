/*
 * Shows the login screen and drives everything that follows a sign-in by reacting to results that
 * the auth and Firestore view models publish. A Google button gets an ID token through the sign-in
 * intent, and a guest button starts anonymous login on the auth view model. A successful sign-up
 * then triggers a Firestore check for the user's profile. A missing profile is created and local
 * limits are seeded; an existing one has its pro status, time limits and user data fetched. The
 * limit results are mirrored into the data store, and the screen navigates to the main screen
 * once. The local isLoader flag is shared by every branch and decides whether LoginScreenContent
 * shows the loader or the buttons.
 */
package com.rennerel.transcribe.ui.screens

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.GoogleAuthProvider
import com.rennerel.transcribe.R
import com.rennerel.transcribe.activity.MainActivity
import com.rennerel.transcribe.composepopup.CustomLoader
import com.rennerel.transcribe.composepopup.NoInternetScreen
import com.rennerel.transcribe.navigation.route.Screen
import com.rennerel.transcribe.ui.theme.C_E3E5E8
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.Resource
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.fonts.Fonts
import com.rennerel.transcribe.utils.nointernet.NoInternetUtil
import com.rennerel.transcribe.viewmodel.AuthViewModel
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QUser
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import com.qonversion.android.sdk.listeners.QonversionUserCallback
import com.singular.sdk.Singular
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every result is handled in the composition body by a when over a Resource. Branches wrapped in
 * LaunchedEffect(Unit) run their work once each time that branch enters the composition, and are
 * cancelled if it leaves. Unwrapped branches run again on every recomposition while the value
 * stays the same.
 */
@RequiresApi(Build.VERSION_CODES.O_MR1)
@Composable
fun LoginScreen(
    navController: NavHostController,authViewModel: AuthViewModel,dataStoreViewModel: DataStoreViewModel,databaseFileEntryViewModel: DatabaseFileEntryViewModel,firebaseFirestoreModel: FirebaseFirestoreViewModel
) {
    StatusBarColor()
    NavigationBarColor()
    val mContext = LocalContext.current
    // Stays null until a sign-in attempt has been made, so the let below skips it on the first
    // frames.
    val signUpResult = authViewModel.signup.collectAsState()
    val userExistResult = firebaseFirestoreModel.userExist.collectAsState()
    // Any Loading or most Failure states turn this on, and LoginScreenContent then renders
    // CustomLoader instead of the buttons. It is turned off only by the toast branches and by the
    // delayed steps after navigation.
    var isLoader by remember { mutableStateOf(false) }
    // Both the profile-exists path and the userData path try to navigate. This flag makes the
    // navigation and the list reload happen at most once while this composition lives.
    var isLoggedIn by remember { mutableStateOf(false) }
    // Holds the uid from the sign-up success. The existing-user and new-user branches below pass
    // it to every Firestore call.
    var firestoreUID by remember { mutableStateOf("") }

    LoginScreenContent(authViewModel,isLoader,navController)

    // Keyed on Unit, so the view event is logged once when the screen first composes, not on
    // recompositions.
    LaunchedEffect(Unit) {
        AnalyticsUtil().analytics(mContext,mContext.getString(R.string.login_view))
    }

    signUpResult.value?.let {
        when (it) {
            is Resource.Failure -> LaunchedEffect(Unit) {
                Toast.makeText(mContext,it.exception.message,Toast.LENGTH_SHORT).show()
                isLoader = false
            }
            // Setting the flag here swaps the buttons for the loader as soon as sign-in starts.
            Resource.Loading -> {
                Log.wtf("LoaderTest", "1 - ")

                isLoader = true
            }
            is Resource.Success -> LaunchedEffect(Unit) {
                dataStoreViewModel.saveOnBoardingCompleted(true)
                val firebaseUserId = it.result.uid
                firebaseFirestoreModel.checkIfUserIdExist(firebaseUserId)
                firestoreUID = it.result.uid
                implementQonversion(firestoreUID)
                Singular.event("login")
            }
        }
    }

    // Success carries a Boolean that tells whether a profile already exists for firestoreUID.
    userExistResult.value?.let {
        when (it) {
            is Resource.Failure -> LaunchedEffect(Unit) {
                Toast.makeText(mContext,it.exception.message,Toast.LENGTH_SHORT).show()
                isLoader = false
            }
            Resource.Loading -> {
                Log.wtf("LoaderTest", "2 - ")

                isLoader = true
            }
            is Resource.Success -> LaunchedEffect(Unit) {
                // No profile yet: a new one is created, the free limit is seeded with a fixed
                // value and the first-open date is stored. A locally recorded pro purchase is also
                // flagged as belonging to a deleted user. This branch does not navigate.
                if(!it.result){
                    if(dataStoreViewModel.isProPurchased.value==true){
                        dataStoreViewModel.saveIsProDeletedUser(true)
                    }
                    firebaseFirestoreModel.createUserProfile(firestoreUID)

                    dataStoreViewModel.saveTimeLimitFree("300")
                    dataStoreViewModel.saveFirstAppOpenDate(Date().toString())
                }else{
                    dataStoreViewModel.saveFirstAppOpenDate(Date().toString())
                    delay(500)
                    firebaseFirestoreModel.getUserIsPro(firestoreUID)
                    firebaseFirestoreModel.getFreeTimeLimit(firestoreUID)
                    firebaseFirestoreModel.getAddOnTimeLimit(firestoreUID)
                    firebaseFirestoreModel.getProTimeLimit(firestoreUID)
                    firebaseFirestoreModel.getUserData(firestoreUID,databaseFileEntryViewModel)
                    delay(4000)

                    // Skipped if the userData branch already navigated during the 4000 ms wait.
                    if(!isLoggedIn) {
                        AnalyticsUtil().analytics(mContext, mContext.getString(R.string.login_google_success))
                        navController.navigate(Screen.MainScreen.route)
                        isLoggedIn = true
                        // Reload the file lists in every sort order
                        databaseFileEntryViewModel.getFilesData_2()
                        databaseFileEntryViewModel.getFilesDataAToZ_2()
                        databaseFileEntryViewModel.getFilesDataZToA_2()
                    }
                    // Keeps the loader visible for 1500 ms after navigating, then clears it.
                    delay(1500)
                    isLoader= false


                }
            }
        }
    }


    // Scope tied to this composable, used by the userData branch to run navigation and delays
    // outside the composition.
    val coroutineScope = rememberCoroutineScope()
    // These four results are read directly through .value rather than through collectAsState,
    // unlike the results above.
    val timeLimitFree = firebaseFirestoreModel.usageFreeLimit
    val timeLimitProMonthly = firebaseFirestoreModel.usageProLimit
    val timeLimitExtra = firebaseFirestoreModel.usageAddonLimit
    val isPro = firebaseFirestoreModel.isPro

    val userData = firebaseFirestoreModel.result.collectAsState()

    // The free limit is stored as its string form. This runs on every recomposition while the
    // value stays Success, so the same value can be saved more than once. Failure and Loading both
    // set the loader on.
    timeLimitFree.value?.let {
        when (it) {
            is Resource.Failure -> {
                Log.wtf("LoaderTest", "4 - ")

                isLoader = true
            }
            Resource.Loading -> {
                Log.wtf("LoaderTest", "3 - ")

                isLoader = true
            }
            is Resource.Success -> {
                dataStoreViewModel.saveTimeLimitFree(it.result.toString())

            }
        }
    }

    // The monthly pro limit, stored the same way as the free limit.
    timeLimitProMonthly.value?.let {
        when (it) {
            is Resource.Failure -> {
                Log.wtf("LoaderTest", "6 - ")
                isLoader = true
            }
            Resource.Loading -> {
                Log.wtf("LoaderTest", "5 - ")
                isLoader = true
            }
            is Resource.Success -> {
                dataStoreViewModel.saveTimeLimitMonthly(it.result.toString())

            }
        }
    }

    // The add-on limit is stored, and verifyPurchase is called right after it is saved.
    timeLimitExtra.value?.let {
        when (it) {
            is Resource.Failure -> {
                Log.wtf("LoaderTest", "8 - ")
                isLoader = true
            }
            Resource.Loading -> {
                Log.wtf("LoaderTest", "7 - ")
                isLoader = true
            }
            is Resource.Success -> {
                dataStoreViewModel.saveTimeLimitExtra(it.result.toString())
                MainActivity().verifyPurchase()
            }
        }
    }


    // Pro status is only logged here; nothing is stored from it.
    isPro.value?.let {
        when (it) {
            is Resource.Failure -> {
                Log.wtf("LoaderTest", "10 - ")
                isLoader = true
            }
            Resource.Loading -> {
                Log.wtf("LoaderTest", "9 - ")
                isLoader = true
            }
            is Resource.Success -> {
                Log.d("Login_Tag", "Resource.Success isPro : ${it.result}")
            }
        }
    }




    // A success launches a new coroutine on every recomposition while the value stays Success. The
    // isLoggedIn check keeps navigation and the list reload to a single run, but each coroutine
    // still waits 1500 ms and clears the loader.
    userData.value?.let { payout ->
        when (payout) {
            is Resource.Failure -> {
                isLoader = false
                Toast.makeText(mContext,payout.exception.message,Toast.LENGTH_SHORT).show()
            }
            Resource.Loading -> {
                Log.wtf("LoaderTest", "11 - ")
                isLoader = true
            }
            is Resource.Success -> {
                coroutineScope.launch {
                    if(!isLoggedIn) {
                        AnalyticsUtil().analytics(mContext, mContext.getString(R.string.login_google_success))
                        navController.navigate(Screen.MainScreen.route)
                        isLoggedIn = true

                        // Reload the file lists in every sort order
                        databaseFileEntryViewModel.getFilesData_2()
                        databaseFileEntryViewModel.getFilesDataAToZ_2()
                        databaseFileEntryViewModel.getFilesDataZToA_2()
                    }
                    delay(1500)
                    isLoader= false
                }
            }
        }

    }
}

/**
 * Stateless apart from the offline flag: the caller decides isLoader, and sign-in results leave
 * only through authViewModel. The precedence is loader first, then the offline screen, then the
 * login layout.
 */
@RequiresApi(Build.VERSION_CODES.O_MR1)
@Composable
fun LoginScreenContent(authViewModel: AuthViewModel,isLoader:Boolean,navController: NavHostController){
    val mContext = LocalContext.current
    // Builds a new sign-in client on each recomposition, and the click handlers use whichever
    // client is current.
    val loginAuth = getGoogleLoginAuth(mContext)
    val customColorsPalette = LocalCustomColorsPalette.current
    // Set to true when a tap finds no network. While it is true, NoInternetScreen replaces the
    // layout, and its callback sets the flag back to false to return to the buttons.
    var isInternetConnected by remember { mutableStateOf(false) }

    // Only RESULT_OK with intent data is handled; any other result code ends the attempt silently.
    // The ID token is available because getGoogleLoginAuth requests one.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let {
                    val result = Auth.GoogleSignInApi.getSignInResultFromIntent(it)
                    val account = result?.signInAccount
                    // A missing account or ID token ends the attempt, as a cancelled sign-in does.
                    account?.idToken?.let { idToken ->
                        val credentials = GoogleAuthProvider.getCredential(idToken, null)
                        authViewModel.signUpWithGoogle(credentials)
                    }
                }
            }
        }
    )

    if(isLoader) {
        CustomLoader()
    }else{
        if(isInternetConnected){
            NoInternetScreen {
                isInternetConnected=false
            }
        }else {
            // Two columns are stacked in one Box. The first sits at the top with the logo and
            // title, the second is aligned to BottomCenter with the buttons, so the two only
            // overlap on short screens.
            Box(modifier = Modifier.fillMaxSize()
                .background(customColorsPalette.splashBG)
                .statusBarsPadding()
                .systemBarsPadding()
            ) {

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, end = 15.dp, top = 75.dp, bottom = 15.dp)
                ) {
                    // Takes 42% of the width as a square, with 40 dp of top padding inside that
                    // square.
                    Image(
                        painter = painterResource(R.drawable.splash_t),
                        contentDescription = "Image",
                        modifier = Modifier
                            .fillMaxWidth(0.42f)
                            .aspectRatio(1f)
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 40.dp)
                    )

                    Spacer(modifier = Modifier.height(60.dp))

                    // The title is centred between two laurel icons tinted with the palette's
                    // opposite-background colour.
                    Row(
                        modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_left_laurel),
                            contentDescription = "Left Laurel Image",
                            tint = customColorsPalette.oppositeSplashBGColor
                        )

                        Spacer(modifier = Modifier.width(10.dp))

                        Text(
                            text = mContext.getString(R.string.login_title),
                            color = customColorsPalette.textBlackColor,
                            fontSize = 15.sp,
                            fontFamily = Fonts.semibold,
                            textAlign = TextAlign.Center
                        )

                        Spacer(modifier = Modifier.width(10.dp))

                        Icon(
                            painter = painterResource(id = R.drawable.ic_right_laurel),
                            contentDescription = "Right Laurel Image",
                            tint = customColorsPalette.oppositeSplashBGColor
                        )

                    }

                }//Column End

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 35.dp)
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The tap is logged and the network is checked before anything else. Signing
                    // the client out first clears the cached Google account, so the account
                    // chooser is shown again rather than reusing the last account.
                    Card(modifier = Modifier
                        .fillMaxWidth()
                        .noRippleClickable {
                            AnalyticsUtil().analytics(
                                mContext,
                                mContext.getString(R.string.login_googletap)
                            )
                            val isNetworkConnected =
                                NoInternetUtil.isConnectedToInternet(mContext)
                            if (isNetworkConnected) {
                                loginAuth.signOut()
                                launcher.launch(loginAuth.signInIntent)
                            } else {
                                // Offline: no intent is launched and the offline screen is shown
                                // instead.
                                isInternetConnected = true
                            }
                        },
                        shape = CircleShape,
                        backgroundColor = Color.Unspecified,
                        elevation = 0.dp,
                        border = BorderStroke(1.dp, C_E3E5E8)){
                        Row(
                            modifier = Modifier
                                .wrapContentWidth()
                                .height(54.dp)
                                .align(Alignment.CenterHorizontally),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_google),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(25.dp)
                                    .fillMaxHeight()
                                    .align(Alignment.CenterVertically)
                                ,
                                tint = Color.Unspecified
                            )
                            Spacer(modifier = Modifier.width(10.dp))

                            Box(modifier = Modifier.fillMaxHeight()) {
                                Text(
                                    text = mContext.getString(R.string.login_with_google),
                                    modifier = Modifier.align(Alignment.Center), // Center the content inside Box
                                    color = customColorsPalette.oppositeSplashBGColor,
                                    fontSize = 17.sp,
                                    fontFamily = Fonts.medium,
                                    letterSpacing = 0.sp
                                )
                            }
                        }
                    }


                    // The "or" separator between the two login options.
                    Spacer(modifier = Modifier.height(10.dp))

                    Text(
                        text = mContext.getString(R.string.or),
                        modifier = Modifier.fillMaxWidth(),
                        color = customColorsPalette.oppositeSplashBGColor,
                        fontSize = 10.sp,
                        fontFamily = Fonts.medium,
                        letterSpacing = 0.sp,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(20.dp))


                    /*
                 Login as Guest
                 */
                    Card(modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp)
                        .noRippleClickable {
                            // Guest login: the tap is logged, and if online, anonymous login is
                            // started on the auth view model. This handler changes no local state
                            // on success.
                            AnalyticsUtil().analytics(
                                mContext,
                                mContext.getString(R.string.login_continue)
                            )
                            val isNetworkConnected =
                                NoInternetUtil.isConnectedToInternet(mContext)
                            if (isNetworkConnected) {
                                authViewModel.loginAnonymously()
                            } else {
                                // Same offline handling as the Google button.
                                isInternetConnected = true
                            }
                        },
                        shape = RoundedCornerShape(16.dp),
                        backgroundColor = customColorsPalette.themeColor,
                        contentColor = Color.White,
                        elevation = 0.dp) {
                        Box(modifier = Modifier.fillMaxSize()) {
                            Text(
                                text = mContext.getString(R.string.login_as_guest),
                                modifier = Modifier.padding(top=8.dp,bottom=8.dp).align(Alignment.Center), // Center the content inside Box
                                color = Color.White,
                                fontSize = 17.sp,
                                fontFamily = Fonts.semibold,
                                letterSpacing = 0.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(10.dp))

                    // Agreement text followed by two tappable links that navigate to the terms of
                    // service and privacy policy screens on the same nav controller.
                    Box(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            Text(
                                text = mContext.getString(R.string.agreement_text),
                                modifier = Modifier.fillMaxWidth(),
                                color = customColorsPalette.textBlackColor,
                                fontSize = 15.sp,
                                fontFamily = Fonts.regular,
                                letterSpacing = 0.sp,
                                textAlign = TextAlign.Center
                            )

                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Bottom
                            ) {
                                Text(
                                    text = mContext.getString(R.string.terms_of_use),
                                    modifier = Modifier.noRippleClickable {
                                        navController.navigate(Screen.TermsOfServiceScreen.route)
                                    },
                                    color = customColorsPalette.themeColor,
                                    fontSize = 15.sp,
                                    fontFamily = Fonts.medium,
                                    letterSpacing = 0.sp,
                                    textAlign = TextAlign.Center
                                )

                                Spacer(modifier = Modifier.width(10.dp))

                                Text(
                                    text = mContext.getString(R.string.and),
                                    color = customColorsPalette.textBlackColor,
                                    fontSize = 15.sp,
                                    fontFamily = Fonts.regular,
                                    letterSpacing = 0.sp,
                                    textAlign = TextAlign.Center
                                )

                                Spacer(modifier = Modifier.width(10.dp))

                                Text(
                                    text = mContext.getString(R.string.privacy_policy),
                                    modifier = Modifier.noRippleClickable {
                                        navController.navigate(Screen.PrivacyPolicyScreen.route)
                                    },
                                    color = customColorsPalette.themeColor,
                                    fontSize = 15.sp,
                                    fontFamily = Fonts.medium,
                                    letterSpacing = 0.sp,
                                    textAlign = TextAlign.Center
                                )
                            }

                        }
                    }


                }


            }
        }
    }
}

/**
 * Identifies the uid with Qonversion, then fetches user info asynchronously. On success, the
 * identity id is stored as the CustomUserId property and identified again. Errors in the callback
 * are ignored. The try/catch covers only exceptions thrown while the calls are made, not anything
 * reported later to the callback.
 */
@RequiresApi(Build.VERSION_CODES.O_MR1)
fun implementQonversion(userId: String) {
    try {
        Qonversion.sharedInstance.identify(userId)
        Qonversion.sharedInstance.userInfo(object : QonversionUserCallback{
            override fun onSuccess(user: QUser) {

                user.identityId?.let { identityId ->
                    Qonversion.sharedInstance.setUserProperty(QUserPropertyKey.CustomUserId, identityId)
                }

                // identityId is null-checked just above before it is dereferenced.
                if (user.identityId != null) {
                    Qonversion.sharedInstance.identify(user.identityId!!)
                }
            }
            override fun onError(error: QonversionError) {
            }
        })
    }catch (e:Exception){e.printStackTrace()}
}

/**
 * Requests email, id, profile and an ID token for the client id in R.string.gcp_id. The ID token
 * is what the launcher turns into a Firebase credential. The context must be an Activity,
 * otherwise the cast throws ClassCastException.
 */
private fun getGoogleLoginAuth(mContext: Context): GoogleSignInClient {
    val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .requestIdToken(
            mContext.getString(R.string.gcp_id)
        )
        .requestId()
        .requestProfile()
        .build()
    return GoogleSignIn.getClient(
        mContext as Activity,
        googleSignInOptions
    )
}

/**
 * Renders the full screen with a fresh nav controller and view models obtained through
 * hiltViewModel().
 */
@RequiresApi(Build.VERSION_CODES.O_MR1)
@Preview
@Composable
fun LoginScreenPreview(){
    LoginScreen(
        navController = rememberNavController(),
        authViewModel = hiltViewModel(),
        dataStoreViewModel = hiltViewModel(),
        firebaseFirestoreModel = hiltViewModel(),
        databaseFileEntryViewModel = hiltViewModel(),
    )
}
