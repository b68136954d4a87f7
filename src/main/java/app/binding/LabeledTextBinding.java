/*
 * Holds references to a LinearLayout with three text views: a label, a value and a unit. The
 * caller finds the views and passes them to the constructor; getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class LabeledTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView unitText;

  /**
   * Stores each view as given, without checks.
   */
  public LabeledTextBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView labelText,
          @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView unitText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.valueText = valueText;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
