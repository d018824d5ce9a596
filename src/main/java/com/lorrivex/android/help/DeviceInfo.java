/*
 * Collects device details for reports: the first line of /proc/cpuinfo, the Wi-Fi MAC address, the
 * last known location, a coarse network label, and the OpenGL vendor and renderer. The only state
 * is the GL10 handle, which must be supplied through setGl10 before getOpenGLInfo can return
 * non-empty strings. Most getters catch their own failures and return null, "Unknown" or empty
 * strings instead of throwing.
 */
package com.lorrivex.android.help;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

public class DeviceInfo {

    private static final String TAG = DeviceInfo.class.getSimpleName();

    /**
     * Set from outside through setGl10 and null until then.
     */
    private GL10 gl10;

    /**
     * Returns the text after the first colon of the first line, trimmed, e.g. "Processor : X"
     * gives "X". A line without a colon has indexOf -1, so position 0 keeps the whole line, and an
     * unreadable or empty file gives null.
     */
    public String getCpuInfo() {
        String str = null, firstLine = null;
        try {
            FileReader fileReader = new FileReader("/proc/cpuinfo");
            if (fileReader != null) {
                try {
                    BufferedReader bufferedReader = new BufferedReader(fileReader, 1024);
                    str = firstLine = bufferedReader.readLine();
                    bufferedReader.close();
                    fileReader.close();
                } catch (IOException e) {
                    Log.e(TAG, "Could not read from file /proc/cpuinfo", e);
                }
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Could not open file /proc/cpuinfo", e);
        }

        if (firstLine != null) {
            int position = firstLine.indexOf(':') + 1;
            str = firstLine.substring(position);
        }
        return str != null ? str.trim() : null;
    }

    /**
     * Returns the MAC of the current Wi-Fi connection, or null when reading it throws.
     */
    public String getDeviceId(Context context) {
        try {
            return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
                    .getMacAddress();
        } catch (Exception e) {
            Log.i("TraceAgent", "Could not read MAC, forget to include ACCESS_WIFI_STATE permission?", e);
            return null;
        }

    }

    public GL10 getGl10() {
        return gl10;
    }

    /**
     * Only last known fixes are read and no new fix is requested. GPS is tried first when fine
     * location is granted, then the network provider when coarse is granted, and the result is
     * null if both are missing or not allowed.
     */
    public Location getLocation(Context context) {
        LocationManager locationManager = null;
        Location location = null;
        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (TraceUtil.isOwnPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    Log.i(TAG, "get location from gps:" + location.getLatitude() + "," + location.getLongitude());
                    return location;
                }
            }
            if (TraceUtil.isOwnPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    Log.i(TAG, "get location from network:" + location.getLatitude() + "," + location.getLongitude());
                    return location;
                }
            }
            Log.i(TAG,
                    "Could not get location from GPS or Cell-id, lack ACCESS_COARSE_LOCATION or ACCESS_COARSE_LOCATION permission?");
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    public String getNetworkType(Context context) {
        PackageManager pm = context.getPackageManager();
        String networkType = "Unknown";
        // Without ACCESS_NETWORK_STATE the label stays "Unknown" and the connectivity service is
        // not queried.
        boolean permissionGranted = pm.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        if (!permissionGranted)
            return networkType;

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return networkType;

        // A device without the Wi-Fi or the mobile radio has no NetworkInfo of that type.
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Wi-Fi wins when both are connected, a connected mobile link is labelled "2G/3G" whatever
        // its generation, and with nothing connected the label stays "Unknown".
        if (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {
            networkType = "Wi-Fi";
        } else if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) {
            networkType = "2G/3G";
        }
        return networkType;
    }

    public String[] getOpenGLInfo() {
        String[] glInfo = new String[2];
        try {
            // A null gl10 throws NullPointerException here, which the catch turns into two empty
            // strings; index 0 holds the vendor and index 1 the renderer.
            String vendorString = gl10.glGetString(GL10.GL_VENDOR);
            String rendererString = gl10.glGetString(GL10.GL_RENDERER);
            glInfo[0] = vendorString;
            glInfo[1] = rendererString;
        } catch (Exception e) {
            glInfo[0] = "";
            glInfo[1] = "";
        }
        return glInfo;
    }

    public void setGl10(GL10 gl10) {
        this.gl10 = gl10;
    }

}
