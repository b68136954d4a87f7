/*
 * Models a watch device's configuration as constructor properties tagged with Room column names,
 * so each property maps to one stored column. It is a plain class rather than a data class, so
 * equals, hashCode and toString are written by hand. All three cover every constructor property,
 * in the same order. Room can persist the List and Instant properties only through type
 * converters.
 */
package device

import androidx.room.ColumnInfo

import com.sylerix.watch.data.utlis.DeviceLanguage
import com.sylerix.watch.data.utlis.LocatingInterval
import com.sylerix.watch.data.utlis.RingProfile

import java.time.Instant

/**
 * Every property has a default, so the class can be built with no arguments. However,
 * lastProfileUpdate defaults to Instant.now() at construction, so two instances built a moment
 * apart with DeviceSettings() normally compare unequal because only that timestamp differs. Most
 * properties are var and feed equals and hashCode, so an instance whose fields change after it was
 * put in a hash-based set or map can no longer be found there.
 */
class DeviceSettings(
    @ColumnInfo(name = "locating_interval")
    var locatingInterval: LocatingInterval = LocatingInterval.FIVE_MINUTES,

    @ColumnInfo(name = "time_zone")
    var timeZone: String = "+01:00",

    @ColumnInfo(name = "language")
    var deviceLanguage: DeviceLanguage = DeviceLanguage.GERMAN,

    @ColumnInfo(name = "sos_numbers")
    var sosNumbers: List<String> = mutableListOf(),

    @ColumnInfo(name = "additional_numbers")
    var additionalNumbers: List<String> = mutableListOf(),

    @ColumnInfo(name = "name")
    var name: String = "",

    @ColumnInfo(name = "last_profile_update")
    var lastProfileUpdate: Instant = Instant.now(),

    @ColumnInfo(name = "gender")
    val gender: String = "",

    @ColumnInfo(name = "ring_profile")
    var ringProfile: RingProfile = RingProfile.RING_AND_VIBRATE,

    @ColumnInfo(name = "hexColor")
    var hexColor: String = "",

    @ColumnInfo(name = "phoneNr")
    var phoneNumber: String = "",

    @ColumnInfo(name = "weight")
    val weightKG: Float = 0.0f,

    @ColumnInfo(name = "stepLength")
    val stepLengthCM: Float = 0.0f,

    @ColumnInfo(name = "hearts")
    var hearts: Int = 0,

    @ColumnInfo(name = "stepTarget")
    var stepTarget: Int = 0,

    @ColumnInfo(name = "isLaidDownAlertActive")
    var isLaidDownAlertActive: Boolean = false,

    @ColumnInfo(name = "isLowBatteryAlertActive")
    var isLowBatteryAlertActive: Boolean = false,

    @ColumnInfo(name = "isLocatingActive")
    var isLocatingActive: Boolean = false,

    @ColumnInfo(name = "isPoliceCallActive")
    var isPoliceCallActive: Boolean = false,

    @ColumnInfo(name = "isPhonebookActive")
    var isPhonebookActive: Boolean = false,

    @ColumnInfo(name = "isStepCountEnabled")
    val isStepCountEnabled: Boolean = false,

    @ColumnInfo(name = "isDialPadEnabled")
    var isDialPadEnabled: Boolean = false,

    @ColumnInfo(name = "isAutomaticTimeChangeEnabled")
    var isAutomaticTimeChangeEnabled: Boolean = false,

    @ColumnInfo(name = "isEmergencyAlertActive")
    var isEmergencyAlertActive: Boolean = false,
) {
    // Compares field by field after an identity shortcut; since Kotlin classes are final by
    // default, the is check admits only DeviceSettings itself. Lists are compared by content, so
    // an ArrayList holding ["a", "b"] equals any other list holding "a" then "b".
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceSettings) return false

        return locatingInterval == other.locatingInterval &&
                timeZone == other.timeZone &&
                deviceLanguage == other.deviceLanguage &&
                sosNumbers == other.sosNumbers &&
                additionalNumbers == other.additionalNumbers &&
                name == other.name &&
                lastProfileUpdate == other.lastProfileUpdate &&
                gender == other.gender &&
                ringProfile == other.ringProfile &&
                hexColor == other.hexColor &&
                phoneNumber == other.phoneNumber &&
                weightKG.compareTo(other.weightKG) == 0 &&
                stepLengthCM.compareTo(other.stepLengthCM) == 0 &&
                hearts == other.hearts &&
                stepTarget == other.stepTarget &&
                isLaidDownAlertActive == other.isLaidDownAlertActive &&
                isLowBatteryAlertActive == other.isLowBatteryAlertActive &&
                isLocatingActive == other.isLocatingActive &&
                isPoliceCallActive == other.isPoliceCallActive &&
                isPhonebookActive == other.isPhonebookActive &&
                isStepCountEnabled == other.isStepCountEnabled &&
                isDialPadEnabled == other.isDialPadEnabled &&
                isAutomaticTimeChangeEnabled == other.isAutomaticTimeChangeEnabled &&
                isEmergencyAlertActive == other.isEmergencyAlertActive
    }

    // Folds each property's hash into an Int with the multiplier 31, in the same order equals
    // checks them, so equal instances yield equal hashes; overflow simply wraps. For example,
    // starting from locatingInterval's hash h, adding timeZone gives 31 * h + timeZone.hashCode(),
    // and so on for every property.
    override fun hashCode(): Int {
        var result = locatingInterval.hashCode()
        result = 31 * result + timeZone.hashCode()
        result = 31 * result + deviceLanguage.hashCode()
        result = 31 * result + sosNumbers.hashCode()
        result = 31 * result + additionalNumbers.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + lastProfileUpdate.hashCode()
        result = 31 * result + gender.hashCode()
        result = 31 * result + ringProfile.hashCode()
        result = 31 * result + hexColor.hashCode()
        result = 31 * result + phoneNumber.hashCode()
        result = 31 * result + weightKG.hashCode()
        result = 31 * result + stepLengthCM.hashCode()
        // Int properties are added as their own value, which is what Int.hashCode returns.
        result = 31 * result + hearts
        result = 31 * result + stepTarget
        result = 31 * result + isLaidDownAlertActive.hashCode()
        result = 31 * result + isLowBatteryAlertActive.hashCode()
        result = 31 * result + isLocatingActive.hashCode()
        result = 31 * result + isPoliceCallActive.hashCode()
        result = 31 * result + isPhonebookActive.hashCode()
        result = 31 * result + isStepCountEnabled.hashCode()
        result = 31 * result + isDialPadEnabled.hashCode()
        result = 31 * result + isAutomaticTimeChangeEnabled.hashCode()
        result = 31 * result + isEmergencyAlertActive.hashCode()
        return result
    }

    // Builds one readable line listing every property as name=value; lists print in bracket form
    // such as [a, b] and the Instant prints in ISO-8601 form.
    override fun toString(): String {
        return "DeviceSettings(" +
                "locatingInterval=$locatingInterval, " +
                "timeZone=$timeZone, " +
                "deviceLanguage=$deviceLanguage, " +
                "sosNumbers=$sosNumbers, " +
                "additionalNumbers=$additionalNumbers, " +
                "name=$name, " +
                "lastProfileUpdate=$lastProfileUpdate, " +
                "gender=$gender, " +
                "ringProfile=$ringProfile, " +
                "hexColor=$hexColor, " +
                "phoneNumber=$phoneNumber, " +
                "weightKG=$weightKG, " +
                "stepLengthCM=$stepLengthCM, " +
                "hearts=$hearts, " +
                "stepTarget=$stepTarget, " +
                "isLaidDownAlertActive=$isLaidDownAlertActive, " +
                "isLowBatteryAlertActive=$isLowBatteryAlertActive, " +
                "isLocatingActive=$isLocatingActive, " +
                "isPoliceCallActive=$isPoliceCallActive, " +
                "isPhonebookActive=$isPhonebookActive, " +
                "isStepCountEnabled=$isStepCountEnabled, " +
                "isDialPadEnabled=$isDialPadEnabled, " +
                "isAutomaticTimeChangeEnabled=$isAutomaticTimeChangeEnabled, " +
                "isEmergencyAlertActive=$isEmergencyAlertActive" +
                ")"
    }
}
