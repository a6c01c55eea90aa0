/*
 * A fake server serves the list and records every page it is asked for. setUp attaches it to a
 * PageListView in a Robolectric activity and idles the main looper. The first test drives paging
 * by direct calls and checks the adapter size and the order of requests. The second test loads two
 * pages, bumps the server's version, then drags the list from y 10 to 1000 so the header reaches
 * release-to-refresh and page 1 reloads.
 */
package com.baidu.crm.customui.listview.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.crm.customui.layout.constant.RefreshState;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The page loader of the UI kit: pages load one after another into one adapter, a failed page is
 * asked for again, the end of the data stops paging, and a pull on the list reloads page 1.
 */
@RunWith(RobolectricTestRunner.class)
public class PageListViewTest {

    /** Serves 25 rows, 10 a page; pages listed in failOnce fail the first time they are asked for. */
    static class Server implements IPageListAdapter<String> {
        /**
         * Every requested page number in order, including requests that then fail.
         */
        final List<Integer> asked = new ArrayList<>();
        final List<Integer> failOnce = new ArrayList<>();
        /**
         * Written into each row's text so reloaded rows can be told apart from the first load.
         */
        int version = 1;

        @Override
        public void loadPage(int page, OnPageDataListener listener) {
            asked.add(page);
            // remove(Integer) removes by value, not by index, so each listed page fails once and
            // succeeds on its next request.
            if (failOnce.remove(Integer.valueOf(page))) {
                listener.onLoadFail(500, "down");
                return;
            }
            List<String> rows = new ArrayList<>();
            // Page p holds rows (p-1)*10 up to min(p*10, 25)-1, so page 3 holds rows 20 to 24.
            for (int i = (page - 1) * 10; i < Math.min(page * 10, 25); i++) {
                rows.add("v" + version + " row " + i);
            }
            listener.onLoadSuccess(new IPageModel<String>() {
                public int getCurrentPage() { return page; }
                public List<String> getPageDataList() { return rows; }
                public int getAllListCount() { return 25; }
                // Stays false, so loadAll turning true in the first test can only come from
                // reaching the 25-row total.
                public boolean isPageLoadAll() { return false; }
            });
        }

        @Override
        public BridgeBaseAdapter<String> createAdapter(List<String> list) {
            return new BridgeBaseAdapter<String>(activity, list) {
                public int getItemLayout(int position, int viewType) { return android.R.layout.simple_list_item_1; }
                // The holder is the row view itself, a TextView for simple_list_item_1, which the
                // cast in bindView relies on.
                public Object createViewHolder(int position, View holderView, ViewGroup parent, int viewType) { return holderView; }
                public void bindView(Object holder, int position, View view, ViewGroup container, int viewType) {
                    ((TextView) holder).setText(items.get(position));
                }
            };
        }
    }

    /**
     * Static so that Server, a static nested class, can pass it to the adapter it creates.
     */
    static Activity activity;
    private PageListView pageListView;
    private Server server;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The refresh header's GIF views are Fresco views; the application initializes Fresco.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity);
        }
        pageListView = new PageListView(activity, null);
        server = new Server();
        pageListView.setPageListAdapter(server);
        activity.setContentView(pageListView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs posted work so the view is laid out before a test starts; the pull test needs a
        // real width for its touch x.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pagesAppendUntilTheTotalIsLoadedAndAFailedPageIsAskedForAgain() {
        // retry starts the first load, and the fake answers synchronously, so page 1's ten rows
        // are present on return.
        pageListView.retry();
        assertEquals(10, pageListView.listAdapter.getCount());

        server.failOnce.add(2);
        pageListView.loadNextPage();
        // The failed page 2 leaves the current page at 1 and the ten rows unchanged.
        assertEquals(1, pageListView.getCurrentPage());
        assertEquals(10, pageListView.listAdapter.getCount());

        pageListView.loadNextPage();
        // The first call asks for page 2 again and now succeeds; the second asks for page 3 with
        // the last five rows.
        pageListView.loadNextPage();
        assertEquals(25, pageListView.listAdapter.getCount());
        assertEquals("v1 row 24", pageListView.listAdapter.getItem(24));

        pageListView.loadNextPage();
        // Page 2 appears twice because of the failure and retry. The last loadNextPage asked for
        // nothing, since all 25 rows were in.
        assertEquals(List.of(1, 2, 2, 3), server.asked);
        assertTrue(pageListView.loadAll);
    }

    @Test
    public void pullingTheListDownReloadsPageOne() {
        // Turns on the pull-to-refresh header that the drag below depends on.
        pageListView.setHeaderConfigEnabled(true);
        pageListView.retry();
        pageListView.loadNextPage();
        assertEquals(20, pageListView.listAdapter.getCount());
        server.version = 2;
        ShadowLooper.idleMainLooper();

        long t = SystemClock.uptimeMillis();
        float x = pageListView.getWidth() / 2f;
        pageListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // The moves run from y 20 to 980 in 40-pixel steps (25 events) after the down at y 10, far
        // enough for the header to report ReleaseToRefresh.
        for (int y = 20; y <= 1000; y += 40) {
            pageListView.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        assertEquals(RefreshState.ReleaseToRefresh, pageListView.getState());
        pageListView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, 1000, 0));

        // The release asks for page 1 again, and the version-2 rows replace the twenty old ones
        // instead of being appended.
        assertEquals(List.of(1, 2, 1), server.asked);
        assertEquals(10, pageListView.listAdapter.getCount());
        assertEquals("v2 row 0", pageListView.listAdapter.getItem(0));
        // Runs one second of delayed main-looper work after the refresh, after which the header is
        // expected back at None.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(RefreshState.None, pageListView.getState());
    }
}
