/*
 * Names the setup flow the step host runs and gives each flow an integer code for navigation
 * arguments. The two special objects use -1 and -2, while DefaultSetup uses its device type's
 * ordinal, which is never negative, so the codes cannot clash.
 */
package com.sylerix.watch.ui.setup.step

import com.sylerix.watch.utils.RegisterDeviceType

sealed class SetupType(val setupCode: Int) {
    abstract val deviceType: RegisterDeviceType
    data object EmporiaSetup : SetupType(-1) {
        val careDeviceType: RegisterDeviceType = RegisterDeviceType.CARE
        override val deviceType: RegisterDeviceType
            get() = this.careDeviceType

        override fun toString(): String = "Emporia"
    }
    data object Anio6Setup : SetupType(-2) {
        override val deviceType: RegisterDeviceType
            get() = RegisterDeviceType.WATCH

        override fun toString(): String = "Anio6"
    }
    data class DefaultSetup(override val deviceType: RegisterDeviceType) :
        SetupType(deviceType.ordinal) {
        override fun toString(): String = "Default(deviceType=$deviceType)"
    }
}
