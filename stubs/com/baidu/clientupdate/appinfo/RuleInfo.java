/*
 * Stand-in for the maker's client-update SDK (com.baidu.clientupdate), which no registry serves:
 * the update rule that comes with a check's answer.
 */
package com.baidu.clientupdate.appinfo;

public class RuleInfo {
}
