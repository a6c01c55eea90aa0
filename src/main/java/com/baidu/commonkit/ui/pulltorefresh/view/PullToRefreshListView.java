/*
 * Builds a ListView with a header row and a footer row, each a frame holding a loading layout that
 * starts GONE. When refreshing starts, it runs the base refresh without opening the outer layout,
 * shows the matching inner loading view, scrolls the outer layout back to 0 and may select the
 * first or last row. The list can then scroll while its own rows show the state. Completion and
 * reset mirror this on the inner views. Because those rows take the first and last positions, the
 * readiness checks allow one extra position at each edge.
 */
package com.baidu.commonkit.ui.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.baidu.commonkit.ui.pulltorefresh.LoadingLayout;
import com.baidu.commonkit.ui.pulltorefresh.PullToRefreshBase;

/**
 * A ListView that refreshes when pulled from its first or last item. While refreshing, loading
 * views inside the list (its first header and last footer) show the state, so the list can be
 * scrolled meanwhile; list positions therefore start with that header at 0.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private LoadingLayout headerLoadingView;
    private LoadingLayout footerLoadingView;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The platform list id lets code that looks up android.R.id.list find this list.
        listView.setId(android.R.id.list);
        headerLoadingView = createLoadingLayout(context, Mode.PULL_FROM_START);
        footerLoadingView = createLoadingLayout(context, Mode.PULL_FROM_END);
        // Added with isSelectable false, so the loading rows cannot be selected or clicked as
        // items.
        listView.addHeaderView(wrap(context, headerLoadingView), null, false);
        listView.addFooterView(wrap(context, footerLoadingView), null, false);
        return listView;
    }

    /**
     * The frame stays in the list while the layout inside it is GONE. The row then collapses to
     * nothing until a refresh shows it.
     */
    private static View wrap(Context context, LoadingLayout layout) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(layout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setVisibility(View.GONE);
        return frame;
    }

    public LoadingLayout getHeaderLoadingView() {
        return headerLoadingView;
    }

    public LoadingLayout getFooterLoadingView() {
        return footerLoadingView;
    }

    @Override
    protected void onRefreshing(boolean doScroll) {
        // Passing false stops the base from scrolling the outer layout open. The base still
        // updates the pulled layout and calls the listener.
        super.onRefreshing(false);
        LoadingLayout inner = getCurrentMode() == Mode.PULL_FROM_END ? footerLoadingView : headerLoadingView;
        inner.setVisibility(View.VISIBLE);
        inner.refreshing();
        // The loading view inside the list takes over from the pulled layout.
        smoothScrollTo(0);
        if (doScroll) {
            if (getCurrentMode() == Mode.PULL_FROM_END) {
                // The last position is the footer row, so selecting it brings the footer's loading
                // view into sight.
                mRefreshableView.setSelection(mRefreshableView.getCount() - 1);
            } else {
                mRefreshableView.setSelection(0);
            }
        }
    }

    @Override
    protected void onRefreshCompleteImpl(Mode mode) {
        (mode == Mode.PULL_FROM_END ? footerLoadingView : headerLoadingView).resetRefreshComplete();
    }

    @Override
    protected void onReset() {
        // Collapses both loading rows before the base resets and scrolls back.
        headerLoadingView.setVisibility(View.GONE);
        footerLoadingView.setVisibility(View.GONE);
        headerLoadingView.reset();
        footerLoadingView.reset();
        super.onReset();
    }

    @Override
    protected boolean isReadyForPullStart() {
        Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty() || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        // Position 1 is accepted because position 0 is the loading header row. The first visible
        // child must also have its top at or below the list's top edge.
        if (mRefreshableView.getFirstVisiblePosition() <= 1) {
            View first = mRefreshableView.getChildAt(0);
            return first.getTop() >= 0;
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty() || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        // getCount includes the header and footer rows, so lastItem is the footer row's position.
        final int lastItem = mRefreshableView.getCount() - 1;
        final int lastVisible = mRefreshableView.getLastVisiblePosition();
        // lastItem - 1 allows for the footer row. The child index is the adapter position minus
        // the first visible position; for example, with first 10 and last 24 it is child 14. A
        // missing child counts as not ready.
        if (lastVisible >= lastItem - 1) {
            View last = mRefreshableView.getChildAt(lastVisible - mRefreshableView.getFirstVisiblePosition());
            return last != null && last.getBottom() <= mRefreshableView.getHeight();
        }
        return false;
    }
}
