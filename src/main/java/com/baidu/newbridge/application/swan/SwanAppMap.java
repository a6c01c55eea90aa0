/*
 * Implements ISwanAppMap without drawing or handling any map. Each of the twelve methods that take
 * a Context, a model, a MapResultHandler and a SwanApp returns false. The three that take an
 * ISwanAppSlaveManager (e, i and m) do nothing. No method keeps state, because the class has no
 * fields.
 */
package com.baidu.newbridge.application.swan;

import android.content.Context;

import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.swan.apps.adaptation.webview.ISwanAppSlaveManager;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppMap;
import com.baidu.swan.apps.map.MapResultHandler;
import com.baidu.swan.apps.map.model.ChooseLocationModel;
import com.baidu.swan.apps.map.model.IncludePointsModel;
import com.baidu.swan.apps.map.model.MapModel;
import com.baidu.swan.apps.map.model.OpenLocationModel;
import com.baidu.swan.apps.map.model.TranslateMarkerModel;
import com.baidu.swan.apps.map.model.WalkNavigationModel;
import com.baidu.swan.apps.runtime.SwanApp;

@Service
@Singleton
public class SwanAppMap implements ISwanAppMap {
    @Override
    public boolean a(Context context, WalkNavigationModel walkNavigationModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        // The handler and SwanApp are not read, so false comes back without any result being
        // delivered through the handler.
        return false;
    }

    @Override
    public boolean b(Context context, IncludePointsModel includePointsModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        return false;
    }

    /**
     * Methods c, f, h, k, l, n and o share the MapModel signature and all return false, so callers
     * cannot tell them apart by their result.
     */
    @Override
    public boolean c(Context context, MapModel mapModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        return false;
    }

    @Override
    public boolean d(Context context, OpenLocationModel openLocationModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        return false;
    }

    /**
     * The slave manager is neither stored nor called, here or in i and m.
     */
    @Override
    public void e(ISwanAppSlaveManager slaveManager) {

    }

    @Override
    public boolean f(Context context, MapModel mapModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        return false;
    }

    /**
     * The TranslateMarkerModel is not inspected, so even a null model still yields false.
     */
    @Override
    public boolean g(Context context, TranslateMarkerModel translateMarkerModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        return false;
    }

    @Override
    public boolean h(Context context, MapModel mapModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        return false;
    }

    @Override
    public void i(ISwanAppSlaveManager slaveManager) {

    }

    /**
     * ChooseLocationModel is treated like every other model: no handler call, result false.
     */
    @Override
    public boolean j(Context context, ChooseLocationModel chooseLocationModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        return false;
    }

    @Override
    public boolean k(Context context, MapModel mapModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        return false;
    }

    @Override
    public boolean l(Context context, MapModel mapModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        return false;
    }

    @Override
    public void m(ISwanAppSlaveManager slaveManager) {

    }

    @Override
    public boolean n(Context context, MapModel mapModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        return false;
    }

    @Override
    public boolean o(Context context, MapModel mapModel, MapResultHandler mapResultHandler, SwanApp swanApp) {
        return false;
    }
}
