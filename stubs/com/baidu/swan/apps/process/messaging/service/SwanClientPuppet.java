// Stand-in for com.baidu.swan.apps.process.messaging.service.SwanClientPuppet (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.process.messaging.service;

public class SwanClientPuppet {
}
