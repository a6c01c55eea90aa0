/*
 * Carries no fields; its class is registered against the address-list endpoint.
 */
package com.baidu.newbridge.order.address.request;

import com.baidu.newbridge.net.GetParams;

public class AddressParam extends GetParams {
}
