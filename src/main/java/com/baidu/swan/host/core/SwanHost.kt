/*
 * An empty singleton that declares no members and holds no state.
 */
package com.baidu.swan.host.core

object SwanHost
