/*
 * Maps the audio_player_item layout onto typed fields, so a list adapter can fill a message row
 * without repeated view lookups. inflate always inflates the layout detached. When asked, it then
 * adds the root to the parent itself, and in every case it hands the root to bind. bind resolves
 * the nine child views in a fixed order and builds the binding only when all of them exist;
 * otherwise it throws, naming the first absent id. The object keeps the found views and nothing
 * else.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.R;

import rm.com.audiowave.AudioWaveView;

/**
 * Outgoing chat message row (layout audio_player_item): bubble, tail, sender line, text or emoji, and the voice part (play button,
 * waveform, play time).
 */
public final class AudioPlayerItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /** The bubble. */
    @NonNull
    public final LinearLayout wrapper;

    /** The bubble's tail. */
    @NonNull
    public final AppCompatImageView tail;

    /** Sender name and time. */
    @NonNull
    public final AppCompatTextView sender;

    /** The message text. */
    @NonNull
    public final AppCompatTextView text;

    /** An emoji message. */
    @NonNull
    public final AppCompatTextView iconText;

    /** The voice part: play button and waveform. */
    @NonNull
    public final LinearLayout playButtonWrapper;

    @NonNull
    public final AppCompatImageView play;

    /**
     * AudioWaveView from the rm.com.audiowave library, bound from id vis.
     */
    @NonNull
    public final AudioWaveView vis;

    @NonNull
    public final AppCompatTextView playTime;

    /**
     * Arguments are stored by position in the same order as the fields. A new view must therefore
     * be added to the parameter list, the field list and the final call in bind, all in matching
     * order.
     */
    public AudioPlayerItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout wrapper,
            @NonNull AppCompatImageView tail, @NonNull AppCompatTextView sender,
            @NonNull AppCompatTextView text, @NonNull AppCompatTextView iconText,
            @NonNull LinearLayout playButtonWrapper, @NonNull AppCompatImageView play,
            @NonNull AudioWaveView vis, @NonNull AppCompatTextView playTime) {
        this.rootView = rootView;
        this.wrapper = wrapper;
        this.tail = tail;
        this.sender = sender;
        this.text = text;
        this.iconText = iconText;
        this.playButtonWrapper = playButtonWrapper;
        this.play = play;
        this.vis = vis;
        this.playTime = playTime;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioPlayerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here, so the parent only lends layout params. The addView below is
        // the one place the root gets attached, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.audio_player_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioPlayerItemBinding bind(@NonNull View rootView) {
        // Each lookup overwrites id before it searches. When a lookup returns null, the id left
        // behind is exactly the view that was not found.
        int id = R.id.wrapper;
        LinearLayout wrapper = ViewBindings.findChildViewById(rootView, id);
        if (wrapper != null) {
            id = R.id.tail;
            AppCompatImageView tail = ViewBindings.findChildViewById(rootView, id);
            if (tail != null) {
                id = R.id.sender;
                AppCompatTextView sender = ViewBindings.findChildViewById(rootView, id);
                if (sender != null) {
                    id = R.id.text;
                    AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
                    if (text != null) {
                        id = R.id.icon_text;
                        AppCompatTextView iconText = ViewBindings.findChildViewById(rootView, id);
                        if (iconText != null) {
                            id = R.id.play_button_wrapper;
                            LinearLayout playButtonWrapper = ViewBindings.findChildViewById(rootView, id);
                            if (playButtonWrapper != null) {
                                id = R.id.play;
                                AppCompatImageView play = ViewBindings.findChildViewById(rootView, id);
                                if (play != null) {
                                    id = R.id.vis;
                                    AudioWaveView vis = ViewBindings.findChildViewById(rootView, id);
                                    if (vis != null) {
                                        id = R.id.play_time;
                                        AppCompatTextView playTime = ViewBindings.findChildViewById(rootView, id);
                                        if (playTime != null) {
                                            // Execution reaches this point only when all nine
                                            // lookups succeeded. The root is cast to
                                            // ConstraintLayout, so a layout with a different root
                                            // type fails here with ClassCastException.
                                            return new AudioPlayerItemBinding((ConstraintLayout) rootView, wrapper, tail,
                                                    sender, text, iconText, playButtonWrapper, play, vis, playTime);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if wrapper, tail and sender are found but text is not, id equals R.id.text, and
        // the exception message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
