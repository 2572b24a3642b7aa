/*
 * Binds the identifier form layout: a LinearLayout root plus thirty-three views found under it.
 * These include text input layouts, toggle rows, verify rows, status texts, four submit buttons
 * with their progress bars, an image with its picker text, a toolbar and a scroll view. Instances
 * come from the inflate overloads, which inflate R.layout.main_fragment_identifier and pass the
 * root to bind, or from bind called on an inflated root. bind checks each view by id in a fixed
 * order and builds the binding only when every one is present, so all public fields are non-null
 * afterwards. Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.pelrivan.payment.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.payment.app.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every reference is final and assigned once. The class adds no behaviour, so showing, hiding,
 * enabling or filling these views is left to whoever holds the binding.
 */
public final class MainFragmentIdentifierBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar actionBar;

  /**
   * birthDate, email, fatherName, fullName, mellieCode, mobileNumber and phoneNumber are
   * TextInputLayout containers, not the text fields themselves. Reading what was typed goes
   * through getEditText, which returns null if the layout holds no EditText.
   */
  @NonNull
  public final TextInputLayout birthDate;

  @NonNull
  public final TextInputLayout email;

  /**
   * emailToggle, mellieCardToggle, mobileNumberToggle and phoneNumberToggle are RelativeLayouts.
   * Each shares its prefix with a LinearLayout field: emailVerify, mellieCard, mobileNumberVerify
   * and phoneNumberVerify.
   */
  @NonNull
  public final RelativeLayout emailToggle;

  @NonNull
  public final LinearLayout emailVerify;

  /**
   * emailVerifyStatus, mobileVerifyStatus, phoneVerifyStatus and nationalCardVerifyStatus are
   * found through snake_case ids such as R.id.email_verify_status. The field names differ in
   * spelling from those ids, so search by the id when tracing a field back to the layout.
   */
  @NonNull
  public final TextView emailVerifyStatus;

  @NonNull
  public final TextInputLayout fatherName;

  @NonNull
  public final TextInputLayout fullName;

  /**
   * The picker below is bound as a plain TextView, while identificationSample is a Button. Code
   * that treats the picker as a Button would not compile against this field.
   */
  @NonNull
  public final ImageView identificationPic;

  @NonNull
  public final TextView identificationPicPicker;

  @NonNull
  public final Button identificationSample;

  @NonNull
  public final LinearLayout mellieCard;

  @NonNull
  public final RelativeLayout mellieCardToggle;

  @NonNull
  public final TextInputLayout mellieCode;

  @NonNull
  public final TextInputLayout mobileNumber;

  @NonNull
  public final RelativeLayout mobileNumberToggle;

  @NonNull
  public final LinearLayout mobileNumberVerify;

  @NonNull
  public final TextView mobileVerifyStatus;

  @NonNull
  public final TextView nationalCardVerifyStatus;

  @NonNull
  public final TextInputLayout phoneNumber;

  @NonNull
  public final RelativeLayout phoneNumberToggle;

  @NonNull
  public final LinearLayout phoneNumberVerify;

  @NonNull
  public final TextView phoneVerifyStatus;

  /**
   * Also found through a snake_case id, progress_bar_main, unlike its camelCase field name.
   */
  @NonNull
  public final ProgressBar progressBarMain;

  @NonNull
  public final ScrollView scrollMain;

  /**
   * Each submit Button has a ProgressBar field with the same name plus ProgressBar, giving four
   * pairs: email, mellie card, mobile number and phone number.
   */
  @NonNull
  public final Button submitEmail;

  @NonNull
  public final ProgressBar submitEmailProgressBar;

  @NonNull
  public final Button submitMellieCard;

  @NonNull
  public final ProgressBar submitMellieCardProgressBar;

  @NonNull
  public final Button submitMobileNumber;

  @NonNull
  public final ProgressBar submitMobileNumberProgressBar;

  @NonNull
  public final Button submitPhoneNumber;

  @NonNull
  public final ProgressBar submitPhoneNumberProgressBar;

  /**
   * Private, and reached only from bind after every argument has been found, so all thirty-four
   * arguments (the root plus thirty-three views) arrive non-null. The order must match bind's call
   * exactly: several parameters share a type, so swapping two would compile and bind the wrong
   * views.
   */
  private MainFragmentIdentifierBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar actionBar, @NonNull TextInputLayout birthDate,
      @NonNull TextInputLayout email, @NonNull RelativeLayout emailToggle,
      @NonNull LinearLayout emailVerify, @NonNull TextView emailVerifyStatus,
      @NonNull TextInputLayout fatherName, @NonNull TextInputLayout fullName,
      @NonNull ImageView identificationPic, @NonNull TextView identificationPicPicker,
      @NonNull Button identificationSample, @NonNull LinearLayout mellieCard,
      @NonNull RelativeLayout mellieCardToggle, @NonNull TextInputLayout mellieCode,
      @NonNull TextInputLayout mobileNumber, @NonNull RelativeLayout mobileNumberToggle,
      @NonNull LinearLayout mobileNumberVerify, @NonNull TextView mobileVerifyStatus,
      @NonNull TextView nationalCardVerifyStatus, @NonNull TextInputLayout phoneNumber,
      @NonNull RelativeLayout phoneNumberToggle, @NonNull LinearLayout phoneNumberVerify,
      @NonNull TextView phoneVerifyStatus, @NonNull ProgressBar progressBarMain,
      @NonNull ScrollView scrollMain, @NonNull Button submitEmail,
      @NonNull ProgressBar submitEmailProgressBar, @NonNull Button submitMellieCard,
      @NonNull ProgressBar submitMellieCardProgressBar, @NonNull Button submitMobileNumber,
      @NonNull ProgressBar submitMobileNumberProgressBar, @NonNull Button submitPhoneNumber,
      @NonNull ProgressBar submitPhoneNumberProgressBar) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.birthDate = birthDate;
    this.email = email;
    this.emailToggle = emailToggle;
    this.emailVerify = emailVerify;
    this.emailVerifyStatus = emailVerifyStatus;
    this.fatherName = fatherName;
    this.fullName = fullName;
    this.identificationPic = identificationPic;
    this.identificationPicPicker = identificationPicPicker;
    this.identificationSample = identificationSample;
    this.mellieCard = mellieCard;
    this.mellieCardToggle = mellieCardToggle;
    this.mellieCode = mellieCode;
    this.mobileNumber = mobileNumber;
    this.mobileNumberToggle = mobileNumberToggle;
    this.mobileNumberVerify = mobileNumberVerify;
    this.mobileVerifyStatus = mobileVerifyStatus;
    this.nationalCardVerifyStatus = nationalCardVerifyStatus;
    this.phoneNumber = phoneNumber;
    this.phoneNumberToggle = phoneNumberToggle;
    this.phoneNumberVerify = phoneNumberVerify;
    this.phoneVerifyStatus = phoneVerifyStatus;
    this.progressBarMain = progressBarMain;
    this.scrollMain = scrollMain;
    this.submitEmail = submitEmail;
    this.submitEmailProgressBar = submitEmailProgressBar;
    this.submitMellieCard = submitMellieCard;
    this.submitMellieCardProgressBar = submitMellieCardProgressBar;
    this.submitMobileNumber = submitMobileNumber;
    this.submitMobileNumberProgressBar = submitMobileNumberProgressBar;
    this.submitPhoneNumber = submitPhoneNumber;
    this.submitPhoneNumberProgressBar = submitPhoneNumberProgressBar;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentIdentifierBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The root's layout parameters are then not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentIdentifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root instead of
    // parent. When attaching is requested, addView below does it, and parent must then be non-null
    // or a NullPointerException is thrown.
    View root = inflater.inflate(R.layout.main_fragment_identifier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so if bind throws, the root stays in parent.
    return bind(root);
  }

  @NonNull
  public static MainFragmentIdentifierBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so at any break it names the first view in this order
    // that was not found. For example, if both email and mellieCode are absent, the error names
    // email because its check runs earlier.
    missingId: {
      id = R.id.actionBar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.birthDate;
      TextInputLayout birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputLayout email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailToggle;
      RelativeLayout emailToggle = ViewBindings.findChildViewById(rootView, id);
      if (emailToggle == null) {
        break missingId;
      }

      id = R.id.emailVerify;
      LinearLayout emailVerify = ViewBindings.findChildViewById(rootView, id);
      if (emailVerify == null) {
        break missingId;
      }

      // Five lookups in this method, this one and mobile_verify_status,
      // national_card_verify_status, phone_verify_status and progress_bar_main, use snake_case
      // ids. The local variable still carries the camelCase field name into the constructor.
      id = R.id.email_verify_status;
      TextView emailVerifyStatus = ViewBindings.findChildViewById(rootView, id);
      if (emailVerifyStatus == null) {
        break missingId;
      }

      id = R.id.fatherName;
      TextInputLayout fatherName = ViewBindings.findChildViewById(rootView, id);
      if (fatherName == null) {
        break missingId;
      }

      id = R.id.fullName;
      TextInputLayout fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.identificationPic;
      ImageView identificationPic = ViewBindings.findChildViewById(rootView, id);
      if (identificationPic == null) {
        break missingId;
      }

      id = R.id.identificationPicPicker;
      TextView identificationPicPicker = ViewBindings.findChildViewById(rootView, id);
      if (identificationPicPicker == null) {
        break missingId;
      }

      id = R.id.identificationSample;
      Button identificationSample = ViewBindings.findChildViewById(rootView, id);
      if (identificationSample == null) {
        break missingId;
      }

      id = R.id.mellieCard;
      LinearLayout mellieCard = ViewBindings.findChildViewById(rootView, id);
      if (mellieCard == null) {
        break missingId;
      }

      id = R.id.mellieCardToggle;
      RelativeLayout mellieCardToggle = ViewBindings.findChildViewById(rootView, id);
      if (mellieCardToggle == null) {
        break missingId;
      }

      id = R.id.mellieCode;
      TextInputLayout mellieCode = ViewBindings.findChildViewById(rootView, id);
      if (mellieCode == null) {
        break missingId;
      }

      id = R.id.mobileNumber;
      TextInputLayout mobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumber == null) {
        break missingId;
      }

      id = R.id.mobileNumberToggle;
      RelativeLayout mobileNumberToggle = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberToggle == null) {
        break missingId;
      }

      id = R.id.mobileNumberVerify;
      LinearLayout mobileNumberVerify = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberVerify == null) {
        break missingId;
      }

      id = R.id.mobile_verify_status;
      TextView mobileVerifyStatus = ViewBindings.findChildViewById(rootView, id);
      if (mobileVerifyStatus == null) {
        break missingId;
      }

      id = R.id.national_card_verify_status;
      TextView nationalCardVerifyStatus = ViewBindings.findChildViewById(rootView, id);
      if (nationalCardVerifyStatus == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextInputLayout phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phoneNumberToggle;
      RelativeLayout phoneNumberToggle = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberToggle == null) {
        break missingId;
      }

      id = R.id.phoneNumberVerify;
      LinearLayout phoneNumberVerify = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberVerify == null) {
        break missingId;
      }

      id = R.id.phone_verify_status;
      TextView phoneVerifyStatus = ViewBindings.findChildViewById(rootView, id);
      if (phoneVerifyStatus == null) {
        break missingId;
      }

      id = R.id.progress_bar_main;
      ProgressBar progressBarMain = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMain == null) {
        break missingId;
      }

      id = R.id.scrollMain;
      ScrollView scrollMain = ViewBindings.findChildViewById(rootView, id);
      if (scrollMain == null) {
        break missingId;
      }

      id = R.id.submitEmail;
      Button submitEmail = ViewBindings.findChildViewById(rootView, id);
      if (submitEmail == null) {
        break missingId;
      }

      id = R.id.submitEmailProgressBar;
      ProgressBar submitEmailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (submitEmailProgressBar == null) {
        break missingId;
      }

      id = R.id.submitMellieCard;
      Button submitMellieCard = ViewBindings.findChildViewById(rootView, id);
      if (submitMellieCard == null) {
        break missingId;
      }

      id = R.id.submitMellieCardProgressBar;
      ProgressBar submitMellieCardProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (submitMellieCardProgressBar == null) {
        break missingId;
      }

      id = R.id.submitMobileNumber;
      Button submitMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (submitMobileNumber == null) {
        break missingId;
      }

      id = R.id.submitMobileNumberProgressBar;
      ProgressBar submitMobileNumberProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (submitMobileNumberProgressBar == null) {
        break missingId;
      }

      id = R.id.submitPhoneNumber;
      Button submitPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (submitPhoneNumber == null) {
        break missingId;
      }

      id = R.id.submitPhoneNumberProgressBar;
      ProgressBar submitPhoneNumberProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (submitPhoneNumberProgressBar == null) {
        break missingId;
      }

      // Reached only when all thirty-three lookups succeed. The root must itself be a
      // LinearLayout; a layout with another root type passes every lookup and then throws
      // ClassCastException here. Arguments are passed in the constructor's parameter order.
      return new MainFragmentIdentifierBinding((LinearLayout) rootView, actionBar, birthDate, email,
          emailToggle, emailVerify, emailVerifyStatus, fatherName, fullName, identificationPic,
          identificationPicPicker, identificationSample, mellieCard, mellieCardToggle, mellieCode,
          mobileNumber, mobileNumberToggle, mobileNumberVerify, mobileVerifyStatus,
          nationalCardVerifyStatus, phoneNumber, phoneNumberToggle, phoneNumberVerify,
          phoneVerifyStatus, progressBarMain, scrollMain, submitEmail, submitEmailProgressBar,
          submitMellieCard, submitMellieCardProgressBar, submitMobileNumber,
          submitMobileNumberProgressBar, submitPhoneNumber, submitPhoneNumberProgressBar);
    }
    // getResourceName gives the id's full name in package:id/entry form. For example, a layout
    // without submitPhoneNumberProgressBar fails with "Missing required view with ID: " followed
    // by a name ending in id/submitPhoneNumberProgressBar. Callers catching the failure must catch
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
