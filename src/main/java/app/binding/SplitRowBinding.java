/*
 * Holds references to a row: a LinearLayout root holding a second LinearLayout panel and a value
 * text. The caller passes these views to the constructor; getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class SplitRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A LinearLayout inside the root, separate from rootView.
   */
  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final AppCompatTextView valueText;

  public SplitRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rightPanel,
          @NonNull AppCompatTextView valueText) {
    this.rootView = rootView;
    this.rightPanel = rightPanel;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
