/*
 * Renders a one-time add-on purchase screen in Jetpack Compose and starts the purchase from it.
 * The price comes from flows on PurchaseHelper. Until a usable price arrives the screen shows a
 * loader. After that it shows a no-internet screen if the device was offline when the screen first
 * composed, and only then the feature list, price card and purchase button. A tag read from
 * SharedViewModel.proKey picks which analytics event is sent, once on first composition and again
 * on each tap of the purchase button. When SharedViewModel.isPurchaseDone turns true, the screen
 * clears that flag, starts refreshFileLists and pops itself off the back stack, while
 * PremiumAddOnFeatureUI draws each row of the feature list.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.navigation.NavHostController
import com.rennerel.transcribe.R
import com.rennerel.transcribe.composepopup.CustomLoader
import com.rennerel.transcribe.composepopup.NoInternetScreen
import com.rennerel.transcribe.navigation.route.Screen
import com.rennerel.transcribe.premium.PurchaseHelper
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.Util
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil
import com.rennerel.transcribe.utils.fonts.Fonts
import com.rennerel.transcribe.utils.nointernet.NoInternetUtil
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel
import kotlinx.coroutines.launch

/**
 * Takes the controller used to close the screen and follow links, the shared view model that
 * carries the entry tag and the purchase-done flag, the database view model passed to
 * refreshFileLists, and the helper that supplies the price and is handed to purchaseAddOn.
 */
@Composable
fun PremiumScreenAddOn(
    navController: NavHostController,
    viewModel: SharedViewModel, databaseViewModel: DatabaseFileEntryViewModel, purchaseHelper: PurchaseHelper
) {

    // Vertical gradient used as the purchase button's background, running from the lighter blue at
    // the top to the darker blue at the bottom.
    val brush = Brush.verticalGradient(
        listOf(Color(0xFF3E9BF7), Color(0xFF1D62EB))
    )
    // Controls whether the usage-policy popup is shown; tapping the usage-policy text sets it, and
    // a dismiss request flips it back.
    var itemOption by remember {
        mutableStateOf(false)
    }
    val owner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // Coroutine scope tied to this composable; anything launched from it is cancelled once the
    // screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Stays empty until the helper's price flow yields something; an empty value is what makes the
    // block below read the flows again on each recomposition.
    var addOnPlanPrice by remember {
        mutableStateOf("")
    }

    var addOnPlanName by remember {
        mutableStateOf("")
    }
    // Starts true so the loader is drawn first; nothing in this screen sets it back to true once
    // it has turned false.
    var isLoading by remember {
        mutableStateOf(true)
    }

    // While no price is stored, each recomposition collects the helper's price and name flows and
    // copies their current values into the remembered states. Once a non-empty price is stored
    // this block is skipped, so later emissions from the helper are no longer copied.
    if (addOnPlanPrice.isEmpty()) {
        addOnPlanPrice = purchaseHelper.addOnPlanPrice.collectAsState().value
        addOnPlanName = purchaseHelper.addOnPlanName.collectAsState().value
    }

    // The literal text "null" is treated like no price. For example, a price of "null" keeps
    // isLoading true and the loader up, while any other non-empty text, such as a formatted price,
    // turns it false for good.
    if (addOnPlanPrice.isNotEmpty() && addOnPlanPrice != "null") {
        isLoading = false
    }


    // Keyed on the flag's value, so the effect restarts whenever the flag changes; a run that sees
    // false does nothing.
    LaunchedEffect(viewModel.isPurchaseDone.value) {
        if (viewModel.isPurchaseDone.value) {
            // The flag is cleared before leaving. If it still read true when this screen opened
            // again, the effect's first run would pop the screen at once.
            viewModel.isPurchaseDone.value = false
            // refreshFileLists runs in the composable's scope. popBackStack on the next line does
            // not wait for it, and the scope is cancelled once this screen leaves composition, so
            // any work there that suspends may be cut short.
            coroutineScope.launch {
                refreshFileLists(databaseViewModel = databaseViewModel)
            }
            // Leaves the paywall as soon as the purchase is reported done and returns to whichever
            // screen opened it.
            navController.popBackStack()
        }
    }
    // Density drives three size choices below, with thresholds 2.5 and 3.2. For example, a density
    // of 3.0 gives 15 dp top padding, a 28 sp headline and a 25 dp gap, while 2.0 gives 5 dp, 23
    // sp and 20 dp.
    val screenDensity = Util().getScreenDensity(context)

    // The entry tag is read once, when the screen first composes; later changes to proKey reach
    // neither analytics when block in this composition.
    var proKeyTag by remember {
        mutableStateOf(viewModel.proKey.value)
    }
    // Keyed on Unit, so this runs once per entry into composition. Each branch compares the tag
    // with a localized resource string, so the tag must equal that string exactly; a tag that
    // matches none of the seven sends no view event.
    LaunchedEffect(key1 = Unit) {
        //Home > Pro IAP View

        when (proKeyTag) {
            context.getString(R.string.home) -> {
                AnalyticsUtil().analytics(
                    context, context.getString(R.string.home_pro_iap_view)
                )
            }

            context.getString(R.string.setting) -> {
                AnalyticsUtil().analytics(
                    context, context.getString(R.string.settings_pro_iap_view)
                )
            }

            context.getString(R.string.camera) -> {
                AnalyticsUtil().analytics(
                    context, context.getString(R.string.camera_pro_iap_view)
                )
            }

            context.getString(R.string.microphone) -> {
                AnalyticsUtil().analytics(
                    context, context.getString(R.string.microphone_pro_iap_view)
                )
            }

            context.getString(R.string.pdf) -> {
                AnalyticsUtil().analytics(
                    context, context.getString(R.string.export_pdf_pro_iap_view)
                )
            }

            context.getString(R.string.jpg) -> {
                AnalyticsUtil().analytics(
                    context, context.getString(R.string.export_jpg_pro_iap_view)
                )
            }

            context.getString(R.string.srt) -> {
                AnalyticsUtil().analytics(
                    context, context.getString(R.string.export_srt_pro_iap_view)
                )
            }
        }
    }


    // Connectivity is checked only once, when this state is first created, and is not rechecked
    // when the network returns.
    var internetScreen by remember {
        mutableStateOf(
            !NoInternetUtil.isConnectedToInternet(context)
        )
    }




    // The loader is checked before the connection flag, so while no usable price has arrived the
    // loader shows even when the device is offline.
    if (isLoading) {
        CustomLoader()
    } else if (internetScreen) {
        // Dismissing the no-internet screen only clears the flag and shows the paywall content,
        // without checking the connection again.
        NoInternetScreen {
            internetScreen = false
        }
    } else {

        // Full-screen column on the splash background color, padded so the content stays clear of
        // the status and navigation bars.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalCustomColorsPalette.current.splashBG)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = (Alignment.Start)
        ) {
            // A 55 dp header bar. The logo and title are centered in one Box, and the close icon
            // is pinned to the end edge of the same Box.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(55.dp)
                    .align(Alignment.CenterHorizontally),
                contentAlignment = Alignment.TopStart
            ) {


                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Image(

                        painter = painterResource(id = R.drawable.splash_screen),
                        contentDescription = "Splash Image",
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(

                        text = context.getString(R.string.premium_title),
                        modifier = Modifier
                            .align(Alignment.CenterVertically),
                        color = LocalCustomColorsPalette.current.premiumTitleColor,
                        fontSize = 15.sp,
                        fontFamily = Fonts.bold,
                        letterSpacing = 2.sp,

                        textAlign = TextAlign.Center,
                    )
                }

                // Closing only pops the back stack; it neither changes purchase state nor sends an
                // analytics event.
                Icon(
                    painter = painterResource(R.drawable.ic_close_fill),
                    contentDescription = "close",
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .align(Alignment.CenterEnd)
                        .size(26.dp)
                        .noRippleClickable(delay = 1000L) {
                            navController.popBackStack()
                        }, tint = LocalCustomColorsPalette.current.premiumCloseIconTintColor.copy(
                        alpha = 0.9f
                    )
                )


            }


            // The headline's top padding and font size both switch at density 2.5, so denser
            // screens get a larger headline placed lower down.
            Text(
                text = context.getString(R.string.boost_productivity),
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(
                        start = 25.dp,
                        top = if (screenDensity > 2.5) {
                            15.dp
                        } else {
                            5.dp
                        },
                        end = 25.dp,
                        bottom = 0.dp
                    ),
                color = LocalCustomColorsPalette.current.premiumTitleColor,
                fontSize = if (screenDensity > 2.5) {
                    28.sp
                } else {
                    23.sp
                },
                fontFamily = Fonts.bold,
                textAlign = TextAlign.Start,
            )

            // The gap before the feature list grows in three steps: density above 3.2 gives 35 dp,
            // above 2.5 up to 3.2 gives 25 dp, and 2.5 or below gives 20 dp.
            if (screenDensity > 3.2) {
                Spacer(modifier = Modifier.height(35.dp))
            } else if (screenDensity > 2.5) {
                Spacer(modifier = Modifier.height(25.dp))
            } else {
                Spacer(modifier = Modifier.height(20.dp))
            }

            // Five feature rows; only the last passes isDivider as false, so no line is drawn
            // under it.
            PremiumAddOnFeatureUI(
                R.drawable.ic_ai_chip, context.getString(R.string.pro_f_1), isDivider = true
            )
            PremiumAddOnFeatureUI(
                R.drawable.ic_export_pro, context.getString(R.string.pro_f_2), isDivider = true
            )
            PremiumAddOnFeatureUI(
                R.drawable.ic_live_transcription, context.getString(R.string.pro_f_3), isDivider = true
            )
            PremiumAddOnFeatureUI(
                R.drawable.ic_cloud, context.getString(R.string.pro_f_4), isDivider = true
            )
            PremiumAddOnFeatureUI(
                R.drawable.ic_edit_transcription, context.getString(R.string.pro_f_5), isDivider = false
            )

            // This weighted spacer takes all leftover height in the column, which pushes the price
            // card, purchase button and links to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            // Outer card in the add-on background color. Its inner card is inset 3 dp on the sides
            // and bottom, so the outer color shows as a thin frame plus a header strip holding the
            // label.
            androidx.compose.material.Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 25.dp, end = 25.dp),
                shape = RoundedCornerShape(16.dp), backgroundColor = LocalCustomColorsPalette.current.addOnBgColor,
                elevation = 0.dp
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = context.getString(R.string.add_on_plan),
                        modifier = Modifier
                            .fillMaxWidth(),


                        color = LocalCustomColorsPalette.current.splashBG,
                        fontSize = 10.sp,
                        fontFamily = Fonts.bold,

                        letterSpacing = 2.sp,
                        textAlign = TextAlign.Center,
                    )

                    Spacer(modifier = Modifier.height(6.dp))
                    // Inner 60 dp card in the splash background color that holds the price text.
                    androidx.compose.material.Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp)
                            .padding(start = 3.dp, end = 3.dp, bottom = 3.dp),
                        shape = RoundedCornerShape(13.dp), backgroundColor = LocalCustomColorsPalette.current.splashBG,
                        elevation = 0.dp
                    ) {
                        Column {
                            // Shows the price string exactly as it was copied from the helper,
                            // with no formatting applied here.
                            Text(
                                text = addOnPlanPrice,
                                color = LocalCustomColorsPalette.current.splashBG,
                                fontSize = 12.sp,
                                fontFamily = Fonts.bold,
                            )
                        }
                    }
                }
            }

            // The purchase button follows: a gradient pill whose whole area is the tap target.
            Spacer(modifier = Modifier.height(15.dp))
            //Continue Purchase
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 5.dp)
                    .background(brush, RoundedCornerShape(25.dp))
                    .noRippleClickable {

                        // Uses the same tag-to-event matching as the view event above, but with
                        // the purchase event names. It runs on every tap, so repeated taps each
                        // send an event and each start a purchase call.
                        when (proKeyTag) {
                            context.getString(R.string.home) -> {
                                AnalyticsUtil().analytics(
                                    context, context.getString(R.string.home_pro_iap_purchase)
                                )
                            }

                            context.getString(R.string.setting) -> {
                                AnalyticsUtil().analytics(
                                    context, context.getString(R.string.settings_pro_iap_purchase)
                                )
                            }

                            context.getString(R.string.camera) -> {
                                AnalyticsUtil().analytics(
                                    context, context.getString(R.string.camera_pro_iap_purchase)
                                )
                            }

                            context.getString(R.string.microphone) -> {
                                AnalyticsUtil().analytics(
                                    context, context.getString(R.string.microphone_pro_iap_purchase)
                                )
                            }

                            context.getString(R.string.pdf) -> {
                                AnalyticsUtil().analytics(
                                    context, context.getString(R.string.export_pdf_pro_iap_purchase)
                                )
                            }

                            context.getString(R.string.jpg) -> {
                                AnalyticsUtil().analytics(
                                    context, context.getString(R.string.export_jpg_pro_iap_purchase)
                                )
                            }

                            context.getString(R.string.srt) -> {
                                AnalyticsUtil().analytics(
                                    context, context.getString(R.string.export_srt_pro_iap_purchase)
                                )
                            }
                        }


                        // purchaseAddOn gets the helper, the context and a fixed product
                        // identifier. The screen does not wait for it and reacts to a finished
                        // purchase only through the isPurchaseDone effect above.
                        coroutineScope.launch {
                            purchaseAddOn(
                                purchaseHelper, context, "com.rennerel.transcribe.iap1"
                            )
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {

                Text(
                    text = context.getString(R.string.continue_to_purchase),
                    modifier = Modifier
                        .padding(start = 0.dp, top = 15.dp, end = 0.dp, bottom = 15.dp)
                        .align(Alignment.Center),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = Fonts.semibold,
                    letterSpacing = 0.sp
                )
            }



            Spacer(modifier = Modifier.height(8.dp))
            // Centered note about the one-time purchase, with a link to the premium terms screen
            // underneath.
            Box(
                modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
            ) {

                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = context.getString(R.string.one_time_purchase_only),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = LocalCustomColorsPalette.current.textBlack,
                        fontSize = 14.sp,
                        fontFamily = Fonts.medium,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    Row(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(

                            text = context.getString(R.string.for_more_info_visit),
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = LocalCustomColorsPalette.current.textBlack,
                            fontSize = 12.sp,
                            fontFamily = Fonts.regular,
                            textAlign = TextAlign.Center,
                        )

                        // Underlined link text. Tapping it navigates to the premium terms route,
                        // so going back returns here.
                        Text(
                            text = context.getString(R.string.premium_terms),
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(start = 5.dp)
                                .noRippleClickable {
                                    navController.navigate(Screen.PremiumTermsScreen.route)
                                },
                            color = LocalCustomColorsPalette.current.themePremiumTerms,
                            fontSize = 12.sp,
                            fontFamily = Fonts.regular,
                            textDecoration = TextDecoration.Underline,
                            textAlign = TextAlign.Center,
                        )
                    }
                }

            }
            // Footer row of three links separated by dot text. The first two navigate to routes,
            // and the third opens a popup in place.
            Spacer(modifier = Modifier.height(8.dp))
            // Privacy, TOS, Usage
            Box(
                modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each footer link pushes its route with navigate, so the system back action
                    // comes back to this paywall.
                    Text(

                        text = context.getString(R.string.terms_of_use),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .noRippleClickable {
                                navController.navigate(Screen.TermsOfServiceScreen.route)
                            },
                        color = LocalCustomColorsPalette.current.premiumTitleColor.copy(alpha = 0.6f),
                        fontSize = 12.sp,
                        fontFamily = Fonts.semibold,
                        textAlign = TextAlign.Center,
                    )
                    Text(

                        text = " . ",
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = LocalCustomColorsPalette.current.premiumTitleColor.copy(alpha = 0.6f),
                        fontSize = 12.sp,
                        fontFamily = Fonts.semibold,
                        textAlign = TextAlign.Center,
                    )
                    Text(

                        text = context.getString(R.string.privacy_policy),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .noRippleClickable {
                                navController.navigate(Screen.PrivacyPolicyScreen.route)
                            },
                        color = LocalCustomColorsPalette.current.premiumTitleColor.copy(alpha = 0.6f),
                        fontSize = 12.sp,
                        fontFamily = Fonts.semibold,
                        textAlign = TextAlign.Center,
                    )
                    Text(

                        text = " . ",
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = LocalCustomColorsPalette.current.premiumTitleColor.copy(alpha = 0.6f),
                        fontSize = 12.sp,
                        fontFamily = Fonts.semibold,
                        textAlign = TextAlign.Center,
                    )

                    Box(
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Tapping sets itemOption, which makes the popup below appear anchored to
                        // this Box.
                        Text(

                            text = context.getString(R.string.usage_policy),
                            modifier = Modifier.noRippleClickable {
                                itemOption = true
                            },
                            color = LocalCustomColorsPalette.current.premiumTitleColor.copy(alpha = 0.6f),
                            fontSize = 12.sp,
                            fontFamily = Fonts.semibold,
                            textAlign = TextAlign.Center,
                        )


                        if (itemOption) {
                            // Uses default popup properties. A dismiss request flips itemOption,
                            // and since the popup only exists while itemOption is true, that
                            // closes it.
                            Popup(
                                properties = PopupProperties(),
                                onDismissRequest = { itemOption = !itemOption }) {

                                // Card with a 10 dp shadow, a 1 dp border in the theme's card
                                // color and 85 dp of bottom padding.
                                Card(
                                    modifier = Modifier
                                        .padding(start = 25.dp, end = 25.dp, bottom = 85.dp)
                                        .shadow(
                                            10.dp, RoundedCornerShape(16.dp),
                                            spotColor = Color.Black.copy(
                                                alpha = 0.3f
                                            )
                                        ),
                                    shape = RoundedCornerShape(16.dp),
                                    backgroundColor = LocalCustomColorsPalette.current.bottomBarBackground,
                                    border = BorderStroke(
                                        1.dp, color = LocalCustomColorsPalette.current.cardColor
                                    )
                                ) {

                                }
                            }
                        }
                    }
                }
            }
            // Final 8 dp gap below the footer links, still inside the system bar padding.
            Spacer(modifier = Modifier.height(8.dp))


        }
    }
}

/**
 * Draws one feature row: a tinted 30 dp icon and a title, then a 10 dp gap and, when isDivider is
 * true, a thin divider. The Box's 25 dp side padding and 15 dp top padding, together with that
 * gap, set the spacing between consecutive rows. icon must be a drawable resource id, because it
 * goes straight to painterResource.
 */
@Composable
fun PremiumAddOnFeatureUI(icon: Int, title: String, isDivider: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 25.dp, top = 15.dp, end = 25.dp, bottom = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The tint replaces the drawable's own colors with the palette's pro icon color,
                // so every feature icon matches the theme.
                Icon(
                    painter = painterResource(icon),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .size(30.dp),
                    tint = LocalCustomColorsPalette.current.proIconThemeColor
                )
                Spacer(modifier = Modifier.width(15.dp))
                Text(
                    text = title,
                    color = LocalCustomColorsPalette.current.premiumTitleColor,
                    fontSize = 15.sp,
                    fontFamily = Fonts.semibold,
                    textAlign = TextAlign.Start
                )
            }

            Spacer(modifier = Modifier.height(10.dp))
            // The 10 dp gap above is drawn for every row, so the last row still ends with that
            // space even without a divider.
            if (isDivider) {
                // Thin line whose height modifier is 0.5 dp. Its color comes from the custom
                // palette, so it follows the app theme.
                HorizontalDivider(
                    modifier = Modifier.height(0.5.dp),
                    color = LocalCustomColorsPalette.current.proDividerColor
                )
            }
        }

    }
}
