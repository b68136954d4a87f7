/*
 * Inflates the basic-settings watch layout and binds its views in the private constructor, which
 * runs every lookup through AvatarPickerBinding. inflate is the only path in this class to an
 * instance. Fields are filled in the order written, and one of them is a nested
 * AvatarPickerBinding built over the same root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.sylerix.watch.R;

/**
 * The watch page of the basic settings: picture, name (phoneInput), number with country code
 * (codeInput, countryPicker), registration code (emailInput) and the colour button (clearButton).
 */
public final class PhoneInputFormBinding implements ViewBinding {
    @NonNull public final ScrollView root;
    @NonNull public final LinearLayout layoutOverall;
    @NonNull public final AvatarPickerBinding includedLayout;
    @NonNull public final TextInputLayout phoneLayout;
    @NonNull public final TextInputEditText phoneInput;
    @NonNull public final CountryCodePicker countryPicker;
    @NonNull public final TextInputLayout codeLayout;
    @NonNull public final TextInputEditText codeInput;
    @NonNull public final TextView emailInput;
    @NonNull public final ImageView clearButton;

    private PhoneInputFormBinding(@NonNull ScrollView root) {
        this.root = root;
        // find's result is assigned without casts to fields of six view types, so its return type
        // is generic and each field's declared type sets what the result is taken as.
        layoutOverall = AvatarPickerBinding.find(root, R.id.layout_overall);
        includedLayout = AvatarPickerBinding.bind(root);
        // Field names differ from the ids: phoneLayout and phoneInput use the name ids, codeLayout
        // and codeInput the phone ids, and emailInput reg_code_text, and the ids decide which view
        // each field holds.
        phoneLayout = AvatarPickerBinding.find(root, R.id.name_layout);
        phoneInput = AvatarPickerBinding.find(root, R.id.name_edit);
        countryPicker = AvatarPickerBinding.find(root, R.id.country_picker);
        codeLayout = AvatarPickerBinding.find(root, R.id.phone_layout);
        codeInput = AvatarPickerBinding.find(root, R.id.phone_edit);
        emailInput = AvatarPickerBinding.find(root, R.id.reg_code_text);
        clearButton = AvatarPickerBinding.find(root, R.id.color_button);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static PhoneInputFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_basic_settings_watch, parent, false);
        // Both conditions must hold, so attachToParent true with a null parent skips attaching
        // instead of failing.
        if (attachToParent && parent != null) parent.addView(root);
        // The root is cast to ScrollView before any lookup runs, so a different top element fails
        // here.
        return new PhoneInputFormBinding((ScrollView) root);
    }
}
