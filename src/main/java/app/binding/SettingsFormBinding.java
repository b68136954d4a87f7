package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.customui.ToggleSwitch;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Binding for a settings form with 18 views. All fields are final and non-null, and no method
 * reassigns them.
 */
public final class SettingsFormBinding implements ViewBinding {
    @NonNull
    public final ScrollView root;

    @NonNull
    public final ToggleSwitch switch1;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final ToggleSwitch switch5;

    @NonNull
    public final AppCompatTextView linearLayout3_item_text5;

    @NonNull
    public final LinearLayout linearLayout6;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final ToggleSwitch switch2;

    @NonNull
    public final AppCompatTextView linearLayout2_item_text2;

    @NonNull
    public final LinearLayout baseLayout;

    @NonNull
    public final ToggleSwitch switch3;

    /**
     * IndicatorSeekBar comes from the com.warkiz widget library. Its text sits in the separate
     * seekbar_label view.
     */
    @NonNull
    public final IndicatorSeekBar seekbar;

    @NonNull
    public final AppCompatTextView seekbar_label;

    @NonNull
    public final ToggleSwitch switch4;

    @NonNull
    public final AppCompatTextView linearLayout2_item_text3;

    @NonNull
    public final AppCompatTextView linearLayout2_item_text4;

    @NonNull
    public final AppCompatTextView linearLayout6_item_text4;

    /**
     * Parameter order must match the intended fields. Five ToggleSwitch, five LinearLayout and six
     * AppCompatTextView parameters share types, so swapping two compiles but binds the wrong view.
     */
    public SettingsFormBinding(@NonNull ScrollView root,
                               @NonNull ToggleSwitch switch1,
                               @NonNull LinearLayout linearLayout4,
                               @NonNull LinearLayout linearLayout3,
                               @NonNull ToggleSwitch switch5,
                               @NonNull AppCompatTextView linearLayout3_item_text5,
                               @NonNull LinearLayout linearLayout6,
                               @NonNull LinearLayout linearLayout2,
                               @NonNull ToggleSwitch switch2,
                               @NonNull AppCompatTextView linearLayout2_item_text2,
                               @NonNull LinearLayout baseLayout,
                               @NonNull ToggleSwitch switch3,
                               @NonNull IndicatorSeekBar seekbar,
                               @NonNull AppCompatTextView seekbar_label,
                               @NonNull ToggleSwitch switch4,
                               @NonNull AppCompatTextView linearLayout2_item_text3,
                               @NonNull AppCompatTextView linearLayout2_item_text4,
                               @NonNull AppCompatTextView linearLayout6_item_text4) {
        this.root = root;
        this.switch1 = switch1;
        this.linearLayout4 = linearLayout4;
        this.linearLayout3 = linearLayout3;
        this.switch5 = switch5;
        this.linearLayout3_item_text5 = linearLayout3_item_text5;
        this.linearLayout6 = linearLayout6;
        this.linearLayout2 = linearLayout2;
        this.switch2 = switch2;
        this.linearLayout2_item_text2 = linearLayout2_item_text2;
        this.baseLayout = baseLayout;
        this.switch3 = switch3;
        this.seekbar = seekbar;
        this.seekbar_label = seekbar_label;
        this.switch4 = switch4;
        this.linearLayout2_item_text3 = linearLayout2_item_text3;
        this.linearLayout2_item_text4 = linearLayout2_item_text4;
        this.linearLayout6_item_text4 = linearLayout6_item_text4;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ScrollView root, not baseLayout or any inner LinearLayout.
        return root;
    }
}
