// Stand-in for com.baidu.swan.apps.map.model.MapModel (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.map.model;

public class MapModel {
}
