/*
 * Holds a login form's views exactly as the constructor receives them, under a ConstraintLayout
 * root. The class neither inflates nor looks anything up, so the caller must find every view and
 * pass it in. getRoot returns that root for display.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.customui.LoadingButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginFormBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LoadingButton btnLogin;

    @NonNull
    public final LoadingButton btnRegister;

    @NonNull
    public final LoadingButton btnResetPassword;

    @NonNull
    public final TextInputEditText editTextTextEmailAddress3;

    /**
     * includedLayout1 is a nested FabBinding rather than a view, so the views inside it are
     * reached through that binding.
     */
    @NonNull
    public final FabBinding includedLayout1;

    @NonNull
    public final TextInputEditText editTextPassword2;

    @NonNull
    public final TextInputLayout layoutPassword2;

    @NonNull
    public final LoadingButton btnEnviar;

    public LoginFormBinding2(@NonNull ConstraintLayout root,
                             @NonNull LoadingButton btnLogin,
                             @NonNull LoadingButton btnRegister,
                             @NonNull LoadingButton btnResetPassword,
                             @NonNull TextInputEditText editTextTextEmailAddress3,
                             @NonNull FabBinding includedLayout1,
                             @NonNull TextInputEditText editTextPassword2,
                             @NonNull TextInputLayout layoutPassword2,
                             @NonNull LoadingButton btnEnviar) {
        this.root = root;
        this.btnLogin = btnLogin;
        this.btnRegister = btnRegister;
        this.btnResetPassword = btnResetPassword;
        this.editTextTextEmailAddress3 = editTextTextEmailAddress3;
        this.includedLayout1 = includedLayout1;
        this.editTextPassword2 = editTextPassword2;
        this.layoutPassword2 = layoutPassword2;
        this.btnEnviar = btnEnviar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
