/*
 * Holds references to a header strip: a divider view, left and right icon views and a title text,
 * under a ConstraintLayout. bind looks these up under the given root in a fixed order and throws,
 * naming the first missing id, if any is absent. InputFormBinding, ListWithButtonBinding and
 * OnboardingPagerBinding hold a HeaderBinding for their own header.
 */
package app.binding;

import com.sylerix.watch.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class with the divider id is accepted.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppCompatTextView titleText;

  public HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
          @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
          @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
  }

  /**
   * Expects the header's own root view; the other bindings here pass it the view they found under
   * R.id.header.
   */
  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Field names do not follow the ids: fragment_button_left fills leftIcon,
      // fragment_button_right fills rightIcon and fragment_title fills titleText.
      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.fragment_button_left;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.fragment_button_right;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.fragment_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a ConstraintLayout.
      return new HeaderBinding((ConstraintLayout) rootView, dividerView, leftIcon, rightIcon,
          titleText);
    }
    // id still holds the lookup that failed, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
