/*
 * Shows a dialog with a number label and plus and minus buttons as soon as the class is
 * constructed. The label starts at hearts, and each tap changes it by one. A long press keeps
 * changing it every 100 ms while the button is held, in coroutines on the owner's lifecycle scope.
 * OK parses the label text and hands the count to onSelected, and Cancel closes the dialog without
 * calling it.
 */
package app.map.widgets

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.binding.SimpleLabelBinding
import com.sylerix.watch.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import parsing.parseCount

class HeartsDialog(
    context: Context,
    hearts: Long,
    owner: LifecycleOwner,
    onSelected: (Int) -> Unit
) {

    // Inflates the dialog layout and fails on the first required view that is missing
    val binding: SimpleLabelBinding = run {
        val view = LayoutInflater.from(context).inflate(R.layout.simple_label, null, false)
        // id follows each lookup, so the error names the view that was missing.
        var id = R.id.label_text
        val labelText = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (labelText != null) {
            id = R.id.decrement_button
            val decrementButton = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (decrementButton != null) {
                id = R.id.increment_button
                val incrementButton = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                if (incrementButton != null) {
                    return@run SimpleLabelBinding(view as LinearLayout, labelText, decrementButton, incrementButton)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    init {
        binding.incrementButton.setOnClickListener { increment() }
        // The loop body runs once before the check, then repeats while the button stays pressed
        // and the owner's scope is active; returning true consumes the long press, so the plain
        // click handler does not also step.
        binding.incrementButton.setOnLongClickListener {
            owner.lifecycleScope.launch {
                do {
                    increment()
                    delay(100)
                } while (this.isActive && it.isPressed)
            }

            true
        }

        binding.decrementButton.setOnClickListener { decrement() }
        binding.decrementButton.setOnLongClickListener {
            owner.lifecycleScope.launch {
                do {
                    decrement()
                    delay(100)
                } while (this.isActive && it.isPressed)
            }

            true
        }

        binding.labelText.text = hearts.toString()

        AlertDialog.Builder(context)
            .setTitle(R.string.hearts_txt)
            .setView(binding.root)
            .setPositiveButton(R.string.ok) { _, _ ->
                val count = binding.labelText.text.toString().parseCount()
                onSelected(count)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    internal fun increment() {
        var enteredValue = binding.labelText.text.parseCount()
        // Stops at 999, so a held button settles there rather than counting past it.
        if (enteredValue < 999) {
            enteredValue++
            binding.labelText.setText(enteredValue.toString())
        }
    }

    /**
     * Never goes below 0; at 0, taps and held presses leave the label unchanged.
     */
    internal fun decrement() {
        var enteredValue = binding.labelText.text.parseCount()
        if (enteredValue > 0) {
            enteredValue--
            binding.labelText.setText(enteredValue.toString())
        }
    }
}
