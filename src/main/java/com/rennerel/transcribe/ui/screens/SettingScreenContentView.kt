package com.rennerel.transcribe.ui.screens

import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import com.rennerel.transcribe.R
import com.rennerel.transcribe.composepopup.AlertPopup
import com.rennerel.transcribe.composepopup.CustomLoader
import com.rennerel.transcribe.composepopup.NoInternetScreen
import com.rennerel.transcribe.composepopup.TimerDetailsPopup
import com.rennerel.transcribe.navigation.route.Screen
import com.rennerel.transcribe.ui.theme.C_FE3C30
import com.rennerel.transcribe.ui.theme.C_FECC02
import com.rennerel.transcribe.ui.theme.localCustomColorsPalette
import com.rennerel.transcribe.utils.Resource
import com.rennerel.transcribe.utils.Util
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.fonts.Fonts
import com.rennerel.transcribe.viewmodel.AuthViewModel
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel
import com.rennerel.transcribe.utils.SegmentButton

@Composable
fun SettingScreenContentView(
    navController: NavHostController,
    firebaseFirestoreViewModel: FirebaseFirestoreViewModel,
    databaseFileEntryViewModel: DatabaseFileEntryViewModel,
    authViewModel: AuthViewModel,
    dataStoreViewModel: DataStoreViewModel,
    viewModel: SharedViewModel
) {
    var isTimer by remember { mutableStateOf(false) }
    var isDelDialog by remember { mutableStateOf(false) }
    var emailID by remember { mutableStateOf("") }
    var isUserAnonymous by remember { mutableStateOf(authViewModel.getUser()?.isAnonymous) }
    var userEmail by remember { mutableStateOf(authViewModel.currentUser.value?.email) }
    val signOutResponse by authViewModel.getSignInMethod()
        .collectAsState()
    // The stored limits are read as strings and cast with as String, so a non-String value throws
    // ClassCastException here on every recomposition.
    val countFabrication = dataStoreViewModel.getReadTimeLimitFree().value as String
    val countExtra = dataStoreViewModel.getReadTimeLimitExtra().value as String
    val countMonthly = dataStoreViewModel.getReadTimeLimitMonthly().value as String

    // The total is in seconds, since it is passed straight to secondsToHMS for the timer label.
    val sum: Int
    if (countFabrication.isNotEmpty()) {
        //Free time + extra + monthly
        sum = countFabrication.toInt() + countExtra.toInt() + countMonthly.toInt()
    } else {
        // No stored free time: count the default 5 minutes
        sum = countExtra.toInt() + 5 * 60 + countMonthly.toInt()
    }

    var isLoader by remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // This call runs on every recomposition, before currentUser is read below.
    authViewModel.getCurrentUser()
    val email = authViewModel.currentUser.value?.email

// Determine sign in/out text based on email value
    val signInOutText = when {
        // A null or empty email counts as signed out, so anonymous users see the sign-in entry.
        email.isNullOrEmpty() -> context.getString(R.string.sign_in)
        else -> context.getString(R.string.sign_out)
    }

    var signOut by remember { mutableStateOf(false) }
    var isInternetScreen by remember {
        mutableStateOf(false)
    }
    var theme by remember {
        mutableStateOf(false)
    }
    // Determine icon ID based on sign in/out text
    val iconId = when {
        // The icon is chosen by comparing display strings, so both branches must use the same
        // resource for the sign-in text.
        signInOutText == context.getString(R.string.sign_in) -> R.drawable.ic_account
        else -> R.drawable.ic_signout
    }
    // The sign-in method result drives one-time cleanup after sign out; Loading only logs and
    // anything else draws nothing extra.
    when (val response = signOutResponse) {
        is Resource.Success -> {
            // Runs once: clears the stored data and deletes a linked Google account
            LaunchedEffect(key1 = Unit) {
                authViewModel.clearData()
                Log.d("LoginTAG", "Em: ")
                val result = response.result
                // The !! throws if signInMethods is null; the provider check only triggers the
                // Google deletion when "google.com" is among the methods.
                if (result.signInMethods!!.isNotEmpty() && result.signInMethods!!.contains("google.com"))
                {
                    authViewModel.deleteGoogle(context)
                }


            }

        }

        is Resource.Failure -> {
            // Also keyed on Unit, so the toast and clearData run once per entry into the Failure
            // branch, not on every recomposition.
            LaunchedEffect(key1 = Unit) {
                authViewModel.clearData()
                Toast.makeText(context, response.exception.message, Toast.LENGTH_SHORT)
                    .show()

            }

        }

        Resource.Loading -> {
            Log.d("Auth", "Loading...")
        }

        // No response received yet
        else -> {
        }
    }

    // The loader replaces the whole screen; the no-internet screen is shown only when not loading.
    if (isLoader) {
        CustomLoader()
    } else if (!isInternetScreen) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(localCustomColorsPalette.current.splashBG)
                .padding(bottom = 70.dp)
                .statusBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(55.dp)
                    .align(Alignment.CenterHorizontally)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_crown),
                    contentDescription = "Premium Icon",
                    modifier = Modifier
                        .align(
                            alignment = Alignment.CenterStart,
                        )
                        .padding(start = 14.dp)
                        .noRippleClickable {

                            AnalyticsUtil().analytics(context, context.getString(R.string.setting_premium))
                            viewModel.setPremiumKey(context.getString(R.string.setting))
                            // Only an explicit true counts as purchased; a null value sends the
                            // user to the main premium screen.
                            if (dataStoreViewModel.isProPurchased().value == true) {
                                // launchSingleTop keeps repeated taps from stacking copies of the
                                // premium screen.
                                navController.navigate(Screen.PremiumScreenAddOn.route) {
                                    launchSingleTop = true
                                }
                            } else {
                                navController.navigate(Screen.PremiumScreen.route) {
                                    launchSingleTop = true
                                }
                            }
                        },
                    tint = localCustomColorsPalette.current.themeColor
                )
                Text(
                    text = context.getString(R.string.setting),
                    modifier = Modifier.align(Alignment.Center),
                    color =localCustomColorsPalette.current.titleColor,
                    fontSize = 19.sp,
                    fontFamily = Fonts.semibold
                )

                Row(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .noRippleClickable {
                            isTimer = true
                            AnalyticsUtil().analytics(
                                context, context.getString(R.string.settings_usagetime_tap)
                            )
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_timer_new),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .size(24.dp),
                        tint = C_FECC02
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = (
                                Util().secondsToHMS(sum)),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = localCustomColorsPalette.current.textBlack,
                        fontSize = 14.sp,
                        fontFamily = Fonts.regular,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.width(14.dp))
                }
            }
            HorizontalDivider(
                modifier = Modifier
                    .padding(start = 14.dp, end = 14.dp)
                    .height(0.5.dp),
                color = localCustomColorsPalette.current.dividerColor
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 10.dp, start = 0.dp, end = 0.dp, bottom = 20.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CategoryView(title = context.getString(R.string.acc_n_theme)) {
                    Spacer(modifier = Modifier.height(10.dp))
                    CategoryViewButton(
                        iconId,
                        localCustomColorsPalette.current.settingsTabIconColor,
                        signInOutText,
                        true,
                        {
                            // signOut and isInternetScreen are passed by value, so signInClick
                            // receives the current flags and cannot set this screen's state
                            // through them.
                            signInClick(
                                context,
                                signInOutText,
                                navController,
                                viewModel,
                                signOut,
                                isInternetScreen
                            )
                        })
                    Spacer(modifier = Modifier.height(10.dp))
                    CategoryViewButton(
                        R.drawable.ic_theme,
                        localCustomColorsPalette.current.settingsTabIconColor,
                        context.getString(R.string.theme), true, {
                            // Tapping the theme row toggles the inline theme picker below it.
                            theme = !theme
                        })
                    if (theme) {
                        Spacer(modifier = Modifier.height(10.dp))
                        ThemeView(
                            dataStoreViewModel
                        )
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    CategoryViewButton(
                        R.drawable.ic_share,
                        localCustomColorsPalette.current.settingsTabIconColor,
                        context.getString(R.string.share), true, {
                            shareClick(context)
                        })
                }

                Spacer(modifier = Modifier.height(10.dp))
                CategoryView(title = context.getString(R.string.info_n_feedback)) {
                    Spacer(modifier = Modifier.height(10.dp))
                    CategoryViewButton(
                        R.drawable.ic_help,
                        localCustomColorsPalette.current.settingsTabIconColor,
                        context.getString(R.string.how_to_transcribe),
                        true,
                        { helpClick(navController, context) })
                    Spacer(modifier = Modifier.height(10.dp))
                    CategoryViewButton(
                        R.drawable.ic_rateus,
                        localCustomColorsPalette.current.settingsTabIconColor,
                        context.getString(R.string.rate_us),
                        true,
                        {
                            rateUsClick(context)
                        })
                    Spacer(modifier = Modifier.height(10.dp))
                    CategoryViewButton(
                        R.drawable.ic_mail,
                        localCustomColorsPalette.current.settingsTabIconColor,
                        context.getString(R.string.feedback),
                        true,
                        {
                            // emailID is passed as it stands; nothing on this screen sets it other
                            // than its initial empty string.
                            feedbackClick(context, authViewModel, emailID)
                        })
                }

                Spacer(modifier = Modifier.height(10.dp))

                CategoryView(title = context.getString(R.string.pp_n_tou)) {
                    Spacer(modifier = Modifier.height(10.dp))
                    CategoryViewButton(
                        R.drawable.ic_privacypolicy,
                        localCustomColorsPalette.current.settingsTabIconColor,
                        context.getString(R.string.privacy_policy),
                        true, { privacyPolicyClick(context, navController) })

                    Spacer(modifier = Modifier.height(10.dp))
                    CategoryViewButton(
                        R.drawable.ic_premium_terms,
                        localCustomColorsPalette.current.settingsTabIconColor,
                        context.getString(R.string.premium_terms),
                        true, { premiumTermsClick(context, navController) })

                    Spacer(modifier = Modifier.height(10.dp))
                    CategoryViewButton(
                        R.drawable.ic_termsofuse,
                        localCustomColorsPalette.current.settingsTabIconColor,
                        context.getString(R.string.terms_of_use),
                        true,
                        { termsOfUseClick(context, navController) })
                    Spacer(modifier = Modifier.height(10.dp))
                    // showNavIcon false makes this row show the app version instead of an arrow,
                    // and its click does nothing.
                    CategoryViewButton(
                        R.drawable.ic_info,
                        localCustomColorsPalette.current.settingsTabIconColor,
                        context.getString(R.string.app_version),
                        false,
                        {})
                    Spacer(modifier = Modifier.height(10.dp))
                    CategoryViewButton(
                        R.drawable.ic_delete_acc,
                        C_FE3C30,
                        context.getString(R.string.delete_acc),
                        true,
                        {
                            // isDelDialog and isInternetScreen are passed as plain Boolean values,
                            // so the callee gets copies of the flags, not the state holders.
                            deleteAccountClick(
                                context,
                                viewModel,
                                isDelDialog,
                                isInternetScreen
                            )

                        })
                }
            }
        }
    } else {
        NoInternetScreen(
            isTryAgain = {
                isInternetScreen = false
                viewModel.setLoaderInSetting(false)
            }
        )
    }
    // The timer dialog is drawn outside the loader/content switch, so it can appear over either.
    if (isTimer) {
        Dialog(
            onDismissRequest = {
                isTimer = false;
            },
        ) {
            TimerDetailsPopup(dataStoreViewModel)
        }
    }

    val firebaseUser by authViewModel.currentUser
    val userId = firebaseUser?.uid
    Log.wtf("AccountTest", "1 - ${userId}")
    // The delete dialog closes on outside dismiss, which also logs the "no" analytics event; the
    // popup's own cancel only closes it.
    if (isDelDialog) {
        Dialog(
            onDismissRequest = {
                isDelDialog = false
                AnalyticsUtil().analytics(context, context.getString(R.string.settings_delete_no))
            },
        ) {
            AlertPopup(
                "DeleteAccount",
                {
                    isDelDialog = false
                }
            ) {
                // isLoader, isDelDialog and the user flags are passed by value, so the
                // confirmation runs with the values from this composition.
                deleteAccountConfirm(
                    context,
                    viewModel,
                    databaseFileEntryViewModel,
                    authViewModel,
                    dataStoreViewModel,
                    firebaseFirestoreViewModel,
                    coroutineScope,
                    isUserAnonymous,isLoader,isDelDialog,emailID,userEmail
                )
            }

        }
    }

    // The sign-out confirmation dialog is shown only while signOut is true; its dismiss and cancel
    // both reset it.
    if (signOut) {
        Dialog(
            onDismissRequest = {
                signOut = false
            },
        ) {
            AlertPopup(
                "SignOut",
                {
                    signOut = false
                }
            ) {
                signOutConfirm(
                    viewModel,
                    databaseFileEntryViewModel,
                    authViewModel,
                    dataStoreViewModel,
                    coroutineScope,
                    isLoader,signOut,context
                )

            }

        }
    }
}

@Composable
fun ThemeView(dataStoreViewModel: DataStoreViewModel) {
    val context = LocalContext.current
    val segmentLanguageList = listOf(
        context.getString(R.string.system),
        context.getString(R.string.dark),
        context.getString(R.string.light)
    )
    var isLocalLangValue by remember {
        mutableStateOf(false)
    }
    var isTranLangValue by remember {
        mutableStateOf(false)
    }
    var isSelectedLanguage by remember {
        mutableStateOf(false)
    }
    // The three flags mirror the stored mode on every recomposition; any value outside 0 to 2
    // leaves them as they were.
    when (dataStoreViewModel.getThemeUImodeMT().value) {
        0 -> {
            isLocalLangValue = true
            isTranLangValue = false
            isSelectedLanguage = false
        }

        1 -> {
            isLocalLangValue = false
            isTranLangValue = true
            isSelectedLanguage = false
        }

        2 -> {
            isLocalLangValue = false
            isTranLangValue = false
            isSelectedLanguage = true
        }
    }
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = localCustomColorsPalette.current.themeOptionsBgColor, elevation = 0.dp
    )
    {

        SegmentButton(
            dialogHPadding = 0.dp,
            columnHPadding = 0.dp,
            fontSize = 40.dp,
            dataStoreViewModel.getThemeUImodeMT().value, dataStoreViewModel,
            segmentLanguageList,
            {
                // The flags go to the click handlers as plain values, so each handler sees the
                // selection as of this recomposition.
                themeSystemClick(
                    context,
                    isLocalLangValue,
                    isTranLangValue,
                    isSelectedLanguage
                )
            },
            {
                themeDarkClick(
                    context,
                    isLocalLangValue,
                    isTranLangValue,
                    isSelectedLanguage,

                    )
            },
            {
                themeLightClick(
                    context,
                    isLocalLangValue,
                    isTranLangValue,
                    isSelectedLanguage,
                )
            }
        )
    }
}


@Composable
fun CategoryView(
    title: String,
    items: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 14.dp, end = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(14.dp))
            Text(
                text = title,
                color = localCustomColorsPalette.current.titleColor,
                fontSize = 18.sp,
                fontFamily = Fonts.bold
            )
        }
        // Rows are placed directly in this column, so spacing between them is up to the caller.
        items()
    }
}

@Composable
fun CategoryViewButton(
    icon: Int,
    iconTintColor: Color,
    text: String,
    showNavIcon: Boolean = true,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // The version is looked up for every row, even those that show an arrow instead.
    val appVersion = Util().getAppVersion(context)
    Card(
        shape = RoundedCornerShape(10.dp),
        backgroundColor = localCustomColorsPalette.current.cardColor,
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier
                .noRippleClickable {
                    onClick()
                }
                .fillMaxWidth()
                .height(55.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(16.dp))
            Icon(
                painter = painterResource(id = icon),
                contentDescription = "",
                modifier = Modifier.size(25.dp),
                tint = iconTintColor
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = text,
                color = localCustomColorsPalette.current.settingsTabTextColor,
                fontSize = 17.sp,
                fontFamily = Fonts.regular
            )

            // The weighted spacer pushes the arrow or version text to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            if (showNavIcon) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_forward),
                    contentDescription = "",
                    modifier = Modifier.size(18.dp),
                    tint = localCustomColorsPalette.current.settingsTabArrowIconColor
                )
                Spacer(modifier = Modifier.width(16.dp))
            } else {
                Text(
                    text = appVersion,
                    color = localCustomColorsPalette.current.oppositeSplashBGColor,
                    fontSize = 16.sp,
                    fontFamily = Fonts.bold
                )
                Spacer(modifier = Modifier.width(16.dp))
            }


        }
    }
}
