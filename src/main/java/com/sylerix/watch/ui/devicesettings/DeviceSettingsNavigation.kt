/*
 * Refreshes a device-settings entity in the fragment's view model, then moves the settings list to
 * the item's navigation destination. execute collects the entity flow into the view model's state,
 * writes Crashlytics keys through CrashKeysSetter, and then navigates. A navigation failure is
 * recorded to Crashlytics instead of being thrown.
 */
package com.sylerix.watch.ui.devicesettings

import android.content.Context
import android.content.res.Resources
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.KeyValueBuilder
import com.google.firebase.crashlytics.crashlytics
import kotlinx.coroutines.flow.collectLatest
import com.sylerix.watch.customui.settings.items.SettingsItem

/**
 * Loads the entity into the view model's state, then records crash keys and navigates to the
 * destination of the settings item.
 */
class DeviceSettingsNavigation(fragment: DeviceSettingsFragment, entityId: Long,
                               view: RecyclerView, settings: SettingsItem) {

    private val fragment: DeviceSettingsFragment
    private val entityId: Long
    private val recyclerView: RecyclerView
    private val navArgs: SettingsItem

    init {
        this.fragment = fragment
        this.entityId = entityId
        recyclerView = view
        navArgs = settings
    }

    /**
     * collectLatest suspends until the loadEntity flow completes, so navigation starts only after
     * the flow ends; a flow that never completes keeps execute from ever navigating.
     */
    suspend fun execute() {
        fragment.viewModel.loadEntity(entityId).collectLatest {
            fragment.viewModel.state.emit(it)
        }
        val current: String = recyclerView.findNavController().currentDestination.toString()
        val destination: Int = navArgs.destinationId
        // Keys are written before navigating so that an exception recorded from navigate carries
        // the current and target destinations.
        CrashKeysSetter(recyclerView, navArgs).invoke(KeyValueBuilder(Firebase.crashlytics))
        try {
            recyclerView.findNavController().navigate(navArgs.destinationId)
        } catch(e: Exception) {
            Firebase.crashlytics.recordException(e)
        }
    }

    /**
     * Implements the function type (KeyValueBuilder) -> Unit, so invoking an instance writes both
     * keys into the builder passed in.
     */
    class CrashKeysSetter(private val view: RecyclerView, private val settings: SettingsItem) : (KeyValueBuilder) -> Unit {
        override fun invoke(crashKeys: KeyValueBuilder) {
            // Records the navigator name of the current destination, falling back to the literal
            // text null when no destination is set.
            val current: String = view.findNavController().currentDestination?.navigatorName ?: "null"
            crashKeys.key("current_nav_id", current)
            val destination: String = displayName(view.context, settings.destinationId)
            crashKeys.key("destination_nav_id", destination)
        }
    }

    companion object {
        /** The resource name of a navigation id, or the number when it names no resource. */
        fun displayName(context: Context, id: Int): String =
            try { context.resources.getResourceName(id) } catch (e: Resources.NotFoundException) { id.toString() }
    }
}
