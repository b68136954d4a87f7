/*
 * Converts between a JSON settings object and SettingsResponse with Moshi, reading and writing
 * each value under a fixed JSON key. The constructor resolves one delegate adapter per value type
 * from the given Moshi instance, and fromJson and toJson share those delegates along with the
 * options table of keys. fromJson fills local holders in whatever order keys arrive and builds the
 * object only after the closing brace, when required values are checked; toJson writes every
 * property in one fixed order. Several keys differ from their property names, such as "timezone"
 * for timeZone, "language" for deviceLanguage and "avatarUploadedAt" for lastProfileUpdate.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import eu.sylerix.app.data.utlis.DeviceLanguage
import eu.sylerix.app.data.utlis.LocatingInterval
import eu.sylerix.app.data.utlis.RingProfile
import java.time.Instant

/**
 * Holds no state beyond the options table and delegates resolved at construction, so each call
 * works only through the reader or writer passed in.
 */
class SettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SettingsResponse>() {
  /**
   * The position of each key in this list is the index selectName returns, and the when branches
   * in fromJson are keyed to those positions; "name" sits at index 8 and feeds branch 8, so
   * inserting or reordering a key here means renumbering every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("locatingInterval",
      "timezone", "language", "sosPhoneNr1", "sosPhoneNr2", "sosPhoneNr3", "centerPhoneNr",
      "assistPhoneNr", "name", "avatarUploadedAt", "gender", "ringProfile", "hexColor", "phoneNr",
      "weight", "stepLength", "hearts", "stepTarget", "isLaidDownAlertActive",
      "isLowBatteryAlertActive", "isLocatingActive", "isPoliceCallActive", "isPhonebookActive",
      "isDialPadEnabled", "isStepCountEnabled", "isAutomaticTimeChangeEnabled",
      "isEmergencyAlertActive")

  private val locatingIntervalAdapter: JsonAdapter<LocatingInterval> =
      moshi.adapter(LocatingInterval::class.java, emptySet(), "locatingInterval")

  /**
   * The third argument only labels the delegate and is not matched against JSON keys; matching
   * comes from options, which is why a label such as "timeZone" can differ from the key "timezone"
   * without effect.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "timeZone")

  private val deviceLanguageAdapter: JsonAdapter<DeviceLanguage> =
      moshi.adapter(DeviceLanguage::class.java, emptySet(), "deviceLanguage")

  /**
   * Same String type as stringAdapter but typed String?, so fromJson stores its result without a
   * null check, and an explicit null or an absent key both leave the property null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sos1")

  /**
   * Moshi has no built-in adapter for java.time.Instant, so the Moshi given to the constructor
   * must already have one registered or this lookup fails when the adapter is created.
   */
  private val nullableInstantAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java,
      emptySet(), "lastProfileUpdate")

  private val ringProfileAdapter: JsonAdapter<RingProfile> =
      moshi.adapter(RingProfile::class.java, emptySet(), "ringProfile")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "weightKG")

  /**
   * Shared by the two required integers, hearts and stepTarget.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "hearts")

  /**
   * Primitive boolean delegate shared by the eight required flags at indexes 18 to 25.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isLaidDownAlertActive")

  /**
   * javaObjectType requests the boxed Boolean, unlike booleanAdapter, so isEmergencyAlertActive is
   * the only flag here whose value may be null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isEmergencyAlertActive")

  /**
   * Every holder starts as null, so after the loop a null means the key was absent, or for
   * optional fields also explicitly null. A repeated key overwrites the earlier value. Required
   * values fail in two places: a null result throws unexpectedNull inside the loop, and an absent
   * key throws missingProperty when the object is built. For example, {"name": null} fails at
   * branch 8 before any later key is read.
   */
  override fun fromJson(reader: JsonReader): SettingsResponse {
    var locatingInterval: LocatingInterval? = null
    var timeZone: String? = null
    var deviceLanguage: DeviceLanguage? = null
    var sos1: String? = null
    var sos2: String? = null
    var sos3: String? = null
    var centerPhone: String? = null
    var assistPhone: String? = null
    var name: String? = null
    var lastProfileUpdate: Instant? = null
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
    var isDialPadEnabled: Boolean? = null
    var isStepCountEnabled: Boolean? = null
    var isAutomaticTimeChangeEnabled: Boolean? = null
    var isEmergencyAlertActive: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching options entry, or -1 for a key not listed;
      // "avatarUploadedAt" returns 9 and is read as an Instant into lastProfileUpdate.
      when (reader.selectName(options)) {
        0 -> locatingInterval = locatingIntervalAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("locatingInterval", "locatingInterval", reader)
        // unexpectedNull takes the property name and then the JSON key, so this error reports
        // timeZone together with "timezone", and the reader supplies its current path for the
        // message.
        1 -> timeZone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZone",
            "timezone", reader)
        2 -> deviceLanguage = deviceLanguageAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceLanguage", "language", reader)
        // Optional values from index 3 to 7 are stored as read, with no distinction between null
        // and missing.
        3 -> sos1 = nullableStringAdapter.fromJson(reader)
        4 -> sos2 = nullableStringAdapter.fromJson(reader)
        5 -> sos3 = nullableStringAdapter.fromJson(reader)
        6 -> centerPhone = nullableStringAdapter.fromJson(reader)
        7 -> assistPhone = nullableStringAdapter.fromJson(reader)
        8 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        9 -> lastProfileUpdate = nullableInstantAdapter.fromJson(reader)
        10 -> gender = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender",
            "gender", reader)
        11 -> ringProfile = ringProfileAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ringProfile", "ringProfile", reader)
        12 -> hexColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hexColor",
            "hexColor", reader)
        13 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("phoneNumber", "phoneNr", reader)
        14 -> weightKG = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weightKG",
            "weight", reader)
        15 -> stepLengthCM = floatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("stepLengthCM", "stepLength", reader)
        16 -> hearts = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hearts", "hearts",
            reader)
        17 -> stepTarget = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("stepTarget", "stepTarget", reader)
        18 -> isLaidDownAlertActive = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isLaidDownAlertActive", "isLaidDownAlertActive", reader)
        19 -> isLowBatteryAlertActive = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isLowBatteryAlertActive", "isLowBatteryAlertActive", reader)
        20 -> isLocatingActive = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isLocatingActive", "isLocatingActive", reader)
        21 -> isPoliceCallActive = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isPoliceCallActive", "isPoliceCallActive", reader)
        22 -> isPhonebookActive = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isPhonebookActive", "isPhonebookActive", reader)
        23 -> isDialPadEnabled = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isDialPadEnabled", "isDialPadEnabled", reader)
        24 -> isStepCountEnabled = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isStepCountEnabled", "isStepCountEnabled", reader)
        25 -> isAutomaticTimeChangeEnabled = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isAutomaticTimeChangeEnabled", "isAutomaticTimeChangeEnabled",
                reader)
        26 -> isEmergencyAlertActive = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: skipName consumes only the key, and skipValue then discards the
          // whole value, nested objects and arrays included, so the next hasNext sees the
          // following key.
          reader.skipValue()
        }
      }
    }
    // The holders are final only once the closing brace is consumed, because a later duplicate key
    // could still have replaced a value.
    reader.endObject()
    // Arguments are evaluated top to bottom, so when several required keys are missing the error
    // names the first one in this order; input lacking both "timezone" and "name" reports
    // timeZone. missingProperty pairs the property name with its JSON key the same way as
    // unexpectedNull.
    return SettingsResponse(
        locatingInterval = locatingInterval ?: throw Util.missingProperty("locatingInterval",
            "locatingInterval", reader),
        timeZone = timeZone ?: throw Util.missingProperty("timeZone", "timezone", reader),
        deviceLanguage = deviceLanguage ?: throw Util.missingProperty("deviceLanguage",
            "language", reader),
        sos1 = sos1,
        sos2 = sos2,
        sos3 = sos3,
        centerPhone = centerPhone,
        assistPhone = assistPhone,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        lastProfileUpdate = lastProfileUpdate,
        gender = gender ?: throw Util.missingProperty("gender", "gender", reader),
        ringProfile = ringProfile ?: throw Util.missingProperty("ringProfile", "ringProfile",
            reader),
        hexColor = hexColor ?: throw Util.missingProperty("hexColor", "hexColor", reader),
        phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNr", reader),
        weightKG = weightKG ?: throw Util.missingProperty("weightKG", "weight", reader),
        stepLengthCM = stepLengthCM ?: throw Util.missingProperty("stepLengthCM", "stepLength",
            reader),
        hearts = hearts ?: throw Util.missingProperty("hearts", "hearts", reader),
        stepTarget = stepTarget ?: throw Util.missingProperty("stepTarget", "stepTarget", reader),
        isLaidDownAlertActive = isLaidDownAlertActive ?: throw
            Util.missingProperty("isLaidDownAlertActive", "isLaidDownAlertActive", reader),
        isLowBatteryAlertActive = isLowBatteryAlertActive ?: throw
            Util.missingProperty("isLowBatteryAlertActive", "isLowBatteryAlertActive", reader),
        isLocatingActive = isLocatingActive ?: throw Util.missingProperty("isLocatingActive",
            "isLocatingActive", reader),
        isPoliceCallActive = isPoliceCallActive ?: throw
            Util.missingProperty("isPoliceCallActive", "isPoliceCallActive", reader),
        isPhonebookActive = isPhonebookActive ?: throw Util.missingProperty("isPhonebookActive",
            "isPhonebookActive", reader),
        isDialPadEnabled = isDialPadEnabled ?: throw Util.missingProperty("isDialPadEnabled",
            "isDialPadEnabled", reader),
        isStepCountEnabled = isStepCountEnabled ?: throw
            Util.missingProperty("isStepCountEnabled", "isStepCountEnabled", reader),
        isAutomaticTimeChangeEnabled = isAutomaticTimeChangeEnabled ?: throw
            Util.missingProperty("isAutomaticTimeChangeEnabled", "isAutomaticTimeChangeEnabled",
                reader),
        isEmergencyAlertActive = isEmergencyAlertActive
    )
  }

  /**
   * Writes all 27 properties in the same order as options and under the same keys fromJson reads.
   * Nullable properties are handed to their delegates as null; whether such a key then appears
   * with a null value depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: SettingsResponse?) {
    // A null value is rejected outright; callers that must write null wrap this adapter with
    // nullSafe(), which writes the JSON null itself without calling here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locatingInterval")
    locatingIntervalAdapter.toJson(writer, value_.locatingInterval)
    writer.name("timezone")
    stringAdapter.toJson(writer, value_.timeZone)
    writer.name("language")
    deviceLanguageAdapter.toJson(writer, value_.deviceLanguage)
    writer.name("sosPhoneNr1")
    nullableStringAdapter.toJson(writer, value_.sos1)
    writer.name("sosPhoneNr2")
    nullableStringAdapter.toJson(writer, value_.sos2)
    writer.name("sosPhoneNr3")
    nullableStringAdapter.toJson(writer, value_.sos3)
    writer.name("centerPhoneNr")
    nullableStringAdapter.toJson(writer, value_.centerPhone)
    writer.name("assistPhoneNr")
    nullableStringAdapter.toJson(writer, value_.assistPhone)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    // lastProfileUpdate goes out under "avatarUploadedAt", the same key branch 9 reads.
    writer.name("avatarUploadedAt")
    nullableInstantAdapter.toJson(writer, value_.lastProfileUpdate)
    writer.name("gender")
    stringAdapter.toJson(writer, value_.gender)
    writer.name("ringProfile")
    ringProfileAdapter.toJson(writer, value_.ringProfile)
    writer.name("hexColor")
    stringAdapter.toJson(writer, value_.hexColor)
    writer.name("phoneNr")
    stringAdapter.toJson(writer, value_.phoneNumber)
    // weightKG and stepLengthCM go out under "weight" and "stepLength", matching branches 14 and
    // 15.
    writer.name("weight")
    floatAdapter.toJson(writer, value_.weightKG)
    writer.name("stepLength")
    floatAdapter.toJson(writer, value_.stepLengthCM)
    writer.name("hearts")
    intAdapter.toJson(writer, value_.hearts)
    writer.name("stepTarget")
    intAdapter.toJson(writer, value_.stepTarget)
    writer.name("isLaidDownAlertActive")
    booleanAdapter.toJson(writer, value_.isLaidDownAlertActive)
    writer.name("isLowBatteryAlertActive")
    booleanAdapter.toJson(writer, value_.isLowBatteryAlertActive)
    writer.name("isLocatingActive")
    booleanAdapter.toJson(writer, value_.isLocatingActive)
    writer.name("isPoliceCallActive")
    booleanAdapter.toJson(writer, value_.isPoliceCallActive)
    writer.name("isPhonebookActive")
    booleanAdapter.toJson(writer, value_.isPhonebookActive)
    writer.name("isDialPadEnabled")
    booleanAdapter.toJson(writer, value_.isDialPadEnabled)
    writer.name("isStepCountEnabled")
    booleanAdapter.toJson(writer, value_.isStepCountEnabled)
    writer.name("isAutomaticTimeChangeEnabled")
    booleanAdapter.toJson(writer, value_.isAutomaticTimeChangeEnabled)
    writer.name("isEmergencyAlertActive")
    nullableBooleanAdapter.toJson(writer, value_.isEmergencyAlertActive)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the adapted type; the 40 passed to buildString is only the
   * starting capacity of the buffer.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("SettingsResponse").append(')')
  }
}
