/*
 * Binds the login_fragment_login_fields layout, whose root must be a LinearLayout, to nine final
 * view fields. These are two TextInputLayout containers, three buttons, an image, a progress bar
 * and two text views. inflate produces the root, and bind resolves each child by id in declaration
 * order. The binding is built only after all nine are found; otherwise bind throws a
 * NullPointerException that names the first missing id. The object holds only these references and
 * never reassigns them.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginFragmentLoginFieldsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the TextInputLayout containers are bound here; no edit-field ids inside them are looked
   * up by this class.
   */
  @NonNull
  public final TextInputLayout TextInputLayoutEmail;

  @NonNull
  public final TextInputLayout TextInputLayoutPassword;

  @NonNull
  public final Button btnForgetPassword;

  @NonNull
  public final Button btnGoCreateAccount;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView twLoginDialog;

  @NonNull
  public final TextView twText;

  /**
   * Private; bind is its only caller, after every argument was found non-null.
   */
  private LoginFragmentLoginFieldsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout TextInputLayoutEmail,
      @NonNull TextInputLayout TextInputLayoutPassword, @NonNull Button btnForgetPassword,
      @NonNull Button btnGoCreateAccount, @NonNull Button btnSubmit, @NonNull ImageView imgUser,
      @NonNull ProgressBar progressBar, @NonNull TextView twLoginDialog,
      @NonNull TextView twText) {
    this.rootView = rootView;
    this.TextInputLayoutEmail = TextInputLayoutEmail;
    this.TextInputLayoutPassword = TextInputLayoutPassword;
    this.btnForgetPassword = btnForgetPassword;
    this.btnGoCreateAccount = btnGoCreateAccount;
    this.btnSubmit = btnSubmit;
    this.imgUser = imgUser;
    this.progressBar = progressBar;
    this.twLoginDialog = twLoginDialog;
    this.twText = twText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false), so the root is neither given parent layout
   * params nor attached.
   */
  @NonNull
  public static LoginFragmentLoginFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentLoginFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below so the inflater returns the
    // root itself.
    View root = inflater.inflate(R.layout.login_fragment_login_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentLoginFieldsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the throw after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.TextInputLayoutEmail;
      TextInputLayout TextInputLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutEmail == null) {
        break missingId;
      }

      id = R.id.TextInputLayoutPassword;
      TextInputLayout TextInputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.btn_forgetPassword;
      Button btnForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPassword == null) {
        break missingId;
      }

      id = R.id.btn_goCreateAccount;
      Button btnGoCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnGoCreateAccount == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.img_user;
      ImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      // Found only among this root's descendants, so a progressBar id in another layout does not
      // affect this lookup.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tw_loginDialog;
      TextView twLoginDialog = ViewBindings.findChildViewById(rootView, id);
      if (twLoginDialog == null) {
        break missingId;
      }

      id = R.id.tw_text;
      TextView twText = ViewBindings.findChildViewById(rootView, id);
      if (twText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new LoginFragmentLoginFieldsBinding((LinearLayout) rootView, TextInputLayoutEmail,
          TextInputLayoutPassword, btnForgetPassword, btnGoCreateAccount, btnSubmit, imgUser,
          progressBar, twLoginDialog, twText);
    }
    // Example: if only tw_loginDialog is absent, seven lookups succeed, the eighth breaks out with
    // id set to it, and this line resolves its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
