/*
 * Replaces AMap's map controller (no registry serves the AMap SDK; the map is a renderer fed by
 * AMap's tile servers, which cannot be had here).
 * Plain stand-in: keeps the state that the app sets (camera, markers, listeners); MapView shows
 * it plainly and reports touches and marker taps to the listeners.
 */
package com.amap.api.maps;

import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap implements Marker.Owner {

    /** Zoom levels the camera stays within. */
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;
    /** Zoom before the app sets any. */
    static final float DEFAULT_ZOOM = 10f;

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        /** True when the tap is handled. */
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = DEFAULT_ZOOM;
    /** A bounds update made before the view had a size, applied once it has one. */
    private CameraUpdate pendingBounds;
    private OnMapTouchListener mapTouchListener;
    private OnMarkerClickListener markerClickListener;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    @Override
    public void onMarkerChanged(Marker marker, boolean removed) {
        if (removed) {
            markers.remove(marker);
        }
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom, 0f, 0f);
    }

    /** Applies the update at once (there is no animation here). */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                pendingBounds = update;
                target = center(update.bounds);
            } else {
                pendingBounds = null;
                fit(update.bounds, update.padding, view.getWidth(), view.getHeight());
            }
        } else {
            pendingBounds = null;
            if (update.target != null) {
                target = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                zoom = clampZoom(update.zoom);
            }
        }
        view.invalidate();
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    // ---- used by MapView ----

    List<Marker> markers() {
        return markers;
    }

    OnMapTouchListener mapTouchListener() {
        return mapTouchListener;
    }

    OnMarkerClickListener markerClickListener() {
        return markerClickListener;
    }

    void setCamera(LatLng target, float zoom) {
        this.target = target;
        this.zoom = clampZoom(zoom);
        view.invalidate();
    }

    void onSizeChanged(int width, int height) {
        if (pendingBounds != null && width > 0 && height > 0) {
            fit(pendingBounds.bounds, pendingBounds.padding, width, height);
            pendingBounds = null;
        }
    }

    private void fit(LatLngBounds bounds, int padding, int width, int height) {
        target = center(bounds);
        double worldAtZoom0 = MapView.tileSize(view.getContext());
        double dx = Math.abs(MapView.mercatorX(bounds.northeast.longitude) - MapView.mercatorX(bounds.southwest.longitude));
        double dy = Math.abs(MapView.mercatorY(bounds.southwest.latitude) - MapView.mercatorY(bounds.northeast.latitude));
        double w = Math.max(1, width - 2 * padding);
        double h = Math.max(1, height - 2 * padding);
        double zx = dx > 0 ? log2(w / (dx * worldAtZoom0)) : MAX_ZOOM;
        double zy = dy > 0 ? log2(h / (dy * worldAtZoom0)) : MAX_ZOOM;
        zoom = clampZoom((float) Math.min(zx, zy));
    }

    private static LatLng center(LatLngBounds bounds) {
        double y = (MapView.mercatorY(bounds.southwest.latitude) + MapView.mercatorY(bounds.northeast.latitude)) / 2;
        return new LatLng(MapView.latitudeOf(y), (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static float clampZoom(float value) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, value));
    }
}
