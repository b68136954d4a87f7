package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.customui.LoadingButton;
import com.google.android.material.textfield.TextInputEditText;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Three label and input pairs, two buttons and a slider. The constructor interleaves the types:
 * firstButton comes between the second and third inputs.
 */
public final class FormInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final LoadingButton firstButton;

  @NonNull
  public final AppCompatTextView thirdLabel;

  @NonNull
  public final TextInputEditText thirdInput;

  @NonNull
  public final LoadingButton secondButton;

  @NonNull
  public final IndicatorSeekBar slider;

  /**
   * Several parameters share a type, so a swapped argument compiles silently and binds a field to
   * the wrong view. Keep this order matched to the field list.
   */
  public FormInputBinding(@NonNull ConstraintLayout rootView,
          @NonNull AppCompatTextView firstLabel, @NonNull TextInputEditText firstInput,
          @NonNull AppCompatTextView secondLabel, @NonNull TextInputEditText secondInput,
          @NonNull LoadingButton firstButton, @NonNull AppCompatTextView thirdLabel,
          @NonNull TextInputEditText thirdInput, @NonNull LoadingButton secondButton,
          @NonNull IndicatorSeekBar slider) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.firstInput = firstInput;
    this.secondLabel = secondLabel;
    this.secondInput = secondInput;
    this.firstButton = firstButton;
    this.thirdLabel = thirdLabel;
    this.thirdInput = thirdInput;
    this.secondButton = secondButton;
    this.slider = slider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
