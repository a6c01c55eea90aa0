/*
 * Declares an empty interface in the tracking package, with no members.
 */
package com.baidu.newbridge.utils.tracking;

public interface TrackConstants {
}
