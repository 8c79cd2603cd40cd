/*
 * Ties the item_ai_chat layout to typed fields. inflate builds the view tree, bind walks it once
 * to fetch each required child by id, and the private constructor stores what bind found, so
 * callers reach the views without repeated lookups. The root RelativeLayout is exposed twice,
 * through getRoot and as chatMain, because the root is cast rather than searched for. A missing
 * child stops binding with an exception naming its resource id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rennerel.transcribe.R;

public final class ItemAiChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView chatLoader;

  @NonNull
  public final RelativeLayout chatMain;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final ImageView threeDots;

  private ItemAiChatBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView chatLoader, @NonNull RelativeLayout chatMain,
      @NonNull LinearLayout messageContainer, @NonNull ImageView messageImage,
      @NonNull TextView messageText, @NonNull TextView messageTime, @NonNull ImageView threeDots) {
    this.rootView = rootView;
    this.chatLoader = chatLoader;
    this.chatMain = chatMain;
    this.messageContainer = messageContainer;
    this.messageImage = messageImage;
    this.messageText = messageText;
    this.messageTime = messageTime;
    this.threeDots = threeDots;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container; they are
    // applied only when some later parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root's layout params are built against it.
    // Attaching is left false and done by hand, so bind always receives the layout root. If
    // attachToParent is true while parent is null, addView throws.
    View root = inflater.inflate(R.layout.item_ai_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.chatLoader;
      LottieAnimationView chatLoader = ViewBindings.findChildViewById(rootView, id);
      if (chatLoader == null) {
        break missingId;
      }

      // The root is taken by cast rather than lookup because findChildViewById searches only below
      // rootView. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout chatMain = (RelativeLayout) rootView;

      id = R.id.messageContainer;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.messageImage;
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.messageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.threeDots;
      ImageView threeDots = ViewBindings.findChildViewById(rootView, id);
      if (threeDots == null) {
        break missingId;
      }

      return new ItemAiChatBinding((RelativeLayout) rootView, chatLoader, chatMain,
          messageContainer, messageImage, messageText, messageTime, threeDots);
    }
    // id still holds the first lookup that failed. For example, a missing messageText gives a
    // message ending in its full resource name, com.rennerel.transcribe:id/messageText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
