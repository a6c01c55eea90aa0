/*
 * Checked exception from DexChecksumVerifier.verify that tells the loader to reinstall the dex.
 */
package com.baidu.ultranet.dynamic.dex;

public class DexVerifyException extends Exception {

    public DexVerifyException() {}

    public DexVerifyException(String msg) {
        super(msg);
    }

}
