package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.customui.LoadingButton;

/**
 * List screen with an icon, a nested header binding, a RecyclerView and a submit button under a
 * ConstraintLayout.
 */
public final class ListWithButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Nested binding, not a view. Use headerBinding.getRoot() to reach the header's own root.
   */
  @NonNull
  public final HeaderBinding headerBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingButton submitButton;

  public ListWithButtonBinding(@NonNull ConstraintLayout rootView,
          @NonNull AppCompatImageView iconImage, @NonNull HeaderBinding headerBinding,
          @NonNull RecyclerView recyclerView, @NonNull LoadingButton submitButton) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.headerBinding = headerBinding;
    this.recyclerView = recyclerView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
