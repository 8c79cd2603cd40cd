/*
 * Binds the views of the custom_menu_chat_export layout under a LinearLayout root: three rows
 * (rlTxt, rlPdf, rlJpg) and five images (imageViewTextIcon, imageViewPdfIcon, imageViewJpgIcon,
 * imageViewProPdf, imageViewProJpg). The inflate overloads build the tree and pass its root to
 * bind. bind looks up the eight views by id and either hands them all to the private constructor
 * or throws a NullPointerException naming the first id it could not find. Unlike
 * CustomMenuExportBinding, it has no rl_srt row or SRT images.
 */
package com.rennerel.transcribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.transcribe.R;

public final class CustomMenuChatExportBinding implements ViewBinding {
  /**
   * Root of the menu. It is the same object getRoot returns and must be a LinearLayout for bind's
   * cast to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewJpgIcon;

  @NonNull
  public final ImageView imageViewPdfIcon;

  @NonNull
  public final ImageView imageViewProJpg;

  @NonNull
  public final ImageView imageViewProPdf;

  @NonNull
  public final ImageView imageViewTextIcon;

  @NonNull
  public final RelativeLayout rlJpg;

  @NonNull
  public final RelativeLayout rlPdf;

  @NonNull
  public final RelativeLayout rlTxt;

  /**
   * Only bind calls this, after confirming all eight views exist, so the constructor stores them
   * without checks.
   */
  private CustomMenuChatExportBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewJpgIcon, @NonNull ImageView imageViewPdfIcon,
      @NonNull ImageView imageViewProJpg, @NonNull ImageView imageViewProPdf,
      @NonNull ImageView imageViewTextIcon, @NonNull RelativeLayout rlJpg,
      @NonNull RelativeLayout rlPdf, @NonNull RelativeLayout rlTxt) {
    this.rootView = rootView;
    this.imageViewJpgIcon = imageViewJpgIcon;
    this.imageViewPdfIcon = imageViewPdfIcon;
    this.imageViewProJpg = imageViewProJpg;
    this.imageViewProPdf = imageViewProPdf;
    this.imageViewTextIcon = imageViewTextIcon;
    this.rlJpg = rlJpg;
    this.rlPdf = rlPdf;
    this.rlTxt = rlTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMenuChatExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMenuChatExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than parent.
    // Attachment then happens below only on request.
    View root = inflater.inflate(R.layout.custom_menu_chat_export, parent, false);
    // A true flag needs a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMenuChatExportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order: the five images, then rl_jpg, rl_pdf, rl_txt. For example, if only rl_pdf is missing,
    // the six earlier lookups succeed and the message names rl_pdf.
    missingId: {
      id = R.id.imageViewJpgIcon;
      ImageView imageViewJpgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewJpgIcon == null) {
        break missingId;
      }

      id = R.id.imageViewPdfIcon;
      ImageView imageViewPdfIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPdfIcon == null) {
        break missingId;
      }

      id = R.id.imageViewProJpg;
      ImageView imageViewProJpg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProJpg == null) {
        break missingId;
      }

      id = R.id.imageViewProPdf;
      ImageView imageViewProPdf = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProPdf == null) {
        break missingId;
      }

      id = R.id.imageViewTextIcon;
      ImageView imageViewTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTextIcon == null) {
        break missingId;
      }

      id = R.id.rl_jpg;
      RelativeLayout rlJpg = ViewBindings.findChildViewById(rootView, id);
      if (rlJpg == null) {
        break missingId;
      }

      id = R.id.rl_pdf;
      RelativeLayout rlPdf = ViewBindings.findChildViewById(rootView, id);
      if (rlPdf == null) {
        break missingId;
      }

      id = R.id.rl_txt;
      RelativeLayout rlTxt = ViewBindings.findChildViewById(rootView, id);
      if (rlTxt == null) {
        break missingId;
      }

      // Reached only when none of the eight lookups returned null. The root cast to LinearLayout
      // can still throw ClassCastException here.
      return new CustomMenuChatExportBinding((LinearLayout) rootView, imageViewJpgIcon,
          imageViewPdfIcon, imageViewProJpg, imageViewProPdf, imageViewTextIcon, rlJpg, rlPdf, rlTxt);
    }
    // The name comes from the resources of rootView's context. An id those resources do not know
    // makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
