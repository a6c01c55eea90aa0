/*
 * Empty body type; its class alone selects the mini-program authorization endpoint.
 */
package com.baidu.newbridge.mine.set.api;

public class CertEntParam {
}
