/*
 * Runnable holding a list of other runnables; BdThreadPool submits it once every listed runnable
 * has finished.
 */
package com.baidu.browser.core.async;

import java.util.ArrayList;
import java.util.List;

public abstract class BdSequenceRunnable extends BdRunnable {

    public List<BdRunnable> runnables = new ArrayList<BdRunnable>();

    public BdSequenceRunnable() {
    }

    public List<BdRunnable> getRunnables() {
        return runnables;
    }
}
