/*
 * STAND-IN for the analytics service, which is outside this code: it records each event that the
 * app hands it, with its parameters, and logs it.
 */
package com.calnovo.stub

import android.util.Log

class AnalyticsService {

    data class Event(val name: String, val parameters: Map<String, Any?>)

    /** The events received, oldest first. */
    val events: List<Event> get() = synchronized(recorded) { recorded.toList() }
    private val recorded = mutableListOf<Event>()

    fun logEvent(name: String, parameters: Map<String, Any?> = emptyMap()) {
        synchronized(recorded) { recorded += Event(name, parameters) }
        Log.i("Analytics", "$name $parameters")
    }

    companion object {
        /** The one service that the app reports to. */
        val shared = AnalyticsService()
    }
}
