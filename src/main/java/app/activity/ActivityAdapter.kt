/*
 * Shows a list of activity entries in a RecyclerView. Entries with an empty message, other than
 * DROPPED ones, become date header rows, and all others become detail cards. getDataItemViewType
 * picks the row kind for each position, onCreateItemViewHolder inflates the matching layout and
 * wires its binding by hand, and onBindItemViewHolder fills the row from items at that position. A
 * detail card compares its device with the entry just above it to choose between the device avatar
 * with extra top padding and a generic icon. It also shows badges for geofence and SOS entries.
 */
package app.activity

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.activitydb.ActivityWithDevice
import adapter.ActivityAdapterBase
import app.binding.CardHeaderBinding
import app.binding.CardMainBinding
import app.extensions.context
import app.extensions.toInstantZonedDateTime
import images.loadProfileImage
import profile.showInitials
import com.sylerix.watch.R
import com.sylerix.watch.utils.ActivityType
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * View type codes returned by getDataItemViewType and checked in onCreateItemViewHolder to choose
 * the layout and holder class.
 */
private const val TYPE_HEADER = 101
private const val TYPE_ITEM = 100

class ActivityAdapter(
    val topPadding: Int
) : ActivityAdapterBase<RecyclerView.ViewHolder>(R.string.empty_activities, 8, true, true, false) {

    /**
     * Entries in display order; every callback indexes this list by position, so item count, view
     * types, row ids and bound content all come from the same list.
     */
    var items: List<ActivityWithDevice> = ArrayList()

    /**
     * Fills a header row or a detail row depending on the holder's class, which
     * onCreateItemViewHolder picked from the view type of the same position.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is HeaderViewHolder) {
            val entity  = items[position]

            // The entry time is converted with the entry's own device before its date is compared
            // or formatted.
            val time = entity.entity.time.toInstantZonedDateTime(entity.device)

            val textView = holder.binding.textView

            // The same calendar date as now gives the today string, the date before gives the
            // yesterday string, and any other date is written as weekday name plus day, month and
            // year; note that now is taken in the system offset while the entry date comes from
            // the converted time.
            textView.text = when {
                time.toLocalDate() == OffsetDateTime.now().toLocalDate() -> holder.binding.context.getString(R.string.today)
                time.toLocalDate() == OffsetDateTime.now().minusDays(1).toLocalDate() -> holder.binding.context.getString(R.string.yesterday)
                else -> DateTimeFormatter.ofPattern("EEEE, dd.MM.yyyy", Locale.getDefault()).format(time)
            }

        } else if(holder is ActivityViewHolder) {
            val item = items[position]

            val itemEntity = item.entity

            // The part between "__" markers is shown highlighted
            val textItems = itemEntity.message.split("__")

            val spannable = SpannableStringBuilder()

            val binding = holder.binding

            // Example: "Entered __Home__ now" splits into ["Entered ", "Home", " now"]; the middle
            // part gets the primary color and the rest is appended plain. Text after a second pair
            // of markers is dropped, and a single marker leaves the third part empty.
            if(textItems.size > 1) {
                spannable.append(textItems[0])

                val locationName = SpannableString(textItems[1])

                // The color span covers the whole middle part and no other text.
                locationName.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(binding.context, R.color.primaryColor)),
                    0,
                    textItems[1].length,
                    0
                )

                spannable.append(
                    locationName
                )

                spannable.append(textItems.getOrElse(2) { "" })

                binding.line1Text.setText(spannable, TextView.BufferType.SPANNABLE)
            } else {
                // Without markers the message is shown as is; an empty message here can only come
                // from a DROPPED entry, since getDataItemViewType routes other empty messages to
                // headers, and it falls back to the events string.
                binding.line1Text.text = itemEntity.message.ifEmpty { holder.itemView.context.getString(R.string.events) }
            }

            // Only the hour and minute of the converted time are shown, in 24-hour form.
            binding.line2Text.text = DateTimeFormatter.ofPattern("HH:mm").format(itemEntity.time.toInstantZonedDateTime(item.device))

            // The entry directly above this row in items decides whether the device changed.
            val previousEntity = items[holder.adapterPosition - 1].entity

            val previousId = previousEntity.deviceId
            val currentId = itemEntity.deviceId

            val iconImage = binding.avatarView

            // Only the first entry of a device shows its avatar and gets extra top spacing
            if(previousId != currentId) {
                // Only the top padding is replaced, with the adapter's topPadding; the other sides
                // keep their current values.
                binding.rootView.setPadding(
                    binding.rootView.paddingLeft,
                    topPadding,
                    binding.rootView.paddingRight,
                    binding.rootView.paddingBottom
                )

                // The profile picture and initials of the entry's device mark the start of that
                // device's run of entries.
                iconImage.loadProfileImage(item.device.profilePic)

                binding.avatarInitials.showInitials(item.device)
            } else {
                // Later entries from the same device show a generic device icon instead of the
                // avatar.
                iconImage.setImageDrawable(
                    ContextCompat.getDrawable(binding.context, R.drawable.baseline_phonelink_ring_24)
                )
            }

            // Geofence badge: shown for enter and leave entries, using the geofence icon's HTML as
            // text and its background color as tint; hidden for every other type.
            binding.line3Text.apply {
                when (itemEntity.type) {
                    ActivityType.GEOFENCE_ENTERED,
                    ActivityType.GEOFENCE_LEFT -> {
                        visibility = View.VISIBLE

                        val geofenceIcon = itemEntity.geofenceIcon

                        geofenceIcon?.let {
                            text = HtmlCompat.fromHtml(geofenceIcon.getHtml(), HtmlCompat.FROM_HTML_MODE_LEGACY)

                            backgroundTintList = ContextCompat.getColorStateList(context, geofenceIcon.getBackgroundColor())
                        }
                    }
                    else -> {
                        visibility = View.GONE
                    }
                }
            }

            // SOS badge: a fixed "SOS" label tinted with the error color, shown only for
            // SOS_TRIGGERED entries.
            binding.line4Text.apply {
                when (itemEntity.type) {
                    ActivityType.SOS_TRIGGERED -> {
                        visibility = View.VISIBLE
                        text = "SOS"
                        backgroundTintList = ContextCompat.getColorStateList(context, R.color.errorColor)
                    }
                    else -> {
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Inflates card_header for header rows and card_main for every other view type, building the
     * view bindings directly from the inflated views.
     */
    override fun onCreateItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            // The header layout's root view must be an AppCompatTextView, because it is cast and
            // used as the binding's only view.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.card_header, parent, false)
                ?: throw NullPointerException("rootView")

            return HeaderViewHolder(
                CardHeaderBinding(view as AppCompatTextView)
            )
        }

        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_main, parent, false)

        // Holds the id of the view looked up last, reported if it is missing
        var missingId = R.id.avatarInitials
        // Each required child is looked up in turn, and missingId advances before each lookup, so
        // the exception names the first missing view; for example, if line2Text is absent,
        // missingId still holds line2Text when the chain falls through. The barrier is only
        // checked for presence and is not kept in the binding.
        val avatarInitials = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.avatarInitials)
        if (avatarInitials != null) {
            missingId = R.id.avatarView
            val avatarView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.avatarView)
            if (avatarView != null) {
                missingId = R.id.barrier
                if (ViewBindings.findChildViewById<Barrier>(view, R.id.barrier) != null) {
                    missingId = R.id.line1Text
                    val line1Text = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.line1Text)
                    if (line1Text != null) {
                        missingId = R.id.line2Text
                        val line2Text = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.line2Text)
                        if (line2Text != null) {
                            missingId = R.id.line3Text
                            val line3Text = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.line3Text)
                            if (line3Text != null) {
                                missingId = R.id.line4Text
                                val line4Text = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.line4Text)
                                if (line4Text != null) {
                                    return ActivityViewHolder(
                                        CardMainBinding(
                                            view as ConstraintLayout,
                                            avatarInitials,
                                            avatarView,
                                            line1Text,
                                            line2Text,
                                            line3Text,
                                            line4Text
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getDataItemCount(): Int {
        return items.size
    }

    /**
     * Example: an entry with an empty message and type GEOFENCE_ENTERED becomes a header, while an
     * empty DROPPED entry stays a detail card and shows the events text.
     */
    override fun getDataItemViewType(position: Int): Int {
        return if (items[position].entity.message.isEmpty() && items[position].entity.type != ActivityType.DROPPED) TYPE_HEADER else TYPE_ITEM
    }

    inner class ActivityViewHolder(
        val binding : CardMainBinding
    ) : RecyclerView.ViewHolder(binding.rootView)

    inner class HeaderViewHolder(
        val binding : CardHeaderBinding
    ) : RecyclerView.ViewHolder(binding.textView)

    /**
     * Row ids come straight from the stored entity id.
     */
    override fun getItemId(position: Int): Long {
        return items[position].entity.id
    }
}
