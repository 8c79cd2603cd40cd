/*
 * Shows rating prompts as custom dialogs and sends the user either to the Play in-app review flow
 * or to the app's store listing. Each popup method inflates one of two view-binding layouts, puts
 * it in a full-width Dialog with a transparent background that back presses and outside taps
 * cannot close, fills its texts from string resources, then wires the buttons. The positive action
 * stores true through dataStoreViewModel.saveRatingReviewStatus before leaving the dialog, while
 * the negative or close action only dismisses it. popupS1R1 ends in inAppRating, and the other
 * three open the store page.
 */
package com.rennerel.transcribe.utils.ratingreview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.ViewGroup
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.rennerel.transcribe.R
import com.rennerel.transcribe.databinding.LayoutRatingS18Binding
import com.rennerel.transcribe.databinding.LayoutRatingS22Binding
import com.rennerel.transcribe.viewmodel.DataStoreViewModel

/**
 * Holds no state: each call builds a fresh binding and Dialog, so two calls show two independent
 * dialogs.
 */
class RatingReviewUtil {
    /**
     * This popup is for Rating style 1 with Rating option 1(in app rating)
     */
    fun popupS1R1(
        activity: Activity, dataStoreViewModel: DataStoreViewModel,
        noCancelClick: () -> Unit, yesClicked: () -> Unit
    ) {
        // LayoutRatingS18Binding is shared by the first three popups, which differ only in the
        // strings they set and in what the positive button does.
        val layoutRatingBinding = LayoutRatingS18Binding.inflate(activity.layoutInflater)
        val ratingDialog = Dialog(activity)
        ratingDialog.setContentView(layoutRatingBinding.root)
        // MATCH_PARENT width with WRAP_CONTENT height makes the dialog span the screen width and
        // be as tall as its content; window is nullable, so these two calls are skipped when it is
        // absent.
        ratingDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Replaces the default dialog window background with a transparent one, so only the
        // inflated layout is drawn.
        ratingDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With cancel disabled, back presses and outside taps do nothing, so the button listeners
        // below are the only way to close the dialog.
        ratingDialog.setCancelable(false)
        ratingDialog.show()


        // The texts are set after show(); this still works because the binding's views are live
        // and redraw when changed.
        layoutRatingBinding.tvTitle.text = activity.getString(R.string.s1r1_title)
        layoutRatingBinding.tvSubtitle.text = activity.getString(R.string.s1r1_subtitle)
        layoutRatingBinding.btnP.text = activity.getString(R.string.s1r1_btn_p)
        layoutRatingBinding.btnN.text = activity.getString(R.string.s1r1_btn_n)

        // The status is saved and the dialog dismissed before the review flow starts. yesClicked
        // runs as soon as inAppRating returns, not when the review ends, because inAppRating only
        // registers asynchronous listeners.
        layoutRatingBinding.btnYes.setOnClickListener {
            dataStoreViewModel.saveRatingReviewStatus(true)
            ratingDialog.dismiss()
            inAppRating(activity, activity)
            yesClicked()
        }
        // Nothing is saved on this path, so the stored rating status stays as it was; the callback
        // runs before the dialog is dismissed.
        layoutRatingBinding.btnN.setOnClickListener {
            noCancelClick()
            ratingDialog.dismiss()
        }

    }


    /**
     * This popup is for Rating style 1 with Rating option 2(playstore redirect)
     */
    fun popupS1R2(
        activity: Activity, dataStoreViewModel: DataStoreViewModel,
        noCancelClick: () -> Unit, yesClicked: () -> Unit
    ) {
        val layoutRatingBinding = LayoutRatingS18Binding.inflate(activity.layoutInflater)
        val ratingDialog = Dialog(activity)
        ratingDialog.setContentView(layoutRatingBinding.root)
        ratingDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        ratingDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        ratingDialog.setCancelable(false)
        ratingDialog.show()


        layoutRatingBinding.tvTitle.text = activity.getString(R.string.s1r2_title)
        layoutRatingBinding.tvSubtitle.text = activity.getString(R.string.s1r2_subtitle)
        layoutRatingBinding.btnP.text = activity.getString(R.string.s1r2_btn_p)
        layoutRatingBinding.btnN.text = activity.getString(R.string.s1r2_btn_n)

        // Same save-then-dismiss order as popupS1R1, but instead of the review flow this opens the
        // store page whose id is activity.packageName.
        layoutRatingBinding.btnYes.setOnClickListener {
            dataStoreViewModel.saveRatingReviewStatus(true)
            ratingDialog.dismiss()

            val appPackageName = activity.packageName // package name of the app
            try {

                //start play store
                val intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    ).apply {
                        addFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        )
                    }

                activity.startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
            // yesClicked runs after whichever of the two intents was started.
            yesClicked()
        }
        layoutRatingBinding.btnN.setOnClickListener {
            noCancelClick()
            ratingDialog.dismiss()
        }
    }

    /**
     * This popup is for Rating style 1 with Rating option 2(playstore redirect), without callbacks
     */
    fun popupS1R3(activity: Activity, dataStoreViewModel: DataStoreViewModel) {
        // Same dialog and the same s1r2 strings as popupS1R2, but the caller gets no callbacks for
        // either button.
        val layoutRatingBinding = LayoutRatingS18Binding.inflate(activity.layoutInflater)
        val ratingDialog = Dialog(activity)
        ratingDialog.setContentView(layoutRatingBinding.root)
        ratingDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        ratingDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        ratingDialog.setCancelable(false)
        ratingDialog.show()


        layoutRatingBinding.tvTitle.text = activity.getString(R.string.s1r2_title)
        layoutRatingBinding.tvSubtitle.text = activity.getString(R.string.s1r2_subtitle)
        layoutRatingBinding.btnP.text = activity.getString(R.string.s1r2_btn_p)
        layoutRatingBinding.btnN.text = activity.getString(R.string.s1r2_btn_n)



        layoutRatingBinding.btnYes.setOnClickListener {
            dataStoreViewModel.saveRatingReviewStatus(true)
            ratingDialog.dismiss()

            val appPackageName = activity.packageName // package name of the app
            try {
                //start play store
                val intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    ).apply {
                        addFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        )
                    }

                activity.startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
            ratingDialog.dismiss()
        }
        // Declining only closes the dialog; no status is saved.
        layoutRatingBinding.btnN.setOnClickListener {

            ratingDialog.dismiss()
        }
    }

    /**
     * This popup is for Rating style 4 with Rating option 2(playstore redirect)
     */
    @SuppressLint("SetTextI18n")
    fun popupS1R4(activity: Activity, dataStoreViewModel: DataStoreViewModel) {
        // Uses the second layout, whose views are tvSubTitle, a single btnText label, a clickable
        // cvYes and an ivClose icon, with no separate negative button.
        val layoutRatingBinding = LayoutRatingS22Binding.inflate(activity.layoutInflater)
        val ratingDialog = Dialog(activity)
        ratingDialog.setContentView(layoutRatingBinding.root)
        ratingDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        ratingDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        ratingDialog.setCancelable(false)
        ratingDialog.show()


        layoutRatingBinding.tvTitle.text = activity.getString(R.string.s1r4_title)
        layoutRatingBinding.tvSubTitle.text = activity.getString(R.string.s1r4_subtitle)
        layoutRatingBinding.btnText.text = activity.getString(R.string.s1r4_btn_p)


        // The whole cvYes view acts as the positive button: it saves the status, dismisses and
        // redirects to the store as popupS1R2 does, without notifying the caller.
        layoutRatingBinding.cvYes.setOnClickListener {
            dataStoreViewModel.saveRatingReviewStatus(true)
            ratingDialog.dismiss()

            val appPackageName = activity.packageName // package name of the app
            try {
                //start play store
                val intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    ).apply {
                        addFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        )
                    }
                activity.startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }

        }
        // Since the dialog cannot be cancelled, ivClose and cvYes are the only ways to close it.
        layoutRatingBinding.ivClose.setOnClickListener {

            ratingDialog.dismiss()
        }
    }


    /**
     * Asks the Play review API for a ReviewInfo asynchronously and launches the review flow on
     * activity only when that request succeeds; a failed request ends silently. The context only
     * creates the ReviewManager, and popupS1R1 passes the same activity for both parameters. Play
     * decides whether the review UI actually appears, so the caller cannot learn whether the user
     * rated.
     */
    fun inAppRating(context: Context, activity: Activity) {
        val manager: ReviewManager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task: Task<ReviewInfo> ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { }
            }
        }
    }
}
