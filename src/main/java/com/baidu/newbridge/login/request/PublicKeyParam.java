/*
 * Request body for the public key lookup, filled by PassRequest.requestPublicKey.
 */
package com.baidu.newbridge.login.request;

import com.baidu.newbridge.utils.KeepAttr;

public class PublicKeyParam implements KeepAttr {
    public long modifiedAcctId;
    public int encodeType;
    public String encryptedCr;
    public long operatorId;
}
