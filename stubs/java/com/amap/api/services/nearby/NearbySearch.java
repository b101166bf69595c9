/*
 * Replaces AMap's nearby service (no registry serves the AMap SDK; the service is AMap's server,
 * which cannot be had here).
 * Plain stand-in that keeps the uploads locally, in the one instance that getInstance hands out:
 * - uploadNearbyInfoAsyn keeps the user's point (one per user id, the latest) with the time;
 * - searchNearbyInfoAsyn answers those uploaded within the query's time range (seconds) whose
 *   real distance (great circle) from the centre is within the query's radius, nearest first;
 * - clearUserInfoAsyn forgets the user set by setUserID.
 * Each answers every listener added with addNearbyListener, on the main thread, with code 1000,
 * or 1901 when the request lacks a user id, point or centre. destroy() drops the instance and all
 * it keeps.
 */
package com.amap.api.services.nearby;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NearbySearch {

    /** Coordinate types of uploads and queries. */
    public static final int AMAP = 1;
    public static final int GPS = 0;

    public interface NearbyListener {
        void onUserInfoCleared(int resultCode);

        void onNearbyInfoSearched(NearbySearchResult result, int resultCode);

        void onNearbyInfoUploaded(int resultCode);
    }

    /** What to search: centre, radius (metres), time range (seconds) and mode. */
    public static class NearbyQuery {
        private LatLonPoint centerPoint;
        private int coordType = AMAP;
        private int radius = 1000;
        private int timeRange = 1800;
        private NearbySearchFunctionType type = NearbySearchFunctionType.DISTANCE_SEARCH;

        public LatLonPoint getCenterPoint() {
            return centerPoint;
        }

        public void setCenterPoint(LatLonPoint centerPoint) {
            this.centerPoint = centerPoint;
        }

        public int getCoordType() {
            return coordType;
        }

        public void setCoordType(int coordType) {
            this.coordType = coordType;
        }

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public int getTimeRange() {
            return timeRange;
        }

        public void setTimeRange(int timeRange) {
            this.timeRange = timeRange;
        }

        public NearbySearchFunctionType getType() {
            return type;
        }

        public void setType(NearbySearchFunctionType type) {
            this.type = type;
        }
    }

    private static NearbySearch instance;

    private final List<NearbyListener> listeners = new CopyOnWriteArrayList<>();
    /** The kept uploads by user id. */
    private final Map<String, NearbyInfo> uploads = new LinkedHashMap<>();
    private String userID;

    private NearbySearch() {
    }

    public static synchronized NearbySearch getInstance(Context context) {
        if (instance == null) {
            instance = new NearbySearch();
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public void addNearbyListener(NearbyListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeNearbyListener(NearbyListener listener) {
        listeners.remove(listener);
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * The upload is kept only in this instance's map and nothing is sent anywhere, whereas AMap
     * uploads it to its server, where searches from other devices can find it.
     */
    public void uploadNearbyInfoAsyn(UploadInfo info) {
        int code = AMapException.CODE_AMAP_SUCCESS;
        if (info == null || info.getUserID() == null || info.getUserID().length() == 0 || info.getPoint() == null) {
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            NearbyInfo kept = new NearbyInfo();
            kept.setUserID(info.getUserID());
            kept.setPoint(info.getPoint().copy());
            kept.setTimeStamp(System.currentTimeMillis() / 1000);
            synchronized (uploads) {
                uploads.remove(info.getUserID());
                uploads.put(info.getUserID(), kept);
            }
        }
        final int resultCode = code;
        post(new Runnable() {
            @Override
            public void run() {
                for (NearbyListener listener : listeners) {
                    listener.onNearbyInfoUploaded(resultCode);
                }
            }
        });
    }

    public void clearUserInfoAsyn() {
        int code = AMapException.CODE_AMAP_SUCCESS;
        if (userID == null || userID.length() == 0) {
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            synchronized (uploads) {
                uploads.remove(userID);
            }
        }
        final int resultCode = code;
        post(new Runnable() {
            @Override
            public void run() {
                for (NearbyListener listener : listeners) {
                    listener.onUserInfoCleared(resultCode);
                }
            }
        });
    }

    /**
     * Only the uploads held in this process are searched, unlike AMap, whose search is answered by
     * its server from every device's uploads.
     */
    public NearbySearchResult searchNearbyInfo(NearbyQuery query) throws AMapException {
        if (query == null || query.getCenterPoint() == null) {
            throw new AMapException("no centre point in the query");
        }
        LatLonPoint center = query.getCenterPoint();
        long oldest = System.currentTimeMillis() / 1000 - query.getTimeRange();
        List<NearbyInfo> found = new ArrayList<>();
        synchronized (uploads) {
            for (NearbyInfo kept : uploads.values()) {
                if (kept.getTimeStamp() < oldest) {
                    continue;
                }
                double metres = AMapUtils.distance(center.getLatitude(), center.getLongitude(),
                        kept.getPoint().getLatitude(), kept.getPoint().getLongitude());
                if (metres > query.getRadius()) {
                    continue;
                }
                NearbyInfo info = new NearbyInfo();
                info.setUserID(kept.getUserID());
                info.setPoint(kept.getPoint().copy());
                info.setTimeStamp(kept.getTimeStamp());
                info.setDistance((int) Math.round(metres));
                if (query.getType() == NearbySearchFunctionType.DRIVING_DISTANCE_SEARCH) {
                    info.setDrivingDistance((int) Math.round(metres));
                }
                found.add(info);
            }
        }
        Collections.sort(found, new Comparator<NearbyInfo>() {
            @Override
            public int compare(NearbyInfo a, NearbyInfo b) {
                return a.getDistance() - b.getDistance();
            }
        });
        return new NearbySearchResult(found);
    }

    public void searchNearbyInfoAsyn(NearbyQuery query) {
        NearbySearchResult result = null;
        int code = AMapException.CODE_AMAP_SUCCESS;
        try {
            result = searchNearbyInfo(query);
        } catch (AMapException e) {
            code = e.getErrorCode();
        }
        final NearbySearchResult answer = result;
        final int resultCode = code;
        post(new Runnable() {
            @Override
            public void run() {
                for (NearbyListener listener : listeners) {
                    listener.onNearbyInfoSearched(answer, resultCode);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
