/*
 * Writes a SendMessageRequest by hand as an object with the keys username, text and deviceId in
 * that order, each value going through the one String adapter built in the constructor.
 */
package eu.sylerix.app.data.network

import eu.sylerix.app.data.network.model.SendMessageRequest
import i8.d0_2
import i8.g0_2
import i8.j0_2
import i8.u_2
import lb.t_2

class MessageAdapter {
    val timeZoneAdapter: u_2<String?>

    init {
        val moshi = g0_2(g0_2.a_2())
        this.timeZoneAdapter = moshi.c(String::class.java, t_2.g, "timeZone")
    }

    @j0_2
    fun toJson(writer: d0_2, request: SendMessageRequest?) {
        // A null request throws instead of being written as JSON null.
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        // The writer flag l is true only while username is written and is set back to false before
        // text and deviceId.
        writer.l = true

        writer.N("username")
        this.timeZoneAdapter.c(writer, request.username)

        writer.l = false

        writer.N("text")
        this.timeZoneAdapter.c(writer, request.text)

        writer.N("deviceId")
        this.timeZoneAdapter.c(writer, request.deviceId)

        writer.G()
    }
}
