package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.customui.LoadingButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Name and email inputs, each with its TextInputLayout, plus a header binding, a
 * FloatingActionButton and a submit button.
 */
public final class InputFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final HeaderBinding headerBinding;

  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final LoadingButton submitButton;

  /**
   * The EditText and its TextInputLayout arrive as separate arguments for each input. Mixing up
   * the name and email pairs still compiles.
   */
  public InputFormBinding(@NonNull ConstraintLayout rootView,
          @NonNull TextInputEditText nameInput, @NonNull TextInputLayout nameLayout,
          @NonNull HeaderBinding headerBinding, @NonNull FloatingActionButton actionButton,
          @NonNull TextInputEditText emailInput, @NonNull TextInputLayout emailLayout,
          @NonNull LoadingButton submitButton) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.headerBinding = headerBinding;
    this.actionButton = actionButton;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
