/*
 * Binds the views of the activity_export_preview layout in the same way. inflate creates the tree
 * and hands its root to bind, bind resolves each required id under that root in a fixed order, and
 * the private constructor stores the results in final fields. A missing view stops binding with a
 * NullPointerException naming its resource, so a returned binding holds no null fields.
 */
package com.rennerel.transcribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.rennerel.transcribe.R;

/**
 * The field types decide which class bind expects under each id: ivBack is a LinearLayout here,
 * and the three buttons and the content area are MaterialCardViews.
 */
public final class ActivityExportPreviewBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; rootLayout refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialCardView btnExport;

  @NonNull
  public final MaterialCardView btnReset;

  @NonNull
  public final MaterialCardView cvContent;

  @NonNull
  public final EditText etPreviewtext;

  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSaveAsText;

  @NonNull
  public final TextView tvTitle;

  private ActivityExportPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull MaterialCardView btnExport,
      @NonNull MaterialCardView btnReset, @NonNull MaterialCardView cvContent,
      @NonNull EditText etPreviewtext, @NonNull LinearLayout ivBack,
      @NonNull RelativeLayout rootLayout, @NonNull Toolbar toolbar, @NonNull TextView tvSaveAsText,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnExport = btnExport;
    this.btnReset = btnReset;
    this.cvContent = cvContent;
    this.etPreviewtext = etPreviewtext;
    this.ivBack = ivBack;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.tvSaveAsText = tvSaveAsText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only supplies layout parameters here; attaching is done separately so that bind
    // receives the new root. If attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_export_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportPreviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported below.
    int id;
    // A failed lookup breaks out with id set to the view being sought. The lines after the block
    // therefore run only on failure, and they report the first missing view in this order.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnExport;
      MaterialCardView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btnReset;
      MaterialCardView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.cvContent;
      MaterialCardView cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.etPreviewtext;
      EditText etPreviewtext = ViewBindings.findChildViewById(rootView, id);
      if (etPreviewtext == null) {
        break missingId;
      }

      id = R.id.ivBack;
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, so it cannot be missing; a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSaveAsText;
      TextView tvSaveAsText = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAsText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ActivityExportPreviewBinding((RelativeLayout) rootView, bottomLayout, btnExport,
          btnReset, cvContent, etPreviewtext, ivBack, rootLayout, toolbar, tvSaveAsText, tvTitle);
    }
    // Resolves the numeric id to its full resource name for the message, for example one ending in
    // id/btnReset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
