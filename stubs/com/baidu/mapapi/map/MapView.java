// Stand-in for the Baidu map SDK (not served by any registry): a plain FrameLayout that draws no
// map (there is no map service); it shows the map's zoom, centre and "my location" as text.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final TextView statusView;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xE8, 0xE8, 0xE0));
        statusView = new TextView(context);
        statusView.setGravity(Gravity.CENTER);
        statusView.setTextColor(Color.DKGRAY);
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        map = new BaiduMap(this);
        showStatus(12f, null, null);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    /**
     * These lifecycle calls and the two control switches above are empty here; the Baidu MapView
     * uses them to run and free its map and to show zoom buttons and a scale bar.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    void showStatus(float zoom, LatLng center, MyLocationData me) {
        StringBuilder sb = new StringBuilder("地图 (no map service)\nzoom ")
                .append(String.format(Locale.US, "%.1f", zoom));
        if (center != null) {
            sb.append(String.format(Locale.US, "\ncentre %.5f, %.5f", center.latitude, center.longitude));
        }
        if (me != null) {
            sb.append(String.format(Locale.US, "\nme %.5f, %.5f", me.latitude, me.longitude));
        }
        statusView.setText(sb);
    }
}
