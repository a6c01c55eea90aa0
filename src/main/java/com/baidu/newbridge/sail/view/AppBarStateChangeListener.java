/*
 * Turns the app bar's vertical offset into one of three states and reports a state only when it
 * differs from the last one seen. onStateChangeFinished runs after every offset callback, whether
 * or not the state changed.
 */
package com.baidu.newbridge.sail.view;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public State currentState = State.IDLE;

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 is checked first, so a bar whose scroll range is 0 reads as EXPANDED.
        // With a range of 300, an offset of -300 gives COLLAPSED and -150 gives IDLE.
        if (verticalOffset == 0) {
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            currentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            currentState = State.COLLAPSED;
        } else {
            if (currentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            currentState = State.IDLE;
        }
        onStateChangeFinished();
    }

    public void onStateChanged(AppBarLayout appBarLayout, State state) {
    }

    public void onStateChangeFinished() {
    }

}
