/*
 * Holds references to a row whose root is a plain View, with an arrow icon, a second image view
 * named loading and a title. With no inflate or bind, the caller finds the views and hands them to
 * the constructor; getRoot returns the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemBinding implements ViewBinding {
  /**
   * Typed as View, so no cast is needed whatever the root's class is.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView iconArrow;

  @NonNull
  public final AppCompatImageView loading;

  @NonNull
  public final AppCompatTextView titleText;

  public ItemBinding(@NonNull View rootView, @NonNull AppCompatImageView iconArrow,
          @NonNull AppCompatImageView loading, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.iconArrow = iconArrow;
    this.loading = loading;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
