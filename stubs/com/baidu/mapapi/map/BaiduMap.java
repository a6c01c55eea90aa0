// Stand-in for the map SDK's map controller (outside SDK; the map engine is a host). It draws no
// tiles; it keeps the overlays and the camera state that the app sets, which MapView shows as text.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private final MapView view;
    private MapStatus status;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void clear() {
        overlays.clear();
        view.refresh();
    }

    public OverlayOptions addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.refresh();
        return options;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        view.refresh();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public List<OverlayOptions> getOverlays() {
        return overlays;
    }
}
