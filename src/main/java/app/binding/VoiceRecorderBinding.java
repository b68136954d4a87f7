package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import rm.com.audiowave.AudioWaveView;

/**
 * Binding of the chat screen (layout voice_recorder), built by ChatFragment. Field names are the
 * ones the chat code reads; the layout id of each view is noted.
 */
public final class VoiceRecorderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /** visualizer: waveform of the recorded message. */
    @NonNull
    public final AudioWaveView audioWaveView;

    /** title_input: the text to send. */
    @NonNull
    public final TextInputEditText titleInput;

    /** text_input_layout: wrapper of the text input, shown while no recording is pending. */
    @NonNull
    public final TextInputLayout chatMessageWrapper;

    /** avatar_image: discards the recorded message. */
    @NonNull
    public final AppCompatImageView avatarImage;

    /** emoji_recycler: the emoji row. */
    @NonNull
    public final RecyclerView recycler;

    /** heads_rv: the devices to chat with. */
    @NonNull
    public final RecyclerView headsRv;

    /** record_button. */
    @NonNull
    public final FloatingActionButton recordButton;

    /** status_text: length of the recorded message. */
    @NonNull
    public final AppCompatTextView recordedPlayTime;

    /** timer: running time while recording. */
    @NonNull
    public final AppCompatTextView recordingTime;

    /** timer_background: the recorded-message preview (waveform, length, discard). */
    @NonNull
    public final ConstraintLayout recordingView;

    /** chat_message_list: the messages. */
    @NonNull
    public final RecyclerView recyclerView;

    /** button1: send. */
    @NonNull
    public final FloatingActionButton sendButton;

    public VoiceRecorderBinding(@NonNull ConstraintLayout root,
                                @NonNull AudioWaveView audioWaveView,
                                @NonNull TextInputEditText titleInput,
                                @NonNull TextInputLayout chatMessageWrapper,
                                @NonNull AppCompatImageView avatarImage,
                                @NonNull RecyclerView recycler,
                                @NonNull RecyclerView headsRv,
                                @NonNull FloatingActionButton recordButton,
                                @NonNull AppCompatTextView recordedPlayTime,
                                @NonNull AppCompatTextView recordingTime,
                                @NonNull ConstraintLayout recordingView,
                                @NonNull RecyclerView recyclerView,
                                @NonNull FloatingActionButton sendButton) {
        this.root = root;
        this.audioWaveView = audioWaveView;
        this.titleInput = titleInput;
        this.chatMessageWrapper = chatMessageWrapper;
        this.avatarImage = avatarImage;
        this.recycler = recycler;
        this.headsRv = headsRv;
        this.recordButton = recordButton;
        this.recordedPlayTime = recordedPlayTime;
        this.recordingTime = recordingTime;
        this.recordingView = recordingView;
        this.recyclerView = recyclerView;
        this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the root parameter, the view to attach or set as content.
        return root;
    }
}
