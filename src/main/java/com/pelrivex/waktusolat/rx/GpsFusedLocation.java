/*
 * Turns Play services fused location updates into RxJava 1 Observables of Location. All
 * subscriptions share one GoogleApiClient. Each call to getLocation makes a LocationUpdates, which
 * registers with the shared ApiCallbacks on subscribe and so triggers connect(). Once the client
 * is connected, each registered LocationUpdates checks location settings and requests fused
 * updates, and every fix is pushed to its emitter. A suspended or failed connection is sent to
 * every registered subscription as an error. Unsubscribing removes that subscription's updates and
 * unregisters it, and when the last subscription leaves, the client is disconnected.
 */
package com.pelrivex.waktusolat.rx;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.AsyncEmitter;
import rx.Observable;
import rx.functions.Action1;

public class GpsFusedLocation {

    /**
     * One client is shared by every subscription and is connected and disconnected by ApiCallbacks
     * as subscribers come and go.
     */
    private GoogleApiClient mClient;
    private ApiCallbacks mCallbacks;
    private Context context;
    private Activity mActivity;
    /**
     * Request code passed to startResolutionForResult, so the Activity's result callback receives
     * it after the settings dialog.
     */
    private int REQUEST_CHECK_SETTINGS = 208;

    /**
     * Builds the client but does not connect it. Connection starts on the first subscription or an
     * explicit connect().
     */
    public GpsFusedLocation(Activity activity, Context context) {
        mActivity = activity;
        this.context = context;
        mCallbacks = new ApiCallbacks();

        mClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(mCallbacks)
                .addOnConnectionFailedListener(mCallbacks)
                .build();
    }

    public void connect() {
        if (!mClient.isConnected())
            mClient.connect();
    }

    /**
     * Each call makes a new LocationUpdates, whose call() runs on every subscribe. LATEST keeps
     * only the newest location when the subscriber falls behind.
     */
    public Observable<Location> getLocation(final LocationRequest request) {
        return Observable.fromEmitter(new LocationUpdates(request, context),
                AsyncEmitter.BackpressureMode.LATEST);
    }

    public void disconnect() {
        if (mClient.isConnected() || mClient.isConnecting())
            mClient.disconnect();
    }

    private class ApiCallbacks implements GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener {
        /**
         * CopyOnWriteArrayList lets the connection callbacks iterate over a snapshot while
         * cancel() removes entries, with no ConcurrentModificationException.
         */
        private List<LocationUpdates> observers = new CopyOnWriteArrayList<>();

        ApiCallbacks() {
        }

        /**
         * A repeat registration is ignored. connect() runs every time but does nothing once the
         * client is connected.
         */
        void addObserver(LocationUpdates request) {
            if (!observers.contains(request))
                observers.add(request);
            connect();
        }

        /**
         * Removing the last observer disconnects the shared client, so a later subscription
         * connects it again.
         */
        void removeCallback(LocationUpdates listener) {
            observers.remove(listener);
            if (observers.isEmpty()) {
                disconnect();
            }
        }

        @Override
        public void onConnected(@Nullable Bundle bundle) {
            for (LocationUpdates observer : observers) {
                observer.onConnected();
            }
        }

        @Override
        public void onConnectionSuspended(int i) {
            for (LocationUpdates observer : observers) {
                observer.onError(new ConnectionSuspendedException(i));
            }
        }

        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            for (LocationUpdates observer : observers) {
                observer.onError(new ConnectionException("Failed to connect to GoogleApi.",
                        connectionResult));
            }
        }
    }

    /**
     * One instance per subscription. It is the subscribe action, the cancellation hook and the
     * fused LocationListener, so updates can be removed with the same object that requested them.
     */
    private class LocationUpdates
            implements Action1<AsyncEmitter<Location>>, AsyncEmitter.Cancellable, LocationListener {

        private final LocationRequest request;
        private AsyncEmitter<Location> emitter;
        private Context ctx;

        LocationUpdates(LocationRequest request, Context ctx) {
            this.request = request;
            this.ctx = ctx;
        }

        @Override
        public void call(AsyncEmitter<Location> asyncEmitter) {
            emitter = asyncEmitter;
            emitter.setCancellation(this);
            mCallbacks.addObserver(this);
            if (mClient.isConnected()) {
                requestLocationUpdates();
            }
        }

        @SuppressWarnings("ResourceType")
        private void requestLocationUpdates() {
            try {
                checkLocationSettings();
                LocationServices.FusedLocationApi.requestLocationUpdates(mClient, request, this);
            } catch (SecurityException e) {
                emitter.onError(e);
            } catch (IllegalStateException e) {
                emitter.onError(new LocationDisabledException());
            } catch (Exception e) {
                emitter.onError(e);
            }
        }

        private void checkGpsSettings() {
            LocationManager mlocManager = (LocationManager) ctx.getSystemService
                    (Context.LOCATION_SERVICE);
            boolean enabled = mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network_enabled = mlocManager.isProviderEnabled(LocationManager
                    .NETWORK_PROVIDER);

            if (enabled && network_enabled) { } else {
                throw new IllegalStateException();
            }

        }

        /**
         * Asks the Settings API whether the device settings satisfy this request, and handles the
         * answer later in the callback. RESOLUTION_REQUIRED shows the system dialog through the
         * Activity and ends the stream with an error, so the caller must subscribe again once
         * settings change. SETTINGS_CHANGE_UNAVAILABLE and every other code lead to no action.
         */
        private void checkLocationSettings() {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(request);

            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(mClient, builder.build());

            // Result listener
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                    Status status = locationSettingsResult.getStatus();

                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            break;

                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // A failure to show the dialog is only printed. The error below is
                                // still emitted.
                                status.startResolutionForResult(mActivity, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }

                            emitter.onError(new LocationDisabledException(status));
                            break;
                    }

                }
            });
        }

        @Override
        public void onLocationChanged(Location location) {
            emitter.onNext(location);
        }

        private void onConnected() {
            if (emitter != null) {
                requestLocationUpdates();
            }
        }

        /**
         * A failure is forwarded only to subscriptions that already hold an emitter.
         */
        private void onError(Throwable t) {
            if (emitter != null) {
                emitter.onError(t);
            }
        }

        @Override
        public void cancel() throws Exception {
            if (mClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mClient, this);
            }
            mCallbacks.removeCallback(this);
        }
    }

}
