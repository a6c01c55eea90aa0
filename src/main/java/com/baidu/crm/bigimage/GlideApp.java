/*
 * Empty final class that declares no members.
 */
package com.baidu.crm.bigimage;

public final class GlideApp {
}
