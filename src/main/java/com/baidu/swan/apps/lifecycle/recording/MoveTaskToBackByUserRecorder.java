/*
 * Keeps one process-wide flag recording that the user sent the task to the background, and logs a
 * stack trace each time the flag is set or cleared from a set state.
 */
package com.baidu.swan.apps.lifecycle.recording;

import android.util.Log;

import com.baidu.swan.apps.console.SwanAppLog;

public class MoveTaskToBackByUserRecorder {
    public static boolean moveTaskToBackByUser = false;
    public MoveTaskToBackByUserRecorder() {
    }

    public static boolean isMoveTaskToBackByUser() {
        return moveTaskToBackByUser;
    }

    public static void markMoveTaskToBackByUser() {
        // The new Exception is never thrown; it exists only so the log shows the call stack that
        // set the flag.
        SwanAppLog.i("MoveTaskToBackByUserRecorder", "record: trace => " + Log.getStackTraceString(new Exception()));
        moveTaskToBackByUser = true;
    }

    public static void resetMoveTaskToBackByUser() {
        // The trace is logged only when the flag was actually set, so repeated resets of an
        // already-clear flag add no log noise.
        if(moveTaskToBackByUser) {
            SwanAppLog.i("MoveTaskToBackByUserRecorder", "reset: trace => " + Log.getStackTraceString(new Exception()));
        }

        moveTaskToBackByUser = false;
    }
}
