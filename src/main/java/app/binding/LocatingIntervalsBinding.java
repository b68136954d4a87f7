/*
 * Holds the locating-interval screen's views, supplied ready-made through the public constructor
 * and stored without checks. The three seniorView fields are not separate views. They are second
 * names for the school-way headline, sub line and list, set by the constructor, so a caller can
 * hide that part as a group while the same views stay reachable under their own names. getRoot
 * returns the ConstraintLayout passed first.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.R;
import com.sylerix.watch.customui.LoadingButton;
import com.sylerix.watch.customui.ToggleSwitch;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * The locating-interval screen: locating on/off, the interval slider with its four labels, the
 * school-way times list, the save button and the loading overlay.
 */
public final class LocatingIntervalsBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ToggleSwitch positioningSwitch;
    @NonNull public final LinearLayout enablePositioningWrapper;
    @NonNull public final TextView intervalText1;
    @NonNull public final TextView intervalText2;
    @NonNull public final TextView intervalText3;
    @NonNull public final TextView intervalText4;
    @NonNull public final LoadingLayoutBinding loadingLayout;
    @NonNull public final LinearLayout locatingServiceOffHint;
    @NonNull public final LinearLayout locatingServiceOnViews;
    @NonNull public final LoadingButton save;
    @NonNull public final TextView schoolTimesHeadline;
    @NonNull public final RecyclerView schoolTimesRv;
    @NonNull public final TextView schoolTimesSubLine;
    @NonNull public final IndicatorSeekBar progressBar;
    /** Views that senior watches don't show (the school-way part). */
    @NonNull public final View seniorView1;
    @NonNull public final View seniorView2;
    @NonNull public final View seniorView3;

    /**
     * The four interval labels share the TextView type with the school-way headline and sub line.
     * The order must follow the field order, or the wrong TextView lands in a field without any
     * compile error.
     */
    public LocatingIntervalsBinding(@NonNull ConstraintLayout rootView, @NonNull ToggleSwitch positioningSwitch,
            @NonNull LinearLayout enablePositioningWrapper, @NonNull TextView intervalText1,
            @NonNull TextView intervalText2, @NonNull TextView intervalText3, @NonNull TextView intervalText4,
            @NonNull LoadingLayoutBinding loadingLayout, @NonNull LinearLayout locatingServiceOffHint,
            @NonNull LinearLayout locatingServiceOnViews, @NonNull LoadingButton save,
            @NonNull TextView schoolTimesHeadline, @NonNull RecyclerView schoolTimesRv,
            @NonNull TextView schoolTimesSubLine, @NonNull IndicatorSeekBar progressBar) {
        this.rootView = rootView;
        this.positioningSwitch = positioningSwitch;
        this.enablePositioningWrapper = enablePositioningWrapper;
        this.intervalText1 = intervalText1;
        this.intervalText2 = intervalText2;
        this.intervalText3 = intervalText3;
        this.intervalText4 = intervalText4;
        this.loadingLayout = loadingLayout;
        this.locatingServiceOffHint = locatingServiceOffHint;
        this.locatingServiceOnViews = locatingServiceOnViews;
        this.save = save;
        this.schoolTimesHeadline = schoolTimesHeadline;
        this.schoolTimesRv = schoolTimesRv;
        this.schoolTimesSubLine = schoolTimesSubLine;
        this.progressBar = progressBar;
        // the school-way headline, sub line and list
        this.seniorView1 = schoolTimesHeadline;
        this.seniorView2 = schoolTimesSubLine;
        this.seniorView3 = schoolTimesRv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
