/*
 * Binds the layout_rating_s18 layout: two text-view buttons, a card button, a title and a subtitle
 * under a LinearLayout root. inflate creates the tree and passes it to bind. bind looks up the
 * five children in order and either returns a binding holding all of them or throws naming the
 * first missing id.
 */
package com.rennerel.transcribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.transcribe.R;

public final class LayoutRatingS18Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnN;

  @NonNull
  public final TextView btnP;

  @NonNull
  public final CardView btnYes;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private LayoutRatingS18Binding(@NonNull LinearLayout rootView, @NonNull TextView btnN,
      @NonNull TextView btnP, @NonNull CardView btnYes, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnN = btnN;
    this.btnP = btnP;
    this.btnYes = btnYes;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRatingS18Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left without layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRatingS18Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so layout params come from the parent while
    // bind still gets the layout root. Attaching needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_rating_s18, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRatingS18Binding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btnN;
      TextView btnN = ViewBindings.findChildViewById(rootView, id);
      if (btnN == null) {
        break missingId;
      }

      id = R.id.btnP;
      TextView btnP = ViewBindings.findChildViewById(rootView, id);
      if (btnP == null) {
        break missingId;
      }

      id = R.id.btnYes;
      // btnYes must be a CardView while btnN and btnP are TextViews. A type mismatch surfaces as
      // ClassCastException at this assignment, not as the missing-view error.
      CardView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutRatingS18Binding((LinearLayout) rootView, btnN, btnP, btnYes, tvSubtitle,
          tvTitle);
    }
    // If only tvTitle is absent, the four earlier lookups succeed and id ends as R.id.tvTitle, so
    // the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
