/*
 * Binds activity_forgot_password: two text fields each in their own input layout, a header, a
 * floating action button and a loading submit button. inflate creates the tree and calls bind.
 * bind looks up the views in order and binds the header as a nested HeaderBinding, so the header's
 * own children must be present too. A missing view throws NullPointerException with its resource
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.watch.R;

import com.sylerix.watch.customui.LoadingButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound to emailTextField; nameLayout is bound to emailWrapper.
   */
  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  /**
   * Nested binding built by HeaderBinding.bind from the view with id header.
   */
  @NonNull
  public final HeaderBinding headerBinding;

  @NonNull
  public final FloatingActionButton actionButton;

  /**
   * Bound to reg_text_field; emailLayout is bound to reg_text_wrapper.
   */
  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final LoadingButton submitButton;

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

  /** Inflates layout activity_forgot_password (the password reset form). */
  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent; the caller
    // places it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    // Attaching needs a parent, so a null parent is skipped even when attachToParent is true.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order here sets which id is reported when several views are missing; the header comes
      // third.
      id = R.id.emailTextField;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.emailWrapper;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // If a view inside the header is missing, HeaderBinding.bind throws with that inner id
      // before the remaining lookups run.
      HeaderBinding headerBinding = HeaderBinding.bind(header);

      id = R.id.open_camera;
      FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.reg_text_field;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.reg_text_wrapper;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.request_password_button;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout.
      return new InputFormBinding((ConstraintLayout) rootView, nameInput, nameLayout,
          headerBinding, actionButton, emailInput, emailLayout, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
