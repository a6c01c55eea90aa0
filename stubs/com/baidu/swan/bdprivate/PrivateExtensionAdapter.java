// Stand-in for com.baidu.swan.bdprivate.PrivateExtensionAdapter (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdprivate;

import com.baidu.swan.facade.extension.IPrivateExtensionAdapter;

/** The engine's own extensions: those of the default private adapter. */
public class PrivateExtensionAdapter extends IPrivateExtensionAdapter.DefaultPrivateExtensionAdapter {
}
