// Stand-in for the payment cashier SDK (com.baidu.poly, the maker's billing SDK, not in the tree and served by no registry): only the members the tree uses.
package com.baidu.poly.runtime.i;

/** What the cashier asks of the app: the passport session and the device id. */
public interface IPolyAppAbility {
    String getBduss();

    String getCuid();
}
