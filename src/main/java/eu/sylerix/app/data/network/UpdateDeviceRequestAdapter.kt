/*
 * Writes an UpdateDeviceRequest by hand as one JSON object of twenty-six fields, always in the
 * same key order, using typed sub-adapters built once in the constructor and reused on every call.
 * Several keys differ from the property names, and the writer flag l is switched on only around
 * the five phone-number fields. Only writing is defined; no reading method is declared.
 */
package eu.sylerix.app.data.network

import eu.sylerix.app.data.network.model.UpdateDeviceRequest
import eu.sylerix.app.data.utlis.DeviceLanguage
import eu.sylerix.app.data.utlis.LocatingInterval
import eu.sylerix.app.data.utlis.RingProfile
import i8.d0_2
import i8.g0_2
import i8.j0_2
import i8.u_2
import lb.t_2

class UpdateDeviceRequestAdapter {
    val locatingIntervalAdapter: u_2<LocatingInterval?>

    /**
     * One String adapter serves every text field: time zone, the five phone numbers, name, gender,
     * hex colour and phone number.
     */
    val stringAdapter: u_2<String?>

    val deviceLanguageAdapter: u_2<DeviceLanguage?>

    val ringProfileAdapter: u_2<RingProfile?>

    /**
     * Shared by weight and step length.
     */
    val floatAdapter: u_2<Float?>

    /**
     * Shared by hearts and stepTarget.
     */
    val integerAdapter: u_2<Int?>

    /**
     * Shared by all nine boolean alert and feature flags.
     */
    val booleanAdapter: u_2<Boolean?>

    init {
        val moshi = g0_2(g0_2.a_2())
        this.locatingIntervalAdapter = moshi.c(
            LocatingInterval::class.java,
            t_2.g,
            "locatingInterval"
        )
        this.stringAdapter = moshi.c(
            String::class.java,
            t_2.g,
            "timeZone"
        )
        this.deviceLanguageAdapter = moshi.c(
            DeviceLanguage::class.java,
            t_2.g,
            "deviceLanguage"
        )
        this.ringProfileAdapter = moshi.c(
            RingProfile::class.java,
            t_2.g,
            "ringProfile"
        )
        // javaObjectType asks for the boxed Float class rather than primitive float, matching the
        // nullable element type; the Int and Boolean adapters below do the same.
        this.floatAdapter = moshi.c(
            Float::class.javaObjectType, t_2.g,
            "weightKG"
        )
        integerAdapter =
            moshi.c(Int::class.javaObjectType, t_2.g, "hearts")
        booleanAdapter =
            moshi.c(
                Boolean::class.javaObjectType,
                t_2.g,
                "isLaidDownAlertActive"
            )
    }

    @j0_2
    fun toJson(writer: d0_2, request: UpdateDeviceRequest?) {
        // A null request throws rather than being written as JSON null.
        if (request == null) {
            throw NullPointerException("settings was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()

        writer.N("locatingInterval")
        this.locatingIntervalAdapter.c(writer, request.locatingInterval)

        // Key renames start here: timeZone goes out as "timezone" and deviceLanguage as
        // "language"; later phoneNumber becomes "phoneNr", weightKG "weight" and stepLengthCM
        // "stepLength", so the units appear only in the property names.
        writer.N("timezone")
        this.stringAdapter.c(writer, request.timeZone)

        writer.N("language")
        this.deviceLanguageAdapter.c(writer, request.deviceLanguage)

        // l is true only for the five phone-number keys from sosPhoneNr1 to assistPhoneNr and is
        // set back to false right after them, so every other field is written with it off.
        writer.l = true

        writer.N("sosPhoneNr1")
        this.stringAdapter.c(writer, request.sosPhoneNr1)

        writer.N("sosPhoneNr2")
        this.stringAdapter.c(writer, request.sosPhoneNr2)

        writer.N("sosPhoneNr3")
        this.stringAdapter.c(writer, request.sosPhoneNr3)

        writer.N("centerPhoneNr")
        this.stringAdapter.c(writer, request.centerPhoneNr)

        writer.N("assistPhoneNr")
        this.stringAdapter.c(writer, request.assistPhoneNr)

        writer.l = false

        writer.N("name")
        this.stringAdapter.c(writer, request.name)

        writer.N("gender")
        this.stringAdapter.c(writer, request.gender)

        writer.N("ringProfile")
        this.ringProfileAdapter.c(writer, request.ringProfile)

        writer.N("hexColor")
        this.stringAdapter.c(writer, request.hexColor)

        writer.N("phoneNr")
        this.stringAdapter.c(writer, request.phoneNumber)

        writer.N("weight")
        this.floatAdapter.c(writer, request.weightKG)

        writer.N("stepLength")
        this.floatAdapter.c(writer, request.stepLengthCM)

        writer.N("hearts")
        this.integerAdapter.c(writer, request.hearts)

        writer.N("stepTarget")
        this.integerAdapter.c(writer, request.stepTarget)

        writer.N("isLaidDownAlertActive")
        this.booleanAdapter.c(writer, request.isLaidDownAlertActive)

        writer.N("isLowBatteryAlertActive")
        this.booleanAdapter.c(writer, request.isLowBatteryAlertActive)

        writer.N("isLocatingActive")
        this.booleanAdapter.c(writer, request.isLocatingActive)

        writer.N("isPoliceCallActive")
        this.booleanAdapter.c(writer, request.isPoliceCallActive)

        writer.N("isPhonebookActive")
        this.booleanAdapter.c(writer, request.isPhonebookActive)

        writer.N("isStepCountEnabled")
        this.booleanAdapter.c(writer, request.isStepCountEnabled)

        writer.N("isDialPadEnabled")
        this.booleanAdapter.c(writer, request.isDialPadEnabled)

        writer.N("isAutomaticTimeChangeEnabled")
        this.booleanAdapter.c(writer, request.isAutomaticTimeChangeEnabled)

        writer.N("isEmergencyAlertActive")
        this.booleanAdapter.c(writer, request.isEmergencyAlertActive)

        writer.G()
    }
}
