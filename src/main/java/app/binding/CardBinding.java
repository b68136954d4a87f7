/*
 * Holds references to a card's views: a ConstraintLayout root with a title, an icon and four text
 * lines. There is no inflate or bind here, so whoever creates it must find the views and pass them
 * to the constructor; getRoot returns the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView line1Text;

  @NonNull
  public final AppCompatTextView line2Text;

  @NonNull
  public final AppCompatTextView line3Text;

  @NonNull
  public final AppCompatTextView line4Text;

  /**
   * Stores each view as given, with no check that they share a tree.
   */
  public CardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleText,
          @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView line1Text,
          @NonNull AppCompatTextView line2Text, @NonNull AppCompatTextView line3Text,
          @NonNull AppCompatTextView line4Text) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.line1Text = line1Text;
    this.line2Text = line2Text;
    this.line3Text = line3Text;
    this.line4Text = line4Text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
