/*
 * Final class that declares no members.
 */
package com.baidu.newbridge.login;

public final class LoginConstants {
}
