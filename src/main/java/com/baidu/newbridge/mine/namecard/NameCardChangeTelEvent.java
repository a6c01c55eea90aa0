/*
 * Holds no fields or methods, so only its type carries meaning.
 */
package com.baidu.newbridge.mine.namecard;

public class NameCardChangeTelEvent {
}
