/*
 * Holds references to a scrolling page: a ScrollView root with a title, an icon, a body text and a
 * footer text. The caller finds these views and passes them to the constructor; getRoot returns
 * the ScrollView.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ScrollTextBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView bodyText;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * Assigns each argument to its field, with no lookups or checks.
   */
  public ScrollTextBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView titleText,
          @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView bodyText,
          @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.bodyText = bodyText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
