/*
 * Exposes the default configuration singleton as a ConfigValue constant.
 */
package com.cyleren;

public abstract class DefaultConfigHolder {
    public static final ConfigValue DEFAULT_CONFIG = DefaultConfig.INSTANCE;
}
