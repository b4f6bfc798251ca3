// Stand-in for com.criteo.publisher.DependencyProvider (Criteo Publisher SDK): the SDK's shared services,
// one per class.
package com.criteo.publisher;

import com.criteo.publisher.model.Config;
import java.util.concurrent.ConcurrentHashMap;

public class DependencyProvider {
    private static DependencyProvider instance;
    public final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static synchronized DependencyProvider getInstance() {
        if (instance == null) {
            instance = new DependencyProvider();
        }
        return instance;
    }

    public Config provideConfig() {
        Object config = services.get(Config.class);
        if (config == null) {
            Object created = new Config();
            config = services.putIfAbsent(Config.class, created);
            if (config == null) {
                config = created;
            }
        }
        return (Config) config;
    }
}
