package com.cyleren;

/**
 * The commands the measurement SDK's task service runs; B6.E puts one in the service's start
 * bundle.
 */
public enum d1 {
    INITIALISE_TASKS,
    SET_CONSENT
}
