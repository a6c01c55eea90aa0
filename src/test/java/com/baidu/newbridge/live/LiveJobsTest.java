package com.baidu.newbridge.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.permission.PermissionActivity;
import com.baidu.crm.utils.permission.PermissionManager;
import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.bnjs.action.GetDataAction;
import com.baidu.newbridge.debug.DebugActivity;
import com.baidu.newbridge.debug.live.DebugLiveActivity;
import com.baidu.newbridge.goods.UiSteps;
import com.baidu.newbridge.bnjs.action.SaveDataAction;
import com.baidu.crm.customui.tab.MainTabView;
import com.baidu.newbridge.live.acg.activity.LiveDetailActivity;
import com.baidu.searchbox.live.LiveNPSPluginImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.StubServer;

/**
 * Live show jobs, each started by its route against the server stand-in with the live shows of
 * src/test/resources/stubserver/live.json (301 upcoming, 302 a replay, 303 on air) and a survey
 * for the list and one for the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    private StubServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        server = AppJob.start(new File("src/test/resources/stubserver/live.json"), true);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    // The shop's live shows are listed with their state.
    @Test
    public void liveListShowsEachShowWithItsState() throws Exception {
        Activity page = AppJob.route(from, new BARouterModel("live"));
        assertTrue(AppJob.shows(page, "直播课程"));
        assertTrue(AppJob.waitFor(() -> items(page).getCount() == 3));
        String texts = rows(page);
        assertTrue(texts, texts.contains("New season goods"));
        assertTrue(texts, texts.contains("即将开始"));
        assertTrue(texts, texts.contains("Factory tour"));
        assertTrue(texts, texts.contains("直播回放"));
        assertTrue(texts, texts.contains("直播中"));
    }

    // An upcoming show opens its detail; booking it is kept by the server and seen when the
    // detail opens again. Adding the booked show to the calendar first asks for its permissions.
    @Test
    public void upcomingShowIsBookedOnce() throws Exception {
        Activity page = open(detail("301"));
        assertTrue(page instanceof LiveDetailActivity);
        assertTrue(AppJob.shows(page, "立即预约"));
        String texts = AppJob.texts(page.getWindow().getDecorView());
        assertTrue(texts, texts.contains("New season goods"));
        assertTrue(texts, texts.contains("3人预约"));
        assertTrue(texts, texts.contains("Valves and pipes"));

        TextView book = page.findViewById(R.id.bookTv);
        book.performClick();
        assertTrue(AppJob.waitFor(() -> "已预约".contentEquals(book.getText())));
        assertFalse(book.isEnabled());
        // The success dialog's 添加 asks for the calendar before a reminder is written to it.
        PermissionManager.sInstance = null;
        UiSteps.clickInDialog("添加");
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());

        Activity again = open(detail("301"));
        assertTrue(AppJob.shows(again, "4人预约"));
        TextView bookAgain = again.findViewById(R.id.bookTv);
        assertEquals("已预约", bookAgain.getText().toString());
        assertFalse(bookAgain.isEnabled());
    }

    // A show that is on air is entered through the live plugin host, which the app hands
    // the room; the highest room entered is remembered.
    @Test
    public void onAirShowEntersTheRoomThroughThePlugin() throws Exception {
        BARouter.route(from, detail("303"));
        assertTrue(AppJob.waitFor(() -> "303".equals(LiveNPSPluginImpl.getEnteredRoomId())));
        assertNull(shadowOf(from).getNextStartedActivity());
        assertEquals("303", GetDataAction.getStoredValue("SCMaxLiveId"));
    }

    // From the list: tapping a replay enters its room.
    @Test
    public void tappingAReplayInTheListEntersItsRoom() throws Exception {
        Activity page = AppJob.route(from, new BARouterModel("live"));
        assertTrue(AppJob.waitFor(() -> items(page).getCount() == 3));
        View row = rowWithText(page, "Factory tour");
        row.performClick();
        assertTrue(AppJob.waitFor(() -> "302".equals(LiveNPSPluginImpl.getEnteredRoomId())));
        assertEquals("302", GetDataAction.getStoredValue("SCMaxLiveId"));
    }

    // The main screen marks the learn tab while the server has a live show newer than the
    // highest room the seller entered.
    @Test
    public void newerLiveShowMarksTheLearnTab() throws Exception {
        SaveDataAction.saveStoredValue("SCMaxLiveId", "302");
        MainTabView tabs = AppJob.main().mainActivity.mainTabView;
        assertTrue(AppJob.waitFor(() -> tabs.findItem("learn").dropView.getVisibility() == View.VISIBLE));
        AppJob.reachable(tabs.findItem("learn").dropView);
    }

    // The debug menu's live entry enters the room typed in, through the live plugin host.
    @Test
    public void debugLiveEntryEntersTheTypedRoom() throws Exception {
        Activity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        DebugLiveActivity page = AppJob.page(AppJob.open(debug, "直播测试"));
        UiSteps.type(page, R.id.roomIdEt, "77");
        page.findViewById(R.id.enterTv).performClick();
        assertTrue(AppJob.waitFor(() -> "77".equals(LiveNPSPluginImpl.getEnteredRoomId())));
    }

    // On the live pages: the page's survey entry floats clear of every row's state tag and of
    // the cover and the booking button, and opens the page's survey.
    @Test
    public void surveyEntryLeavesTheTagsAndTheCoverInSight() throws Exception {
        Activity list = AppJob.route(AppJob.main(), new BARouterModel("live"));
        assertTrue(AppJob.shows(list, "即将开始"));
        View entry = list.findViewById(R.id.questionnaire_iv);
        AppJob.reachable(entry);
        ListView rows = findList(list.getWindow().getDecorView());
        for (int i = 0; i < rows.getChildCount(); i++) {
            View tag = rows.getChildAt(i).findViewById(R.id.statusLayout);
            assertFalse("the entry covers a row's tag", tag != null && overlap(entry, tag));
        }
        AppJob.tap(entry);
        assertEquals(server.baseUrl() + "/affview/survey/7", AppJob.params(shadowOf(list).getNextStartedActivity()).get("INTENT_URL"));

        rowWithText(list, "New season goods").performClick();
        assertTrue(AppJob.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null));
        Activity detail = AppJob.page(shadowOf(list).getNextStartedActivity());
        assertTrue(AppJob.shows(detail, "立即预约"));
        View detailEntry = detail.findViewById(R.id.questionnaire_iv);
        AppJob.reachable(detailEntry);
        assertFalse("the entry covers the cover", overlap(detailEntry, detail.findViewById(R.id.image)));
        assertFalse("the entry covers the booking button", overlap(detailEntry, detail.findViewById(R.id.bookTv)));
    }

    /** Whether the two views overlap on screen. */
    private static boolean overlap(View a, View b) {
        return Rect.intersects(onScreen(a), onScreen(b));
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Routes and opens the page the router starts once its check with the server is done. */
    private Activity open(BARouterModel model) throws Exception {
        BARouter.route(from, model);
        assertTrue(AppJob.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return AppJob.page(shadowOf(from).getNextStartedActivity());
    }

    private static BARouterModel detail(String roomId) {
        BARouterModel model = new BARouterModel("live");
        model.setPage("detail");
        model.addParams("roomId", roomId);
        return model;
    }

    /** The list's own rows (without the paging footer). */
    private static ListAdapter items(Activity page) {
        return items(findList(page.getWindow().getDecorView()));
    }

    private static ListAdapter items(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The rows of the page's list, as the list's adapter shows them, one after another. */
    private static String rows(Activity page) {
        ListView list = findList(page.getWindow().getDecorView());
        ListAdapter items = items(list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < items.getCount(); i++) {
            out.append(AppJob.texts(items.getView(i, null, list)));
        }
        return out.toString();
    }

    private static View rowWithText(Activity page, String text) {
        ListView list = findList(page.getWindow().getDecorView());
        ListAdapter items = items(list);
        for (int i = 0; i < items.getCount(); i++) {
            View row = items.getView(i, null, list);
            if (AppJob.texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
