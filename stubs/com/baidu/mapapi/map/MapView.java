// Stand-in for the map SDK's map view (outside SDK; the map engine is a host). It draws no map: a
// plain panel that shows the centre and the number of markers as text.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

public class MapView extends TextView {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xDD, 0xEE, 0xDD));
        setTextColor(Color.rgb(0x22, 0x33, 0x22));
        setGravity(Gravity.CENTER);
        refresh();
    }

    public BaiduMap getMap() {
        return map;
    }

    void refresh() {
        MapStatus status = map == null ? null : map.getMapStatus();
        if (status == null || status.target == null) {
            setText("map");
        } else {
            setText(String.format(Locale.ROOT, "%.6f, %.6f  markers: %d",
                    status.target.latitude, status.target.longitude, map.getOverlays().size()));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
