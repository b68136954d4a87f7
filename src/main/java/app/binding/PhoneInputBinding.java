/*
 * Holds the views of a phone entry form: a LinearLayout root, a CountryCodePicker from the hbb20
 * library, an inner LinearLayout, a Material TextInputEditText and a TextInputLayout. getRoot
 * returns the root, and instances come only from the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

/**
 * Phone number input with country code picker.
 */
public final class PhoneInputBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CountryCodePicker countryPicker;
    @NonNull
    public final LinearLayout inputContainer;
    @NonNull
    public final TextInputEditText phoneEditText;
    @NonNull
    public final TextInputLayout phoneLayout;

    /**
     * Arguments match field order one to one. None are checked, so the caller must pass views from
     * the same layout.
     */
    public PhoneInputBinding(@NonNull LinearLayout rootView, @NonNull CountryCodePicker countryPicker, @NonNull LinearLayout inputContainer, @NonNull TextInputEditText phoneEditText, @NonNull TextInputLayout phoneLayout) {
        this.rootView = rootView;
        this.countryPicker = countryPicker;
        this.inputContainer = inputContainer;
        this.phoneEditText = phoneEditText;
        this.phoneLayout = phoneLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
