/*
 * Holds a registration form's views as the constructor receives them, under a ConstraintLayout
 * root. The class does no inflation or lookup, so the caller must find each view first. getRoot
 * returns that root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.customui.LoadingButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class RegisterFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextInputEditText editTextName;

    @NonNull
    public final TextInputEditText editTextTextEmailAddress2;

    @NonNull
    public final TextInputEditText editTextPhone;

    @NonNull
    public final TextInputLayout layoutName;

    @NonNull
    public final TextInputLayout layoutEmail;

    @NonNull
    public final TextInputLayout layoutPhone;

    @NonNull
    public final LoadingButton btnRegister;

    /**
     * The three TextInputEditTexts share a type, as do the three TextInputLayouts, so callers must
     * keep the order name, email, phone. A swap still compiles and binds each field to the wrong
     * view, and nothing is checked for null.
     */
    public RegisterFormBinding(@NonNull ConstraintLayout root,
                               @NonNull TextInputEditText editTextName,
                               @NonNull TextInputEditText editTextTextEmailAddress2,
                               @NonNull TextInputEditText editTextPhone,
                               @NonNull TextInputLayout layoutName,
                               @NonNull TextInputLayout layoutEmail,
                               @NonNull TextInputLayout layoutPhone,
                               @NonNull LoadingButton btnRegister) {
        this.root = root;
        this.editTextName = editTextName;
        this.editTextTextEmailAddress2 = editTextTextEmailAddress2;
        this.editTextPhone = editTextPhone;
        this.layoutName = layoutName;
        this.layoutEmail = layoutEmail;
        this.layoutPhone = layoutPhone;
        this.btnRegister = btnRegister;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
