/*
 * Holds references to a details panel under a LinearLayout root: a title, an avatar image with a
 * text view for initials, and six further text lines. It has no inflate or bind, so the views must
 * be found elsewhere and passed to the constructor, which stores them unchanged; getRoot returns
 * the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class DetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView infoWindowAvatar;

  /**
   * Text view kept beside the avatar image; which of the two is shown is left to the code that
   * fills them.
   */
  @NonNull
  public final AppCompatTextView infoWindowInitials;

  @NonNull
  public final AppCompatTextView detailText2;

  @NonNull
  public final AppCompatTextView detailText3;

  @NonNull
  public final AppCompatTextView detailText4;

  @NonNull
  public final AppCompatTextView detailText5;

  @NonNull
  public final AppCompatTextView detailText6;

  @NonNull
  public final AppCompatTextView detailText7;

  /**
   * Assigns each argument to its field in order and does no checking.
   */
  public DetailsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView titleText,
          @NonNull AppCompatImageView infoWindowAvatar, @NonNull AppCompatTextView infoWindowInitials,
          @NonNull AppCompatTextView detailText2, @NonNull AppCompatTextView detailText3,
          @NonNull AppCompatTextView detailText4, @NonNull AppCompatTextView detailText5,
          @NonNull AppCompatTextView detailText6, @NonNull AppCompatTextView detailText7) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.infoWindowAvatar = infoWindowAvatar;
    this.infoWindowInitials = infoWindowInitials;
    this.detailText2 = detailText2;
    this.detailText3 = detailText3;
    this.detailText4 = detailText4;
    this.detailText5 = detailText5;
    this.detailText6 = detailText6;
    this.detailText7 = detailText7;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
