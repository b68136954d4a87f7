/*
 * A Switch styled from code with fixed drawables, text size and a state-based text color. Its
 * label is onText or offText from XML, falling back to the general enabled and disabled strings.
 * Apart from the moment inside setCheckedQuietly, its checked-change listener is a
 * ToggleSwitchListener bound to this view, and outside setOnCheckedChangeListener calls are
 * ignored. setCheckedQuietly updates the state and the label while a no-op listener is installed,
 * so that change reaches no callback.
 */
package com.sylerix.watch.customui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.Switch
import androidx.core.content.ContextCompat
import app.map.widgets.ToggleSwitchListener
import com.sylerix.watch.R

class ToggleSwitch(context: Context, attrs: AttributeSet?) : Switch(context, attrs) {
    val onText: String
    val offText: String

    var onToggled: (Boolean) -> Unit = DefaultCheckedListener

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToggleSwitch, 0, 0)
        try {
            onText = typedArray.getString(0)
                ?: resources.getString(R.string.general_enabled)
            offText = typedArray.getString(1)
                ?: resources.getString(R.string.general_disabled)

            setBackground(ContextCompat.getDrawable(context, R.drawable.shape_background_round_corner_icon))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.default_text_size))
            this.setTypeface(Typeface.create(this.typeface, Typeface.NORMAL), Typeface.BOLD)
            setThumbDrawable(ContextCompat.getDrawable(context, R.drawable.selector_thumb))
            setTrackDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.selector_switch_track_color
                )
            )
            // Starts with offText because a new switch is unchecked.
            text = offText
            // The checked state gets the green color, and every other state matches the empty set
            // and gets the light color. The order matters because the first matching state set
            // wins.
            setTextColor(
                ColorStateList(
                    arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                ),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.green_text_color),
                        ContextCompat.getColor(context, R.color.light_text_color)
                    )
                )
            )
            super.setOnCheckedChangeListener(ToggleSwitchListener(this))
        } finally {
            typedArray.recycle()
        }
    }

    fun setCheckedQuietly(checked: Boolean) {
        // A no-op listener is in place while isChecked changes, so ToggleSwitchListener does not
        // see this change; it is installed again right after.
        super.setOnCheckedChangeListener { _, _ -> }
        text = if (checked) onText else offText
        isChecked = checked
        super.setOnCheckedChangeListener(ToggleSwitchListener(this))
    }

    /**
     * Ignores outside listeners, so the internal ToggleSwitchListener cannot be replaced.
     */
    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Padding is set on attach, so it overrides any padding given in XML or set earlier.
        setPadding(
            resources.getDimension(R.dimen.padding_lv_3).toInt(),
            resources.getDimension(R.dimen.padding_lv_4).toInt(),
            resources.getDimension(R.dimen.padding_lv_3).toInt(),
            resources.getDimension(R.dimen.padding_lv_4).toInt()
        )
        setSwitchPadding(resources.getDimension(R.dimen.padding_lv_2).toInt())
    }
}
