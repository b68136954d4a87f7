/*
 * Converts AbstractDB column values to app types and back. Several names for the same conversion
 * all delegate to one annotated method. Only the @TypeConverter methods are registered with Room.
 * Each list reader accepts what its writer produces, and null inputs stay null except where a list
 * is produced.
 */
package converter

import android.net.Uri
import androidx.room.TypeConverter
import com.sylerix.watch.data.utlis.DeviceLanguage
import com.sylerix.watch.data.utlis.RingProfile
import org.json.JSONArray
import java.time.Instant
import java.time.LocalTime

/**
 * Type converters of AbstractDB. The DAO layer calls them statically (and, in places, through an
 * instance), so each one is a @JvmStatic member of the companion. Instants are stored as epoch
 * milliseconds, times of day as seconds of the day, string lists as a JSON array and the enum lists
 * as constant names joined by ";;;;".
 */
class Converters {
    companion object {
        private const val SEPARATOR = ";;;;"

        /**
         * Example: an instant one second after the epoch is stored as 1000.
         */
        @JvmStatic
        @TypeConverter
        fun fromInstant(value: Instant?): Long? = value?.toEpochMilli()

        /**
         * Unannotated aliases like this one delegate to fromInstant, so a change there applies to
         * all of them.
         */
        @JvmStatic
        fun instantToTimestamp(value: Instant?): Long? = fromInstant(value)

        @JvmStatic
        fun toTimestamp(value: Instant?): Long? = fromInstant(value)

        @JvmStatic
        fun instantToLong(value: Instant?): Long? = fromInstant(value)

        @JvmStatic
        @TypeConverter
        fun toInstant(value: Long?): Instant? = value?.let { Instant.ofEpochMilli(it) }

        @JvmStatic
        @TypeConverter
        fun fromLocalTime(value: LocalTime?): Int? = value?.toSecondOfDay()

        /**
         * Example: 34200 reads as 09:30; values outside 0..86399 make ofSecondOfDay throw.
         */
        @JvmStatic
        @TypeConverter
        fun toLocalTime(value: Int?): LocalTime? = value?.let { LocalTime.ofSecondOfDay(it.toLong()) }

        @JvmStatic
        @TypeConverter
        fun uriToString(value: Uri?): String? = value?.toString()

        @JvmStatic
        @TypeConverter
        fun toUri(value: String?): Uri? = value?.let { Uri.parse(it) }

        @JvmStatic
        fun fromUri(value: Uri?): String? = uriToString(value)

        @JvmStatic
        fun stringToUri(value: String?): Uri? = toUri(value)

        @JvmStatic
        @TypeConverter
        fun listToString(value: List<String>?): String = JSONArray(value ?: emptyList<String>()).toString()

        @JvmStatic
        fun fromStringList(value: List<String>?): String = listToString(value)

        @JvmStatic
        @TypeConverter
        fun listFromJson(value: String?): ArrayList<String> {
            val result = ArrayList<String>()
            // Null or empty text gives an empty list instead of a JSON parse error.
            if (value.isNullOrEmpty()) return result
            val array = JSONArray(value)
            // Example: ["a","b"] becomes a list holding "a" and "b".
            for (i in 0 until array.length()) result.add(array.getString(i))
            return result
        }

        @JvmStatic
        fun parseStringList(value: String?): ArrayList<String> = listFromJson(value)

        @JvmStatic
        fun toStringList(value: String?): ArrayList<String> = listFromJson(value)

        @JvmStatic
        fun fromLanguages(value: List<DeviceLanguage>): String = value.joinToString(SEPARATOR, transform = DeviceNameMapper)

        @JvmStatic
        fun parseLanguages(value: String?): ArrayList<DeviceLanguage> =
            value.orEmpty().split(SEPARATOR).filter { it.isNotEmpty() }.mapTo(ArrayList()) { DeviceLanguage.valueOf(it) }

        @JvmStatic
        fun toLanguages(value: String?): ArrayList<DeviceLanguage> = parseLanguages(value)

        @JvmStatic
        fun fromRingProfiles(value: List<RingProfile>): String = value.joinToString(SEPARATOR, transform = DeviceFeatureNameMapper)

        @JvmStatic
        fun parseRingProfiles(value: String?): ArrayList<RingProfile> =
            value.orEmpty().split(SEPARATOR).filter { it.isNotEmpty() }.mapTo(ArrayList()) { RingProfile.valueOf(it) }

        @JvmStatic
        fun toRingProfiles(value: String?): ArrayList<RingProfile> = parseRingProfiles(value)
    }
}

/**
 * Writes a DeviceLanguage as its constant name, as stored in the hasLanguages column.
 */
object DeviceNameMapper : (DeviceLanguage) -> CharSequence {
    fun toName(value: DeviceLanguage): String = value.name

    /**
     * As a function object, it can be passed straight to joinToString as the transform.
     */
    override fun invoke(value: DeviceLanguage): CharSequence = toName(value)
}

/**
 * Writes a RingProfile as its constant name, as stored in the hasRingProfiles column.
 */
object DeviceFeatureNameMapper : (RingProfile) -> CharSequence {
    fun toName(value: RingProfile): String = value.name

    override fun invoke(value: RingProfile): CharSequence = toName(value)
}
