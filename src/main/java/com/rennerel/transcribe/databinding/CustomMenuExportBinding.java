/*
 * Binds the views of the custom_menu_export layout under a LinearLayout root: four rows (rlTxt,
 * rlPdf, rlJpg, rlSrt) and seven images, including imageViewSrtIcon and imageViewSrtPro beside the
 * ones CustomMenuChatExportBinding also binds. The inflate overloads build the tree and pass its
 * root to bind. bind checks all eleven ids in a fixed order and either constructs the binding or
 * throws a NullPointerException naming the first missing id. Several ids, such as R.id.rl_jpg, are
 * the same constants the chat export binding uses, and lookup is by id alone.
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

public final class CustomMenuExportBinding implements ViewBinding {
  /**
   * Root of the menu. bind casts the given view to LinearLayout, so another root type fails with
   * ClassCastException.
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
  public final ImageView imageViewSrtIcon;

  @NonNull
  public final ImageView imageViewSrtPro;

  @NonNull
  public final ImageView imageViewTextIcon;

  @NonNull
  public final RelativeLayout rlJpg;

  @NonNull
  public final RelativeLayout rlPdf;

  @NonNull
  public final RelativeLayout rlSrt;

  @NonNull
  public final RelativeLayout rlTxt;

  /**
   * Private, so the only path to an instance goes through bind's null checks on all eleven views.
   */
  private CustomMenuExportBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewJpgIcon, @NonNull ImageView imageViewPdfIcon,
      @NonNull ImageView imageViewProJpg, @NonNull ImageView imageViewProPdf,
      @NonNull ImageView imageViewSrtIcon, @NonNull ImageView imageViewSrtPro,
      @NonNull ImageView imageViewTextIcon, @NonNull RelativeLayout rlJpg,
      @NonNull RelativeLayout rlPdf, @NonNull RelativeLayout rlSrt, @NonNull RelativeLayout rlTxt) {
    this.rootView = rootView;
    this.imageViewJpgIcon = imageViewJpgIcon;
    this.imageViewPdfIcon = imageViewPdfIcon;
    this.imageViewProJpg = imageViewProJpg;
    this.imageViewProPdf = imageViewProPdf;
    this.imageViewSrtIcon = imageViewSrtIcon;
    this.imageViewSrtPro = imageViewSrtPro;
    this.imageViewTextIcon = imageViewTextIcon;
    this.rlJpg = rlJpg;
    this.rlPdf = rlPdf;
    this.rlSrt = rlSrt;
    this.rlTxt = rlTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMenuExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMenuExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the menu's own root, then attaches it manually.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.custom_menu_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMenuExportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order: the seven images, then rl_jpg, rl_pdf, rl_srt, rl_txt. If a layout lacks only the SRT
    // row, the seven images, rl_jpg and rl_pdf are found first, and the message names rl_srt.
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

      id = R.id.imageViewSrtIcon;
      ImageView imageViewSrtIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSrtIcon == null) {
        break missingId;
      }

      id = R.id.imageViewSrtPro;
      ImageView imageViewSrtPro = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSrtPro == null) {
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

      // rl_srt is the one row without a counterpart in CustomMenuChatExportBinding. Removing it
      // from the layout makes every bind of that layout through this class fail.
      id = R.id.rl_srt;
      RelativeLayout rlSrt = ViewBindings.findChildViewById(rootView, id);
      if (rlSrt == null) {
        break missingId;
      }

      id = R.id.rl_txt;
      RelativeLayout rlTxt = ViewBindings.findChildViewById(rootView, id);
      if (rlTxt == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root is cast to LinearLayout for the
      // private field.
      return new CustomMenuExportBinding((LinearLayout) rootView, imageViewJpgIcon, imageViewPdfIcon,
          imageViewProJpg, imageViewProPdf, imageViewSrtIcon, imageViewSrtPro, imageViewTextIcon,
          rlJpg, rlPdf, rlSrt, rlTxt);
    }
    // Turns the failing numeric id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
