package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

/**
 * Binding for a phone and email form. Fields are final and set only by the constructor, which does
 * no null checks.
 */
public final class PhoneInputFormBinding implements ViewBinding {
    @NonNull
    public final ScrollView root;

    @NonNull
    public final CountryCodePicker countryCodePicker;

    @NonNull
    public final TextInputEditText editTelefone;

    @NonNull
    public final TextInputLayout layoutTelefone;

    @NonNull
    public final LinearLayout llLayout;

    @NonNull
    public final AppCompatEditText editCountryCode;

    @NonNull
    public final TextInputLayout layoutCountryCode;

    /**
     * This field holds a nested binding, not a View. Its own getRoot() gives the included view.
     */
    @NonNull
    public final FabBinding includedLayout;

    @NonNull
    public final AppCompatImageButton btnLimpaTelefone;

    @NonNull
    public final TextInputEditText editTextEmail;

    /**
     * Several parameters share a type: two TextInputEditText and two TextInputLayout. Swapping
     * them still compiles but binds the wrong view.
     */
    public PhoneInputFormBinding(@NonNull ScrollView root,
                                 @NonNull CountryCodePicker countryCodePicker,
                                 @NonNull TextInputEditText editTelefone,
                                 @NonNull TextInputLayout layoutTelefone,
                                 @NonNull LinearLayout llLayout,
                                 @NonNull AppCompatEditText editCountryCode,
                                 @NonNull TextInputLayout layoutCountryCode,
                                 @NonNull FabBinding includedLayout,
                                 @NonNull AppCompatImageButton btnLimpaTelefone,
                                 @NonNull TextInputEditText editTextEmail) {
        this.root = root;
        this.countryCodePicker = countryCodePicker;
        this.editTelefone = editTelefone;
        this.layoutTelefone = layoutTelefone;
        this.llLayout = llLayout;
        this.editCountryCode = editCountryCode;
        this.layoutCountryCode = layoutCountryCode;
        this.includedLayout = includedLayout;
        this.btnLimpaTelefone = btnLimpaTelefone;
        this.editTextEmail = editTextEmail;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ScrollView root that wraps the whole form.
        return root;
    }
}
