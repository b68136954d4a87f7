package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.customui.InterceptedMapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Binding for a map screen with 15 views. All fields are final and assigned only in the
 * constructor, which does no null checks.
 */
public final class MapScreenBinding implements ViewBinding {
    @NonNull
    public final ScrollView root;

    @NonNull
    public final AppCompatTextView txtTitulo;

    @NonNull
    public final LinearLayout linearLayout13;

    @NonNull
    public final AppCompatTextView txtEstadoDaConexao;

    @NonNull
    public final FloatingActionButton btnZoomIn;

    @NonNull
    public final FloatingActionButton btnZoomOut;

    @NonNull
    public final FloatingActionButton group2;

    @NonNull
    public final AppCompatImageView imageView11;

    /**
     * InterceptedMapView is a custom view from the app's customui package.
     */
    @NonNull
    public final InterceptedMapView map;

    @NonNull
    public final AppCompatImageView imgShareable;

    /**
     * A second ScrollView nested inside the layout. getRoot() always returns root, never this one.
     */
    @NonNull
    public final ScrollView scrollView_unavailable;

    @NonNull
    public final LinearLayout linearLayout14;

    @NonNull
    public final AppCompatTextView txtDistanceLabel;

    @NonNull
    public final IndicatorSeekBar infiniteSeekbar1;

    @NonNull
    public final LinearLayout linearLayout7;

    /**
     * Types repeat: three FloatingActionButton, three LinearLayout, two AppCompatTextView, two
     * AppCompatImageView and two ScrollView. Arguments bind by position only, so a swap compiles
     * and attaches the wrong view.
     */
    public MapScreenBinding(@NonNull ScrollView root,
                            @NonNull AppCompatTextView txtTitulo,
                            @NonNull LinearLayout linearLayout13,
                            @NonNull AppCompatTextView txtEstadoDaConexao,
                            @NonNull FloatingActionButton btnZoomIn,
                            @NonNull FloatingActionButton btnZoomOut,
                            @NonNull FloatingActionButton group2,
                            @NonNull AppCompatImageView imageView11,
                            @NonNull InterceptedMapView map,
                            @NonNull AppCompatImageView imgShareable,
                            @NonNull ScrollView scrollView_unavailable,
                            @NonNull LinearLayout linearLayout14,
                            @NonNull AppCompatTextView txtDistanceLabel,
                            @NonNull IndicatorSeekBar infiniteSeekbar1,
                            @NonNull LinearLayout linearLayout7) {
        this.root = root;
        this.txtTitulo = txtTitulo;
        this.linearLayout13 = linearLayout13;
        this.txtEstadoDaConexao = txtEstadoDaConexao;
        this.btnZoomIn = btnZoomIn;
        this.btnZoomOut = btnZoomOut;
        this.group2 = group2;
        this.imageView11 = imageView11;
        this.map = map;
        this.imgShareable = imgShareable;
        this.scrollView_unavailable = scrollView_unavailable;
        this.linearLayout14 = linearLayout14;
        this.txtDistanceLabel = txtDistanceLabel;
        this.infiniteSeekbar1 = infiniteSeekbar1;
        this.linearLayout7 = linearLayout7;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the outer ScrollView passed as root.
        return root;
    }
}
