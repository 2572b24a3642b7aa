/*
 * Turns the main_fragment_profile layout into one holder of fifteen typed child views under a
 * ScrollView root. The children are RelativeLayout rows, ImageViews, TextViews and a nested
 * ConstraintLayout. The two inflate overloads create the tree and pass it to bind. bind resolves
 * the fifteen IDs one after another and packs them with the root into an object whose fields are
 * all final. An absent ID stops the lookups at that point and raises a NullPointerException that
 * carries the resource name, so a returned binding never has a null field.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;

public final class MainFragmentProfileBinding implements ViewBinding {
  /**
   * The root is private; callers reach it only through getRoot(), which returns it typed as
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This field is declared as a RelativeLayout, not a Button. The assignment in bind checks the
   * found view against that type, so an element of another type with this ID fails there with
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout aboutUsButton;

  @NonNull
  public final RelativeLayout copyInviteCodeButton;

  @NonNull
  public final ImageView copyInviteImageView;

  @NonNull
  public final RelativeLayout exitButton;

  @NonNull
  public final RelativeLayout identifierButton;

  @NonNull
  public final ImageView identifierImageView;

  @NonNull
  public final ImageView imageViewProfile;

  @NonNull
  public final ImageView informationImageView;

  @NonNull
  public final ImageView logoutImageView;

  @NonNull
  public final ImageView messageImageView;

  @NonNull
  public final RelativeLayout messagesButton;

  /**
   * This nested ConstraintLayout is looked up among the children like any other view, unlike the
   * root, which is only cast.
   */
  @NonNull
  public final ConstraintLayout profileInfo;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewPhoneNumber;

  /**
   * The constructor is private, so the only caller is bind, which passes a non-null value for
   * every argument.
   */
  private MainFragmentProfileBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout aboutUsButton, @NonNull RelativeLayout copyInviteCodeButton,
      @NonNull ImageView copyInviteImageView, @NonNull RelativeLayout exitButton,
      @NonNull RelativeLayout identifierButton, @NonNull ImageView identifierImageView,
      @NonNull ImageView imageViewProfile, @NonNull ImageView informationImageView,
      @NonNull ImageView logoutImageView, @NonNull ImageView messageImageView,
      @NonNull RelativeLayout messagesButton, @NonNull ConstraintLayout profileInfo,
      @NonNull TextView textViewEmail, @NonNull TextView textViewName,
      @NonNull TextView textViewPhoneNumber) {
    this.rootView = rootView;
    this.aboutUsButton = aboutUsButton;
    this.copyInviteCodeButton = copyInviteCodeButton;
    this.copyInviteImageView = copyInviteImageView;
    this.exitButton = exitButton;
    this.identifierButton = identifierButton;
    this.identifierImageView = identifierImageView;
    this.imageViewProfile = imageViewProfile;
    this.informationImageView = informationImageView;
    this.logoutImageView = logoutImageView;
    this.messageImageView = messageImageView;
    this.messagesButton = messagesButton;
    this.profileInfo = profileInfo;
    this.textViewEmail = textViewEmail;
    this.textViewName = textViewName;
    this.textViewPhoneNumber = textViewPhoneNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument overload delegates with a null parent and false, so the returned tree is
    // detached and its root's layout parameters are not fitted to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching is a separate step that needs
    // a non-null parent whenever attachToParent is true, since addView on null throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.main_fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Suppose the first eleven lookups succeed and profileInfo is absent. Then id is
    // R.id.profileInfo at the break, the message ends in :id/profileInfo, and the later IDs such
    // as textViewEmail are never checked.
    missingId: {
      id = R.id.aboutUsButton;
      RelativeLayout aboutUsButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsButton == null) {
        break missingId;
      }

      id = R.id.copyInviteCodeButton;
      RelativeLayout copyInviteCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (copyInviteCodeButton == null) {
        break missingId;
      }

      id = R.id.copyInviteImageView;
      ImageView copyInviteImageView = ViewBindings.findChildViewById(rootView, id);
      if (copyInviteImageView == null) {
        break missingId;
      }

      id = R.id.exitButton;
      RelativeLayout exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.identifierButton;
      RelativeLayout identifierButton = ViewBindings.findChildViewById(rootView, id);
      if (identifierButton == null) {
        break missingId;
      }

      id = R.id.identifierImageView;
      ImageView identifierImageView = ViewBindings.findChildViewById(rootView, id);
      if (identifierImageView == null) {
        break missingId;
      }

      id = R.id.imageViewProfile;
      ImageView imageViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfile == null) {
        break missingId;
      }

      id = R.id.informationImageView;
      ImageView informationImageView = ViewBindings.findChildViewById(rootView, id);
      if (informationImageView == null) {
        break missingId;
      }

      id = R.id.logoutImageView;
      ImageView logoutImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoutImageView == null) {
        break missingId;
      }

      id = R.id.messageImageView;
      ImageView messageImageView = ViewBindings.findChildViewById(rootView, id);
      if (messageImageView == null) {
        break missingId;
      }

      id = R.id.messagesButton;
      RelativeLayout messagesButton = ViewBindings.findChildViewById(rootView, id);
      if (messagesButton == null) {
        break missingId;
      }

      id = R.id.profileInfo;
      ConstraintLayout profileInfo = ViewBindings.findChildViewById(rootView, id);
      if (profileInfo == null) {
        break missingId;
      }

      id = R.id.textViewEmail;
      TextView textViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewPhoneNumber;
      TextView textViewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneNumber == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all fifteen children are found. Any other root
      // type throws ClassCastException at this point.
      return new MainFragmentProfileBinding((ScrollView) rootView, aboutUsButton,
          copyInviteCodeButton, copyInviteImageView, exitButton, identifierButton,
          identifierImageView, imageViewProfile, informationImageView, logoutImageView,
          messageImageView, messagesButton, profileInfo, textViewEmail, textViewName,
          textViewPhoneNumber);
    }
    // The error path is reached only through a break. getResourceName turns the failing id into
    // its package:type/entry form, which goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
