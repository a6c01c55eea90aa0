// Stand-in for com.baidu.swan.apps.ioc.interfaces.ISwanAppMap (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.ioc.interfaces;

import android.content.Context;

import com.baidu.swan.apps.adaptation.webview.ISwanAppSlaveManager;
import com.baidu.swan.apps.map.MapResultHandler;
import com.baidu.swan.apps.map.model.ChooseLocationModel;
import com.baidu.swan.apps.map.model.IncludePointsModel;
import com.baidu.swan.apps.map.model.MapModel;
import com.baidu.swan.apps.map.model.OpenLocationModel;
import com.baidu.swan.apps.map.model.TranslateMarkerModel;
import com.baidu.swan.apps.map.model.WalkNavigationModel;
import com.baidu.swan.apps.runtime.SwanApp;

public interface ISwanAppMap {
    boolean a(Context context, WalkNavigationModel model, MapResultHandler handler, SwanApp swanApp);

    boolean b(Context context, IncludePointsModel model, MapResultHandler handler, SwanApp swanApp);

    boolean c(Context context, MapModel model, MapResultHandler handler, SwanApp swanApp);

    boolean d(Context context, OpenLocationModel model, MapResultHandler handler, SwanApp swanApp);

    void e(ISwanAppSlaveManager slaveManager);

    boolean f(Context context, MapModel model, MapResultHandler handler, SwanApp swanApp);

    boolean g(Context context, TranslateMarkerModel model, MapResultHandler handler, SwanApp swanApp);

    boolean h(Context context, MapModel model, MapResultHandler handler, SwanApp swanApp);

    void i(ISwanAppSlaveManager slaveManager);

    boolean j(Context context, ChooseLocationModel model, MapResultHandler handler, SwanApp swanApp);

    boolean k(Context context, MapModel model, MapResultHandler handler, SwanApp swanApp);

    boolean l(Context context, MapModel model, MapResultHandler handler, SwanApp swanApp);

    void m(ISwanAppSlaveManager slaveManager);

    boolean n(Context context, MapModel model, MapResultHandler handler, SwanApp swanApp);

    boolean o(Context context, MapModel model, MapResultHandler handler, SwanApp swanApp);
}
