// Stand-in for com.baidu.swan.apps.setting.oauth.TaskResult (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.setting.oauth;

public class TaskResult {
}
