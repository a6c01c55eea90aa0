// Stand-in for com.baidu.swan.apps.ioc.interfaces.ISwanAppLocation (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.ioc.interfaces;

import com.baidu.swan.apps.scheme.actions.location.LocationResult;

public interface ISwanAppLocation {
    interface LocationListener {
    }

    void a();

    void b();

    void c(String type, boolean flag, boolean secondFlag, LocationListener listener);

    void d(LocationListener listener);

    double[] e(LocationResult result, String type);

    void f();

    void g();

    LocationResult h();
}
