package com.calnovo.core.presentation.coroutine

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CoroutineDispatchers @Inject constructor() {

    /** Where requests to the app's services run. */
    val io: CoroutineDispatcher = Dispatchers.IO
}
