package app.alarm.ui

import app.data.entity.TimeAndDaysEntity
import androidx.lifecycle.viewModelScope
import app.repository.coroutines.UpdateTimesAndDaysFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.upsertTimeAndDays(viewModel: BaseTimeDetailsViewModel, timeAndDays: TimeAndDaysEntity) {
    withContext(Dispatchers.IO) {
        // For each id the flow emits, the entity it belongs to is stored and a new job is started.
        flow<Long> { UpdateTimesAndDaysFlow(timeAndDays, this) }
            .flowOn(Dispatchers.IO)
            .collect(object : FlowCollector<Long> {
                override suspend fun emit(value: Long) {
                   collectValue(value)
                }

                private suspend fun collectValue(value: Long) {
                    viewModel.createRelatedEntity(value)
                    // Replace any previously running job for the saved id
                    viewModel.job?.cancel()

                    // Launched in viewModelScope rather than this IO context, so the job outlives
                    // this call and stays held for later cancellation.
                    viewModel.job = viewModel.viewModelScope.launch {
                        TimeAndDaysUpdateCoroutine(viewModel, value).run()
                    }
                }
            })
    }
}
