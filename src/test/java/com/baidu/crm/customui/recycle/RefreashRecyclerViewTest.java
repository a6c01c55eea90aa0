package com.baidu.crm.customui.recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The refreshing list of the UI kit: a pull on its header and a scroll to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreashRecyclerViewTest {

    private RefreashRecyclerView list;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The refresh header's GIF views are Fresco views; the application initializes Fresco.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity);
        }
        list = new RefreashRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(textAdapter(Arrays.asList("row 0", "row 1")));
        list.setEnableRefresh(true);
        list.setEnableLoadMore(true);
        list.setOnLoadMoreListener(() -> loads++);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ShadowLooper.idleMainLooper();
    }

    // A pull let go before it opens the header, whether a short one or one released under a
    // third of the header, leaves the next scroll to the end loading more.
    @Test
    public void aPullLetGoBeforeTheHeaderOpensLeavesLoadingMore() {
        drag(100, 130);
        scrollToEnd();
        assertEquals(1, loads);

        list.finishRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int headerHeight = list.getHeaderView().getHeight() - list.getHeaderView().getPaddingTop();
        assertTrue(headerHeight > 0);
        drag(100, 130, 130, 190);
        assertTrue(list.getHeaderView().getPaddingTop() > -headerHeight);
        scrollToEnd();
        assertEquals(2, loads);
    }

    // The list follows its adapter: a moved row shows at its new place, and a null adapter
    // clears the list.
    @Test
    public void aMovedRowShowsAtItsPlaceAndANullAdapterClearsTheList() {
        List<String> rows = new ArrayList<>(Arrays.asList("a", "b"));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = textAdapter(rows);
        list.setAdapter(adapter);
        ShadowLooper.idleMainLooper();
        rows.add(1, rows.remove(0));
        adapter.notifyItemMoved(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("b", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        assertEquals("a", ((TextView) list.findViewHolderForAdapterPosition(2).itemView).getText().toString());

        list.setAdapter(null);
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getChildCount());
    }

    /** An adapter showing each of the given rows as a text. */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> textAdapter(List<String> rows) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        };
    }

    /** A finger put down at the first y, moved through all of them and lifted at the last. */
    private void drag(float... ys) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 0; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 + i * 10, MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 + ys.length * 10, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
    }

    private void scrollToEnd() {
        list.smoothScrollBy(0, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
