/*
 * Holds references to a list screen under a ConstraintLayout: a nested AvatarBinding for the top,
 * a RecyclerView, a loading submit button, a title, a toggle switch and a subtitle. It has no
 * inflate or bind, so the creator must find each view, build the nested binding and pass
 * everything to the constructor; getRoot returns the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.customui.LoadingButton;
import com.sylerix.watch.customui.ToggleSwitch;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding object, not a view; reach its views through its own fields.
   */
  @NonNull
  public final AvatarBinding headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingButton submitButton;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * ToggleSwitch from the app's customui package.
   */
  @NonNull
  public final ToggleSwitch notifySwitch;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Stores every argument unchanged, with no check that the views share a tree.
   */
  public ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarBinding headerLayout,
          @NonNull RecyclerView recyclerView, @NonNull LoadingButton submitButton,
          @NonNull AppCompatTextView titleText, @NonNull ToggleSwitch notifySwitch,
          @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.submitButton = submitButton;
    this.titleText = titleText;
    this.notifySwitch = notifySwitch;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
