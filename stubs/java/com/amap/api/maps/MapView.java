/*
 * Replaces AMap's map view (no registry serves the AMap SDK; the map is a renderer fed by AMap's
 * tile servers, which cannot be had here).
 * Plain stand-in: a plain View holding one AMap. It draws the camera's centre and zoom as text and
 * each marker (its icon, or a dot, with its title) where a Web Mercator projection of the camera
 * puts it. A drag moves the camera; a tap on a marker goes to the map's marker click listener;
 * every touch goes to the map's touch listener. The camera is kept in the saved instance state.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MapView extends View {

    private static final String STATE_LATITUDE = "com.amap.api.maps.MapView.latitude";
    private static final String STATE_LONGITUDE = "com.amap.api.maps.MapView.longitude";
    private static final String STATE_ZOOM = "com.amap.api.maps.MapView.zoom";

    private final AMap map = new AMap(this);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
        dotPaint.setColor(Color.RED);
        setClickable(true);
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera kept by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            map.setCamera(new LatLng(savedInstanceState.getDouble(STATE_LATITUDE), savedInstanceState.getDouble(STATE_LONGITUDE)),
                    savedInstanceState.getFloat(STATE_ZOOM));
        }
    }

    /**
     * This method is empty in this stub, as are onPause and onDestroy below. AMap's MapView needs
     * these calls to run, pause and release its map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(STATE_LATITUDE, camera.target.latitude);
        outState.putDouble(STATE_LONGITUDE, camera.target.longitude);
        outState.putFloat(STATE_ZOOM, camera.zoom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.onSizeChanged(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(238, 236, 230));
        CameraPosition camera = map.getCameraPosition();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float cross = 8 * getResources().getDisplayMetrics().density;
        canvas.drawLine(cx - cross, cy, cx + cross, cy, textPaint);
        canvas.drawLine(cx, cy - cross, cx, cy + cross, textPaint);
        canvas.drawText(String.format(Locale.US, "%.6f, %.6f  zoom %.1f", camera.target.latitude, camera.target.longitude, camera.zoom),
                textPaint.getTextSize() / 2, textPaint.getTextSize() * 1.5f, textPaint);
        for (Marker marker : drawOrder()) {
            float[] p = toScreen(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, p[0] - marker.getAnchorU() * icon.getWidth(), p[1] - marker.getAnchorV() * icon.getHeight(), null);
            } else {
                canvas.drawCircle(p[0], p[1], cross / 2, dotPaint);
            }
            if (marker.getTitle() != null) {
                canvas.drawText(marker.getTitle(), p[0] + cross, p[1], textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AMap.OnMapTouchListener touchListener = map.mapTouchListener();
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Only one-finger drags and taps are handled here. Unlike AMap's MapView, there is no
        // pinch or double-tap zoom, so the zoom changes only through the app's camera updates or a
        // restored state.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                }
                if (dragging) {
                    panBy(lastX - event.getX(), lastY - event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    Marker tapped = markerAt(event.getX(), event.getY());
                    AMap.OnMarkerClickListener clickListener = map.markerClickListener();
                    if (tapped != null && clickListener != null) {
                        clickListener.onMarkerClick(tapped);
                    } else {
                        performClick();
                    }
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Moves the camera's centre by a number of screen pixels. */
    private void panBy(float dx, float dy) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize(camera.zoom);
        double x = mercatorX(camera.target.longitude) + dx / world;
        double y = mercatorY(camera.target.latitude) + dy / world;
        x = x - Math.floor(x);
        y = Math.max(0, Math.min(1, y));
        map.setCamera(new LatLng(latitudeOf(y), x * 360.0 - 180.0), camera.zoom);
    }

    /** The topmost visible marker whose icon (or dot) covers the point. */
    private Marker markerAt(float x, float y) {
        List<Marker> order = drawOrder();
        float touch = 24 * getResources().getDisplayMetrics().density;
        for (int i = order.size() - 1; i >= 0; i--) {
            Marker marker = order.get(i);
            float[] p = toScreen(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
            if (icon != null) {
                float left = p[0] - marker.getAnchorU() * icon.getWidth();
                float top = p[1] - marker.getAnchorV() * icon.getHeight();
                if (x >= left && x <= left + icon.getWidth() && y >= top && y <= top + icon.getHeight()) {
                    return marker;
                }
            } else if (Math.hypot(x - p[0], y - p[1]) <= touch) {
                return marker;
            }
        }
        return null;
    }

    /** Visible markers with a position, lowest zIndex first (drawn first, tapped last). */
    private List<Marker> drawOrder() {
        List<Marker> order = new ArrayList<>();
        for (Marker marker : map.markers()) {
            if (marker.isVisible() && marker.getPosition() != null) {
                order.add(marker);
            }
        }
        Collections.sort(order, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        return order;
    }

    /** The screen position of a point under the current camera. */
    public float[] toScreen(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize(camera.zoom);
        double dx = mercatorX(point.longitude) - mercatorX(camera.target.longitude);
        if (dx > 0.5) {
            dx -= 1;
        } else if (dx < -0.5) {
            dx += 1;
        }
        double dy = mercatorY(point.latitude) - mercatorY(camera.target.latitude);
        return new float[]{(float) (getWidth() / 2.0 + dx * world), (float) (getHeight() / 2.0 + dy * world)};
    }

    private double worldSize(float zoom) {
        return tileSize(getContext()) * Math.pow(2, zoom);
    }

    // ---- Web Mercator, on a world of size 1 ----

    static double tileSize(Context context) {
        return 256.0 * context.getResources().getDisplayMetrics().density;
    }

    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double mercatorY(double latitude) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitudeOf(double mercatorY) {
        double n = Math.PI * (1 - 2 * mercatorY);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
