/*
 * Styled Switch whose label shows one of two texts, taken from XML attributes or default strings,
 * with the text colour picked by the checked state. The constructor applies the background, text
 * size and weight, and the thumb and track drawables. It then installs a CheckedChangeListener
 * built with this view, and listeners passed in from outside are discarded. setCheckedSilently
 * swaps in a no-op listener while it updates the label and the checked state, then reinstalls the
 * internal listener. Padding is reapplied each time the view is attached to a window.
 */
package eu.sylerix.app.customui

import a0.ColorResolver

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.Switch

import com.sylerix.watch.R

import n8.CheckedChangeListener
import n8.NoOpCheckedChangeListener

class ToggleSwitch(context: Context, attrs: AttributeSet?) :
    Switch(context, attrs) {

    /**
     * Labels for the checked and unchecked states: attributes 0 and 1 of ToggleSwitch, falling
     * back to general_enabled and general_disabled.
     */
    private var enabledText: String
    private var disabledText: String

    var onCheckedChanged: (Boolean) -> Unit = {}

    init {

        // DEFAULT_VALUE passes 0 as both the default style attribute and the default style
        // resource, so only values from attrs and the theme apply.
        val attr = context.obtainStyledAttributes(
            attrs,
            R.styleable.ToggleSwitch,
            DEFAULT_VALUE,
            DEFAULT_VALUE
        )

        try {
            enabledText =
                attr.getString(0)
                    ?: resources.getString(R.string.general_enabled)

            disabledText =
                attr.getString(1)
                    ?: resources.getString(R.string.general_disabled)

            // Background Setup
            background = ColorResolver.Drawables
                .getDrawable(context, R.drawable.shape_background_round_corner_icon)

            // Text size
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.default_text_size)
            )

            // Text style
            setTypeface(Typeface.create(typeface, Typeface.NORMAL), Typeface.BOLD)

            // Thumb color
            thumbDrawable = ColorResolver.Drawables.getDrawable(context, R.drawable.selector_thumb)

            // Track color
            trackDrawable = ColorResolver.Drawables.getDrawable(
                context,
                R.drawable.selector_switch_track_color
            )

            // Text
            text = disabledText

            // States are matched in order. The checked state gives green_text_color, and the empty
            // state set that follows matches everything else, giving light_text_color.
            setTextColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(
                            android.R.attr.state_checked
                        ),
                        intArrayOf()
                    ),
                    intArrayOf(
                        ColorResolver.getColor(context, R.color.green_text_color),
                        ColorResolver.getColor(context, R.color.light_text_color)
                    )
                )
            )

            // Calls the superclass because the override below drops every listener, its own calls
            // included.
            super.setOnCheckedChangeListener(CheckedChangeListener(this))

        } finally {
            attr.recycle()
        }

    }

    /**
     * The no-op listener must be in place before isChecked changes so the internal listener does
     * not see this change. Example: setCheckedSilently(true) shows enabledText and checks the
     * switch without invoking it.
     */
    fun setCheckedSilently(value: Boolean) {
        super.setOnCheckedChangeListener(NoOpCheckedChangeListener.instance)
        text = if (value) {
            enabledText
        } else {
            disabledText
        }
        this.isChecked = value
        super.setOnCheckedChangeListener(CheckedChangeListener(this))
    }

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        // External listeners are ignored; the listener is managed internally.
    }

    /**
     * Applied on every attach, so it overrides any padding set from XML or earlier code:
     * padding_lv_3 left and right, padding_lv_4 top and bottom, and padding_lv_2 between the text
     * and the switch.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setPadding(
            resources.getDimension(R.dimen.padding_lv_3).toInt(),
            resources.getDimension(R.dimen.padding_lv_4).toInt(),
            resources.getDimension(R.dimen.padding_lv_3).toInt(),
            resources.getDimension(R.dimen.padding_lv_4).toInt(),
        )

        switchPadding = resources.getDimension(R.dimen.padding_lv_2).toInt()

    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
