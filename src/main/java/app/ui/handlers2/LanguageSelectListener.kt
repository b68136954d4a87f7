/*
 * Maps a picked label back to a device language by comparing localized strings.
 */
package app.ui.handlers2

import android.content.Context
import androidx.lifecycle.Observer
import app.basicsettings.system.BasicSettingsSystemFragment

/**
 * Takes the language picked in the language dialog of the basic settings page: a null pick is
 * ignored; otherwise the device language whose label is the picked text is stored in the selected
 * device's settings and the page is marked changed.
 */
class LanguageSelectListener(
    val fragment: BasicSettingsSystemFragment,
    val context: Context,
) : Observer<Pair<String, Int>?> {
    override fun onChanged(value: Pair<String, Int>?) {
        if (value == null) return
        val device = fragment.viewModel.selectedDevice.value ?: return
        // The first language in hasLanguages whose label matches wins, and no match leaves
        // everything unchanged.
        val language = device.config.hasLanguages.firstOrNull { context.getString(it.stringRep) == value.first } ?: return
        // The page is marked changed and re-padded before the new language is stored and shown.
        fragment.onChanged()
        fragment.setPadding(fragment.binding.layoutOverall)
        device.settings.deviceLanguage = language
        fragment.binding.languageTextView.text = context.getString(language.stringRep)
    }
}
