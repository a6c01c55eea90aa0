// Stand-in for com.baidu.swan.apps.scheme.actions.location.LocationResult (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.scheme.actions.location;

public class LocationResult {
}
