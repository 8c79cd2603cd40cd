/*
 * Draws the paywall as one column: header, headline, feature pager, flexible space, four plan
 * cards, purchase button and legal links. Selection is held in four remembered Boolean states that
 * every card's click handler receives. The purchase and restore actions are built from these
 * states together with purchaseHelper, and prices and plan names are collected from
 * purchaseHelper's flows. A LaunchedEffect watches viewModel.isPurchaseDone and closes the screen
 * after a purchase.
 */
package com.rennerel.transcribe.ui.screens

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
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.navigation.NavHostController
import com.rennerel.transcribe.R
import com.rennerel.transcribe.navigation.route.Screen
import com.rennerel.transcribe.premium.PurchaseHelper
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.fonts.Fonts
import com.rennerel.transcribe.viewmodel.DataStoreViewModel
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel
import com.rennerel.transcribe.viewmodel.SharedViewModel
import kotlinx.coroutines.launch

/**
 * The subscription paywall: the premium features in a pager, the four monthly plans (one selected
 * at a time), the purchase button, restore, and the links to the terms and the usage policy.
 */
@Composable
fun PremiumScreen(
    navController: NavHostController,
    viewModel: SharedViewModel,
    dataStoreViewModel: DataStoreViewModel,
    databaseViewModel: DatabaseFileEntryViewModel,
    purchaseHelper: PurchaseHelper
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Top-to-bottom blue gradient painted behind the purchase button.
    val brush = Brush.verticalGradient(listOf(Color(0xFF3E9BF7), Color(0xFF1D62EB)))
    // Seeded once from viewModel.proKey; since remember has no key, later changes to proKey do not
    // reach it. It goes to every plan's click handler.
    val proKeyTag = remember { mutableStateOf(viewModel.proKey.value) }
    // Controls the usage-policy popup: tapping the link sets it true, and dismissal sets it false.
    val itemOption = remember { mutableStateOf(false) }
    // Starts empty and is handed only to the purchase action.
    val purchasedProductId = remember { mutableStateOf("") }
    val isProduct1Selected = remember { mutableStateOf(false) }
    // Plan 2 starts selected, the same card that is marked popular below.
    val isProduct2Selected = remember { mutableStateOf(true) }
    val isProduct3Selected = remember { mutableStateOf(false) }
    val isProduct4Selected = remember { mutableStateOf(false) }

    // A completed purchase refreshes the file lists and closes the paywall, as on the add-on screen.
    LaunchedEffect(viewModel.isPurchaseDone.value) {
        // The effect restarts on each change of isPurchaseDone, so after the reset below it runs
        // again with false and does nothing.
        if (viewModel.isPurchaseDone.value) {
            // Reset before leaving: the flag lives in the activity-scoped SharedViewModel, so
            // leaving it true would close the next PremiumScreen as soon as its effect ran.
            viewModel.isPurchaseDone.value = false
            scope.launch { refreshFileLists(databaseViewModel) }
            // Returns to whichever screen opened the paywall.
            navController.popBackStack()
        }
    }

    // Five entries each, in the same order; the pager's page count comes from iconList.size.
    val iconList = listOf(R.drawable.ic_ai_chip, R.drawable.ic_export_pro, R.drawable.ic_live_transcription, R.drawable.ic_cloud, R.drawable.ic_edit_transcription)
    // The strings are read through context on every recomposition rather than remembered.
    val textList = listOf(context.getString(R.string.pro_f_1), context.getString(R.string.pro_f_2), context.getString(R.string.pro_f_3), context.getString(R.string.pro_f_4), context.getString(R.string.pro_f_5))

    // systemBarsPadding keeps the column clear of the status and navigation bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalCustomColorsPalette.current.splashBG)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A 55dp header: logo and title centred, close icon pinned to the end.
        Box(modifier = Modifier.fillMaxWidth().height(55.dp)) {
            Row(modifier = Modifier.align(Alignment.Center), verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(id = R.drawable.splash_screen), contentDescription = "Splash Image", modifier = Modifier.size(20.dp))
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = context.getString(R.string.premium_title), color = LocalCustomColorsPalette.current.premiumTitleColor, fontSize = 15.sp, fontFamily = Fonts.bold, letterSpacing = 2.sp)
            }
            // Closes without purchasing by popping back to the screen below.
            Icon(
                painter = painterResource(R.drawable.ic_close_fill),
                contentDescription = "close",
                modifier = Modifier
                    .padding(end = 16.dp)
                    .align(Alignment.CenterEnd)
                    .size(26.dp)
                    .noRippleClickable(delay = 1000L) { navController.popBackStack() },
                tint = LocalCustomColorsPalette.current.premiumCloseIconTintColor.copy(alpha = 0.9f)
            )
        }

        Text(
            text = context.getString(R.string.boost_productivity),
            modifier = Modifier.padding(start = 25.dp, top = 10.dp, end = 25.dp, bottom = 15.dp),
            color = LocalCustomColorsPalette.current.premiumTitleColor,
            fontSize = 26.sp,
            fontFamily = Fonts.bold
        )

        // The page count comes through a lambda, giving 5 pages for the five icons.
        val pagerState = rememberPagerState { iconList.size }
        // Called with the Column's scope, it returns a function that the pager invokes for each
        // page with its PagerScope and the page index.
        val pagerItem = PremiumScreenPagerItem(this, iconList, textList)
        HorizontalPager(state = pagerState) { page -> pagerItem(this, page) }

        // Takes all leftover height, pushing the plans, button and links to the bottom; on short
        // screens it shrinks to nothing.
        Spacer(modifier = Modifier.weight(1f))

        // Prices and plan names come from purchaseHelper's flows, so each card shows whatever
        // value purchaseHelper has published and updates when that value changes.
        PremiumProductCard(purchaseHelper.monthly1price.collectAsState().value, purchaseHelper.monthly1plan.collectAsState().value, isProduct1Selected, false,
            PremiumScreenProduct1Click(context, isProduct1Selected, isProduct2Selected, isProduct3Selected, isProduct4Selected, proKeyTag))
        // The only card with popular = true, matching plan 2's initial selection.
        PremiumProductCard(purchaseHelper.monthly2price.collectAsState().value, purchaseHelper.monthly2plan.collectAsState().value, isProduct2Selected, true,
            PremiumScreenProduct2Click(context, isProduct1Selected, isProduct2Selected, isProduct3Selected, isProduct4Selected, proKeyTag))
        // Every handler is given all four flags and proKeyTag, not just its own flag.
        PremiumProductCard(purchaseHelper.monthly3price.collectAsState().value, purchaseHelper.monthly3plan.collectAsState().value, isProduct3Selected, false,
            PremiumScreenProduct3Click(context, isProduct1Selected, isProduct2Selected, isProduct3Selected, isProduct4Selected, proKeyTag))
        PremiumProductCard(purchaseHelper.monthly4price.collectAsState().value, purchaseHelper.monthly4plan.collectAsState().value, isProduct4Selected, false,
            PremiumScreenProduct4Click(context, isProduct1Selected, isProduct2Selected, isProduct3Selected, isProduct4Selected, proKeyTag))

        Spacer(modifier = Modifier.height(10.dp))
        // Padding comes before background and click, so the tap area is the rounded gradient
        // itself, without the 20dp margins.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 5.dp)
                .background(brush, RoundedCornerShape(25.dp))
                .noRippleClickable(onClick = PurchaseClickAction(scope, isProduct1Selected, purchasedProductId, isProduct2Selected, isProduct3Selected, isProduct4Selected, purchaseHelper, context))
        ) {
            Text(
                text = context.getString(R.string.continue_to_purchase),
                modifier = Modifier.padding(vertical = 15.dp).align(Alignment.Center),
                color = Color.White,
                fontSize = 18.sp,
                fontFamily = Fonts.semibold
            )
        }

        // Restore and premium terms sit centred in one row, separated by a dimmed dot.
        Row(modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Restore",
                modifier = Modifier.noRippleClickable(onClick = RestorePurchases(purchaseHelper, dataStoreViewModel, context)),
                color = LocalCustomColorsPalette.current.themePremiumTerms,
                fontSize = 12.sp,
                fontFamily = Fonts.regular,
                textDecoration = TextDecoration.Underline
            )
            Text(text = " . ", color = LocalCustomColorsPalette.current.premiumTitleColor.copy(alpha = 0.6f), fontSize = 12.sp)
            // Opens the terms screen on the root graph, stacking it over the paywall, so back
            // returns here.
            Text(
                text = context.getString(R.string.premium_terms),
                modifier = Modifier.noRippleClickable { navController.navigate(Screen.PremiumTermsScreen.route) },
                color = LocalCustomColorsPalette.current.themePremiumTerms,
                fontSize = 12.sp,
                fontFamily = Fonts.regular,
                textDecoration = TextDecoration.Underline
            )
        }

        // Second row of links: terms of use and privacy policy navigate, while usage policy opens
        // a popup in place.
        Row(modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 8.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = context.getString(R.string.terms_of_use),
                modifier = Modifier.noRippleClickable { navController.navigate(Screen.TermsOfServiceScreen.route) },
                color = LocalCustomColorsPalette.current.premiumTitleColor.copy(alpha = 0.6f),
                fontSize = 12.sp,
                fontFamily = Fonts.semibold
            )
            Text(text = " . ", color = LocalCustomColorsPalette.current.premiumTitleColor.copy(alpha = 0.6f), fontSize = 12.sp)
            Text(
                text = context.getString(R.string.privacy_policy),
                modifier = Modifier.noRippleClickable { navController.navigate(Screen.PrivacyPolicyScreen.route) },
                color = LocalCustomColorsPalette.current.premiumTitleColor.copy(alpha = 0.6f),
                fontSize = 12.sp,
                fontFamily = Fonts.semibold
            )
            Text(text = " . ", color = LocalCustomColorsPalette.current.premiumTitleColor.copy(alpha = 0.6f), fontSize = 12.sp)
            // The Box gives the Popup its anchor, since a Popup is placed relative to its parent
            // layout, here the usage-policy text.
            Box {
                Text(
                    text = context.getString(R.string.usage_policy),
                    modifier = Modifier.noRippleClickable { itemOption.value = true },
                    color = LocalCustomColorsPalette.current.premiumTitleColor.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                    fontFamily = Fonts.semibold
                )
                // Composed only while itemOption is true; otherwise no popup exists at all.
                if (itemOption.value) {
                    // Dismissal requests reset itemOption, which removes the popup; PremiumCard is
                    // also handed itemOption.
                    Popup(properties = PopupProperties(), onDismissRequest = { itemOption.value = false }) {
                        PremiumCard(context, itemOption)
                    }
                }
            }
        }
    }
}

/**
 * One monthly plan: the toggle, the price and the plan name; [popular] adds the Popular label.
 */
@Composable
fun PremiumProductCard(price: String, plan: String, isProductSelected: MutableState<Boolean>, popular: Boolean, onClick: () -> Unit) {
    // A card whose border turns themeColor when selected and premiumItemBorderColor otherwise; the
    // whole card takes taps.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 25.dp, vertical = 4.dp)
            .noRippleClickable(onClick = onClick),
        shape = RoundedCornerShape(13.dp),
        backgroundColor = LocalCustomColorsPalette.current.proItemBackgroundColor,
        border = BorderStroke(1.dp, if (isProductSelected.value) LocalCustomColorsPalette.current.themeColor else LocalCustomColorsPalette.current.premiumItemBorderColor),
        elevation = 0.dp
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The toggle mirrors isProductSelected, and its change handler is built from the same
            // onClick the card uses.
            IconToggleButton(checked = isProductSelected.value, onCheckedChange = ProductCardCheckedChange(onClick, isProductSelected)) {
                // Draws the selected or unselected icon from the current flag.
                PremiumProductCardToggleIcon(isProductSelected.value)
            }
            Text(text = price, color = LocalCustomColorsPalette.current.premiumTitleColor, fontSize = 14.sp, fontFamily = Fonts.bold, textAlign = TextAlign.Start)
            // Pushes the optional label and the plan name to the row's end, leaving the price at
            // the start.
            Spacer(modifier = Modifier.weight(1f))
            // Only plan 2's card passes popular = true, so only that card shows the label.
            if (popular) {
                Box(modifier = Modifier.padding(end = 8.dp).background(LocalCustomColorsPalette.current.themeColor, RoundedCornerShape(10.dp))) {
                    // PopularLabel returns a composable function, which is invoked at once inside
                    // the themed pill.
                    PopularLabel(context = LocalContext.current)()
                }
            }
            // The plan name closes the row, 10dp from the card's edge.
            Text(text = plan, modifier = Modifier.padding(end = 10.dp), color = LocalCustomColorsPalette.current.premiumTitleColor, fontSize = 14.sp, fontFamily = Fonts.semibold)
        }
    }
}
