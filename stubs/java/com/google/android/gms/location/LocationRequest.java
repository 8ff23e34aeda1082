// Stand-in for Google Play services' LocationRequest (stubs/, see README): the settings that
// FusedLocationProviderApi hands to the platform LocationManager.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority = PRIORITY_HIGH_ACCURACY;
    long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    // The platform LocationManager takes no fastest interval.
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }
}
