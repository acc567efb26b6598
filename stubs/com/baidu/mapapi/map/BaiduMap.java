// Stand-in for the Baidu map SDK (not served by any registry): the map model behind a MapView. It
// keeps zoom, centre and "my location" and shows them as text on the MapView; no tiles are drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    private final MapView mapView;
    private float zoom = 12f;
    private LatLng center;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        if (update.target != null) {
            center = update.target;
        }
        mapView.showStatus(zoom, center, myLocationEnabled ? myLocationData : null);
    }

    /** Same as setMapStatus: the stand-in does not animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.showStatus(zoom, center, myLocationEnabled ? myLocationData : null);
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        mapView.showStatus(zoom, center, myLocationEnabled ? myLocationData : null);
    }
}
