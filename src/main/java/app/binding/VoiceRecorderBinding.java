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
 * Binding for a recording screen with 13 views. All fields are final and set once by the
 * constructor, which checks nothing.
 */
public final class VoiceRecorderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AudioWaveView audioWave;

    @NonNull
    public final TextInputEditText editTitle;

    @NonNull
    public final TextInputLayout layoutTitle;

    @NonNull
    public final AppCompatImageView ivAvatar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView recyclerView1;

    @NonNull
    public final FloatingActionButton playRecorderFloatingActionButton;

    @NonNull
    public final AppCompatTextView txtContdown;

    @NonNull
    public final AppCompatTextView txtMic;

    /**
     * A separate ConstraintLayout from root. getRoot() always returns root, never this one.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final RecyclerView recyclerView2;

    @NonNull
    public final FloatingActionButton btnOK;

    /**
     * Types repeat across parameters: three RecyclerView, two FloatingActionButton, two
     * ConstraintLayout and two AppCompatTextView. A swapped argument compiles and silently binds
     * the wrong view.
     */
    public VoiceRecorderBinding(@NonNull ConstraintLayout root,
                                @NonNull AudioWaveView audioWave,
                                @NonNull TextInputEditText editTitle,
                                @NonNull TextInputLayout layoutTitle,
                                @NonNull AppCompatImageView ivAvatar,
                                @NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView recyclerView1,
                                @NonNull FloatingActionButton playRecorderFloatingActionButton,
                                @NonNull AppCompatTextView txtContdown,
                                @NonNull AppCompatTextView txtMic,
                                @NonNull ConstraintLayout constraintLayout,
                                @NonNull RecyclerView recyclerView2,
                                @NonNull FloatingActionButton btnOK) {
        this.root = root;
        this.audioWave = audioWave;
        this.editTitle = editTitle;
        this.layoutTitle = layoutTitle;
        this.ivAvatar = ivAvatar;
        this.recyclerView = recyclerView;
        this.recyclerView1 = recyclerView1;
        this.playRecorderFloatingActionButton = playRecorderFloatingActionButton;
        this.txtContdown = txtContdown;
        this.txtMic = txtMic;
        this.constraintLayout = constraintLayout;
        this.recyclerView2 = recyclerView2;
        this.btnOK = btnOK;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the root parameter, the view to attach or set as content.
        return root;
    }
}
