/*
 * Implements ISwanAppUBC with an empty body and adds no members of its own.
 */
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppUBC;

public class DefaultSwanAppUBC implements ISwanAppUBC {
}
