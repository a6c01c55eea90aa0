/*
 * Checks that a mini-program launch reaches only the SwanAppEmbedView it is called on, and that
 * destroying that view reports an exit event. The exit carries the app id that was taken from the
 * launch scheme.
 */
package com.baidu.swan.apps.embed.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.swan.api.callbacks.SwanLifecycleCallback;
import com.baidu.swan.api.models.SwanAppLifecycleEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The mini-program page of SwanActivity opens through its embed view: a launch reaches only
 * the view whose embed id it names, and closing the view reports the app's exit.
 */
@RunWith(RobolectricTestRunner.class)
public class SwanAppEmbedViewTest {

    @Test
    public void launchReachesOnlyItsOwnViewAndDestroyReportsExit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwanAppEmbedView view = new SwanAppEmbedView(activity, null);
        SwanAppEmbedView other = new SwanAppEmbedView(activity, null);
        List<SwanAppLifecycleEvent> exits = new ArrayList<>();
        view.setEmbedCallback(new SwanLifecycleCallback() {
            @Override
            public void onExit(SwanAppLifecycleEvent event) {
                exits.add(event);
            }
        });

        // The app id is the path segment right after "swan" in the scheme; here that gives
        // "YOUR_SWAN_APP_KEY".
        view.loadAppByScheme("aipurchase://swan/YOUR_SWAN_APP_KEY/pages/chatManger/home/index?", activity);

        assertEquals("YOUR_SWAN_APP_KEY", view.getLaunchAppId());
        assertTrue(view.isContainerReady());
        // A view that was never launched reports an empty id, not null.
        assertEquals("", other.getLaunchAppId());

        // Exactly one exit event reaches the callback, and it carries the launched app's id.
        view.destroy();
        assertEquals(1, exits.size());
        assertEquals("YOUR_SWAN_APP_KEY", exits.get(0).id);
    }
}
