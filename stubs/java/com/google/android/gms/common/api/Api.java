// Stand-in for Google Play services' Api token (stubs/, see README): names an API a client adds.
package com.google.android.gms.common.api;

public final class Api {
    final String name;

    public Api(String name) {
        this.name = name;
    }
}
