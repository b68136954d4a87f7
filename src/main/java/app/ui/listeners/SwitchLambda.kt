package app.ui.listeners

import androidx.datastore.core.DataStore
import datastore.DataStoreWrapper
import model.LinkData
import app.types.error.ErrorMessages
import types.ErrorTypeFactory
import types.substitution.ErasedBoundType
import com.sylerix.watch.ui.devicesettings.footprints.FootPrintsFragment
import kotlin.jvm.internal.Lambda

/**
 * Mode decides what invoke returns, and value must have the type that mode casts it to.
 */
class SwitchLambda(
    val value: Any,
    val mode: Int,
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke() = when (mode) {
        0 -> "https://${(value as LinkData).url}"
        1 -> DataStoreWrapper(value as DataStore<*>)
        2 -> ErrorTypeFactory.createErrorType(
            ErrorMessages.CANNOT_COMPUTE_ERASED_BOUND,
            (value as ErasedBoundType).toString(),
        )
        3 -> "This collections cannot be empty! input types: ${
            (value as Set<*>).joinToString()
        }"

        else -> (value as FootPrintsFragment).binding.scrollContainer
            .requestDisallowInterceptTouchEvent(true)
    }
}
