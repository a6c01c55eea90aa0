/*
 * Empty marker event posted on the default EventBus after deletion succeeds.
 */
package com.baidu.newbridge.material.utils;

public class DeleteEvent {
}
