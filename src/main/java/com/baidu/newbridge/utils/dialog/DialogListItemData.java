/*
 * An empty public class with no fields or behaviour.
 */
package com.baidu.newbridge.utils.dialog;

public class DialogListItemData {
}
