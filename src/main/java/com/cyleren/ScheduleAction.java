/*
 * Outcomes for scheduling a task, from immediate execution to doing nothing.
 */
package com.cyleren;

public enum ScheduleAction {
    EXECUTE_IMMEDIATELY,
    EXECUTE_IMMEDIATELY_IGNORE_DELAY,
    EXECUTE_LATER,
    WAITING_FOR_TRIGGERS,
    SCHEDULE,
    DO_NOTHING,
    DO_NOT_HAVE_CONSENT;
}
