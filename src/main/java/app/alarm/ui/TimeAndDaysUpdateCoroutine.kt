/*
 * Mirrors a stored schedule into the view model's draft flow by observing the DAO entry whose id
 * is the given timestamp on the IO dispatcher. Each value, null included, is re-emitted to
 * emptyFlow, and run suspends while that flow stays active.
 */
package app.alarm.ui

import app.di.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.data.entity.TimeAndDaysEntity

class TimeAndDaysUpdateCoroutine(private val viewModel:BaseTimeDetailsViewModel,private val timestamp:Long) {

    class UpdateEmitter(private val viewModel:BaseTimeDetailsViewModel) :FlowCollector<TimeAndDaysEntity?> {
        override suspend fun emit(value: TimeAndDaysEntity?) {
            viewModel.emptyFlow.emit(value)
        }
    }

    suspend fun run()
    {
        withContext(Dispatchers.IO) {
            ServiceLocator.instance().timeAndDaysDao().observeById(timestamp).collect(UpdateEmitter(viewModel))
        }
    }

}
