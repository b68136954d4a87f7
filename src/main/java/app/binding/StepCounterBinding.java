/*
 * Wraps the inflated fragment_step_counter layout and resolves each of its views by id once, at
 * construction, so screen code reads them as fields. inflate is the only way in: it inflates the
 * layout, attaches it to the parent when asked, and hands the root to the private constructor. The
 * constructor looks up every view through find, which fails fast when an id is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.R;
import com.sylerix.watch.customui.LoadingButton;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * The step-goal screen: the goal text and slider (in 500-step units), the apply button and the
 * loading overlay.
 */
public final class StepCounterBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final LinearLayout wrapper;
    @NonNull public final LinearLayout stepGoalWrapper;
    @NonNull public final TextView stepGoal;
    @NonNull public final IndicatorSeekBar sliderGoal;
    @NonNull public final LoadingButton apply;
    @NonNull public final LoadingLayoutBinding loading;

    /**
     * Every lookup happens here, so a missing view fails when the binding is created, not on first
     * use.
     */
    private StepCounterBinding(@NonNull View rootView) {
        this.rootView = rootView;
        wrapper = find(rootView, R.id.wrapper);
        stepGoalWrapper = find(rootView, R.id.step_goal_wrapper);
        stepGoal = find(rootView, R.id.step_goal);
        sliderGoal = find(rootView, R.id.slider_goal);
        apply = find(rootView, R.id.apply);
        // The included view with id loading is wrapped in its own LoadingLayoutBinding.
        loading = LoadingLayoutBinding.bind(find(rootView, R.id.loading));
    }

    /**
     * The cast is unchecked: a view of the wrong type at an id fails with ClassCastException where
     * the result is assigned, not inside find.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) v;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StepCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToParent false applies the parent's layout params without
        // adding the view; adding happens on the next line.
        View root = inflater.inflate(R.layout.fragment_step_counter, parent, false);
        // A null parent means the view is never attached, whatever the flag says.
        if (attachToParent && parent != null) parent.addView(root);
        return new StepCounterBinding(root);
    }
}
