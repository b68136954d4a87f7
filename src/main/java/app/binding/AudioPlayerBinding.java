package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import rm.com.audiowave.AudioWaveView;

/**
 * Audio player row with a title, an album icon, time and duration texts, a play icon, a status
 * text, an AudioWaveView and two side panels.
 */
public final class AudioPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView albumIcon;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AudioWaveView waveView;

  @NonNull
  public final LinearLayout rightPanel;

  /**
   * There are four AppCompatTextView parameters and two LinearLayout ones. Keep their order
   * matched to the field list, since a swap is not caught by the compiler.
   */
  public AudioPlayerBinding(@NonNull ConstraintLayout rootView,
          @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView albumIcon,
          @NonNull LinearLayout leftPanel, @NonNull AppCompatTextView timeText,
          @NonNull AppCompatTextView durationText, @NonNull AppCompatImageView playIcon,
          @NonNull AppCompatTextView statusText, @NonNull AudioWaveView waveView,
          @NonNull LinearLayout rightPanel) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.albumIcon = albumIcon;
    this.leftPanel = leftPanel;
    this.timeText = timeText;
    this.durationText = durationText;
    this.playIcon = playIcon;
    this.statusText = statusText;
    this.waveView = waveView;
    this.rightPanel = rightPanel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
