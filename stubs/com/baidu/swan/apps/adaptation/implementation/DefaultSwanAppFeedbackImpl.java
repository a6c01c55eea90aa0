// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppFeedbackImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppFeedback;

public class DefaultSwanAppFeedbackImpl implements ISwanAppFeedback {
}
