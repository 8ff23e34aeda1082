// Stand-in for Google Play services' fused location API (stubs/, see README), answered by the
// platform LocationManager of the client's context.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The most recent last known fix of all providers, or null when none has one. */
    @SuppressWarnings("MissingPermission")
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager lm = manager(client);
        Location latest = null;
        for (String provider : lm.getAllProviders()) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null && (latest == null || l.getTime() > latest.getTime())) {
                latest = l;
            }
        }
        return latest;
    }

    @SuppressWarnings("MissingPermission")
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        android.location.LocationListener platform = listener::onLocationChanged;
        removeLocationUpdates(client, listener);
        registered.put(listener, platform);
        // Only one platform provider is used: GPS for high accuracy, otherwise network. Play
        // services' fused API blends its sources instead.
        String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        manager(client).requestLocationUpdates(provider, request.interval, 0, platform, Looper.getMainLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener platform = registered.remove(listener);
        if (platform != null) {
            manager(client).removeUpdates(platform);
        }
    }
}
