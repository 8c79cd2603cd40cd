/*
 * Holds typed references to every view the transcription export screen needs, so callers reach
 * each one through a final field instead of a lookup. Either inflate overload builds the tree from
 * R.layout.activity_transcription_export and hands its root to bind. bind finds each required
 * child by id in a fixed order and passes them all to the private constructor. If any child is
 * absent, bind stops at the first gap and throws a NullPointerException naming that id, so an
 * instance exists only when every field is non-null. The root must be a RelativeLayout, because
 * bind casts it twice.
 */
package com.rennerel.transcribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.rennerel.transcribe.R;

public final class ActivityTranscriptionExportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cardViewExportPdf;

  @NonNull
  public final MaterialCardView cardViewExportSrt;

  @NonNull
  public final MaterialCardView cardViewExportText;

  /**
   * Media3 player surface. The binding only stores the reference and never attaches a player to
   * it.
   */
  @NonNull
  public final PlayerView exoplayerView;

  @NonNull
  public final ImageView imageViewAudio;

  @NonNull
  public final ImageView imageViewMusicSingle;

  @NonNull
  public final ImageView imageViewVideo;

  @NonNull
  public final LinearLayout layoutBack;

  @NonNull
  public final LinearLayout layoutExport;

  @NonNull
  public final RelativeLayout layoutLoader;

  @NonNull
  public final LottieAnimationView layoutLottieLoader;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final RelativeLayout loaderBg;

  @NonNull
  public final TextView loaderText;

  @NonNull
  public final RelativeLayout relativeDuration;

  @NonNull
  public final RelativeLayout relativeExoplayer;

  /**
   * Filled without an id lookup. bind casts the root view itself into this field, so it is the
   * same object as rootView.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView textViewEndTime;

  @NonNull
  public final TextView textViewInfoContent;

  @NonNull
  public final TextView textViewStartTime;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final ImageView tvPro;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor just stores references and does no checks of its own.
   */
  private ActivityTranscriptionExportBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cardViewExportPdf, @NonNull MaterialCardView cardViewExportSrt,
      @NonNull MaterialCardView cardViewExportText, @NonNull PlayerView exoplayerView,
      @NonNull ImageView imageViewAudio, @NonNull ImageView imageViewMusicSingle,
      @NonNull ImageView imageViewVideo, @NonNull LinearLayout layoutBack,
      @NonNull LinearLayout layoutExport, @NonNull RelativeLayout layoutLoader,
      @NonNull LottieAnimationView layoutLottieLoader, @NonNull LinearLayout layoutMain,
      @NonNull RelativeLayout loaderBg, @NonNull TextView loaderText,
      @NonNull RelativeLayout relativeDuration, @NonNull RelativeLayout relativeExoplayer,
      @NonNull RelativeLayout rootLayout, @NonNull AppCompatSeekBar seekBar,
      @NonNull TextView textViewEndTime, @NonNull TextView textViewInfoContent,
      @NonNull TextView textViewStartTime, @NonNull TextView textViewTitle,
      @NonNull TextView tvBack, @NonNull ImageView tvPro) {
    this.rootView = rootView;
    this.cardViewExportPdf = cardViewExportPdf;
    this.cardViewExportSrt = cardViewExportSrt;
    this.cardViewExportText = cardViewExportText;
    this.exoplayerView = exoplayerView;
    this.imageViewAudio = imageViewAudio;
    this.imageViewMusicSingle = imageViewMusicSingle;
    this.imageViewVideo = imageViewVideo;
    this.layoutBack = layoutBack;
    this.layoutExport = layoutExport;
    this.layoutLoader = layoutLoader;
    this.layoutLottieLoader = layoutLottieLoader;
    this.layoutMain = layoutMain;
    this.loaderBg = loaderBg;
    this.loaderText = loaderText;
    this.relativeDuration = relativeDuration;
    this.relativeExoplayer = relativeExoplayer;
    this.rootLayout = rootLayout;
    this.seekBar = seekBar;
    this.textViewEndTime = textViewEndTime;
    this.textViewInfoContent = textViewInfoContent;
    this.textViewStartTime = textViewStartTime;
    this.textViewTitle = textViewTitle;
    this.tvBack = tvBack;
    this.tvPro = tvPro;
  }

  /**
   * Returns exactly the RelativeLayout given to the constructor, which is the view a host should
   * display.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes have no parent to turn them
   * into LayoutParams.
   */
  @NonNull
  public static ActivityTranscriptionExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranscriptionExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so LayoutInflater returns the new root rather than
    // the parent. A non-null parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_transcription_export, parent, false);
    // Attaching happens here instead. attachToParent true with a null parent throws
    // NullPointerException at addView before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks and wraps a tree that is already inflated. Each ViewBindings.findChildViewById call
   * searches the descendants of rootView for the given id.
   */
  @NonNull
  public static ActivityTranscriptionExportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every successful lookup falls through to the return. For example, if only cardViewExportSrt
    // is absent, the block is left after two lookups and the message names cardViewExportSrt's
    // resource.
    missingId: {
      // Lookup order follows the field order. When several views are missing, the exception
      // reports the earliest one in this sequence.
      id = R.id.cardViewExportPdf;
      MaterialCardView cardViewExportPdf = ViewBindings.findChildViewById(rootView, id);
      if (cardViewExportPdf == null) {
        break missingId;
      }

      id = R.id.cardViewExportSrt;
      MaterialCardView cardViewExportSrt = ViewBindings.findChildViewById(rootView, id);
      if (cardViewExportSrt == null) {
        break missingId;
      }

      id = R.id.cardViewExportText;
      MaterialCardView cardViewExportText = ViewBindings.findChildViewById(rootView, id);
      if (cardViewExportText == null) {
        break missingId;
      }

      id = R.id.exoplayerView;
      PlayerView exoplayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoplayerView == null) {
        break missingId;
      }

      id = R.id.imageViewAudio;
      ImageView imageViewAudio = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAudio == null) {
        break missingId;
      }

      id = R.id.imageViewMusicSingle;
      ImageView imageViewMusicSingle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMusicSingle == null) {
        break missingId;
      }

      id = R.id.imageViewVideo;
      ImageView imageViewVideo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVideo == null) {
        break missingId;
      }

      id = R.id.layoutBack;
      LinearLayout layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.layoutExport;
      LinearLayout layoutExport = ViewBindings.findChildViewById(rootView, id);
      if (layoutExport == null) {
        break missingId;
      }

      id = R.id.layoutLoader;
      RelativeLayout layoutLoader = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoader == null) {
        break missingId;
      }

      id = R.id.layoutLottieLoader;
      LottieAnimationView layoutLottieLoader = ViewBindings.findChildViewById(rootView, id);
      if (layoutLottieLoader == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      // The resource id is loader_bg while the field is loaderBg, so searching for the field name
      // will not find the id in the layout.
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

      // The resource id relative_Duration differs from the field relativeDuration in case and
      // underscore; keep this mapping in mind when renaming either.
      id = R.id.relative_Duration;
      RelativeLayout relativeDuration = ViewBindings.findChildViewById(rootView, id);
      if (relativeDuration == null) {
        break missingId;
      }

      id = R.id.relativeExoplayer;
      RelativeLayout relativeExoplayer = ViewBindings.findChildViewById(rootView, id);
      if (relativeExoplayer == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root element is not a RelativeLayout,
      // even when all the id lookups would succeed.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.textViewEndTime;
      TextView textViewEndTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewEndTime == null) {
        break missingId;
      }

      id = R.id.textViewInfoContent;
      TextView textViewInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfoContent == null) {
        break missingId;
      }

      id = R.id.textViewStartTime;
      TextView textViewStartTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewStartTime == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvPro;
      ImageView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups found a view. The root is cast again here to
      // fill the private rootView field.
      return new ActivityTranscriptionExportBinding((RelativeLayout) rootView, cardViewExportPdf,
          cardViewExportSrt, cardViewExportText, exoplayerView, imageViewAudio,
          imageViewMusicSingle, imageViewVideo, layoutBack, layoutExport, layoutLoader,
          layoutLottieLoader, layoutMain, loaderBg, loaderText, relativeDuration,
          relativeExoplayer, rootLayout, seekBar, textViewEndTime, textViewInfoContent,
          textViewStartTime, textViewTitle, tvBack, tvPro);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message. It
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull promise on every field. Catching this exception would hide
    // a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
