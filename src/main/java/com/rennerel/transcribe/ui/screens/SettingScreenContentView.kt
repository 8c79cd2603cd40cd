/*
 * Builds the settings screen in Compose: a header with a premium entry and a remaining-time
 * readout, then three card groups for account and theme, help and feedback, and legal pages with
 * account deletion. SettingScreenContentView keeps the dialog, loader and no-internet flags in
 * remembered MutableState holders. The click helpers receive these holders and set them, and the
 * dialogs composed at the end of the screen read them to show the timer, delete and sign-out
 * popups. Each value the auth view model's signInMethod flow emits selects a one-time clean-up
 * effect. ThemeView maps the stored theme mode onto three flags and hands them to the segment
 * actions.
 */
package com.rennerel.transcribe.ui.screens

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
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
import androidx.compose.runtime.MutableState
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
import com.rennerel.transcribe.utils.nointernet.NoInternetUtil
import com.rennerel.transcribe.viewmodel.AuthViewModel
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel
import com.rennerel.transcribe.utils.SegmentButton

/**
 * Reads the time counts, the user and the auth result on each composition, then shows exactly one
 * of the loader, the content or the no-internet screen. The three dialogs are composed after that
 * choice, so any of them can appear over whichever of the three is showing.
 */
@Composable
fun SettingScreenContentView(
    navController: NavHostController,
    firebaseFirestoreViewModel: FirebaseFirestoreViewModel,
    databaseFileEntryViewModel: DatabaseFileEntryViewModel,
    authViewModel: AuthViewModel,
    dataStoreViewModel: DataStoreViewModel,
    viewModel: SharedViewModel
) {
    // Opens the usage-time dialog. Tapping the time row in the header sets it, and dismissing the
    // dialog clears it.
    var isTimer by remember { mutableStateOf(false) }
    // The holder itself is kept so it can be handed to deleteAccountClick and DeleteAccountAction.
    // isDelDialog delegates to it, so this screen and those callees read and write one value.
    val delDialog = remember { mutableStateOf(false) }
    var isDelDialog by delDialog
    // Handed as a holder to DeleteAccountAction. feedbackClick reads it through emailID at click
    // time, because a delegated local is read through its state on each access.
    val emailIdState = remember { mutableStateOf("") }
    var emailID by emailIdState
    // Both user values are taken from getUser() at the first composition only. The safe call makes
    // them null when there is no user, and nothing in this composable reassigns them afterwards.
    var isUserAnonymous by remember { mutableStateOf(authViewModel.getUser()?.isAnonymous) }
    var userEmail by remember { mutableStateOf(authViewModel.getUser()?.email) }
    // collectAsState recomposes the screen on each emission of signInMethod, and the collected
    // value picks the branch of the when further down.
    val signOutResponse by authViewModel.signInMethod
        .collectAsState()
    // Each of the three values is cast to String, so each must already hold a String. countExtra
    // and countMonthly must also parse as Int, because toInt() throws on empty or non-numeric
    // text.
    val countFabrication = dataStoreViewModel.readTimeLimitFree.value as String
    val countExtra = dataStoreViewModel.readTimeLimitExtra.value as String
    val countMonthly = dataStoreViewModel.readTimeLimitMonthly.value as String

    // Worked example: free "120", extra "60" and monthly "0" give 180. With free empty, extra "60"
    // and monthly "600" give 60 + 300 + 600 = 960.
    val sum: Int
    if (countFabrication.isNotEmpty()) {
        //Free time + extra + monthly
        sum = countFabrication.toInt() + countExtra.toInt() + countMonthly.toInt()
    } else {
        // No stored free time: count the default 5 minutes
        sum = countExtra.toInt() + 5 * 60 + countMonthly.toInt()
    }

    // When true, CustomLoader replaces the whole screen. The holder goes to DeleteAccountAction
    // and SignOutConfirmClick so the confirmation steps can set it.
    val loader = remember {
        mutableStateOf(false)
    }
    var isLoader by loader
    val context = LocalContext.current
    // The scope is tied to this composable's time in composition. The two confirmation actions
    // receive it, so work launched in it is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Runs on every recomposition, since it is not inside an effect. currentUser is read right
    // after this call to get the email.
    authViewModel.getCurrentUser()
    val email = authViewModel.currentUser.value?.email

// Determine sign in/out text based on email value
    val signInOutText = when {
        // A null or empty email gives the sign-in text, and any other email gives sign-out. iconId
        // compares against the same string, so the icon always matches the text.
        email.isNullOrEmpty() -> context.getString(R.string.sign_in)
        else -> context.getString(R.string.sign_out)
    }

    // Handed to SignInOrSignOutClick, which can open the dialog, and to SignOutConfirmClick, which
    // receives the same holder.
    val signOutDialog = remember { mutableStateOf(false) }
    var signOut by signOutDialog
    // Set by the click helpers when the device is offline. It is cleared only by the retry
    // callback of NoInternetScreen.
    val internetScreen = remember {
        mutableStateOf(false)
    }
    var isInternetScreen by internetScreen
    // Only decides whether ThemeView is shown below the theme row. The chosen theme itself lives
    // in dataStoreViewModel.
    var theme by remember {
        mutableStateOf(false)
    }
    // Determine icon ID based on sign in/out text
    val iconId = when {
        signInOutText == context.getString(R.string.sign_in) -> R.drawable.ic_account
        else -> R.drawable.ic_signout
    }
    // Success and Failure each start a Unit-keyed effect. Such an effect starts when its branch
    // enters composition and is not restarted while that branch stays, even if a new value of the
    // same kind arrives.
    when (val response = signOutResponse) {
        is Resource.Success -> {
            // Runs once: clears the stored data and deletes a linked Google account
            LaunchedEffect(key1 = Unit) {
                // Stored data is cleared first. The Google check runs after it, in the same
                // coroutine.
                authViewModel.clearData()
                Log.d("LoginTAG", "Em: ")
                val result = response.result
                // The !! operators require signInMethods to be non-null. deleteGoogle runs only
                // when the list contains "google.com".
                if (result.signInMethods!!.isNotEmpty() && result.signInMethods!!.contains("google.com"))
                {
                    authViewModel.deleteGoogle(context)
                }


            }

        }

        is Resource.Failure -> {
            // On failure, data is cleared as in the success branch, then the exception message is
            // shown as a short toast.
            LaunchedEffect(key1 = Unit) {
                authViewModel.clearData()
                Toast.makeText(context, response.exception.message, Toast.LENGTH_SHORT)
                    .show()

            }

        }

        // Loading only logs, and the screen keeps showing its current content.
        Resource.Loading -> {
            Log.d("Auth", "Loading...")
        }

        // No response received yet
        else -> {
        }
    }

    // The loader takes precedence over both other views. The no-internet screen shows only when
    // the loader is off and isInternetScreen is true.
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
            // The 55dp header holds three children aligned to the start, the center and the end:
            // the crown, the title and the time row.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(55.dp)
                    .align(Alignment.CenterHorizontally)
            ) {
                // Tapping the crown logs an analytics event and records the setting string as the
                // premium key, then opens a premium screen.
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
                            // The comparison with true treats a null purchase flag as not
                            // purchased, which leads to PremiumScreen. launchSingleTop keeps a
                            // second copy off the top of the back stack.
                            if (dataStoreViewModel.isProPurchased.value == true) {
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

                // The whole time row is the tap target, and tapping it opens the usage-time
                // dialog.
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
                    // Shows the sum computed above, widened to Long for secondsToHMS. For example,
                    // 960 seconds is passed as 960L.
                    Text(
                        text = (
                                Util().secondsToHMS(sum.toLong())),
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
            // Only this inner column scrolls, so the header and the divider stay fixed above it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 10.dp, start = 0.dp, end = 0.dp, bottom = 20.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CategoryView(title = context.getString(R.string.acc_n_theme)) {
                    Spacer(modifier = Modifier.height(10.dp))
                    // SignInOrSignOutClick is called to get a function value, and that value is
                    // invoked at once on each click.
                    CategoryViewButton(
                        iconId,
                        localCustomColorsPalette.current.settingsTabIconColor,
                        signInOutText,
                        true,
                        {
                            // The sign-out dialog and no-internet states are passed as state
                            // holders, so the click sets this screen's flags through them.
                            SignInOrSignOutClick(
                                context,
                                signInOutText,
                                navController,
                                viewModel,
                                signOutDialog,
                                internetScreen
                            )()
                        })
                    Spacer(modifier = Modifier.height(10.dp))
                    CategoryViewButton(
                        R.drawable.ic_theme,
                        localCustomColorsPalette.current.settingsTabIconColor,
                        context.getString(R.string.theme), true, {
                            // Each tap flips the flag, so the first tap shows ThemeView and the
                            // second tap hides it.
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
                            // Like the other click builders, ShareAppClick returns a function
                            // value that is invoked immediately.
                            ShareAppClick(context)()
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
                            // Opens the store page through rateUsClick, which falls back to the
                            // web page when no app handles the market link.
                            rateUsClick(context)
                        })
                    Spacer(modifier = Modifier.height(10.dp))
                    CategoryViewButton(
                        R.drawable.ic_mail,
                        localCustomColorsPalette.current.settingsTabIconColor,
                        context.getString(R.string.feedback),
                        true,
                        {
                            // The address is the value emailIdState holds at the moment of the
                            // click.
                            feedbackClick(context, authViewModel, emailID)
                        })
                }

                Spacer(modifier = Modifier.height(10.dp))

                CategoryView(title = context.getString(R.string.pp_n_tou)) {
                    Spacer(modifier = Modifier.height(10.dp))
                    // The three legal rows follow one pattern: each Navigate function is called
                    // for a function value that is run at once to navigate.
                    CategoryViewButton(
                        R.drawable.ic_privacypolicy,
                        localCustomColorsPalette.current.settingsTabIconColor,
                        context.getString(R.string.privacy_policy),
                        true, { NavigateToPrivacyPolicy(navController)() })

                    Spacer(modifier = Modifier.height(10.dp))
                    CategoryViewButton(
                        R.drawable.ic_premium_terms,
                        localCustomColorsPalette.current.settingsTabIconColor,
                        context.getString(R.string.premium_terms),
                        true, { NavigateToPremiumTerms(navController)() })

                    Spacer(modifier = Modifier.height(10.dp))
                    CategoryViewButton(
                        R.drawable.ic_termsofuse,
                        localCustomColorsPalette.current.settingsTabIconColor,
                        context.getString(R.string.terms_of_use),
                        true,
                        { NavigateToTermsOfService(navController)() })
                    Spacer(modifier = Modifier.height(10.dp))
                    // showNavIcon is false, so this row shows the app version in place of the
                    // arrow. Its empty onClick makes taps do nothing.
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
                            // The delete dialog and no-internet flags are passed as state holders,
                            // so the callee sets this screen's flags.
                            deleteAccountClick(
                                context,
                                viewModel,
                                delDialog,
                                internetScreen
                            )

                        })
                }
            }
        }
    } else {
        // Retry reverses the offline branch of deleteAccountClick: it hides this screen and clears
        // the setting loader flag in viewModel.
        NoInternetScreen(
            onRetryClick = {
                isInternetScreen = false
                viewModel.setLoaderInSetting(false)
            }
        )
    }
    // The timer popup reads its details from dataStoreViewModel. Dismissing the dialog only resets
    // isTimer.
    if (isTimer) {
        Dialog(
            onDismissRequest = {
                isTimer = false;
            },
        ) {
            TimerDetailsPopup(dataStoreViewModel)
        }
    }

    val userId = authViewModel.currentUser.value?.uid
    Log.wtf("AccountTest", "1 - ${userId}")
    // Dismissing through onDismissRequest logs the settings_delete_no event. The popup's own
    // cancel callback only hides the dialog.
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
                // The user flags are passed by value, so the confirmation runs with the values
                // from this composition; the loader, dialog and user id go as state holders.
                DeleteAccountAction(
                    context,
                    viewModel,
                    databaseFileEntryViewModel,
                    authViewModel,
                    dataStoreViewModel,
                    firebaseFirestoreViewModel,
                    coroutineScope,
                    isUserAnonymous,loader,delDialog,emailIdState,userEmail
                )()
            }

        }
    }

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
                // Receives the loader and sign-out dialog holders plus context. The function value
                // it returns runs at once on confirm.
                SignOutConfirmClick(
                    viewModel,
                    databaseFileEntryViewModel,
                    authViewModel,
                    dataStoreViewModel,
                    coroutineScope,
                    loader,signOutDialog,context
                )()

            }

        }
    }
}

/**
 * Derives three selection flags from themeUImodeMT on each composition and shows a segmented
 * control whose three actions receive those flags as holders.
 */
@Composable
fun ThemeView(dataStoreViewModel: DataStoreViewModel) {
    val context = LocalContext.current
    // Order matters: index 0 is system, 1 is dark and 2 is light. This matches the mode values in
    // the when below and the order of the three action lambdas.
    val segmentLanguageList = listOf(
        context.getString(R.string.system),
        context.getString(R.string.dark),
        context.getString(R.string.light)
    )
    val systemTheme = remember {
        mutableStateOf(false)
    }
    var isLocalLangValue by systemTheme
    val darkTheme = remember {
        mutableStateOf(false)
    }
    var isTranLangValue by darkTheme
    val lightTheme = remember {
        mutableStateOf(false)
    }
    var isSelectedLanguage by lightTheme
    // Mode 0 sets only isLocalLangValue, 1 sets only isTranLangValue, and 2 sets only
    // isSelectedLanguage. Any other value leaves the remembered flags as they were, for example 1
    // gives false, true, false.
    when (dataStoreViewModel.themeUImodeMT.value) {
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

        // The current mode and the store go in directly. The three lambdas follow the list order:
        // system, dark, light.
        SegmentButton(
            horizontalPadding = 0.dp,
            verticalPadding = 0.dp,
            height = 40.dp,
            dataStoreViewModel.themeUImodeMT.value, dataStoreViewModel,
            segmentLanguageList,
            {
                // The flags go to the click handlers as state holders, together with the store
                // that keeps the chosen mode.
                ThemeSystemAction(
                    context,
                    dataStoreViewModel,
                    systemTheme,
                    darkTheme,
                    lightTheme
                )()
            },
            {
                ThemeDarkAction(
                    context,
                    dataStoreViewModel,
                    systemTheme,
                    darkTheme,
                    lightTheme
                )()
            },
            {
                ThemeLightAction(
                    context,
                    dataStoreViewModel,
                    systemTheme,
                    darkTheme,
                    lightTheme
                )()
            }
        )
    }
}


/**
 * Puts a bold title row above the caller's items. items runs in ColumnScope, so the callers use
 * column spacers between rows.
 */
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
        // The 14dp spacer adds to the column's 14dp side padding, so the title is inset 28dp from
        // the screen edge.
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
        items()
    }
}

/**
 * One settings row inside a card. The whole row, not just the icon, triggers onClick, without a
 * ripple.
 */
@Composable
fun CategoryViewButton(
    icon: Int,
    iconTintColor: Color,
    text: String,
    showNavIcon: Boolean = true,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // The version is read on every call, but it is only shown when showNavIcon is false.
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

            // The weighted spacer takes up the remaining width, so the arrow or the version is
            // pushed to the end of the row.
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

/**
 * Navigates to the how-to screen. The context parameter is not read here.
 */
private fun helpClick(navController: NavHostController, context: Context) {
    navController.navigate(Screen.HowToTranscribeScreen.route)
}

/**
 * Opens the app's store page, in the store app when there is one, else in the browser.
 */
private fun rateUsClick(context: Context) {
    try {
        // The market scheme is handled by a store app. Only ActivityNotFoundException switches to
        // the web URL.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")))
    } catch (e: ActivityNotFoundException) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=${context.packageName}")))
    }
}

/**
 * Opens a mail app addressed to emailID, with the app version and the user id for the reply.
 */
private fun feedbackClick(context: Context, authViewModel: AuthViewModel, emailID: String) {
    try {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail addresses.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$emailID"))
        // The subject is built from the app name, the word feedback and the version, separated by
        // spaces.
        intent.putExtra(Intent.EXTRA_SUBJECT, "${context.getString(R.string.app_name)} ${context.getString(R.string.feedback)} ${Util().getAppVersion(context)}")
        // The body starts with two blank lines for the user's text, then the user id, or nothing
        // when there is no current user.
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n${authViewModel.currentUser.value?.uid ?: ""}")
        context.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Like the sign-out entry: online it asks for confirmation, offline it shows the no-internet screen.
 */
private fun deleteAccountClick(context: Context, viewModel: SharedViewModel, isDelDialog: MutableState<Boolean>, internetScreen: MutableState<Boolean>) {
    if (NoInternetUtil.isConnectedToInternet(context)) {
        isDelDialog.value = true
    } else {
        internetScreen.value = true
        // Besides the local flag, the shared view model's setting loader flag is set. The retry
        // callback of the no-internet screen clears it again.
        viewModel.setLoaderInSetting(true)
    }
}

/**
 * These helpers write or read through a holder, so the composable that remembered it recomposes on
 * writes, just as with the delegated vars above.
 */
internal fun setIsSignOutDialog(isSignOutDialog: MutableState<Boolean>, value: Boolean) {
    isSignOutDialog.value = value
}

internal fun setInternetScreen(internetScreen: MutableState<Boolean>, value: Boolean) {
    internetScreen.value = value
}

internal fun setIsLoader(isLoader: MutableState<Boolean>, value: Boolean) {
    isLoader.value = value
}

internal fun setIsTheme(isTheme: MutableState<Boolean>, value: Boolean) {
    isTheme.value = value
}

/**
 * Reads the holder's current value. When called inside a composable, that read makes it recompose
 * on later writes.
 */
internal fun getIsTheme(isTheme: MutableState<Boolean>): Boolean = isTheme.value
