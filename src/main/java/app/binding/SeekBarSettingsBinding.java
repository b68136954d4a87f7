/*
 * Holds references to a settings screen under a ConstraintLayout: a label, a nested AvatarBinding,
 * a loading apply button, an IndicatorSeekBar and two LinearLayout panels. The caller must build
 * the nested binding, find the views and pass them to the constructor; getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.customui.LoadingButton;
import com.warkiz.widget.IndicatorSeekBar;

public final class SeekBarSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * A nested binding object, not a view.
   */
  @NonNull
  public final AvatarBinding headerLayout;

  @NonNull
  public final LoadingButton applyButton;

  @NonNull
  public final IndicatorSeekBar seekBar;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  /**
   * Stores every argument unchanged; it does not check that the views come from one tree.
   */
  public SeekBarSettingsBinding(@NonNull ConstraintLayout rootView,
          @NonNull AppCompatTextView labelText, @NonNull AvatarBinding headerLayout,
          @NonNull LoadingButton applyButton, @NonNull IndicatorSeekBar seekBar,
          @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.headerLayout = headerLayout;
    this.applyButton = applyButton;
    this.seekBar = seekBar;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
