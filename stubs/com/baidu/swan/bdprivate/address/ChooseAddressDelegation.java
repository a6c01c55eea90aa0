// Stand-in for com.baidu.swan.bdprivate.address.ChooseAddressDelegation (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdprivate.address;

public class ChooseAddressDelegation {
    public interface ChooseAddressResult {
    }
}
