/*
 * Binds the user-data form of fragment_user_data: three labels, three text inputs, two loading
 * buttons and a seek bar under a ConstraintLayout. inflate creates the tree and calls bind, which
 * looks up the nine children in a fixed order. On the first miss, bind throws with that id's
 * resource name; otherwise it returns a binding whose getRoot is the root view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.watch.R;
import com.sylerix.watch.customui.LoadingButton;
import com.google.android.material.textfield.TextInputEditText;
import com.warkiz.widget.IndicatorSeekBar;

public final class FormInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final TextInputEditText secondInput;

  /**
   * Bound to user_data_reset.
   */
  @NonNull
  public final LoadingButton firstButton;

  /**
   * Bound to user_data_mail_language.
   */
  @NonNull
  public final AppCompatTextView thirdLabel;

  /**
   * Bound to user_data_password.
   */
  @NonNull
  public final TextInputEditText thirdInput;

  /**
   * Bound to user_data_save.
   */
  @NonNull
  public final LoadingButton secondButton;

  /**
   * Bound to user_data_login_notification.
   */
  @NonNull
  public final IndicatorSeekBar slider;

  public FormInputBinding(@NonNull ConstraintLayout rootView,
          @NonNull AppCompatTextView firstLabel, @NonNull TextInputEditText firstInput,
          @NonNull AppCompatTextView secondLabel, @NonNull TextInputEditText secondInput,
          @NonNull LoadingButton firstButton, @NonNull AppCompatTextView thirdLabel,
          @NonNull TextInputEditText thirdInput, @NonNull LoadingButton secondButton,
          @NonNull IndicatorSeekBar slider) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.firstInput = firstInput;
    this.secondLabel = secondLabel;
    this.secondInput = secondInput;
    this.firstButton = firstButton;
    this.thirdLabel = thirdLabel;
    this.thirdInput = thirdInput;
    this.secondButton = secondButton;
    this.slider = slider;
  }

  /**
   * Inflates fragment_user_data (the user-data form of the general settings).
   */
  @NonNull
  public static FormInputBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is not attached here.
    View root = inflater.inflate(R.layout.fragment_user_data, parent, false);
    // Adding by hand keeps root as the inflated layout, which bind needs, instead of the parent
    // that an attaching inflate returns.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormInputBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this block through break with id set to that view, so the throw
    // below names the first one missing.
    missingId: {
      // The two name views are looked up first and the login-notification slider last; this order
      // decides which id is reported when more than one is missing.
      id = R.id.user_data_name_label;
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }
      id = R.id.user_data_name;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }
      id = R.id.user_data_email_label;
      AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }
      id = R.id.user_data_email;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }
      id = R.id.user_data_reset;
      LoadingButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }
      id = R.id.user_data_mail_language;
      AppCompatTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }
      id = R.id.user_data_password;
      TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }
      id = R.id.user_data_save;
      LoadingButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }
      id = R.id.user_data_login_notification;
      IndicatorSeekBar slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout.
      return new FormInputBinding((ConstraintLayout) rootView, firstLabel, firstInput, secondLabel,
          secondInput, firstButton, thirdLabel, thirdInput, secondButton, slider);
    }
    // Reached only by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
