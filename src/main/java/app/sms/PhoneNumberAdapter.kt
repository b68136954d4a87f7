/*
 * Shows an editable list of phone numbers, one row per entry in numbers, followed by an add row
 * while fewer than maxCount are held. Each number row pairs a country picker with a text field.
 * Its watcher writes the picker's full number back into numbers and passes the list to
 * onNumbersChanged. Bound rows stay in viewHolders until recycled, so validateAll can flag each
 * row whose number the picker rejects; editing that row clears the error.
 */
package app.sms

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.PhoneInputBinding
import app.binding.SplitRowBinding
import app.ui.adapters.ClickHandler
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import ui.list.ItemClickListener
import com.sylerix.watch.R
import util.rootContext

class PhoneNumberAdapter(
    @param:StringRes private val emptyHintRes: Int,
    @param:StringRes private val hintRes: Int,
    @param:StringRes private val labelRes: Int,
    val maxCount: Int,
    val onNumbersChanged: (List<String>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Milliseconds the coroutine extensions wait on the IO dispatcher before notifying a row
     * change.
     */
    val debounceDelay = 50L

    /**
     * Rows read this list on bind and write it on edit; the same instance is handed to
     * onNumbersChanged, so a receiver holding it sees later edits.
     */
    @JvmField
    var numbers: MutableList<String> = mutableListOf()

    /**
     * Error layout and picker of each bound number row; added on bind, pruned on recycle, read by
     * validateAll.
     */
    val viewHolders = mutableListOf<Pair<TextInputLayout, CountryCodePicker>>()

    /**
     * Adds one slot for the add row until the limit is reached: with maxCount 3, two numbers give
     * 3 items, and three numbers also give 3, with no add row.
     */
    override fun getItemCount(): Int {
        return if (numbers.size < maxCount) numbers.size + 1 else numbers.size
    }

    /**
     * The slot just past the last number is the add row (type 1); with two numbers that is
     * position 2, and positions 0 and 1 index numbers directly.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == numbers.size) 1 else 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) {
            // «添加号码»页
            val view = inflater.inflate(R.layout.phone_add_row, parent, false)
            val layout = view as LinearLayout
            val valueText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.add_phone_number_text)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.add_phone_number_text)
                )
            val binding = SplitRowBinding(layout, layout, valueText)
            val holder = AddPhoneNumberViewHolder(binding.root)
            binding.rightPanel.setOnClickListener(ClickHandler(3, this, holder))
            // The hint is picked once, when the row is created; onBindViewHolder never touches
            // this row, so the text is not refreshed when numbers later empties or fills.
            val hintText = if (numbers.isEmpty()) binding.rootContext().getString(emptyHintRes) else binding.rootContext().getString(hintRes)
            binding.valueText.setText(hintText)
            holder
        } else {
            // 电话号码
            val view = inflater.inflate(R.layout.phone_number_row, parent, false)
            // id of the view that is reported when a required child is missing
            var missingId = R.id.ccp
            // missingId moves forward before each lookup, so the exception names the first child
            // not found, checked in the order picker, container, field, layout.
            val picker = ViewBindings.findChildViewById<CountryCodePicker>(view, R.id.ccp)
            if (picker != null) {
                missingId = R.id.delete_container
                val inputContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.delete_container)
                if (inputContainer != null) {
                    missingId = R.id.phone_input
                    val phoneEditText = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.phone_input)
                    if (phoneEditText != null) {
                        missingId = R.id.phone_input_layout
                        val phoneLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.phone_input_layout)
                        if (phoneLayout != null) {
                            val binding = PhoneInputBinding(view as LinearLayout, picker, inputContainer, phoneEditText, phoneLayout)
                            return PhoneNumberViewHolder(binding)
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PhoneNumberViewHolder) {
            val number = numbers[position]
            val phoneInput = holder.binding
            phoneInput.inputContainer.setOnClickListener(
                ItemClickListener(1, this, holder)
            )

            val phoneEditText = phoneInput.phoneEditText
            val watcher = holder.textWatcher
            // A rebound holder's watcher is removed before its text is set, so filling the field
            // writes no slot and reports no change; it is added again afterwards, once.
            phoneEditText.removeTextChangedListener(watcher)

            val picker = phoneInput.countryPicker
            // Links the picker to the field, so setFullNumber fills the field and
            // getFullNumberWithPlus later reads it back.
            picker.registerCarrierNumberEditText(phoneInput.phoneEditText)
            picker.setFullNumber(number)

            phoneEditText.addTextChangedListener(watcher)

            // The label gets a one-based index: the row at position 0 is formatted with 1.
            val hint = phoneInput.rootContext().getString(labelRes, holder.bindingAdapterPosition + 1)
            phoneInput.phoneLayout.hint = hint
            viewHolders.add(Pair(phoneInput.phoneLayout, picker))
        }
    }

    // A row that is no longer shown (e.g. replaced when its item changed) is no longer checked.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Compares the layout by identity, dropping every pair tracked for this holder.
        if (holder is PhoneNumberViewHolder) viewHolders.removeAll { it.first === holder.binding.phoneLayout }
    }

    /**
     * Checks every tracked row instead of stopping at the first failure, so all invalid rows show
     * the error; with no tracked rows it returns true.
     */
    fun validateAll(): Boolean {
        var valid = true
        for (pair in viewHolders) {
            val picker = pair.second
            if (!picker.isValidFullNumber) {
                val inputLayout = pair.first
                inputLayout.error = inputLayout.context.getString(R.string.num_parsed_false)
                valid = false
            }
        }
        return valid
    }

    inner class PhoneNumberViewHolder(
        val binding: PhoneInputBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Created once per holder and reused across rebinds, which lets onBindViewHolder remove
         * and re-add the same instance.
         */
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit clears an error set by validateAll.
                binding.phoneLayout.error = null
            }

            override fun afterTextChanged(s: Editable?) {
                // The position is read at edit time rather than captured at bind, so the slot
                // written follows the row if it moves.
                val index = bindingAdapterPosition
                numbers[index] = binding.countryPicker.getFullNumberWithPlus()
                onNumbersChanged(numbers)
            }
        }
    }

    inner class AddPhoneNumberViewHolder(
        rootView: View
    ) : RecyclerView.ViewHolder(rootView)
}
