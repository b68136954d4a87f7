/*
 * Binds activity_color_picker: an icon image, a header, a RecyclerView and a loading submit button
 * under a ConstraintLayout. inflate creates the tree and does the lookups itself, without a
 * separate bind method. It checks each id in a fixed order, builds the nested HeaderBinding last,
 * and throws NullPointerException naming the first id it cannot find. getRoot returns the inflated
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.watch.R;

import com.sylerix.watch.customui.LoadingButton;

public final class ListWithButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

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

  /** Inflates layout activity_color_picker: header, colour grid, chosen colour and submit button. */
  @NonNull
  public static ListWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no layout params from a parent and is never attached
    // here.
    View root = inflater.inflate(R.layout.activity_color_picker, null, false);
    // id is reassigned before each lookup, so after a break it holds the view that was not found;
    // for example, if icon_image and header exist but recycler_view does not, the message names
    // recycler_view.
    int id;
    missingId: {
      id = R.id.icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(root, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.header;
      // Only the header's presence is checked here; its children are checked later, when
      // HeaderBinding.bind runs.
      View header = ViewBindings.findChildViewById(root, id);
      if (header == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.submit_button;
      LoadingButton submitButton = ViewBindings.findChildViewById(root, id);
      if (submitButton == null) {
        break missingId;
      }
      // HeaderBinding.bind runs after the other lookups have passed, so a missing view inside the
      // header throws from there with the header's inner id. The root must be a ConstraintLayout.
      return new ListWithButtonBinding((ConstraintLayout) root, iconImage,
          HeaderBinding.bind(header), recyclerView, submitButton);
    }
    // Reached only by a break from the block above.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
