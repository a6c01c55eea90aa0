/*
 * Runs BridgePageDataLoader over a view tree built by hand that carries the ids the loader uses. A
 * Loader subclass serves 25 rows synchronously from loadDataForResult. Each test drives the loader
 * through loadTask, onPullEndToRefresh or touch events. It then reads the row count from the list
 * adapter, the visibility of the error layout, and the texts of the custom header and footer.
 * Loader.asked records every page request, and this is how the tests tell which loads actually
 * ran.
 */
package com.baidu.newbridge.view.pageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.commonkit.ui.pagedataloader.PageDataLoader;
import com.baidu.commonkit.ui.pulltorefresh.CustomLoadingLayout;
import com.baidu.commonkit.ui.pulltorefresh.PullToRefreshBase;
import com.baidu.commonkit.ui.pulltorefresh.view.PullToRefreshEmptyView;
import com.baidu.commonkit.ui.pulltorefresh.view.PullToRefreshListView;
import com.baidu.commonkit.util.ViewUtils;
import com.baidu.crm.app.aipurchase.R;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The paged list of the app's page loader (BridgePageDataLoader over the pull-to-refresh list):
 * pages append, a failed first page shows the error view whose retry loads again, the last page
 * stops paging, and pulling the list down reloads page 1.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgePageDataLoaderTest {

    /** 25 rows, 10 a page; pages listed in failOnce fail the first time they are asked for. */
    static class Loader extends BridgePageDataLoader<String> {
        /**
         * Page numbers in the order they were requested, failed attempts included.
         */
        final List<Integer> asked = new ArrayList<>();
        final List<Integer> failOnce = new ArrayList<>();

        Loader(Context context) {
            super(context);
        }

        @Override
        public boolean getSearchTypeView() {
            return false;
        }

        @Override
        protected void loadDataForResult(final int pageNum, OnReturnResultListener listener) {
            asked.add(pageNum);
            // Removing the page from failOnce here means its failure happens on the first request
            // only.
            if (failOnce.remove(Integer.valueOf(pageNum))) {
                // A null page data is how a failure is reported; on page 1 the loader answers it
                // with its error view.
                listener.onReturnResult(null, null);
                return;
            }
            final List<String> rows = new ArrayList<>();
            // Page n holds rows (n-1)*10 up to but not including min(n*10, 25), so page 3 holds
            // rows 20 to 24, five rows.
            for (int i = (pageNum - 1) * 10; i < Math.min(pageNum * 10, 25); i++) {
                rows.add("row " + i);
            }
            listener.onReturnResult(new PageDataLoader.PageData<String>() {
                public boolean isSuccess() { return true; }
                public List<String> getDataList() { return rows; }
                public int getPageNum() { return pageNum; }
                // The test relies on this being true for pages 1 and 2 and false for page 3, since
                // no fourth page is ever asked for.
                public boolean hasNextPageData() { return PageDataLoader.hasNextPage(25, 10, pageNum); }
            }, null);
        }

        @Override
        protected ArrayAdapter<String> createListAdapter(Context context, PageData<String> pageData) {
            // The adapter gets its own copy of the first page's rows, and the later pages are
            // appended to that copy.
            return new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>(pageData.getDataList()));
        }
    }

    private Activity activity;
    private Loader loader;
    private PullToRefreshListView ptrList;
    private View errorView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity);
        }
        // The views a screen gives the loader, with the custom loading style of the app's lists.
        FrameLayout parent = new FrameLayout(activity);
        // ptrAnimationStyle custom makes the header and footer CustomLoadingLayouts, which
        // completeText casts them to.
        ptrList = new PullToRefreshListView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ptrAnimationStyle, "custom").build());
        // Each view is given the id from the app's R that setupViews finds it by inside parent.
        ptrList.setId(R.id.ptr_list);
        parent.addView(ptrList, -1, -1);
        PullToRefreshEmptyView empty = new PullToRefreshEmptyView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ptrAnimationStyle, "custom").build());
        empty.setId(R.id.ptr_empty_view);
        parent.addView(empty, -1, -1);
        LinearLayout error = new LinearLayout(activity);
        error.setId(R.id.load_data_error_layout);
        TextView errorText = new TextView(activity);
        errorText.setId(R.id.load_data_error_text);
        error.addView(errorText);
        TextView retry = new TextView(activity);
        retry.setId(R.id.load_data_retry);
        error.addView(retry);
        parent.addView(error);
        LinearLayout loading = new LinearLayout(activity);
        loading.setId(R.id.loading_view);
        LinearLayout custom = new LinearLayout(activity);
        custom.setId(R.id.ll_progressbar_custom_view_pagedata_loader);
        loading.addView(custom);
        ProgressBar bar = new ProgressBar(activity);
        bar.setId(R.id.progressbar_pagedata_loader);
        loading.addView(bar);
        TextView loadingText = new TextView(activity);
        loadingText.setId(R.id.tv_pagedata_loader);
        loading.addView(loadingText);
        parent.addView(loading);
        activity.setContentView(parent);

        loader = new Loader(activity);
        loader.setupViews(parent);
        errorView = error;
        // Runs whatever setupViews posted to the main looper before a test starts loading.
        ShadowLooper.idleMainLooper();
    }

    private int rows() {
        // Counts the rows of the adapter that ViewUtils unwraps from the list view, not the
        // adapter the list view reports itself.
        return ViewUtils.getAdapter(loader.getListView()).getCount();
    }

    private String completeText(CustomLoadingLayout layout) {
        return ((TextView) layout.getCustomView().findViewById(R.id.tv_complete)).getText().toString();
    }

    @Test
    public void pagesAppendUntilTheLastAndAFailedFirstPageIsRetried() {
        loader.failOnce.add(1);
        loader.loadTask();
        // The first page failed, so the error layout is shown with the service error text.
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals("服务异常", ((TextView) errorView.findViewById(R.id.load_data_error_text)).getText().toString());

        // Retry asks for page 1 again, and this time it succeeds because failOnce is now empty.
        errorView.findViewById(R.id.load_data_retry).performClick();
        assertEquals(View.VISIBLE, ptrList.getVisibility());
        assertEquals(View.INVISIBLE, errorView.getVisibility());
        assertEquals(10, rows());

        // Two end pulls load pages 2 and 3: 10 + 10 + 5 gives the 25 rows.
        loader.onPullEndToRefresh(ptrList);
        loader.onPullEndToRefresh(ptrList);
        assertEquals(25, rows());
        // The list view's own adapter puts one header item at position 0, so row 24 sits at
        // position 25.
        assertEquals("row 24", loader.getListView().getAdapter().getItem(25));

        // After the last page no request is made and the footer says the end is reached.
        loader.onPullEndToRefresh(ptrList);
        // Page 1 twice (failed, then retried), then pages 2 and 3; the third pull asked for
        // nothing.
        assertEquals(List.of(1, 1, 2, 3), loader.asked);
        assertEquals("到底了，没有更多内容了", completeText((CustomLoadingLayout) ptrList.getFooterLayout()));
    }

    @Test
    public void pullingTheListDownReloadsPageOneAndClosesTheHeader() {
        loader.loadTask();
        assertEquals(10, rows());

        long t = SystemClock.uptimeMillis();
        float x = ptrList.getWidth() / 2f;
        ptrList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // The header opens at half the finger's way; past its own height it may be released.
        int end = 2 * ptrList.getHeaderLayout().getContentSize() + 100;
        // Moves go down in 30-pixel steps, each stamped t + y; with end at 220 the last move is at
        // y 210.
        for (int y = 30; y <= end; y += 30) {
            ptrList.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        assertEquals(PullToRefreshBase.State.RELEASE_TO_REFRESH, ptrList.getState());
        ptrList.dispatchTouchEvent(MotionEvent.obtain(t, t + end + 30, MotionEvent.ACTION_UP, x, end, 0));

        // The pull asks for page 1 once more after the first load.
        assertEquals(List.of(1, 1), loader.asked);
        assertEquals("刷新成功", completeText((CustomLoadingLayout) ptrList.getHeaderLayout()));
        // The header still counts as refreshing until its delayed scroll back has run.
        assertTrue(ptrList.isRefreshing());
        // Advancing the looper past the smooth scroll delay lets the header close and the state
        // return to RESET.
        ShadowLooper.idleMainLooper(ptrList.getSmoothScrollDelay() + 500, TimeUnit.MILLISECONDS);
        assertEquals(PullToRefreshBase.State.RESET, ptrList.getState());
        // The reload replaces the rows rather than appending to them, so the count is still 10.
        assertEquals(10, rows());
    }
}
