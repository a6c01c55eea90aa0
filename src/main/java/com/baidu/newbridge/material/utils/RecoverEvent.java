/*
 * Empty marker event posted on the default EventBus after recovering succeeds.
 */
package com.baidu.newbridge.material.utils;

public class RecoverEvent {
}
