/*
 * Sets up app-wide event logging when the process starts. After the base setup runs, an
 * EventLogger is registered with EventHub and the Reporter is initialized with this application.
 * EventLogger sends each keyed event to both the Tracker and the Reporter, while value-only events
 * go to the Tracker alone.
 */
package si.evlarix.mymeasuresfree

import core.BaseApplication
import eventhub.EventHub
import events.AppEventListener
import reporting.Reporter
import tracking.Tracker

class MyMeasuresFreeApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        EventHub.setListener(EventLogger())
        Reporter.initialize(this)
    }

    // Forwards app events to both trackers.
    class EventLogger internal constructor() : AppEventListener() {
        override fun onEvent(key: String) {
            // The Tracker is fetched on every call using EventHub's app context. A keyed event
            // without a value is logged with an empty string as its value.
            Tracker.getInstance(EventHub.appContext()).logEvent(key, "")
            Reporter.logEvent(key)
        }

        override fun onEventWithValue(key: String, value: String) {
            Tracker.getInstance(EventHub.appContext()).logEvent(key, value)
            Reporter.logEventWithValue(key, value)
        }

        /**
         * Value-only events are not passed to the Reporter.
         */
        override fun onValue(value: String?) {
            Tracker.getInstance(EventHub.appContext()).logValue(value)
        }

        override fun onValues(first: String?, second: String?) {
            Tracker.getInstance(EventHub.appContext()).logValues(first, second)
        }
    }
}
