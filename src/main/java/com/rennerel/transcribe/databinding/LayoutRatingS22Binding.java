/*
 * Binds the layout_rating_s22 layout: a button label, a card button, a close icon, a title and a
 * subtitle under a LinearLayout root. inflate builds the tree and passes it to bind. bind searches
 * for each child by id in order and throws naming the first one not found, so a returned binding
 * holds only non-null views.
 */
package com.rennerel.transcribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.transcribe.R;

public final class LayoutRatingS22Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final CardView cvYes;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private LayoutRatingS22Binding(@NonNull LinearLayout rootView, @NonNull TextView btnText,
      @NonNull CardView cvYes, @NonNull ImageView ivClose, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnText = btnText;
    this.cvYes = cvYes;
    this.ivClose = ivClose;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRatingS22Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRatingS22Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept from the inflater so the returned view is the layout root. When it is
    // true, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_rating_s22, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRatingS22Binding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btnText;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.cvYes;
      CardView cvYes = ViewBindings.findChildViewById(rootView, id);
      if (cvYes == null) {
        break missingId;
      }

      id = R.id.ivClose;
      // ivClose must be an ImageView in the layout; another view class under this id throws
      // ClassCastException here instead of giving the missing-id message.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException.
      return new LayoutRatingS22Binding((LinearLayout) rootView, btnText, cvYes, ivClose,
          tvSubTitle, tvTitle);
    }
    // getResourceName turns the stored id into its full name, for example
    // com.rennerel.transcribe:id/cvYes when the card button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
