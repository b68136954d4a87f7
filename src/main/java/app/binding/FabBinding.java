/*
 * Holds references to a LinearLayout with a title, a floating action button, two icons and a
 * subtitle. bind walks the root's children in a fixed order, stops at the first view it cannot
 * find and throws with that view's resource name. Only when all five are found does it build a
 * binding, and getRoot then returns the root it was given.
 */
package app.binding;

import com.sylerix.watch.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatImageView secondIcon;

  public FabBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView titleText,
          @NonNull FloatingActionButton actionButton, @NonNull AppCompatImageView firstIcon,
          @NonNull AppCompatTextView subtitleText, @NonNull AppCompatImageView secondIcon) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.firstIcon = firstIcon;
    this.subtitleText = subtitleText;
    this.secondIcon = secondIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FabBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the id of the first missing one is reported.
    int id;
    // break missingId jumps past the end of this labeled block and so skips the return; the only
    // way to leave the block with a binding is the return at its end.
    missingId: {
      // Field names do not follow the ids: camera_title fills titleText, open_camera fills
      // actionButton, profile_icon fills firstIcon, profile_subtitle fills subtitleText and
      // profile_symbol fills secondIcon.
      id = R.id.camera_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.open_camera;
      FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.profile_icon;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.profile_subtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.profile_symbol;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FabBinding((LinearLayout) rootView, titleText, actionButton, firstIcon,
          subtitleText, secondIcon);
    }
    // Reached only by a break, so id is the id of the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
