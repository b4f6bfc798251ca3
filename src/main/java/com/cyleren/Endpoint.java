/*
 * Immutable pair of a name and a URL.
 */
package com.cyleren;

public final class Endpoint {
    public final String name;
    public final String url;

    public Endpoint(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public final String toString() {
        // Builds "Endpoint{name='<name>', url='" and passes it with url and "'}" to g.q for the
        // result.
        return android.support.v4.media.g.q(new StringBuilder("Endpoint{name='").append(name).append("', url='"), url, "'}");
    }
}
