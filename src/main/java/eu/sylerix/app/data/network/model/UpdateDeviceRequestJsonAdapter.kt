/*
 * Converts UpdateDeviceRequest to and from JSON with Moshi's streaming reader and writer. At
 * construction it asks the given Moshi for one delegate adapter per property type, and all
 * properties of that type share it. fromJson matches each key against a fixed name table by
 * position, collects the values in local variables and builds the request once at the end. toJson
 * writes the same 26 keys back in a fixed order. The name table, the when branches and the toJson
 * key strings must list the keys identically, or a value will not survive a round trip.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import eu.sylerix.app.data.utlis.DeviceLanguage
import eu.sylerix.app.data.utlis.LocatingInterval
import eu.sylerix.app.data.utlis.RingProfile

/**
 * The Moshi passed in must be able to supply adapters for LocatingInterval, DeviceLanguage and
 * RingProfile. The lookups run in the field initializers, so any error from them is raised when
 * this class is constructed.
 */
class UpdateDeviceRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateDeviceRequest>() {
    /**
     * A key's position in this list is the number selectName returns, so locatingInterval is 0 and
     * isEmergencyAlertActive is 25. Inserting a key anywhere but the end shifts every later index,
     * and the when branches in fromJson must then be renumbered to match. Options encodes the
     * names ahead of time so the reader can match keys against them.
     */
    private val options: Options =
        Options.of("locatingInterval", "timezone", "language", "sosPhoneNr1", "sosPhoneNr2",
            "sosPhoneNr3", "centerPhoneNr", "assistPhoneNr", "name", "gender", "ringProfile",
            "hexColor", "phoneNr", "weight", "stepLength", "hearts", "stepTarget",
            "isLaidDownAlertActive", "isLowBatteryAlertActive", "isLocatingActive",
            "isPoliceCallActive", "isPhonebookActive", "isStepCountEnabled", "isDialPadEnabled",
            "isAutomaticTimeChangeEnabled", "isEmergencyAlertActive")

    private val nullableLocatingIntervalAdapter: JsonAdapter<LocatingInterval?> =
        moshi.adapter<LocatingInterval?>(LocatingInterval::class.java, emptySet(), "locatingInterval")

    /**
     * One String adapter serves all ten String properties. The "timeZone" argument is only a label
     * passed to Moshi, not a JSON key, and it does not limit the adapter to that property.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "timeZone")

    private val nullableDeviceLanguageAdapter: JsonAdapter<DeviceLanguage?> =
        moshi.adapter<DeviceLanguage?>(DeviceLanguage::class.java, emptySet(), "deviceLanguage")

    private val nullableRingProfileAdapter: JsonAdapter<RingProfile?> =
        moshi.adapter<RingProfile?>(RingProfile::class.java, emptySet(), "ringProfile")

    /**
     * javaObjectType asks for the boxed Float instead of the primitive float, which is what lets
     * the value be null. The Int and Boolean adapters below do the same. These three adapters are
     * shared by two Float, two Int and nine Boolean properties.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "weightKG")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "hearts")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "isLaidDownAlertActive")

    /**
     * Returns a fixed label naming the model type, for logs and debugging; 48 is only the initial
     * buffer capacity.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("UpdateDeviceRequest").append(')')
    }

    /**
     * Reads one JSON object into a request. A key missing from the input leaves its property null.
     * If a key appears twice, the later value wins, because each branch simply reassigns its
     * local. The reader must be at the start of an object, or beginObject throws.
     */
    override fun fromJson(reader: JsonReader): UpdateDeviceRequest {
        // Every local starts as null so the constructor call at the end can be given all its
        // arguments even when the JSON leaves keys out.
        var locatingInterval: LocatingInterval? = null
        var timeZone: String? = null
        var deviceLanguage: DeviceLanguage? = null
        var sosPhoneNr1: String? = null
        var sosPhoneNr2: String? = null
        var sosPhoneNr3: String? = null
        var centerPhoneNr: String? = null
        var assistPhoneNr: String? = null
        var name: String? = null
        var gender: String? = null
        var ringProfile: RingProfile? = null
        var hexColor: String? = null
        var phoneNumber: String? = null
        var weightKG: Float? = null
        var stepLengthCM: Float? = null
        var hearts: Int? = null
        var stepTarget: Int? = null
        var isLaidDownAlertActive: Boolean? = null
        var isLowBatteryAlertActive: Boolean? = null
        var isLocatingActive: Boolean? = null
        var isPoliceCallActive: Boolean? = null
        var isPhonebookActive: Boolean? = null
        var isStepCountEnabled: Boolean? = null
        var isDialPadEnabled: Boolean? = null
        var isAutomaticTimeChangeEnabled: Boolean? = null
        var isEmergencyAlertActive: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next key with options and returns its index. For example,
            // "sosPhoneNr1" gives 3, which stores the value in sosPhoneNr1 through the shared
            // String adapter. Each delegate consumes exactly one value, which leaves the reader on
            // the next key.
            when (reader.selectName(options)) {
                0 -> locatingInterval = nullableLocatingIntervalAdapter.fromJson(reader)
                1 -> timeZone = nullableStringAdapter.fromJson(reader)
                2 -> deviceLanguage = nullableDeviceLanguageAdapter.fromJson(reader)
                3 -> sosPhoneNr1 = nullableStringAdapter.fromJson(reader)
                4 -> sosPhoneNr2 = nullableStringAdapter.fromJson(reader)
                5 -> sosPhoneNr3 = nullableStringAdapter.fromJson(reader)
                6 -> centerPhoneNr = nullableStringAdapter.fromJson(reader)
                7 -> assistPhoneNr = nullableStringAdapter.fromJson(reader)
                8 -> name = nullableStringAdapter.fromJson(reader)
                9 -> gender = nullableStringAdapter.fromJson(reader)
                10 -> ringProfile = nullableRingProfileAdapter.fromJson(reader)
                11 -> hexColor = nullableStringAdapter.fromJson(reader)
                12 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                13 -> weightKG = nullableFloatAdapter.fromJson(reader)
                14 -> stepLengthCM = nullableFloatAdapter.fromJson(reader)
                15 -> hearts = nullableIntAdapter.fromJson(reader)
                16 -> stepTarget = nullableIntAdapter.fromJson(reader)
                17 -> isLaidDownAlertActive = nullableBooleanAdapter.fromJson(reader)
                18 -> isLowBatteryAlertActive = nullableBooleanAdapter.fromJson(reader)
                19 -> isLocatingActive = nullableBooleanAdapter.fromJson(reader)
                20 -> isPoliceCallActive = nullableBooleanAdapter.fromJson(reader)
                21 -> isPhonebookActive = nullableBooleanAdapter.fromJson(reader)
                22 -> isStepCountEnabled = nullableBooleanAdapter.fromJson(reader)
                23 -> isDialPadEnabled = nullableBooleanAdapter.fromJson(reader)
                24 -> isAutomaticTimeChangeEnabled = nullableBooleanAdapter.fromJson(reader)
                25 -> isEmergencyAlertActive = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume a key it cannot match, so the name is skipped
                    // first and then its value, whether scalar, array or nested object. Without
                    // both calls the loop would stop on the same token.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the caller's reader continues after this object, which
        // matters when the request is nested inside a larger document.
        reader.endObject()

        // Named arguments pair each local with its property where the names differ, such as
        // sosPhoneNr1 with sos1 and phoneNumber with phoneNumber.
        return UpdateDeviceRequest(
            locatingInterval = locatingInterval,
            timeZone = timeZone,
            deviceLanguage = deviceLanguage,
            sos1 = sosPhoneNr1,
            sos2 = sosPhoneNr2,
            sos3 = sosPhoneNr3,
            centerPhoneNr = centerPhoneNr,
            assistPhoneNr = assistPhoneNr,
            name = name,
            gender = gender,
            ringProfile = ringProfile,
            hexColor = hexColor,
            phoneNumber = phoneNumber,
            weightKG = weightKG,
            stepLengthCM = stepLengthCM,
            hearts = hearts,
            stepTarget = stepTarget,
            isLaidDownAlertActive = isLaidDownAlertActive,
            isLowBatteryAlertActive = isLowBatteryAlertActive,
            isLocatingActive = isLocatingActive,
            isPoliceCallActive = isPoliceCallActive,
            isPhonebookActive = isPhonebookActive,
            isStepCountEnabled = isStepCountEnabled,
            isDialPadEnabled = isDialPadEnabled,
            isAutomaticTimeChangeEnabled = isAutomaticTimeChangeEnabled,
            isEmergencyAlertActive = isEmergencyAlertActive
        )
    }

    /**
     * Writes all 26 keys in declaration order. A null request is rejected with
     * NullPointerException instead of being written as JSON null; wrapping the adapter with
     * nullSafe() handles that case before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value: UpdateDeviceRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each property is written as a name call followed by its delegate, and null values go
        // through the delegate too. When a delegate writes null and the writer's serializeNulls is
        // off, Moshi's JsonWriter drops the pending name. So a request with only name set to "A"
        // comes out as {"name":"A"} unless the writer keeps nulls.
        writer.beginObject()
        writer.name("locatingInterval")
        nullableLocatingIntervalAdapter.toJson(writer, value.locatingInterval)
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, value.timeZone)
        writer.name("language")
        nullableDeviceLanguageAdapter.toJson(writer, value.deviceLanguage)
        writer.name("sosPhoneNr1")
        nullableStringAdapter.toJson(writer, value.sos1)
        writer.name("sosPhoneNr2")
        nullableStringAdapter.toJson(writer, value.sos2)
        writer.name("sosPhoneNr3")
        nullableStringAdapter.toJson(writer, value.sos3)
        writer.name("centerPhoneNr")
        nullableStringAdapter.toJson(writer, value.centerPhoneNr)
        writer.name("assistPhoneNr")
        nullableStringAdapter.toJson(writer, value.assistPhoneNr)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value.gender)
        writer.name("ringProfile")
        nullableRingProfileAdapter.toJson(writer, value.ringProfile)
        writer.name("hexColor")
        nullableStringAdapter.toJson(writer, value.hexColor)
        writer.name("phoneNr")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("weight")
        nullableFloatAdapter.toJson(writer, value.weightKG)
        writer.name("stepLength")
        nullableFloatAdapter.toJson(writer, value.stepLengthCM)
        writer.name("hearts")
        nullableIntAdapter.toJson(writer, value.hearts)
        writer.name("stepTarget")
        nullableIntAdapter.toJson(writer, value.stepTarget)
        writer.name("isLaidDownAlertActive")
        nullableBooleanAdapter.toJson(writer, value.isLaidDownAlertActive)
        writer.name("isLowBatteryAlertActive")
        nullableBooleanAdapter.toJson(writer, value.isLowBatteryAlertActive)
        writer.name("isLocatingActive")
        nullableBooleanAdapter.toJson(writer, value.isLocatingActive)
        writer.name("isPoliceCallActive")
        nullableBooleanAdapter.toJson(writer, value.isPoliceCallActive)
        writer.name("isPhonebookActive")
        nullableBooleanAdapter.toJson(writer, value.isPhonebookActive)
        writer.name("isStepCountEnabled")
        nullableBooleanAdapter.toJson(writer, value.isStepCountEnabled)
        writer.name("isDialPadEnabled")
        nullableBooleanAdapter.toJson(writer, value.isDialPadEnabled)
        writer.name("isAutomaticTimeChangeEnabled")
        nullableBooleanAdapter.toJson(writer, value.isAutomaticTimeChangeEnabled)
        writer.name("isEmergencyAlertActive")
        nullableBooleanAdapter.toJson(writer, value.isEmergencyAlertActive)
        // The key strings above must equal the entries in options, or JSON written here will not
        // be read back by fromJson.
        writer.endObject()
    }
}
