/*
 * Passes each update result unchanged into the view model's updateState.
 */
package app.ui.handlers

import resource.Resource

suspend fun StepCounterViewModel.updateDeviceCollector(it: Resource<*>) {
    updateState.emit(it)
}
