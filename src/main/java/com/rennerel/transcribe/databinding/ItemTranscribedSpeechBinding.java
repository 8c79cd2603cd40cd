/*
 * Binds the item_transcribed_speech layout: four icon views, a speaker label and the speech text,
 * under a LinearLayout root that is also exposed as mainLayout. inflate creates the tree and
 * passes it to bind. bind fetches the children in declaration order and stops at the first absent
 * one with an exception naming it, so a partly filled binding is never returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.transcribe.R;

public final class ItemTranscribedSpeechBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewCopy;

  @NonNull
  public final ImageView imageViewEdit;

  @NonNull
  public final ImageView imageViewPerson;

  @NonNull
  public final ImageView imageViewShare;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView textViewSpeaker;

  @NonNull
  public final TextView textViewSpeechText;

  private ItemTranscribedSpeechBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewCopy, @NonNull ImageView imageViewEdit,
      @NonNull ImageView imageViewPerson, @NonNull ImageView imageViewShare,
      @NonNull LinearLayout mainLayout, @NonNull TextView textViewSpeaker,
      @NonNull TextView textViewSpeechText) {
    this.rootView = rootView;
    this.imageViewCopy = imageViewCopy;
    this.imageViewEdit = imageViewEdit;
    this.imageViewPerson = imageViewPerson;
    this.imageViewShare = imageViewShare;
    this.mainLayout = mainLayout;
    this.textViewSpeaker = textViewSpeaker;
    this.textViewSpeechText = textViewSpeechText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTranscribedSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params; sizes declared on the layout root take
    // effect only when a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTranscribedSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is withheld from the inflater so the returned view is always the layout root
    // that bind expects. Attaching afterwards with addView requires a non-null parent.
    View root = inflater.inflate(R.layout.item_transcribed_speech, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTranscribedSpeechBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.imageViewCopy;
      ImageView imageViewCopy = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCopy == null) {
        break missingId;
      }

      id = R.id.imageViewEdit;
      ImageView imageViewEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEdit == null) {
        break missingId;
      }

      id = R.id.imageViewPerson;
      ImageView imageViewPerson = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPerson == null) {
        break missingId;
      }

      id = R.id.imageViewShare;
      ImageView imageViewShare = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShare == null) {
        break missingId;
      }

      // mainLayout is the root itself, so mainLayout and getRoot return the same object.
      // findChildViewById looks only at descendants and could not find it.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.textViewSpeaker;
      TextView textViewSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (textViewSpeaker == null) {
        break missingId;
      }

      id = R.id.textViewSpeechText;
      TextView textViewSpeechText = ViewBindings.findChildViewById(rootView, id);
      if (textViewSpeechText == null) {
        break missingId;
      }

      return new ItemTranscribedSpeechBinding((LinearLayout) rootView, imageViewCopy, imageViewEdit,
          imageViewPerson, imageViewShare, mainLayout, textViewSpeaker, textViewSpeechText);
    }
    // Each lookup sets id before searching, so this resolves to the name of the view that failed.
    // For example, it names imageViewShare when the three icons before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
