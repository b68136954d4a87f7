package app.ui.listeners

import app.data.entity.ShopNewsEntity
import kotlin.jvm.internal.Lambda

/**
 * Mode decides what invoke returns, and value must have the type that mode casts it to.
 */
class SwitchLambda(
    val value: Any,
    val mode: Int,
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke() = when (mode) {
        0 -> "https://${(value as ShopNewsEntity).url}"
        else -> Unit
    }
}
