// Stand-in for com.criteo.publisher.context.ContextData (Criteo Publisher SDK): key/values sent with a bid
// request.
package com.criteo.publisher.context;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContextData {
    private final Map<String, Object> data = new LinkedHashMap<>();

    public ContextData set(String key, Object value) {
        data.put(key, value);
        return this;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
