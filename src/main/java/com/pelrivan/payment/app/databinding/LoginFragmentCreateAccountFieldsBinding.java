/*
 * Binds the login_fragment_create_account_fields layout, whose root must be a LinearLayout, to
 * twenty final view fields. These are six text inputs paired with six TextInputLayout containers,
 * two buttons, a checkbox, an image, a progress bar and three text views. Either inflate overload
 * inflates the layout and passes its root to bind. bind finds each child by id in the order the
 * fields are declared and calls the private constructor only once all twenty are present. No
 * public field aliases the root; it is reachable only through getRoot.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginFragmentCreateAccountFieldsBinding implements ViewBinding {
  /**
   * Root of the layout; returned by getRoot, and it is the same view that bind searched.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of six TextInputEditText fields; each has a TextInputLayout field with a matching
   * suffix, but bind finds the two by separate ids and does not check that one contains the other.
   */
  @NonNull
  public final TextInputEditText TextInputEditTextEmail;

  @NonNull
  public final TextInputEditText TextInputEditTextInvite;

  @NonNull
  public final TextInputEditText TextInputEditTextName;

  @NonNull
  public final TextInputEditText TextInputEditTextPassword;

  @NonNull
  public final TextInputEditText TextInputEditTextPhone;

  @NonNull
  public final TextInputEditText TextInputEditTextReEnterPass;

  /**
   * TextInputLayout fields are looked up after all six edit texts, so a missing layout is reported
   * only when every edit text was found.
   */
  @NonNull
  public final TextInputLayout TextInputLayoutEmail;

  @NonNull
  public final TextInputLayout TextInputLayoutInvite;

  @NonNull
  public final TextInputLayout TextInputLayoutName;

  @NonNull
  public final TextInputLayout TextInputLayoutPassword;

  @NonNull
  public final TextInputLayout TextInputLayoutPhone;

  @NonNull
  public final TextInputLayout TextInputLayoutReEnterPass;

  @NonNull
  public final Button btnGoLogin;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CheckBox cbPolicy;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView twJoinDialog;

  @NonNull
  public final TextView twText;

  /**
   * Takes the root and the twenty children in declaration order; private, so callers go through
   * bind or inflate.
   */
  private LoginFragmentCreateAccountFieldsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText TextInputEditTextEmail,
      @NonNull TextInputEditText TextInputEditTextInvite,
      @NonNull TextInputEditText TextInputEditTextName,
      @NonNull TextInputEditText TextInputEditTextPassword,
      @NonNull TextInputEditText TextInputEditTextPhone,
      @NonNull TextInputEditText TextInputEditTextReEnterPass,
      @NonNull TextInputLayout TextInputLayoutEmail, @NonNull TextInputLayout TextInputLayoutInvite,
      @NonNull TextInputLayout TextInputLayoutName,
      @NonNull TextInputLayout TextInputLayoutPassword,
      @NonNull TextInputLayout TextInputLayoutPhone,
      @NonNull TextInputLayout TextInputLayoutReEnterPass, @NonNull Button btnGoLogin,
      @NonNull Button btnSubmit, @NonNull CheckBox cbPolicy, @NonNull ImageView imgUser,
      @NonNull TextView privacyPolicyText, @NonNull ProgressBar progressBar,
      @NonNull TextView twJoinDialog, @NonNull TextView twText) {
    this.rootView = rootView;
    this.TextInputEditTextEmail = TextInputEditTextEmail;
    this.TextInputEditTextInvite = TextInputEditTextInvite;
    this.TextInputEditTextName = TextInputEditTextName;
    this.TextInputEditTextPassword = TextInputEditTextPassword;
    this.TextInputEditTextPhone = TextInputEditTextPhone;
    this.TextInputEditTextReEnterPass = TextInputEditTextReEnterPass;
    this.TextInputLayoutEmail = TextInputLayoutEmail;
    this.TextInputLayoutInvite = TextInputLayoutInvite;
    this.TextInputLayoutName = TextInputLayoutName;
    this.TextInputLayoutPassword = TextInputLayoutPassword;
    this.TextInputLayoutPhone = TextInputLayoutPhone;
    this.TextInputLayoutReEnterPass = TextInputLayoutReEnterPass;
    this.btnGoLogin = btnGoLogin;
    this.btnSubmit = btnSubmit;
    this.cbPolicy = cbPolicy;
    this.imgUser = imgUser;
    this.privacyPolicyText = privacyPolicyText;
    this.progressBar = progressBar;
    this.twJoinDialog = twJoinDialog;
    this.twText = twText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent-derived layout params and
   * stays detached.
   */
  @NonNull
  public static LoginFragmentCreateAccountFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentCreateAccountFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only to build layout params; attachToRoot stays false
    // so the call returns the LinearLayout root, which bind then casts.
    View root = inflater.inflate(R.layout.login_fragment_create_account_fields, parent, false);
    // With attachToParent true, a null parent makes addView throw; the view is added before
    // binding, so a bind that throws still leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentCreateAccountFieldsBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds exactly the id that returned null.
    int id;
    // Each break leaves this labeled block and skips the return, so control reaches the throw
    // below only with a missing id.
    missingId: {
      id = R.id.TextInputEditTextEmail;
      // Returns null when no descendant of rootView has this id, including when rootView has no
      // children to search.
      TextInputEditText TextInputEditTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (TextInputEditTextEmail == null) {
        break missingId;
      }

      id = R.id.TextInputEditTextInvite;
      TextInputEditText TextInputEditTextInvite = ViewBindings.findChildViewById(rootView, id);
      if (TextInputEditTextInvite == null) {
        break missingId;
      }

      id = R.id.TextInputEditTextName;
      TextInputEditText TextInputEditTextName = ViewBindings.findChildViewById(rootView, id);
      if (TextInputEditTextName == null) {
        break missingId;
      }

      id = R.id.TextInputEditTextPassword;
      TextInputEditText TextInputEditTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (TextInputEditTextPassword == null) {
        break missingId;
      }

      id = R.id.TextInputEditTextPhone;
      TextInputEditText TextInputEditTextPhone = ViewBindings.findChildViewById(rootView, id);
      if (TextInputEditTextPhone == null) {
        break missingId;
      }

      id = R.id.TextInputEditTextReEnterPass;
      TextInputEditText TextInputEditTextReEnterPass = ViewBindings.findChildViewById(rootView, id);
      if (TextInputEditTextReEnterPass == null) {
        break missingId;
      }

      id = R.id.TextInputLayoutEmail;
      TextInputLayout TextInputLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutEmail == null) {
        break missingId;
      }

      id = R.id.TextInputLayoutInvite;
      TextInputLayout TextInputLayoutInvite = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutInvite == null) {
        break missingId;
      }

      id = R.id.TextInputLayoutName;
      TextInputLayout TextInputLayoutName = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutName == null) {
        break missingId;
      }

      id = R.id.TextInputLayoutPassword;
      TextInputLayout TextInputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.TextInputLayoutPhone;
      TextInputLayout TextInputLayoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutPhone == null) {
        break missingId;
      }

      id = R.id.TextInputLayoutReEnterPass;
      TextInputLayout TextInputLayoutReEnterPass = ViewBindings.findChildViewById(rootView, id);
      if (TextInputLayoutReEnterPass == null) {
        break missingId;
      }

      // From here the resource names use underscores, so field names differ from their ids; for
      // example, the btn_goLogin id fills btnGoLogin.
      id = R.id.btn_goLogin;
      Button btnGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoLogin == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cb_Policy;
      CheckBox cbPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbPolicy == null) {
        break missingId;
      }

      id = R.id.img_user;
      ImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.privacyPolicyText;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tw_joinDialog;
      TextView twJoinDialog = ViewBindings.findChildViewById(rootView, id);
      if (twJoinDialog == null) {
        break missingId;
      }

      // Last lookup; if tw_text is the only absent view, the nineteen earlier finds are discarded
      // and the message names tw_text.
      id = R.id.tw_text;
      TextView twText = ViewBindings.findChildViewById(rootView, id);
      if (twText == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException instead of building the binding.
      return new LoginFragmentCreateAccountFieldsBinding((LinearLayout) rootView,
          TextInputEditTextEmail, TextInputEditTextInvite, TextInputEditTextName,
          TextInputEditTextPassword, TextInputEditTextPhone, TextInputEditTextReEnterPass,
          TextInputLayoutEmail, TextInputLayoutInvite, TextInputLayoutName, TextInputLayoutPassword,
          TextInputLayoutPhone, TextInputLayoutReEnterPass, btnGoLogin, btnSubmit, cbPolicy,
          imgUser, privacyPolicyText, progressBar, twJoinDialog, twText);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable; for example, the cb_Policy id yields a name ending in id/cb_Policy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
