/*
 * Keeps a ToggleSwitch's label in step with its checked state by showing onText or offText, and
 * calls onToggled only after the text is set.
 */
package app.map.widgets

import android.widget.CompoundButton
import com.sylerix.watch.customui.ToggleSwitch

class ToggleSwitchListener(
    private val toggleSwitch: ToggleSwitch
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        toggleSwitch.text = when {
            isChecked -> toggleSwitch.onText
            else -> toggleSwitch.offText
        }
        toggleSwitch.onToggled(isChecked)
    }
}
