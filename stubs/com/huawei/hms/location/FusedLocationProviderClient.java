// Stand-in for Huawei HMS Location Kit (com.huawei.hms:location), which no registry serves: the
// fused location client, handing on to android.location.LocationManager (which Robolectric's
// ShadowLocationManager drives).
//  - getLastLocation(): a completed task with the last known location of the GPS provider, else
//    the network, fused or passive provider (null when none has one); it fails with the
//    SecurityException if the location permission is missing.
//  - requestLocationUpdates(request, callback, looper): registers one LocationListener per
//    GPS/network/fused provider on the given looper (main looper when null), with the request's
//    interval as minimum time. Each location is delivered as a LocationResult; the callback also
//    gets onLocationAvailability once just after registering (true when the GPS or network
//    provider is enabled) and again whenever a provider being enabled/disabled changes it. Registering the same callback again replaces the old one.
//  - removeLocationUpdates(callback): unregisters it.
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final String[] LAST_LOCATION_PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused",
            LocationManager.PASSIVE_PROVIDER};
    private static final String[] UPDATE_PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused"};

    // Callback -> its registration, shared by all clients so any client can remove it.
    private static final Map<LocationCallback, Registration> REGISTRATIONS = new IdentityHashMap<>();

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public Task<Location> getLastLocation() {
        LocationManager manager = locationManager();
        if (manager == null) {
            return Tasks.fromResult(null);
        }
        try {
            List<String> all = manager.getAllProviders();
            for (String provider : LAST_LOCATION_PROVIDERS) {
                if (all.contains(provider)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null) {
                        return Tasks.fromResult(location);
                    }
                }
            }
            return Tasks.fromResult(null);
        } catch (SecurityException e) {
            return Tasks.fromException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback,
            Looper looper) {
        if (callback == null) {
            return Tasks.fromException(new IllegalArgumentException("callback must not be null"));
        }
        LocationManager manager = locationManager();
        if (manager == null) {
            return Tasks.fromException(new IllegalStateException("no LocationManager"));
        }
        unregister(callback);
        Looper target = looper != null ? looper : Looper.getMainLooper();
        long minTime = request != null ? Math.max(0L, request.getInterval()) : 0L;
        Registration registration = new Registration(manager, callback, new Handler(target));
        try {
            List<String> all = manager.getAllProviders();
            for (String provider : UPDATE_PROVIDERS) {
                if (all.contains(provider)) {
                    manager.requestLocationUpdates(provider, minTime, 0f, registration, target);
                }
            }
        } catch (SecurityException e) {
            registration.cancel();
            return Tasks.fromException(e);
        }
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.put(callback, registration);
        }
        registration.postAvailability();
        return Tasks.fromResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        if (callback != null) {
            unregister(callback);
        }
        return Tasks.fromResult(null);
    }

    private static void unregister(LocationCallback callback) {
        Registration old;
        synchronized (REGISTRATIONS) {
            old = REGISTRATIONS.remove(callback);
        }
        if (old != null) {
            old.cancel();
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** True when the GPS or the network provider is enabled. */
    static boolean isAnyProviderEnabled(LocationManager manager) {
        if (manager == null) {
            return false;
        }
        for (String provider : new String[] {
                LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (manager.isProviderEnabled(provider)) {
                    return true;
                }
            } catch (RuntimeException ignored) {
                // unknown provider: counts as disabled
            }
        }
        return false;
    }

    /** One callback's LocationListener, living on the callback's looper. */
    private static final class Registration implements LocationListener {
        private final LocationManager manager;
        private final LocationCallback callback;
        private final Handler handler;
        private volatile boolean active = true;
        private Boolean lastAvailability;

        Registration(LocationManager manager, LocationCallback callback, Handler handler) {
            this.manager = manager;
            this.callback = callback;
            this.handler = handler;
        }

        void cancel() {
            active = false;
            handler.removeCallbacksAndMessages(null);
            try {
                manager.removeUpdates(this);
            } catch (RuntimeException ignored) {
                // nothing registered
            }
        }

        void postAvailability() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliverAvailability();
                }
            });
        }

        // Delivers the availability if it is the first one or differs from the last delivered.
        private void deliverAvailability() {
            if (!active) {
                return;
            }
            boolean available = isAnyProviderEnabled(manager);
            if (lastAvailability == null || lastAvailability != available) {
                lastAvailability = available;
                callback.onLocationAvailability(new LocationAvailability(available));
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            if (active && location != null) {
                callback.onLocationResult(
                        new LocationResult(Collections.singletonList(location)));
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            deliverAvailability();
        }

        @Override
        public void onProviderDisabled(String provider) {
            deliverAvailability();
        }
    }
}
