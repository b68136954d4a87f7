/*
 * Holds a ScrollView root, a LinearLayout, two ToggleSwitch views and a text view as fields. There
 * is no lookup method, so the constructor is the only way to create an instance.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.customui.ToggleSwitch;

public final class SwitchFormBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final ToggleSwitch firstToggle;
    @NonNull
    public final LinearLayout formLayout;
    @NonNull
    public final ToggleSwitch secondToggle;
    @NonNull
    public final AppCompatTextView labelText;

    /**
     * Parameter names differ from the fields: notificationsSwitch becomes firstToggle, scrollView
     * (a LinearLayout) becomes formLayout, vibrationSwitch becomes secondToggle, and
     * deviceNameText becomes labelText.
     */
    public SwitchFormBinding(@NonNull ScrollView rootView, @NonNull ToggleSwitch notificationsSwitch, @NonNull LinearLayout scrollView, @NonNull ToggleSwitch vibrationSwitch, @NonNull AppCompatTextView deviceNameText) {
        this.rootView = rootView;
        this.firstToggle = notificationsSwitch;
        this.formLayout = scrollView;
        this.secondToggle = vibrationSwitch;
        this.labelText = deviceNameText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
