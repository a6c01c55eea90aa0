/*
 * Builds a bar holding two tabs, tagged "home" and "mine", and checks how badges and taps behave
 * on it. Each test addresses a tab by its tag through the bar, then reads that tab's own dropView
 * or the bar's current tag. setUp gets the graphics libraries ready before any tab exists, because
 * the tabs draw through Fresco and Lottie.
 */
package com.baidu.crm.customui.tab;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.airbnb.lottie.LottieCompositionFactory;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar: badges show a count or a dot on the tab they name, and a tap switches tabs
 * unless the tab needs a sign-in first.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabViewTest {

    private MainTabView tabView;
    private MainTabItem home;
    private MainTabItem mine;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The hasBeenInitialized check keeps Fresco from being initialized a second time when
        // several tests run in the same process.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity);
        }
        // The tab icons are Lottie assets; these plain compositions stand in the asset cache.
        for (String asset : new String[]{"lottie/home.json", "lottie/mine.json"}) {
            // Lottie keys asset compositions as "asset_" plus the asset path. A composition cached
            // under each tab's path lets that tab's icon load without an asset file. Each one is a
            // 48 by 48, 30-frame composition with no layers.
            LottieCompositionFactory.fromJsonStringSync(
                    "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":48,\"h\":48,\"layers\":[]}",
                    "asset_" + asset);
        }
        tabView = new MainTabView(activity, null);
        // The last argument is the tag that setTabBadge, setTabDot and getCurrentFragmentTag work
        // with.
        home = new MainTabItem(activity, "lottie/home.json", "images", "home");
        mine = new MainTabItem(activity, "lottie/mine.json", "images", "mine");
        tabView.addTab(home);
        tabView.addTab(mine);
    }

    @Test
    public void badgesShowOnTheNamedTabAndZeroHidesThem() {
        tabView.setTabBadge("mine", "12");
        assertEquals(View.VISIBLE, mine.dropView.getVisibility());
        assertEquals("12", mine.dropView.getText().toString());
        // The badge for "mine" leaves the home tab's badge hidden, so each badge belongs to one
        // tab.
        assertEquals(View.GONE, home.dropView.getVisibility());

        // A count of "0" hides the badge rather than showing a zero.
        tabView.setTabBadge("mine", "0");
        assertEquals(View.GONE, mine.dropView.getVisibility());

        tabView.setTabDot("home", true);
        assertEquals(View.VISIBLE, home.dropView.getVisibility());
        // A dot uses the same dropView as a count, but with empty text.
        assertEquals("", home.dropView.getText().toString());
    }

    @Test
    public void aTapSwitchesTabsUnlessTheTabAsksForSignInFirst() {
        List<String> changes = new ArrayList<>();
        List<String> logins = new ArrayList<>();
        tabView.setOnTabChangeListener(changes::add);
        // With needLogin set, a tap on this tab goes to loginListener, and the bar is not
        // switched.
        mine.needLogin = true;
        mine.loginListener = item -> logins.add(item.getTag());

        home.getView().performClick();
        mine.getView().performClick();

        assertEquals(List.of("home"), changes);
        assertEquals(List.of("mine"), logins);
        // The tap on "mine" went only to the login listener, so "home" stays the current tab.
        assertEquals("home", tabView.getCurrentFragmentTag());

        mine.needLogin = false;
        // Once needLogin is cleared, the same tap switches to "mine" and reports the change.
        mine.getView().performClick();
        assertEquals(List.of("home", "mine"), changes);
        assertEquals("mine", tabView.getCurrentFragmentTag());
    }
}
