// Stand-in for com.baidu.swan.apps.map.model.OpenLocationModel (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.map.model;

public class OpenLocationModel {
}
