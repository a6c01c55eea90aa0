/*
 * Controller extending AiBaseController that always reports itself as unavailable through
 * isAvailable.
 */
package com.baidu.swan.apps.adaptation.game.implementation;

import com.baidu.swan.apps.lifecycle.AiBaseController;

public class DefaultSwanGameController extends AiBaseController {

    @Override
    public boolean isAvailable() {
        return false;
    }

}
