/*
 * Binds the time-details layout that several screens share. inflate creates the view tree, and the
 * private constructor then finds every child by id. Each view is looked up once and kept in a
 * final field, so callers use direct references instead of searching again. If any id is missing,
 * construction stops with an exception and no binding is returned. The seven day toggles are
 * separate fields, check1 to check7, not an array.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.R;
import com.sylerix.watch.customui.LoadingButton;

/**
 * The shared time-details screen (alarms, rest times, school-way times, geofence time windows):
 * start and end time, seven weekday toggles and the add / save / delete buttons.
 */
public final class FragmentTimeDetailsBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final AppCompatTextView titleText;
    @NonNull public final AppCompatTextView timingHeadline;
    @NonNull public final AppCompatTextView timingSubLine;
    @NonNull public final LinearLayout fromTimeLayout;
    @NonNull public final AppCompatTextView fromTimeText;
    @NonNull public final LinearLayout layoutToTime;
    @NonNull public final AppCompatTextView toTimeLabel;
    @NonNull public final AppCompatTextView toTimeText;
    @NonNull public final LinearLayout daysWrapper;
    @NonNull public final AppCompatCheckedTextView check1;
    @NonNull public final AppCompatCheckedTextView check2;
    @NonNull public final AppCompatCheckedTextView check3;
    @NonNull public final AppCompatCheckedTextView check4;
    @NonNull public final AppCompatCheckedTextView check5;
    @NonNull public final AppCompatCheckedTextView check6;
    @NonNull public final AppCompatCheckedTextView check7;
    @NonNull public final LoadingButton addBtn;
    @NonNull public final LoadingButton save;
    @NonNull public final LoadingButton deleteBtn;

    /**
     * Lookups run in declaration order and the first missing id ends the constructor. With two
     * views missing, only the earlier one is reported.
     */
    private FragmentTimeDetailsBinding(@NonNull View rootView) {
        this.rootView = rootView;
        titleText = find(rootView, R.id.title_text);
        timingHeadline = find(rootView, R.id.timing_headline);
        timingSubLine = find(rootView, R.id.timing_sub_line);
        fromTimeLayout = find(rootView, R.id.from_time_layout);
        fromTimeText = find(rootView, R.id.from_time_text);
        layoutToTime = find(rootView, R.id.layout_to_time);
        toTimeLabel = find(rootView, R.id.to_time_label);
        toTimeText = find(rootView, R.id.to_time_text);
        daysWrapper = find(rootView, R.id.days_wrapper);
        check1 = find(rootView, R.id.check1);
        check2 = find(rootView, R.id.check2);
        check3 = find(rootView, R.id.check3);
        check4 = find(rootView, R.id.check4);
        check5 = find(rootView, R.id.check5);
        check6 = find(rootView, R.id.check6);
        check7 = find(rootView, R.id.check7);
        addBtn = find(rootView, R.id.add_btn);
        save = find(rootView, R.id.save);
        deleteBtn = find(rootView, R.id.delete_btn);
    }

    /**
     * The generic return type is inferred at each call site, so a layout view of the wrong class
     * fails with ClassCastException at that field's assignment. A missing id fails here with a
     * NullPointerException naming the resource.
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
    public static FragmentTimeDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the parent is still used to build the root's layout params. The
        // call then returns the inflated layout root itself rather than the parent, and that root
        // is what the constructor must search.
        View root = inflater.inflate(R.layout.fragment_time_details, parent, false);
        // Adding the view by hand keeps the binding's root the same whether or not it is attached.
        // With no parent the flag has no effect and the caller attaches the view.
        if (attachToParent && parent != null) parent.addView(root);
        return new FragmentTimeDetailsBinding(root);
    }
}
