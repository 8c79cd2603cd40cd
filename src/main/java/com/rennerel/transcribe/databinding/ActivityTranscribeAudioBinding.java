/*
 * Gives typed access to the views of the activity_transcribe_audio layout, so callers never look
 * up views by id themselves. The inflate methods build the view tree from that layout, attach it
 * to a parent if asked, and pass the root to bind. bind finds each required child by id and passes
 * them all, with the root, to the private constructor. If any required view is absent, bind throws
 * instead of returning, so an instance is never built with some fields unset. The root must be a
 * RelativeLayout, and it is stored twice: as rootView for getRoot and as the public rootLayout.
 */
package com.rennerel.transcribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.rennerel.transcribe.R;
import com.skydoves.progressview.ProgressView;

/**
 * Holds one final reference per view, set once in the constructor; nothing re-reads the tree
 * later, so these references stay tied to the views that existed when bind ran.
 */
public final class ActivityTranscribeAudioBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as the public rootLayout
   * field.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field from here on is set by bind, which checks each one for null first, so
   * callers can use them without null checks.
   */
  @NonNull
  public final ImageView btnExport;

  @NonNull
  public final CardView cvTranscribeMedia;

  @NonNull
  public final MaterialCardView cvTryAgain;

  @NonNull
  public final RelativeLayout exoplayerLayout;

  @NonNull
  public final PlayerView exoplayerView;

  @NonNull
  public final FrameLayout fabLottie;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMusicSingle;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final RelativeLayout layoutLoader;

  @NonNull
  public final RelativeLayout layoutLoaderTranscribing;

  @NonNull
  public final LottieAnimationView layoutLottieLoader;

  @NonNull
  public final RelativeLayout layoutNoInternet;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llExport;

  @NonNull
  public final LinearLayout llPunctuationLayout;

  @NonNull
  public final LinearLayout llTextPortion;

  @NonNull
  public final RelativeLayout loaderBg;

  @NonNull
  public final TextView loaderText;

  @NonNull
  public final LottieAnimationView lottieFab;

  @NonNull
  public final LinearLayout mainScreenLayout;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final RecyclerView recyclerviewTranscribedSpeech;

  /**
   * Not looked up by id like the others: bind assigns the root view itself, cast to
   * RelativeLayout, so this and getRoot() return the same instance.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvExport;

  /**
   * Declared as an ImageView, so only ImageView methods can be called on it, even though its name
   * starts with the same prefix as the TextView fields.
   */
  @NonNull
  public final ImageView tvPro;

  @NonNull
  public final TextView tvProgressPercentageStatus;

  @NonNull
  public final TextView tvProgressStatus;

  @NonNull
  public final TextView tvSmartPunctuation;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance; the constructor just stores its
   * arguments and relies on bind having rejected nulls.
   */
  private ActivityTranscribeAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnExport, @NonNull CardView cvTranscribeMedia,
      @NonNull MaterialCardView cvTryAgain, @NonNull RelativeLayout exoplayerLayout,
      @NonNull PlayerView exoplayerView, @NonNull FrameLayout fabLottie, @NonNull ImageView ivAudio,
      @NonNull ImageView ivBack, @NonNull ImageView ivMusicSingle, @NonNull ImageView ivVideo,
      @NonNull RelativeLayout layoutLoader, @NonNull RelativeLayout layoutLoaderTranscribing,
      @NonNull LottieAnimationView layoutLottieLoader, @NonNull RelativeLayout layoutNoInternet,
      @NonNull LinearLayout layoutProgress, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llExport, @NonNull LinearLayout llPunctuationLayout,
      @NonNull LinearLayout llTextPortion, @NonNull RelativeLayout loaderBg,
      @NonNull TextView loaderText, @NonNull LottieAnimationView lottieFab,
      @NonNull LinearLayout mainScreenLayout, @NonNull ProgressView progressView,
      @NonNull RecyclerView recyclerviewTranscribedSpeech, @NonNull RelativeLayout rootLayout,
      @NonNull AppCompatSeekBar seekBar, @NonNull SwitchCompat toggleSwitch,
      @NonNull TextView tvButton, @NonNull TextView tvEndTime, @NonNull TextView tvExport,
      @NonNull ImageView tvPro, @NonNull TextView tvProgressPercentageStatus,
      @NonNull TextView tvProgressStatus, @NonNull TextView tvSmartPunctuation,
      @NonNull TextView tvStartTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.cvTranscribeMedia = cvTranscribeMedia;
    this.cvTryAgain = cvTryAgain;
    this.exoplayerLayout = exoplayerLayout;
    this.exoplayerView = exoplayerView;
    this.fabLottie = fabLottie;
    this.ivAudio = ivAudio;
    this.ivBack = ivBack;
    this.ivMusicSingle = ivMusicSingle;
    this.ivVideo = ivVideo;
    this.layoutLoader = layoutLoader;
    this.layoutLoaderTranscribing = layoutLoaderTranscribing;
    this.layoutLottieLoader = layoutLottieLoader;
    this.layoutNoInternet = layoutNoInternet;
    this.layoutProgress = layoutProgress;
    this.llBack = llBack;
    this.llExport = llExport;
    this.llPunctuationLayout = llPunctuationLayout;
    this.llTextPortion = llTextPortion;
    this.loaderBg = loaderBg;
    this.loaderText = loaderText;
    this.lottieFab = lottieFab;
    this.mainScreenLayout = mainScreenLayout;
    this.progressView = progressView;
    this.recyclerviewTranscribedSpeech = recyclerviewTranscribedSpeech;
    this.rootLayout = rootLayout;
    this.seekBar = seekBar;
    this.toggleSwitch = toggleSwitch;
    this.tvButton = tvButton;
    this.tvEndTime = tvEndTime;
    this.tvExport = tvExport;
    this.tvPro = tvPro;
    this.tvProgressPercentageStatus = tvProgressPercentageStatus;
    this.tvProgressStatus = tvProgressStatus;
    this.tvSmartPunctuation = tvSmartPunctuation;
    this.tvStartTime = tvStartTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored RelativeLayout root, the same object as rootLayout.
    return rootView;
  }

  @NonNull
  public static ActivityTranscribeAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflated tree stays detached and the caller must add
    // getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step; attachToParent decides whether the new root is
   * added to parent before binding.
   */
  @NonNull
  public static ActivityTranscribeAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the layout root and not
    // the parent; the parent, if given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_transcribe_audio, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach; the lookups search beneath root, so the result is the same
    // whether or not root was added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTranscribeAudioBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id left in 'id' for the error message.
    int id;
    // Lookups run in field order and stop at the first failure. For example, if both ivBack and
    // tvTitle are absent, the break happens at ivBack and only ivBack is named in the exception.
    missingId: {
      id = R.id.btnExport;
      // The generic return type is taken from the variable, so a view with this id but an
      // incompatible class fails with ClassCastException on this assignment rather than producing
      // null.
      ImageView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.cvTranscribeMedia;
      CardView cvTranscribeMedia = ViewBindings.findChildViewById(rootView, id);
      if (cvTranscribeMedia == null) {
        break missingId;
      }

      id = R.id.cvTryAgain;
      MaterialCardView cvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (cvTryAgain == null) {
        break missingId;
      }

      id = R.id.exoplayerLayout;
      RelativeLayout exoplayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (exoplayerLayout == null) {
        break missingId;
      }

      id = R.id.exoplayerView;
      PlayerView exoplayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoplayerView == null) {
        break missingId;
      }

      id = R.id.fabLottie;
      FrameLayout fabLottie = ViewBindings.findChildViewById(rootView, id);
      if (fabLottie == null) {
        break missingId;
      }

      id = R.id.ivAudio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMusicSingle;
      ImageView ivMusicSingle = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicSingle == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.layoutLoader;
      RelativeLayout layoutLoader = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoader == null) {
        break missingId;
      }

      id = R.id.layoutLoaderTranscribing;
      RelativeLayout layoutLoaderTranscribing = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoaderTranscribing == null) {
        break missingId;
      }

      id = R.id.layoutLottieLoader;
      LottieAnimationView layoutLottieLoader = ViewBindings.findChildViewById(rootView, id);
      if (layoutLottieLoader == null) {
        break missingId;
      }

      id = R.id.layoutNoInternet;
      RelativeLayout layoutNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoInternet == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llExport;
      LinearLayout llExport = ViewBindings.findChildViewById(rootView, id);
      if (llExport == null) {
        break missingId;
      }

      id = R.id.llPunctuationLayout;
      LinearLayout llPunctuationLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPunctuationLayout == null) {
        break missingId;
      }

      id = R.id.llTextPortion;
      LinearLayout llTextPortion = ViewBindings.findChildViewById(rootView, id);
      if (llTextPortion == null) {
        break missingId;
      }

      // This id is written R.id.loader_bg, unlike the camelCase ids around it, and it is stored in
      // the field loaderBg.
      id = R.id.loader_bg;
      RelativeLayout loaderBg = ViewBindings.findChildViewById(rootView, id);
      if (loaderBg == null) {
        break missingId;
      }

      id = R.id.loaderText;
      TextView loaderText = ViewBindings.findChildViewById(rootView, id);
      if (loaderText == null) {
        break missingId;
      }

      id = R.id.lottieFab;
      LottieAnimationView lottieFab = ViewBindings.findChildViewById(rootView, id);
      if (lottieFab == null) {
        break missingId;
      }

      id = R.id.mainScreenLayout;
      LinearLayout mainScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainScreenLayout == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recyclerviewTranscribedSpeech;
      RecyclerView recyclerviewTranscribedSpeech = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTranscribedSpeech == null) {
        break missingId;
      }

      // Needs no lookup or null check; a root that is not a RelativeLayout fails here with
      // ClassCastException instead of the missing-view exception below.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.toggleSwitch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.tvButton;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvExport;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tvPro;
      ImageView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      id = R.id.tvProgressPercentageStatus;
      TextView tvProgressPercentageStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPercentageStatus == null) {
        break missingId;
      }

      id = R.id.tvProgressStatus;
      TextView tvProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressStatus == null) {
        break missingId;
      }

      id = R.id.tvSmartPunctuation;
      TextView tvSmartPunctuation = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartPunctuation == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root is cast again for the rootView
      // parameter, next to rootLayout, which already holds the same object.
      return new ActivityTranscribeAudioBinding((RelativeLayout) rootView, btnExport,
          cvTranscribeMedia, cvTryAgain, exoplayerLayout, exoplayerView, fabLottie, ivAudio, ivBack,
          ivMusicSingle, ivVideo, layoutLoader, layoutLoaderTranscribing, layoutLottieLoader,
          layoutNoInternet, layoutProgress, llBack, llExport, llPunctuationLayout, llTextPortion,
          loaderBg, loaderText, lottieFab, mainScreenLayout, progressView,
          recyclerviewTranscribedSpeech, rootLayout, seekBar, toggleSwitch, tvButton, tvEndTime,
          tvExport, tvPro, tvProgressPercentageStatus, tvProgressStatus, tvSmartPunctuation,
          tvStartTime, tvTitle);
    }
    // Reached only through a break, when id holds the id of the first absent view; getResourceName
    // turns that int into its full package:type/entry name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers of inflate or bind see the
    // same exception type for any absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
