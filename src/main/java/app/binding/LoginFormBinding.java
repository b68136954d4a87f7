/*
 * Holds references to a login form under a ScrollView: cancel and confirm loading buttons,
 * username and password inputs each with its input layout, a password label, and forgot and
 * sign-up text views. Nothing here inflates or looks up views, so the creator must pass all of
 * them to the constructor; getRoot returns the ScrollView.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.customui.LoadingButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginFormBinding implements ViewBinding {
  /**
   * The scrolling root, returned by getRoot.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LoadingButton cancelButton;

  @NonNull
  public final LoadingButton confirmButton;

  /**
   * Text field inside usernameLayout; passwordInput likewise sits inside passwordLayout.
   */
  @NonNull
  public final TextInputEditText usernameInput;

  @NonNull
  public final TextInputLayout usernameLayout;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final AppCompatTextView passwordLabel;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final AppCompatTextView forgotText;

  @NonNull
  public final AppCompatTextView signupText;

  /**
   * Assigns all ten arguments to their fields in order, with no null or tree check beyond the
   * annotations.
   */
  public LoginFormBinding(@NonNull ScrollView rootView, @NonNull LoadingButton cancelButton,
          @NonNull LoadingButton confirmButton, @NonNull TextInputEditText usernameInput,
          @NonNull TextInputLayout usernameLayout, @NonNull TextInputEditText passwordInput,
          @NonNull AppCompatTextView passwordLabel, @NonNull TextInputLayout passwordLayout,
          @NonNull AppCompatTextView forgotText, @NonNull AppCompatTextView signupText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.usernameInput = usernameInput;
    this.usernameLayout = usernameLayout;
    this.passwordInput = passwordInput;
    this.passwordLabel = passwordLabel;
    this.passwordLayout = passwordLayout;
    this.forgotText = forgotText;
    this.signupText = signupText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
