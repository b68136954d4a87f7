/*
 * Wraps a layout whose root is a single AppCompatTextView; getRoot returns that view, and it is
 * the only field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class TextBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  public TextBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
