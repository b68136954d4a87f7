/*
 * Holds the code field, its TextInputLayout and the scan button of the registration-code step,
 * with their ScrollView root, for code that has already found these views.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Registration-code step of the register wizard: the code field with its layout and the scan
 * button.
 */
public final class RegisterQrStepBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final FloatingActionButton button;

  @NonNull
  public final TextInputEditText text;

  @NonNull
  public final TextInputLayout layout;

  /**
   * Only stores the views and checks nothing, so the caller must pass children of rootView.
   */
  public RegisterQrStepBinding(@NonNull ScrollView rootView, @NonNull FloatingActionButton button,
          @NonNull TextInputEditText text, @NonNull TextInputLayout layout) {
    this.rootView = rootView;
    this.button = button;
    this.text = text;
    this.layout = layout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Exposes the ScrollView as a plain View for ViewBinding users.
    return rootView;
  }
}
