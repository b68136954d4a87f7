/*
 * Holds typed references to the views of the login layout. A binding comes either from inflate,
 * which inflates the layout and hands its root to bind, or from calling bind on an existing view.
 * bind looks up each required child by id and builds the binding only when all of them are found.
 * The fields are final, so they keep pointing at the views found at bind time.
 */
package com.sylerix.watch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sylerix.watch.R;
import com.sylerix.watch.customui.LoadingButton;

/**
 * Binding of layout activity_login: the e-mail and password fields, the login and register
 * buttons, the "forgot password" text, the environment label and the version text.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The layout's root. bind casts it to ScrollView, so a root of any other type throws
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView envSettingsText;

  @NonNull
  public final LoadingButton loginButtonLogin;

  @NonNull
  public final MaterialButton loginButtonRegister;

  @NonNull
  public final TextInputEditText loginEmail;

  @NonNull
  public final TextInputLayout loginEmailLayout;

  @NonNull
  public final TextInputEditText loginPassword;

  @NonNull
  public final AppCompatTextView loginPasswordForgotten;

  @NonNull
  public final TextInputLayout loginPasswordLayout;

  @NonNull
  public final AppCompatTextView versioninfo;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView,
          @NonNull AppCompatTextView envSettingsText, @NonNull LoadingButton loginButtonLogin,
          @NonNull MaterialButton loginButtonRegister, @NonNull TextInputEditText loginEmail,
          @NonNull TextInputLayout loginEmailLayout, @NonNull TextInputEditText loginPassword,
          @NonNull AppCompatTextView loginPasswordForgotten,
          @NonNull TextInputLayout loginPasswordLayout, @NonNull AppCompatTextView versioninfo) {
    this.rootView = rootView;
    this.envSettingsText = envSettingsText;
    this.loginButtonLogin = loginButtonLogin;
    this.loginButtonRegister = loginButtonRegister;
    this.loginEmail = loginEmail;
    this.loginEmailLayout = loginEmailLayout;
    this.loginPassword = loginPassword;
    this.loginPasswordForgotten = loginPasswordForgotten;
    this.loginPasswordLayout = loginPasswordLayout;
    this.versioninfo = versioninfo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which bind needs;
    // attaching is done by hand below. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the id whose view could
    // not be found.
    int id;
    // Each lookup breaks out of this block at the first view not found. The constructor call is
    // reached only when all nine lookups succeed.
    missingId: {
      id = R.id.env_settings_text;
      // The result is cast at assignment, so a view with this id but another class throws
      // ClassCastException.
      AppCompatTextView envSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (envSettingsText == null) {
        break missingId;
      }

      id = R.id.login_button_login;
      LoadingButton loginButtonLogin = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonLogin == null) {
        break missingId;
      }

      id = R.id.login_button_register;
      MaterialButton loginButtonRegister = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonRegister == null) {
        break missingId;
      }

      id = R.id.login_email;
      TextInputEditText loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.login_email_layout;
      TextInputLayout loginEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailLayout == null) {
        break missingId;
      }

      id = R.id.login_password;
      TextInputEditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_password_forgotten;
      AppCompatTextView loginPasswordForgotten = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordForgotten == null) {
        break missingId;
      }

      id = R.id.login_password_layout;
      TextInputLayout loginPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordLayout == null) {
        break missingId;
      }

      id = R.id.versioninfo;
      AppCompatTextView versioninfo = ViewBindings.findChildViewById(rootView, id);
      if (versioninfo == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ScrollView) rootView, envSettingsText, loginButtonLogin,
          loginButtonRegister, loginEmail, loginEmailLayout, loginPassword,
          loginPasswordForgotten, loginPasswordLayout, versioninfo);
    }
    // Lookups run in field order, so when several views are absent only the first is named, for
    // example "<package>:id/login_email".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
