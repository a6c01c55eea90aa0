/*
 * Checks that the services the app registers for the live plugin, fetched by their service
 * references through ServiceManager as the plugin would, behave as the plugin expects. Each test
 * fetches one service and drives it. One test covers which player a BuildParams type selects. One
 * covers which event raises the installing toast. One covers how the session id and order hold up
 * across resets while a small window is open.
 */
package com.baidu.newbridge.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.live.imp.haokan.player.HKLiveBackPlayer;
import com.baidu.newbridge.live.imp.haokan.player.HKLivePlayer;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.live.LiveServiceIndex;
import com.baidu.searchbox.live.interfaces.player.BuildParams;
import com.baidu.searchbox.live.interfaces.service.EventDispatcherService;
import com.baidu.searchbox.live.interfaces.service.ILivePlayerService;
import com.baidu.searchbox.live.interfaces.service.LiveSessionService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The services the app provides to the live plugin, fetched the way the plugin fetches them (the app's
 * @ServiceProvider fetchers, by service reference).
 */
@RunWith(RobolectricTestRunner.class)
public class LivePluginServicesTest {

    @Before
    public void setUp() {
        // Runs before each test so that every lookup by reference below finds the app's services.
        LiveServiceIndex.registerAll();
    }

    private static Object service(com.baidu.pyramid.runtime.service.ServiceReference reference) {
        return ServiceManager.getService(reference);
    }

    @Test
    public void playerTypeChoosesLiveOrReplayPlayer() {
        ILivePlayerService players = (ILivePlayerService) service(ILivePlayerService.SERVICE_REFERENCE);
        // Type 1 selects the replay player; 0 and 7 show that other types, not just 0, get the
        // live player.
        assertTrue(players.createPlayer(new BuildParams("42", 1)) instanceof HKLiveBackPlayer);
        assertTrue(players.createPlayer(new BuildParams("42", 0)) instanceof HKLivePlayer);
        assertTrue(players.createPlayer(new BuildParams("42", 7)) instanceof HKLivePlayer);
    }

    @Test
    public void onlyTheInstallStartEventShowsTheInstallingToast() {
        EventDispatcherService events = (EventDispatcherService) service(EventDispatcherService.SERVICE_REFERENCE);
        events.onEvent("live_room_enter", null);
        // An event other than sub_component_start shows no toast at all.
        assertNull(ShadowToast.getLatestToast());
        events.onEvent("sub_component_start", null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.liveshow_plugin_installing),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sessionSurvivesResetWhileSmallWindowIsOpen() {
        LiveSessionService session = (LiveSessionService) service(LiveSessionService.SERVICE_REFERENCE);
        // Forcing a reset first means the id generated next starts from no session.
        session.foreceResetSession();
        session.generateSessionId();
        String id = session.getSessionId();
        session.setSmallWindowExistFlag();
        // With the small-window flag set, a reset keeps the current id.
        session.resetSession();
        assertEquals(id, session.getSessionId());
        session.generateSessionId();
        // The next reset, without the flag set again, leaves no session id.
        session.resetSession();
        assertNull(session.getSessionId());
        session.setClickSmallWindow(true);
        // Two updates after a small-window click end with the order at 1, not 2.
        session.updateSessionOrder();
        session.updateSessionOrder();
        assertEquals(1, session.getSessionOrder());
    }
}
