/*
 * Pairs each push type with the id, name and description of its notification channel. Android
 * identifies a channel only by its id, so entries that share an id must carry the same name and
 * description, as the two message entries do.
 */
package com.sylerix.watch.push

import androidx.annotation.StringRes
import com.sylerix.watch.R

/**
 * The push message types the backend sends in the "type" data field, each with the notification
 * channel its notifications are posted to. VOICE_MESSAGE shares the chat channel, so
 * AnioApplication creates no channel for it.
 */
enum class NotificationType(
    val channelId: String,
    @StringRes val nameRes: Int,
    @StringRes val descriptionRes: Int
) {
    /**
     * Changing a channelId later creates a new channel. The one created under the old id stays in
     * the system settings until it is deleted.
     */
    CHAT_MESSAGE("channel_id_message", R.string.channel_message_name, R.string.channel_message_description),
    VOICE_MESSAGE("channel_id_message", R.string.channel_message_name, R.string.channel_message_description),
    LOW_BATTERY("channel_id_low_battery", R.string.channel_low_battery_name, R.string.channel_low_battery_description),
    FRIENDSHIP_REMOVED("channel_id_friend_removed", R.string.channel_friend_removed_name, R.string.channel_friend_removed_description),
    EXPLORER("channel_id_explorer", R.string.channel_explorer_name, R.string.channel_explorer_description),
    GEOFENCE_LEFT("channel_id_geofence_left", R.string.channel_geofence_left_name, R.string.channel_geofence_left_description),
    SOS_ALARM("channel_id_sos", R.string.channel_sos_name, R.string.channel_sos_description),
    FRIENDSHIP_REQUESTED("channel_id_friend_request", R.string.channel_friend_request_name, R.string.channel_friend_request_description),
    FRIENDSHIP_ACCEPTED("channel_id_friend_accepted", R.string.channel_friend_accepted_name, R.string.channel_friend_accepted_description),
    /**
     * Has a channel of its own, so the user can mute test pushes without silencing other alerts.
     */
    TEST_PUSH("channel_id_push_test", R.string.channel_push_test_name, R.string.channel_push_test_description),
    GEOFENCE_ENTERED("channel_id_geofence_entered", R.string.channel_geofence_entered_name, R.string.channel_geofence_entered_description),
    LOGIN_NOTIFICATION("channel_id_login", R.string.channel_login_name, R.string.channel_login_description),
    /**
     * Fallback entry, on a channel that no other type uses.
     */
    UNKNOWN("channel_id_default_message", R.string.channel_default_name, R.string.channel_default_description)
}
