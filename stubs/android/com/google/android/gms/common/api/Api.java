/*
 * Stand-in for Play services' Api handle (an API a GoogleApiClient can be built with).
 */
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
