// Stand-in for com.baidu.searchbox.process.ipc.delegate.activity.ActivityResultDispatcher (the searchbox runtime's activity-result dispatcher, not in the tree): only the members the tree uses.
package com.baidu.searchbox.process.ipc.delegate.activity;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Hands an activity result to the consumers that asked for it. */
public class ActivityResultDispatcher {
    public interface ActivityResultConsumer {
        boolean consume(ActivityResultDispatcher dispatcher, int requestCode, int resultCode, Intent data);
    }

    private final List<ActivityResultConsumer> consumers = new ArrayList<>();

    public void addConsumer(ActivityResultConsumer consumer) {
        consumers.add(consumer);
    }

    public boolean notifyActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityResultConsumer consumer : new ArrayList<>(consumers)) {
            if (consumer.consume(this, requestCode, resultCode, data)) {
                consumers.remove(consumer);
                return true;
            }
        }
        return false;
    }
}
