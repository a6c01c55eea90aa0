/*
 * Empty parameter object whose class selects the registered landing-page endpoint.
 */
package com.baidu.newbridge.bnjs.prefech.request;

import com.baidu.newbridge.utils.KeepAttr;

public class GetLandingPageParams implements KeepAttr {
}
