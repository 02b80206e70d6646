/*
 * Picks the newest last-known fix among the enabled location providers and reverse-geocodes it
 * into at most one address. It returns an empty list when no provider has a fix or when the lookup
 * throws IOException.
 */
package com.hikvision.mylibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 描述：定位，取最近一次定位并解析成地址
 */
public class GPSModule {

    /**
     * 各个开启的定位源里最新的一次定位经 Geocoder 解析出的地址；没有定位或解析失败时为空列表
     */
    @SuppressLint("MissingPermission")
    public List<Address> getLocation1() {
        // Relies on App.INSTANCE having been set by App.onCreate.
        LocationManager locationManager = (LocationManager) App.INSTANCE.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            // A fix replaces the current one only if its timestamp is strictly newer, so on a tie
            // the provider listed first wins.
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
        if (location == null) {
            return new ArrayList<>();
        }
        try {
            return new Geocoder(App.INSTANCE, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
