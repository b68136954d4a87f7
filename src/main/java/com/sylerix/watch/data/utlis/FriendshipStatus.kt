/*
 * Friendship state, pending or accepted, matched by Moshi on the constant name.
 */
package com.sylerix.watch.data.utlis

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class FriendshipStatus {
    PENDING,
    ACCEPTED
}
