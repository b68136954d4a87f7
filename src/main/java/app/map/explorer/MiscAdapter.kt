package app.map.explorer

import android.content.Context
import android.os.Build
import android.util.JsonReader
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import components.InstanceFactory
import components.ScopedContainer
import crashreport.ThreadReport
import eventproto.EventExtension
import messaging.EventEncoders
import platform.AgentPublisher
import platform.VersionComponent
import platform.VersionInfo
import platform.VersionRegistry
import preferences.AppPreferences
import reportjson.JsonTransform
import sessions.TextUtil
import stackframes.FrameParser
import tasks.CompletionListener
import tasks.TaskResult
import textio.TextSection
import textio.TextSink
import transport.PayloadTransformer
import java.io.ByteArrayOutputStream
import java.io.IOException

class MiscAdapter : CompletionListener, PayloadTransformer, InstanceFactory, VersionComponent.Extractor, Interpolator,
    JsonTransform.ElementParser {

    companion object {
        @JvmStatic
        fun scaleOffset(value: Float, origin: Float, factor: Float, offset: Float): Float {
            // Maps value relative to origin, then scales and shifts: value 5, origin 1, factor 2,
            // offset 3 gives (5 - 1) * 2 + 3 = 11.
            return (value - origin) * factor + offset
        }

        // expression only labels the result for a null check, which toString() cannot fail
        @JvmStatic
        fun appendChar(char: Char, @Suppress("UNUSED_PARAMETER") expression: String, sb: StringBuilder): String {
            sb.append(char)
            return sb.toString()
        }

        @JvmStatic
        fun prefixed(sb: StringBuilder, prefix: String): String {
            // The builder's content follows the prefix directly, so each part added to it carries
            // its own leading space.
            return StringBuilder(prefix).append(sb as Any).toString()
        }

        @JvmStatic
        fun appendPair(sb: StringBuilder, first: String, second: String): String {
            sb.append(first)
            sb.append(second)
            return sb.toString()
        }

        @JvmStatic
        fun requireNonNull(value: Int, expected: String) {
            // Zero counts as missing here, and the message reads "<expected> must not be null".
            if (value == 0) {
                throw NullPointerException(TextUtil.concat(expected, " must not be null"))
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeSection(flag: Boolean, section: TextSection, sink: TextSink, text: String) {
            // The section is written before the text, so the text always follows it in the sink.
            section.writeTo(sink, flag)
            sink.writeText(text)
        }
    }

    override fun onComplete(task: TaskResult) {
        // Set whatever the task's outcome, so any completion marks the rating prompt as handled.
        AppPreferences.shared().edit().putBoolean("KEY_RATING_SET_OR_DISMISSED", true).apply()
    }

    override fun apply(value: Any?): Any? {
        val event = value as EventExtension
        val encoder = EventEncoders.encoder
        val stream = ByteArrayOutputStream()
        try {
            encoder.encode(event, stream)
        } catch (e: IOException) {
            // an encoding failure returns the bytes written so far
        }
        return stream.toByteArray()
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any {
        reader.beginObject()
        var name: String? = null
        var frames: List<*>? = null
        // Bit 1 records that "importance" was read, because an Int left at 0 cannot tell an absent
        // value from zero.
        var value: Byte = 0
        var importance = 0
        while (reader.hasNext()) {
            val text = reader.nextName()
            when (text) {
                "frames" -> {
                    frames = JsonTransform.parseArray(reader, FrameParser())
                    if (frames == null) {
                        throw NullPointerException("Null frames")
                    }
                }
                "name" -> {
                    name = reader.nextString()
                    if (name == null) {
                        throw NullPointerException("Null name")
                    }
                }
                "importance" -> {
                    importance = reader.nextInt()
                    value = (value.toInt() or 1).toByte()
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // All three properties are required. Otherwise the error lists each missing one, e.g.
        // "Missing required properties: importance frames".
        if (value.toInt() == 1 && name != null && frames != null) {
            return ThreadReport(name, importance, frames)
        }
        val sb = StringBuilder()
        if (name == null) {
            sb.append(" name")
        }
        if (value.toInt() and 1 == 0) {
            sb.append(" importance")
        }
        if (frames == null) {
            sb.append(" frames")
        }
        throw IllegalStateException(prefixed(sb, "Missing required properties:"))
    }

    override fun extract(context: Context): String {
        val applicationInfo = context.applicationInfo ?: return ""
        // minSdkVersion on ApplicationInfo exists only from API 24. Older devices and a missing
        // applicationInfo both give an empty string.
        if (Build.VERSION.SDK_INT < 24) {
            return ""
        }
        return applicationInfo.minSdkVersion.toString()
    }

    override fun create(container: ScopedContainer): Any {
        val providers = container.allOf(VersionInfo::class.java)
        var registry = VersionRegistry.instance
        if (registry == null) {
            synchronized(VersionRegistry::class.java) {
                // The instance is read again under the lock, so threads that both passed the first
                // null check still create only one registry.
                registry = VersionRegistry.instance
                if (registry == null) {
                    registry = VersionRegistry()
                    VersionRegistry.instance = registry
                }
            }
        }
        return AgentPublisher(providers, registry)
    }

    override fun getInterpolation(input: Float): Float {
        return Transition.a(input)
    }
}
