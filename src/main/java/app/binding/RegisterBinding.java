/*
 * Holds the register wizard's device-step views, supplied ready-made through the public
 * constructor and stored without checks. getRoot returns the ScrollView passed first. The photo
 * card is held as a FabBinding, so its inner views are reached through fab rather than directly.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

/**
 * Device step of the register wizard: name, phone number with its country, the photo card (fab)
 * and the colour button.
 */
public final class RegisterBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final CountryCodePicker countryPicker;

  @NonNull
  public final TextInputEditText nameText;

  @NonNull
  public final TextInputLayout nameLayout;

  /**
   * phoneText is a plain AppCompatEditText while nameText is a TextInputEditText. Code that treats
   * the two inputs alike must use their shared EditText type.
   */
  @NonNull
  public final AppCompatEditText phoneText;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final FabBinding fab;

  @NonNull
  public final AppCompatImageButton button;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Argument order is the field order. nameLayout and phoneLayout share a type, so a swap compiles
   * silently.
   */
  public RegisterBinding(@NonNull ScrollView rootView, @NonNull CountryCodePicker countryPicker,
          @NonNull TextInputEditText nameText, @NonNull TextInputLayout nameLayout,
          @NonNull AppCompatEditText phoneText, @NonNull TextInputLayout phoneLayout,
          @NonNull FabBinding fab, @NonNull AppCompatImageButton button,
          @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.countryPicker = countryPicker;
    this.nameText = nameText;
    this.nameLayout = nameLayout;
    this.phoneText = phoneText;
    this.phoneLayout = phoneLayout;
    this.fab = fab;
    this.button = button;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
