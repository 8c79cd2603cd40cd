/*
 * Wraps the force_app_update layout, a RelativeLayout root with one required view,
 * buttonUpdateApp, declared as a TextView. inflate builds the tree and bind finds that view by id.
 * bind throws a NullPointerException naming R.id.buttonUpdateApp when the view is absent.
 */
package com.rennerel.transcribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.transcribe.R;

public final class ForceAppUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonUpdateApp;

  private ForceAppUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonUpdateApp) {
    this.rootView = rootView;
    this.buttonUpdateApp = buttonUpdateApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForceAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForceAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout's own root comes back, then adds it to parent only when
    // asked. A null parent with true throws at addView.
    View root = inflater.inflate(R.layout.force_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForceAppUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, id holds R.id.buttonUpdateApp whenever the block is left early.
    missingId: {
      id = R.id.buttonUpdateApp;
      TextView buttonUpdateApp = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateApp == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root element is not a
      // RelativeLayout.
      return new ForceAppUpdateBinding((RelativeLayout) rootView, buttonUpdateApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
