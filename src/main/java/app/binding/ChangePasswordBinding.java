/*
 * Holds the views of the change-password form, which the caller creates and passes in. All three
 * inputs share one type and all three layouts another. Arguments given in the wrong order
 * therefore compile and run, and the mistake only shows when the wrong field is read.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sylerix.watch.customui.LoadingButton;

/**
 * The change-password form (layout fragment_change_password). PasswordInput is the current
 * password, NameInput the new one and EmailInput its repetition, each with its layout.
 */
public final class ChangePasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText NameInput;

  @NonNull
  public final TextInputEditText EmailInput;

  @NonNull
  public final TextInputEditText PasswordInput;

  @NonNull
  public final TextInputLayout NameLayout;

  @NonNull
  public final TextInputLayout EmailLayout;

  @NonNull
  public final TextInputLayout PasswordLayout;

  @NonNull
  public final LoadingButton savePassword;

  /**
   * Order: new password, repeated password, current password, then their layouts in the same
   * order, then the save button.
   */
  public ChangePasswordBinding(@NonNull ConstraintLayout rootView,
          @NonNull TextInputEditText password1, @NonNull TextInputEditText password2,
          @NonNull TextInputEditText passwordCurrent, @NonNull TextInputLayout passwordLayout1,
          @NonNull TextInputLayout passwordLayout2, @NonNull TextInputLayout passwordLayoutCurrent,
          @NonNull LoadingButton savePassword) {
    this.rootView = rootView;
    this.NameInput = password1;
    this.EmailInput = password2;
    this.PasswordInput = passwordCurrent;
    this.NameLayout = passwordLayout1;
    this.EmailLayout = passwordLayout2;
    this.PasswordLayout = passwordLayoutCurrent;
    this.savePassword = savePassword;
  }

  /**
   * Final, and returns the layout given to the constructor.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
