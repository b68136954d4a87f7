/*
 * Wraps the system settings page's views as passed to the constructor, under a ScrollView root,
 * with no inflation or lookup of its own. Four of the switches have a LinearLayout row field of
 * the same topic beside them, and the slider's labels are separate text-view fields. getRoot
 * returns the root for display.
 */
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
 * The system page of the basic settings: time zone, language, ring profile slider with its four
 * labels, and the dial-pad, automatic-time, laid-down, low-battery and police-call switches. The
 * constructor arguments follow the field order one to one.
 */
public final class SettingsFormBinding implements ViewBinding {
    @NonNull
    public final ScrollView root;
    @NonNull
    public final ToggleSwitch dialSwitch;
    @NonNull
    public final LinearLayout dialSwitchLayout;
    @NonNull
    public final LinearLayout laidDownLayout;
    @NonNull
    public final ToggleSwitch laidDownSwitch;
    @NonNull
    public final AppCompatTextView languageTextView;
    @NonNull
    public final LinearLayout layoutOverall;
    @NonNull
    public final LinearLayout lowBatteryLayout;
    @NonNull
    public final ToggleSwitch lowBatterySwitch;
    @NonNull
    public final AppCompatTextView seekBarVibrateText;
    @NonNull
    public final LinearLayout policeLayout;
    @NonNull
    public final ToggleSwitch policeSwitch;
    /**
     * The slider's label fields are seekBarSilentText, seekBarVibrateText,
     * seekBarVibrateAndRingText and seekBarNormalText, which are declared apart from it and from
     * each other.
     */
    @NonNull
    public final IndicatorSeekBar sliderBasicSettingsSystem;
    @NonNull
    public final AppCompatTextView seekBarNormalText;
    /**
     * automaticTimeSwitch is the only switch field without a matching LinearLayout row field.
     */
    @NonNull
    public final ToggleSwitch automaticTimeSwitch;
    @NonNull
    public final AppCompatTextView timeTextView;
    @NonNull
    public final AppCompatTextView seekBarVibrateAndRingText;
    @NonNull
    public final AppCompatTextView seekBarSilentText;

    /**
     * Five ToggleSwitch, five LinearLayout and six AppCompatTextView parameters share types, so a
     * swap within a group compiles and binds the wrong view. No argument is checked for null.
     */
    public SettingsFormBinding(@NonNull ScrollView root,
            @NonNull ToggleSwitch dialSwitch,
            @NonNull LinearLayout dialSwitchLayout,
            @NonNull LinearLayout laidDownLayout,
            @NonNull ToggleSwitch laidDownSwitch,
            @NonNull AppCompatTextView languageTextView,
            @NonNull LinearLayout layoutOverall,
            @NonNull LinearLayout lowBatteryLayout,
            @NonNull ToggleSwitch lowBatterySwitch,
            @NonNull AppCompatTextView seekBarVibrateText,
            @NonNull LinearLayout policeLayout,
            @NonNull ToggleSwitch policeSwitch,
            @NonNull IndicatorSeekBar sliderBasicSettingsSystem,
            @NonNull AppCompatTextView seekBarNormalText,
            @NonNull ToggleSwitch automaticTimeSwitch,
            @NonNull AppCompatTextView timeTextView,
            @NonNull AppCompatTextView seekBarVibrateAndRingText,
            @NonNull AppCompatTextView seekBarSilentText) {
        // These are plain reference stores, so changing a view through a field changes the view
        // the caller passed in.
        this.root = root;
        this.dialSwitch = dialSwitch;
        this.dialSwitchLayout = dialSwitchLayout;
        this.laidDownLayout = laidDownLayout;
        this.laidDownSwitch = laidDownSwitch;
        this.languageTextView = languageTextView;
        this.layoutOverall = layoutOverall;
        this.lowBatteryLayout = lowBatteryLayout;
        this.lowBatterySwitch = lowBatterySwitch;
        this.seekBarVibrateText = seekBarVibrateText;
        this.policeLayout = policeLayout;
        this.policeSwitch = policeSwitch;
        this.sliderBasicSettingsSystem = sliderBasicSettingsSystem;
        this.seekBarNormalText = seekBarNormalText;
        this.automaticTimeSwitch = automaticTimeSwitch;
        this.timeTextView = timeTextView;
        this.seekBarVibrateAndRingText = seekBarVibrateAndRingText;
        this.seekBarSilentText = seekBarSilentText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
