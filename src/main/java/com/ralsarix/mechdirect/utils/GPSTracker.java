/*
 * Takes one last-known fix at construction and keeps it. Without the fine location permission the
 * fix stays null. Otherwise GPS is asked first, and the network provider only when GPS is disabled
 * or has no fix. No updates are requested, so the fix never changes afterwards.
 */
package com.ralsarix.mechdirect.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.ralsarix.mechdirect.R;

/**
 * The device's last known location, from the first enabled provider that has one for the app.
 */
public class GPSTracker {
    private final Context mContext;
    private Location location;

    public GPSTracker(Context context) {
        mContext = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // The null check stops the network provider from replacing a fix GPS already gave.
            if (location == null && locationManager.isProviderEnabled(provider)) {
                location = locationManager.getLastKnownLocation(provider);
            }
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        // Throws NullPointerException when no fix was found, so callers must check canGetLocation
        // first. The same holds for getLongitude.
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    /** Offers the location settings. */
    public void showSettingsAlert() {
        // Needs a context able to show a dialog, such as an activity. The negative button only
        // dismisses the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.gps_settings)
                .setMessage(R.string.gps_disabled)
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
