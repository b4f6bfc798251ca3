/*
 * Immutable wrapper around a single configuration object reference.
 */
package com.cyleren;

public final class ConfigHolder {

    public final com.criteo.publisher.h config;

    public ConfigHolder(com.criteo.publisher.h config) {
        this.config = config;
    }
}
