/*
 * Binds the main_fragment_chat layout, with a ConstraintLayout root, to seven typed child views,
 * including a RecyclerView, a Toolbar, an ImageButton and an EditText. Both inflate overloads
 * create the tree and pass its root to bind. bind looks up the children in declaration order and
 * builds the binding only if every one is found. On the first absent view it throws, naming that
 * view's id.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;

public final class MainFragmentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView RVMain;

  @NonNull
  public final Toolbar actionBar;

  @NonNull
  public final ImageButton buttonSend;

  @NonNull
  public final EditText editTextMessage;

  /**
   * Holds the view whose id is linearLayout; it is a child looked up by id, not the root.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ProgressBar progressBar;

  private MainFragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView RVMain, @NonNull Toolbar actionBar, @NonNull ImageButton buttonSend,
      @NonNull EditText editTextMessage, @NonNull LinearLayout linearLayout,
      @NonNull TextView messageTextView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.RVMain = RVMain;
    this.actionBar = actionBar;
    this.buttonSend = buttonSend;
    this.editTextMessage = editTextMessage;
    this.linearLayout = linearLayout;
    this.messageTextView = messageTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the root ConstraintLayout for bind; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main_fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // Each id assignment precedes its lookup so that a break leaves id set to the missing view.
      id = R.id.RVMain;
      RecyclerView RVMain = ViewBindings.findChildViewById(rootView, id);
      if (RVMain == null) {
        break missingId;
      }

      id = R.id.actionBar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      ImageButton buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.editTextMessage;
      EditText editTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessage == null) {
        break missingId;
      }

      // The lookup returns the child with this id, not the root, even though the root is also a
      // layout.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The id is progress_bar while the field is progressBar; if only this view is absent, the
      // message names the progress_bar entry.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Constructed only after all seven lookups pass; the cast then throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new MainFragmentChatBinding((ConstraintLayout) rootView, RVMain, actionBar, buttonSend,
          editTextMessage, linearLayout, messageTextView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
