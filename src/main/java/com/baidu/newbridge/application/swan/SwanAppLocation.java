/*
 * Answers the ISwanAppLocation interface without any location work. The six void methods,
 * including c and d, return without calling the LocationListener they receive. Method e returns an
 * empty array whatever result and type it gets, and h returns null.
 */
package com.baidu.newbridge.application.swan;

import androidx.annotation.NonNull;

import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppLocation;
import com.baidu.swan.apps.scheme.actions.location.LocationResult;

@Service
@Singleton
public class SwanAppLocation implements ISwanAppLocation {
    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void c(String type, boolean flag, boolean secondFlag, LocationListener locationListener) {

    }

    @Override
    public void d(LocationListener locationListener) {

    }

    @Override
    public double[] e(@NonNull LocationResult locationResult, @NonNull String type) {
        // Length is zero, so a caller reading element 0 gets an ArrayIndexOutOfBoundsException.
        return new double[0];
    }

    @Override
    public void f() {

    }

    @Override
    public void g() {

    }

    @Override
    public LocationResult h() {
        return null;
    }
}
