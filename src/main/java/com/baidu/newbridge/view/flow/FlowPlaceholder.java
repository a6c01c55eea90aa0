/*
 * An empty final class with only a no-argument constructor.
 */
package com.baidu.newbridge.view.flow;

public final class FlowPlaceholder {

    public FlowPlaceholder() {
        super();
    }
}
