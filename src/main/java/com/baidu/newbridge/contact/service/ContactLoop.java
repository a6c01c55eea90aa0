/*
 * Polls for contact refreshes through the shared PollingManager, keyed by loopKey, and publishes
 * each non-null ContactRefreshModel on the default EventBus. start registers a ContactPoll with a
 * delay of 30000L before it runs. resume, pause and stop only pass the same key to the manager, so
 * they act on whatever task is registered under it.
 */
package com.baidu.newbridge.contact.service;

import com.baidu.newbridge.contact.api.ContactApi;
import com.baidu.newbridge.contact.event.ContactRefreshEvent;
import com.baidu.newbridge.contact.model.ContactRefreshModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.example.pollingmanager.thread.PollingManager;
import com.example.pollingmanager.thread.PollingRunnable;

import org.greenrobot.eventbus.EventBus;

public class ContactLoop {
    
    /**
     * Static and non-final, so every ContactLoop instance shares this one key, and reassigning it
     * redirects every instance's calls.
     */
    public static String loopKey = "KEY_CONTACT_LOOP";
    
    public void resume() {
        PollingManager.getInstance().resumeTask(loopKey);
    }
    
    public void pause() {
        PollingManager.getInstance().pauseTask(loopKey);
    }
    
    public void stop() {
        PollingManager.getInstance().cancelTask(loopKey);
    }
    
    public void start() {
        PollingManager.getInstance().startDelayed(loopKey, 30000L, new ContactPoll());
    }
    
    public class ContactPoll extends PollingRunnable<ContactRefreshModel> {
        
        @Override
        public void doWork(PollingRunnable<ContactRefreshModel> pollingRunnable) {
            // Each poll sends one refresh request; a null body is treated like a failure and goes
            // through postMessage(null), not postResult.
            new ContactApi(null).refreshContacts(null, new NetworkRequestCallBack<ContactRefreshModel>() {
                @Override
                public void onSuccess(ContactRefreshModel contactRefreshModel) {
                    if (contactRefreshModel == null) {
                        postMessage(null);
                    } else {
                        postResult(contactRefreshModel);
                    }
                }
    
                @Override
                public void onFail(String s) {
                    postMessage(s);
                }
            });
        }

        @Override
        public void onResult(ContactRefreshModel contactRefreshModel) {
            // Skips publishing when the result is null, so subscribers never get an event without
            // a model.
            if (contactRefreshModel != null) {
                EventBus.getDefault().post(new ContactRefreshEvent(contactRefreshModel));
            }
        }
    }
    
}
