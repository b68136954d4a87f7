/*
 * Holds a profile form's views as given to the constructor, under a ScrollView root. Nothing is
 * inflated or looked up here, so the caller supplies every view already found, and getRoot returns
 * that root for the host to display.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ProfileFormBinding implements ViewBinding {
    @NonNull
    public final ScrollView root;

    @NonNull
    public final AppCompatButton btnSalvar;

    @NonNull
    public final TextInputEditText editTextName;

    @NonNull
    public final TextInputLayout layoutName;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final AppCompatImageView imageViewAvatar;

    @NonNull
    public final AppCompatTextView textView2;

    /**
     * textView and textView2 share a type, so swapping them compiles but binds each field to the
     * other view. None of the arguments is checked for null.
     */
    public ProfileFormBinding(@NonNull ScrollView root,
                              @NonNull AppCompatButton btnSalvar,
                              @NonNull TextInputEditText editTextName,
                              @NonNull TextInputLayout layoutName,
                              @NonNull LinearLayout linearLayout,
                              @NonNull AppCompatTextView textView,
                              @NonNull AppCompatImageView imageViewAvatar,
                              @NonNull AppCompatTextView textView2) {
        this.root = root;
        this.btnSalvar = btnSalvar;
        this.editTextName = editTextName;
        this.layoutName = layoutName;
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.imageViewAvatar = imageViewAvatar;
        this.textView2 = textView2;
    }

    /**
     * Returns the same ScrollView passed to the constructor, as the ViewBinding contract needs for
     * showing this form.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
