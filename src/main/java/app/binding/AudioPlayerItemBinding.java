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
 * Views of one audio player row. Every field is non-null and set once, so rebinding the row means
 * building a new instance.
 */
public final class AudioPlayerItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AudioWaveView audioWave;
    @NonNull
    public final LinearLayout leftContainer;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatImageView thumbImage;
    @NonNull
    public final AppCompatTextView artistText;
    @NonNull
    public final AppCompatTextView durationText;
    @NonNull
    public final AppCompatImageView playImage;
    @NonNull
    public final AppCompatTextView elapsedText;
    @NonNull
    public final LinearLayout rightContainer;

    /**
     * The argument order differs from the field order: title, thumbnail, left container, artist,
     * duration, play, elapsed, wave, then right container. The text views share a type, so
     * swapping two of them still compiles but mislabels the row.
     */
    public AudioPlayerItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView thumbImage, @NonNull LinearLayout leftContainer, @NonNull AppCompatTextView artistText, @NonNull AppCompatTextView durationText, @NonNull AppCompatImageView playImage, @NonNull AppCompatTextView elapsedText, @NonNull AudioWaveView audioWave, @NonNull LinearLayout rightContainer) {
        this.rootView = rootView;
        this.audioWave = audioWave;
        this.leftContainer = leftContainer;
        this.titleText = titleText;
        this.thumbImage = thumbImage;
        this.artistText = artistText;
        this.durationText = durationText;
        this.playImage = playImage;
        this.elapsedText = elapsedText;
        this.rightContainer = rightContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
