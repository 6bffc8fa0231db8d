/*
 * Holds the single EventTracker, created when the JVM initialises this class on first use.
 */
package com.fenrinor.dcide.business;

class EventTrackerHolder {
    static EventTracker instance = new EventTracker();
}
