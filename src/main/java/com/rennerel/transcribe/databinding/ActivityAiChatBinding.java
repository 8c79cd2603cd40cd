/*
 * Holds typed references to the views of the activity_ai_chat layout, so callers can reach them
 * without repeated lookups. A caller either uses one of the inflate methods, which hand the new
 * root to bind, or passes an existing root straight to bind. bind looks up each required id inside
 * that root in a fixed order. Only when every view is found does it call the private constructor,
 * which stores them in final fields. If any lookup fails, bind throws rather than return a partly
 * filled binding, so a returned binding never holds a null view.
 */
package com.rennerel.transcribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rennerel.transcribe.R;

/**
 * Instances come only from bind, since the constructor is private; each public field is set once
 * there and points at a view inside the tree returned by getRoot.
 */
public final class ActivityAiChatBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; it is the same object as
   * the public rootLayout field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnExport;

  @NonNull
  public final ImageButton btnInfo;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final RelativeLayout chatMain;

  @NonNull
  public final Space chatSuggestionSpace;

  @NonNull
  public final MaterialCardView cvTryAgain;

  @NonNull
  public final AppCompatEditText etMessage;

  @NonNull
  public final TextInputLayout etMessageLayout;

  @NonNull
  public final GridView gridSuggestions;

  @NonNull
  public final RelativeLayout inputLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layoutNoInternet;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llExport;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final LinearLayout messageInputContainer;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final RecyclerView recyclerviewAiChat;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final ImageView tvPro;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores its arguments, because bind, its sole caller, has already checked every one for
   * null.
   */
  private ActivityAiChatBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnExport,
      @NonNull ImageButton btnInfo, @NonNull ImageButton btnSend, @NonNull RelativeLayout chatMain,
      @NonNull Space chatSuggestionSpace, @NonNull MaterialCardView cvTryAgain,
      @NonNull AppCompatEditText etMessage, @NonNull TextInputLayout etMessageLayout,
      @NonNull GridView gridSuggestions, @NonNull RelativeLayout inputLayout,
      @NonNull ImageView ivBack, @NonNull RelativeLayout layoutNoInternet,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llExport,
      @NonNull LinearLayout messageContainer, @NonNull ImageView messageImage,
      @NonNull LinearLayout messageInputContainer, @NonNull TextView messageText,
      @NonNull TextView messageTime, @NonNull RecyclerView recyclerviewAiChat,
      @NonNull RelativeLayout rootLayout, @NonNull Toolbar toolbar, @NonNull TextView tvExport,
      @NonNull ImageView tvPro, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.btnInfo = btnInfo;
    this.btnSend = btnSend;
    this.chatMain = chatMain;
    this.chatSuggestionSpace = chatSuggestionSpace;
    this.cvTryAgain = cvTryAgain;
    this.etMessage = etMessage;
    this.etMessageLayout = etMessageLayout;
    this.gridSuggestions = gridSuggestions;
    this.inputLayout = inputLayout;
    this.ivBack = ivBack;
    this.layoutNoInternet = layoutNoInternet;
    this.llBack = llBack;
    this.llExport = llExport;
    this.messageContainer = messageContainer;
    this.messageImage = messageImage;
    this.messageInputContainer = messageInputContainer;
    this.messageText = messageText;
    this.messageTime = messageTime;
    this.recyclerviewAiChat = recyclerviewAiChat;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.tvExport = tvExport;
    this.tvPro = tvPro;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the return type from the View declared by ViewBinding to RelativeLayout, which a Java
   * override is allowed to do.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached nowhere; the caller must place it on screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so any parent only supplies layout parameters; attaching is done
    // by hand on the next line so that bind receives the new root rather than the parent. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_ai_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiChatBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported below.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the view it was
    // seeking. The block only ends normally through its return, so the code after it runs only on
    // failure. Because the lookups run in this order, when several views are absent the first one
    // listed is the one reported.
    missingId: {
      id = R.id.btnExport;
      // A null result means the id was not found in the tree under rootView. The generic type is
      // inferred from the variable, so a view of another class under this id fails with
      // ClassCastException rather than with the missing-view error.
      ImageView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      ImageButton btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnSend;
      ImageButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.chatMain;
      RelativeLayout chatMain = ViewBindings.findChildViewById(rootView, id);
      if (chatMain == null) {
        break missingId;
      }

      id = R.id.chatSuggestionSpace;
      Space chatSuggestionSpace = ViewBindings.findChildViewById(rootView, id);
      if (chatSuggestionSpace == null) {
        break missingId;
      }

      id = R.id.cvTryAgain;
      MaterialCardView cvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (cvTryAgain == null) {
        break missingId;
      }

      id = R.id.etMessage;
      AppCompatEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.etMessageLayout;
      TextInputLayout etMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (etMessageLayout == null) {
        break missingId;
      }

      id = R.id.gridSuggestions;
      GridView gridSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (gridSuggestions == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      RelativeLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutNoInternet;
      RelativeLayout layoutNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoInternet == null) {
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

      id = R.id.messageInputContainer;
      LinearLayout messageInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageInputContainer == null) {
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

      id = R.id.recyclerviewAiChat;
      RecyclerView recyclerviewAiChat = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewAiChat == null) {
        break missingId;
      }

      // Taken from the root itself instead of looked up, so it needs no null check and is the same
      // object as rootView. If the root passed in is not a RelativeLayout, this cast throws
      // ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every local is non-null by this point; the root is cast again for the private field.
      return new ActivityAiChatBinding((RelativeLayout) rootView, btnExport, btnInfo, btnSend,
          chatMain, chatSuggestionSpace, cvTryAgain, etMessage, etMessageLayout, gridSuggestions,
          inputLayout, ivBack, layoutNoInternet, llBack, llExport, messageContainer, messageImage,
          messageInputContainer, messageText, messageTime, recyclerviewAiChat, rootLayout, toolbar,
          tvExport, tvPro, tvTitle);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so that a
    // layout lacking btnSend yields a message ending in id/btnSend.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need not declare it, and no binding is
    // returned once any required view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
