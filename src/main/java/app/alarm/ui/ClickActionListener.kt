/*
 * Click listener whose behaviour depends on mode, with its three untyped arguments cast to match
 * it. Mode 0 treats them as a fragment, a time-and-days entity and a device, and opens a picker
 * for the end time. Any other mode treats them as a chat adapter, a message and a view holder, and
 * reports the selected message. If the arguments do not match the mode, the casts throw
 * ClassCastException.
 */
package app.alarm.ui

import android.app.TimePickerDialog
import android.view.View
import com.sylerix.watch.R
import com.sylerix.watch.ui.chat.ChatMessageAdapter
import data.message.Message
import device.Device
import devicetime.computeCurrentTimeFast
import app.data.entity.TimeAndDaysEntity

class ClickActionListener(private val owner: Any, private val payload: Any, private val extra: Any, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // mode 0 opens the end time picker, any other mode forwards a chat message click
        when (mode) {
            0 -> {
                owner as BaseTimeDetailsFragment
                payload as TimeAndDaysEntity
                extra as Device
                // When the fragment uses current time, the stored end is passed through
                // computeCurrentTimeFast with the device before it seeds the picker; otherwise it
                // is shown unchanged.
                val time = if (owner.usesCurrentTime) {
                    computeCurrentTimeFast(payload.end, extra).toLocalTime()
                } else {
                    payload.end
                }

                // The chosen time reaches ValueTimeChangedHandler through TimeSetListener, and the
                // final true makes the picker 24-hour.
                TimePickerDialog(
                    owner.activity, R.style.MyTimePickerDialogTheme,
                    TimeSetListener(ValueTimeChangedHandler(extra, payload, owner)),
                    time.hour, time.minute, true
                ).show()
            }
            else -> {
                owner as ChatMessageAdapter
                payload as Message
                extra as ChatMessageAdapter.BaseChatViewHolder
                // The position is read at click time, so it follows any moves since binding;
                // RecyclerView reports NO_POSITION (-1) if the holder is no longer bound.
                val position = extra.bindingAdapterPosition
                owner.listener.onMessageSelected(payload, position)
            }
        }
    }
}
