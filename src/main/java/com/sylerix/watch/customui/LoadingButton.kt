/*
 * A custom button that inflates a layout holding an icon, a spinner and a title, then styles them
 * from XML attributes: title weight, one of three color schemes, horizontal padding and an
 * optional icon. setLoading shows or hides the spinner with an animation. Clicks go through the
 * stored clickListener. setOnClickListener runs it on every tap, and bindClickListener runs it
 * once and then turns itself off until it is bound again. clearClickListener makes taps do nothing
 * but keeps the stored listener.
 */
package com.sylerix.watch.customui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.binding.ItemBinding
import app.map.widgets.LoadingSpinnerDrawable
import app.ui.animation.animate
import app.ui.animation.hide
import com.sylerix.watch.R

class LoadingButton : ConstraintLayout {
    /**
     * The current spinner state; setLoading flips it when it is passed null.
     */
    var loading: Boolean = false
    var pending: Boolean = false
    var text: String = ""
        get() = field
        set(value) {
            // The initial empty value is written straight to the backing field without this
            // setter, so binding is not touched before the constructor assigns it.
            field = value
            binding.titleText.text = value
        }
    var clickListener: OnClickListener? = null
    /**
     * The same duration is passed to both animate and hide in setLoading.
     */
    val animationDuration = 500L
    val binding: ItemBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Passing this as the root attaches the inflated views to this layout, so the lookups
        // below search inside this view.
        LayoutInflater.from(context).inflate(R.layout.layout_loading_button, this)

        // Every child view is required; a missing one fails with its resource name
        val iconArrow =
            ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.icon_arrow)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + resources.getResourceName(R.id.icon_arrow)
                )
        val loadingView =
            ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.loading)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + resources.getResourceName(R.id.loading)
                )
        val titleText =
            ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.title_text)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + resources.getResourceName(R.id.title_text)
                )

        binding =
            ItemBinding(
                this,
                iconArrow,
                loadingView,
                titleText,
            )
        // Attributes are read by index from the LoadingButtonStyle styleable. The indices follow
        // that styleable's attribute order, so reordering the styleable changes which value each
        // index reads.
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.LoadingButtonStyle)

        try {
            elevation = resources.getDimension(R.dimen.elevation_lv_1)

            // A missing text attribute leaves the title empty.
            text = typedArray.getString(4) ?: ""

            // Starts from the current typeface in normal weight and applies bold only when
            // attribute 0 is true.
            binding.titleText.setTypeface(
                Typeface.create(binding.titleText.typeface, Typeface.NORMAL),
                typedArray.getBoolean(0, false).let {
                    if (it) Typeface.BOLD else Typeface.NORMAL
                }
            )

            // Attribute 1 picks the color scheme: 0, also the default, gives a red background with
            // white text and spinner; 1 gives white with black; 2 gives a red outline with
            // orange-red. Any other value keeps the layout's own background and colors.
            when (typedArray.getInt(1, 0)) {
                0 -> {
                    setBackgroundResource(R.drawable.selector_button_red)
                    binding.titleText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                    with(binding.loading) {
                        setImageDrawable(
                            LoadingSpinnerDrawable(
                                context,
                                R.color.white
                            )
                        )
                    }
                }

                1 -> {
                    setBackgroundResource(R.drawable.selector_button_white)
                    binding.titleText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.black
                        )
                    )
                    with(binding.loading) {
                        setImageDrawable(
                            LoadingSpinnerDrawable(
                                context,
                                R.color.black
                            )
                        )
                    }
                }

                2 -> {
                    setBackgroundResource(R.drawable.selector_button_red_outline)
                    binding.titleText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.orange_red
                        )
                    )
                    with(binding.loading) {
                        setImageDrawable(
                            LoadingSpinnerDrawable(
                                context,
                                R.color.orange_red
                            )
                        )
                    }
                }
            }
            // Attribute 3 sets the left and right padding and falls back to padding_lv_6; top and
            // bottom stay as they are for now.
            setPadding(
                typedArray.getDimension(
                    3,
                    resources.getDimension(R.dimen.padding_lv_6)
                ).toInt(),
                paddingTop,
                typedArray.getDimension(
                    3,
                    resources.getDimension(R.dimen.padding_lv_6)
                ).toInt(),
                paddingBottom
            )
            // This second call replaces top and bottom with padding_lv_3 and keeps the horizontal
            // values just set, so vertical padding from XML is always overridden.
            setPadding(
                paddingLeft,
                resources.getDimension(R.dimen.padding_lv_3).toInt(),
                paddingRight,
                resources.getDimension(R.dimen.padding_lv_3).toInt(),
            )
            // Attribute 2 is an optional icon resource. The default -1 marks it as absent, and the
            // icon view is then removed from the layout with GONE.
            typedArray.getResourceId(2, -1)
                .let { iconResource ->
                    if (iconResource != -1) {
                        with(binding.iconArrow) {
                            visibility = VISIBLE
                            setImageDrawable(ContextCompat.getDrawable(context, iconResource))
                        }
                    } else {
                        binding.iconArrow.visibility = GONE
                    }
                }
        } finally {
            // Runs in finally so the TypedArray is recycled even if the styling throws.
            typedArray.recycle()
        }
    }

    /**
     * Passing null toggles the state; for example, loading false with null becomes true and the
     * spinner animates in. The show or hide animation runs even when the state did not change.
     */
    fun setLoading(loading: Boolean?, pending: Boolean) {
        this.pending = pending
        this.loading = loading ?: !this.loading
        if (this.loading) {
            animate(animationDuration, binding.loading)
        } else {
            hide(animationDuration, binding.loading)
        }
    }

    fun setText(textId: Int) {
        // Goes through the text setter, so the title view updates too.
        text = context.getString(textId)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Stored so bindClickListener can install it again later; every tap runs it until
        // clearClickListener.
        clickListener = l
        // The wrapper reads clickListener on each tap. Passing null still installs it, so the view
        // stays clickable while taps do nothing.
        super.setOnClickListener {
            clickListener?.onClick(it)
        }
    }

    fun clearClickListener() {
        // Installs an empty handler rather than null, so the view stays clickable but taps are
        // ignored.
        super.setOnClickListener {}
    }

    /**
     * Each installed handler swaps itself for a no-op, then runs the stored listener once.
     * Further taps do nothing until this is called again, also from within the listener.
     */
    fun bindClickListener() {
        super.setOnClickListener {
            // Clearing happens before the listener runs, so a bindClickListener call from inside
            // the listener is not undone afterwards.
            clearClickListener()
            clickListener?.onClick(it)
        }
    }
}
