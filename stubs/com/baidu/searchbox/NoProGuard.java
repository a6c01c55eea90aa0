/*
 * Stand-in for com.baidu.searchbox.NoProGuard of the searchbox runtime, which no registry serves:
 * a marker interface that keeps a class's names through shrinking.
 */
package com.baidu.searchbox;

public interface NoProGuard {
}
