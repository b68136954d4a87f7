/*
 * Runs the phone book fetch on the IO dispatcher and forwards each result to the view model's
 * resultCollector.
 */
package phonebook.ui

import app.repository.coroutines.FetchPhoneBookFlow
import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

internal class FetchPhonebookBlock(private val viewModel: PhoneBookViewModel) {

    suspend fun run() {
        FetchPhoneBookFlow().asFlow().flowOn(Dispatchers.IO).catch {
            // An upstream exception becomes a failure state and is forwarded like a normal result;
            // catch does not see errors thrown inside the collector below.
            emit(ErrorStateFactory.failure(it, it))
        }.collectLatest {
            viewModel.resultCollector.emit(it)
        }
    }
}
