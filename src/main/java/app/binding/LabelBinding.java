/*
 * Binds layout_label, a LinearLayout holding a single text view. inflate alone creates the tree,
 * finds label_text and builds the binding; there is no separate bind method. A missing label_text
 * throws NullPointerException with its resource name, and getRoot returns the LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.R;

public final class LabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * Stores both views as given.
   */
  public LabelBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView labelText) {
    this.rootView = rootView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** Inflates layout_label (a LinearLayout holding label_text). */
  @NonNull
  public static LabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by hand below so that view stays
    // the inflated root.
    View view = inflater.inflate(R.layout.layout_label, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // Unlike ViewBindings.findChildViewById, View.findViewById also checks the view itself, so a
    // root with this id would match.
    AppCompatTextView labelText = view.findViewById(R.id.label_text);
    if (labelText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(R.id.label_text));
    }
    // The root must be a LinearLayout, or this cast throws.
    return new LabelBinding((LinearLayout) view, labelText);
  }
}
