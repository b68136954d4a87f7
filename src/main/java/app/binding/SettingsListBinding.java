/*
 * Binds the SMS settings page from an existing view: bind casts it to NestedScrollView, and the
 * private constructor looks up each child through AvatarPickerBinding.find. There is no inflate
 * method, so the caller must pass a view tree it already has.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.R;
import com.sylerix.watch.customui.ToggleSwitch;

/**
 * The SMS page of the basic settings: the SOS numbers (first section) with the emergency-alert
 * switch, and the extra numbers (second section).
 */
public final class SettingsListBinding implements ViewBinding {
    @NonNull public final NestedScrollView root;
    @NonNull public final LinearLayout layoutOverall;
    @NonNull public final LinearLayout sosWrapper;
    @NonNull public final LinearLayout sosSmsLayout;
    @NonNull public final ToggleSwitch mainToggle;
    /**
     * The two RecyclerView fields are told apart only by their ids, sos_numbers and
     * additional_numbers.
     */
    @NonNull public final RecyclerView firstSection;
    @NonNull public final RecyclerView secondSection;

    private SettingsListBinding(@NonNull NestedScrollView root) {
        this.root = root;
        layoutOverall = AvatarPickerBinding.find(root, R.id.layout_overall);
        sosWrapper = AvatarPickerBinding.find(root, R.id.sos_wrapper);
        sosSmsLayout = AvatarPickerBinding.find(root, R.id.sos_sms_layout);
        mainToggle = AvatarPickerBinding.find(root, R.id.emergency_alert_switch);
        firstSection = AvatarPickerBinding.find(root, R.id.sos_numbers);
        secondSection = AvatarPickerBinding.find(root, R.id.additional_numbers);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static SettingsListBinding bind(@NonNull View view) {
        // A view that is not a NestedScrollView throws ClassCastException here, before any child
        // lookup.
        return new SettingsListBinding((NestedScrollView) view);
    }
}
