/*
 * Replaces AMap's location client (no registry serves the AMap SDK; location is a device and
 * AMap's location servers, which cannot be had here).
 * Plain stand-in: startLocation() reports, on the main thread, through the app's listener, the
 * location given by ONE setting, the system property "amap.location":
 *
 *     -Damap.location=LATITUDE,LONGITUDE[;name=value...]
 *
 * with optional names province, city, district, street, streetNum, cityCode, adCode, poiName,
 * aoiName, address, accuracy (metres), e.g.
 *     -Damap.location="22.543099,114.057868;province=广东省;city=深圳市;cityCode=0755"
 * When the setting is missing or its coordinates cannot be read, the listener gets a location
 * with error code 1 (ERROR_NO_LOCATION) and no coordinates instead. One report per start.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** The setting that holds the device's location. */
    public static final String LOCATION_PROPERTY = "amap.location";
    /** Error code reported when the setting gives no location. */
    public static final int ERROR_NO_LOCATION = 1;

    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private AMapLocation lastKnownLocation;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /** Reports the location of the setting to the listener, on the main thread. */
    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                AMapLocation location = readSetting();
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    lastKnownLocation = location;
                }
                if (option.isOnceLocation()) {
                    started = false;
                }
                AMapLocationListener target = listener;
                if (target != null) {
                    target.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnownLocation;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    /** The location that the setting gives, or one with ERROR_NO_LOCATION. */
    static AMapLocation readSetting() {
        AMapLocation location = new AMapLocation("lbs");
        String value = System.getProperty(LOCATION_PROPERTY);
        String[] parts = value == null ? new String[0] : value.split(";");
        String[] coordinates = parts.length == 0 ? new String[0] : parts[0].split(",");
        try {
            if (coordinates.length != 2) {
                throw new NumberFormatException("no coordinates");
            }
            location.setLatitude(Double.parseDouble(coordinates[0].trim()));
            location.setLongitude(Double.parseDouble(coordinates[1].trim()));
        } catch (NumberFormatException e) {
            location.setErrorCode(ERROR_NO_LOCATION);
            location.setErrorInfo("no location: set the system property " + LOCATION_PROPERTY + "=LATITUDE,LONGITUDE");
            return location;
        }
        location.setTime(System.currentTimeMillis());
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String name = parts[i].substring(0, eq).trim();
            String text = parts[i].substring(eq + 1).trim();
            if ("province".equals(name)) {
                location.setProvince(text);
            } else if ("city".equals(name)) {
                location.setCity(text);
            } else if ("district".equals(name)) {
                location.setDistrict(text);
            } else if ("street".equals(name)) {
                location.setStreet(text);
            } else if ("streetNum".equals(name)) {
                location.setStreetNum(text);
            } else if ("cityCode".equals(name)) {
                location.setCityCode(text);
            } else if ("adCode".equals(name)) {
                location.setAdCode(text);
            } else if ("poiName".equals(name)) {
                location.setPoiName(text);
            } else if ("aoiName".equals(name)) {
                location.setAoiName(text);
            } else if ("address".equals(name)) {
                location.setAddress(text);
            } else if ("accuracy".equals(name)) {
                try {
                    location.setAccuracy(Float.parseFloat(text));
                } catch (NumberFormatException ignore) {
                }
            }
        }
        return location;
    }
}
