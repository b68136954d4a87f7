/*
 * A one-time prompt whose name lives on the view model. The view model prefills the field and
 * carries the saved name to ChatNameUpdater. Once the update returns, a flag in Prefs records that
 * the prompt was shown and the dialog closes.
 */
package com.sylerix.watch.ui.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.map.explorer.ChatNameUpdater
import app.ui.handlers2.SwitchClickListener
import app.utils.Prefs
import com.sylerix.watch.R
import kotlinx.coroutines.launch

/**
 * Asks once for the name the watches show for the user's chat messages (opened from the map with
 * HAS_CHAT_NAME). Saving stores the name on the user and marks the prompt as shown.
 */
class ChatNameDialogFragment : DialogFragment() {

    private val viewModel: ChatNameDialogViewModel by viewModels()
    private lateinit var nameInput: EditText

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_chat_name, container, false)
        nameInput = view.findViewById(R.id.chat_name_input)
        nameInput.setText(viewModel.chatName)
        view.findViewById<Button>(R.id.chat_name_save).setOnClickListener(SwitchClickListener(this, 1))
        return view
    }

    /**
     * The prompt is skipped only when HAS_CHAT_NAME is explicitly false. The default is true, so
     * missing arguments or a missing key still show it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a watch that shows chat names there is nothing to ask.
        if (arguments?.getBoolean("HAS_CHAT_NAME", true) == false) {
            markShown()
            dismiss()
        }
    }

    /** Saves the typed name and closes the prompt; an empty name keeps the prompt open. */
    fun showCurrentStep() {
        // Trimmed first, so a name made only of spaces counts as empty.
        val name = nameInput.text.toString().trim()
        if (name.isEmpty()) {
            nameInput.error = getString(R.string.chat_name_empty)
            return
        }
        viewModel.chatName = name
        val updater = ChatNameUpdater(viewModel)
        // lifecycleScope ends with the dialog. If the dialog is destroyed before the update
        // finishes, the prompt is not marked as shown.
        lifecycleScope.launch {
            updater()
            // Marked only after the update returns. An exception from the update skips both the
            // marking and the dismiss.
            markShown()
            dismiss()
        }
    }

    private fun markShown() {
        Prefs.get().edit().putBoolean("KEY_SHOWED_CHAT_NAME", true).apply()
    }
}
