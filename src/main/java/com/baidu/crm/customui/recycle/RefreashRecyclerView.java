/*
 * Adds pull-down refresh and bottom load-more to a RecyclerView. The adapter given to setAdapter
 * is wrapped so that position 0 holds a vertical header layout with the refresh head, and the last
 * position holds a footer with the loading view. Touch dispatch tracks a vertical drag while the
 * header is the first child and moves the header's top padding through a damping curve. On release
 * the header either collapses or opens, and an open that ends at padding 0 calls onRefresh. A
 * scroll listener calls onLoadMore when scrolling stops at the bottom; both paths set pullState
 * and refreshing, and these block each other until finishRefresh or resetState clears them.
 */
package com.baidu.crm.customui.recycle;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.crm.customui.add.AddLinearLayout;
import com.baidu.crm.customui.layout.constant.RefreshState;
import com.baidu.crm.customui.layout.header.CustomerRefreshHead;
import com.baidu.crm.customui.layout.header.PageHeadConfig;
import com.baidu.crm.customui.listview.OnListEventListener;
import com.baidu.crm.customui.loading.ViewLoading;
import com.baidu.crm.customui.loading.ViewLoadingConfig;
import com.baidu.crm.utils.ScreenUtil;

public class RefreashRecyclerView extends BARecyclerView {

    /**
     * Shared by all instances; it is read only when setEnableRefresh(true) runs, so setConfig must
     * be called before that to take effect.
     */
    private static PageHeadConfig globalHeadConfig;

    private OnListEventListener listEventListener;
    /**
     * firstVisiblePosition, firstChildTop and firstChildHeight hold the snapshot from the previous
     * dispatchScrollPosition call, and the scroll offset is derived from them.
     */
    private int firstVisiblePosition;
    private int firstChildTop;
    private int firstChildHeight;
    private OnRefreshListener refreshListener;
    private OnPullDownListener pullDownListener;
    private OnLoadMoreListener loadMoreListener;
    private RecyclerView.OnScrollListener pageScrollListener;
    private RefreashAdapter adapter;
    private AddLinearLayout headerLayout;
    private AddLinearLayout footerLayout;
    /**
     * downX and downY use -1 to mean no start point; the first ACTION_MOVE after a reset records
     * it, so the DOWN position itself is never used.
     */
    private float downX = -1;
    private float downY = -1;
    private float deltaX;
    private float deltaY;
    /**
     * Vertical travel spent while deciding the direction; it is subtracted from deltaY so the
     * header starts moving from zero instead of jumping.
     */
    private float pullStartDistance;
    private int pullDirection = 0; // 0: 未确定, 1: 水平, 2: 垂直
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    /**
     * True while a refresh or load-more waits for finishRefresh or resetState; while it is set,
     * dispatchTouchEvent does not drive the header.
     */
    private boolean refreshing;
    /**
     * -1 lets applyLoadingStyle pick the style from the wrapped adapter's item count; 0, 1 and 2
     * force that style.
     */
    private int loadStyle = -1;
    private OnPullDownCalcTopListener pullDownCalcTopListener;
    private boolean fullWidthItems;
    private ViewLoading loadingView;
    public RefreshState refreshState = RefreshState.None;
    /**
     * Measured height of the refresh head, taken in onLayout. 0 means not measured yet;
     * updateHeaderProgress does nothing while it is 0.
     */
    private int headerHeight;
    /**
     * Load-more only fires while this is 0, and only finishRefresh, resetState or a released pull
     * return it to 0.
     */
    private int pullState = 0;  // 0 都不是, 1. 下拉刷新中, 2. 上拉刷新中
    private Animation resetAnimation;
    /**
     * True from the start of a header animation; onAnimationEnd clears it. While it is set,
     * touches do not move the header.
     */
    private boolean resetting;
    /**
     * While true, dispatchTouchEvent consumes events without passing them to RecyclerView, so the
     * list does not scroll during a drag.
     */
    private boolean pullActive;  // 下拉过程中
    private OnCheckPullDownListener checkPullDownListener;
    private CustomerRefreshHead refreshHead;
    /**
     * animStartTop and animTargetTop are the padding endpoints that scrollHeaderTo sets and
     * resetAnimation reads.
     */
    private int animStartTop;
    private int animTargetTop;
    public RefreashRecyclerView(Context context) {
        this(context, null);
    }

    public RefreashRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so initViews runs once per instance.
     */
    public RefreashRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The header and footer layouts are built before any adapter exists; RefreashAdapter hands
     * these same instances out as its header and footer items. The loading view starts GONE, so
     * load-more cannot fire until setEnableLoadMore(true).
     */
    private void initViews() {
        headerLayout = new AddLinearLayout(getContext(), null);
        headerLayout.setOrientation(LinearLayout.VERTICAL);

        footerLayout = new AddLinearLayout(getContext(), null);
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerLayout.setGravity(Gravity.CENTER);

        addRefreshHead();

        loadingView = new ViewLoading(getContext());
        loadingView.setVisibility(GONE);
        loadingView.hide();
        footerLayout.addView(loadingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initResetAnimation();
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only an idle list with an adapter is checked, so load-more fires at most once
                // per scroll stop.
                if(newState == SCROLL_STATE_IDLE && adapter != null){
                    int lastVisible = getLastVisibleItemPosition();
                    boolean hasBottom = false;
                    // -1 means there is no LinearLayoutManager or the last found item is not
                    // really on screen; the check then falls back to comparing content height with
                    // view height.
                    if (lastVisible == -1) {
                        // 没有可见 item，检查是否内容不足以滚动
                        hasBottom = isContentShort();
                    } else {
                        // 有可见 item，检查是否滑到底部
                        hasBottom = lastVisible >= adapter.getItemCount() - 1 &&
                                computeVerticalScrollExtent() > 0;
                    }
                    if(pullState == 0 && hasBottom&& loadMoreEnabled){
                        // A count above 2 means the wrapped adapter has at least one item besides
                        // header and footer. The loading view is VISIBLE only after
                        // setEnableLoadMore(true) and not after setFooterLoadingGone. Setting
                        // pullState 2 and refreshing stops repeat calls and pulls until
                        // finishRefresh or resetState.
                        if(adapter.getItemCount()>2 && loadMoreListener != null && loadingView.getVisibility() == VISIBLE){
                            refreshing = true;
                            pullState = 2;
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
                // The page listener is told after the load-more check, so it sees the state that
                // check set.
                if (pageScrollListener != null) {
                    pageScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (pageScrollListener != null) {
                    pageScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    // 初始化弹回动画
    private void initResetAnimation() {
        resetAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (headerLayout != null) {
                    // The padding moves linearly from start to target; from -120 toward 0,
                    // interpolatedTime 0.5 gives -60.
                    int currentTop = (int)(animStartTop - (animStartTop - animTargetTop) * interpolatedTime);
                    headerLayout.setPadding(0, currentTop, 0, 0);
                    refreshHeaderProgress();
                }
            }
        };
        resetAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // triggerRefresh only acts when the animation ended with the header fully open, so
                // a collapse never calls onRefresh; the state then follows that same padding test.
                triggerRefresh();
                resetting = false;
                if(headerLayout != null && headerLayout.getPaddingTop()==0){
                    setRefreshState(RefreshState.Refreshing);
                }else{
                    setRefreshState(RefreshState.PullDownToRefresh);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    // 设置头部 padding top
    private void setHeaderPaddingTop(int top) {
        if (this.headerLayout != null) {
            this.headerLayout.setPadding(0, top, 0, 0);
        }
    }
    /**
     * onRefresh fires only at padding exactly 0, which is the fully opened header.
     */
    private void triggerRefresh() {
        if (this.refreshListener != null) {
            if(this.headerLayout.getPaddingTop() == 0){
                refreshing = true;
                this.refreshListener.onRefresh();
            }
        }
    }

    public void setOnRefreshListener(@Nullable OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnPullDownListener(@Nullable OnPullDownListener listener) {
        pullDownListener = listener;
    }

    public void setOnLoadMoreListener(@Nullable OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * The global head config is applied only when enabling and only if setConfig was called
     * earlier.
     */
    public void setEnableRefresh(boolean enable) {
        refreshEnabled = enable;
        if (globalHeadConfig != null && enable && refreshHead != null) {
            refreshHead.setGifRes(globalHeadConfig.refreshLottieRes, globalHeadConfig.pullLottieRes);
        }
    }

    /**
     * The footer's visibility also gates load-more: the scroll listener fires only while the
     * loading view is VISIBLE.
     */
    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        if (enable) {
            loadingView.setVisibility(VISIBLE);
        }else{
            loadingView.setVisibility(GONE);
        }
    }

    public void showLoadingMessage(String showString) {
        if(loadingView == null){
            return;
        }
        // Each display call reapplies the style first, so with loadStyle -1 the padding follows
        // the current item count.
        applyLoadingStyle();
        loadingView.showError(showString);
    }

    public void showEmptyMessage(String showString) {
        if(loadingView == null){
            return;
        }
        applyLoadingStyle();
        loadingView.showError(showString);
    }
    public void showLoading(){
        if(loadingView == null){
            return;
        }
        applyLoadingStyle();
        loadingView.hide();
    }
    public void updateLoadingView() {
        if(loadingView == null){
            return;
        }
        applyLoadingStyle();
    }
    /**
     * Reached only through the scroll listener while adapter is set, so adapter is not null here.
     * A holder counts only if it is bound and at least partly inside the screen.
     */
    private boolean isItemVisible(int globalPosition) {
        if (globalPosition < 0 || globalPosition >= adapter.getItemCount()) {
            return false;
        }
        // 获取对应的ViewHolder
        RecyclerView.ViewHolder holder = this.findViewHolderForAdapterPosition(globalPosition);
        // ViewHolder为null表示该位置无View（可能不可见或未绑定）
        if (holder == null) {
            return false;
        }
        // 双重校验：View自身可见 + 在容器内可见
        View itemView = holder.itemView;
        return itemView.getVisibility() == View.VISIBLE
                && itemView.getGlobalVisibleRect(new Rect());
    }

    private boolean isContentShort() {
        // Both values come from RecyclerView's scroll computation, so content that fits gives a
        // range no larger than the extent.
        int contentHeight = computeVerticalScrollRange();
        int viewHeight = computeVerticalScrollExtent();
        // 如果内容高度 <= 视图高度，说明内容不足以滚动
        return contentHeight <= viewHeight;
    }

    /**
     * LinearLayoutManager and its subclasses are handled; any other manager gives -1.
     */
    private int getLastVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int lastVisibleLeft =  ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if(isItemVisible(lastVisibleLeft)){
                return lastVisibleLeft;
            }
            return -1;
        }
        return -1;
    }

    public void setLottieRes(String lottieRes) {
        if (refreshHead != null) {
            refreshHead.setLottieRes(lottieRes);
        }
    }

    /**
     * Static setter: it changes the config for every instance that enables refresh afterwards.
     */
    public static void setConfig(PageHeadConfig config){
        globalHeadConfig = config;
    }

    public void setFinishDuration(int duration) {
        if (refreshHead != null) {
            refreshHead.setFinishDuration(duration);
        }
    }

    /**
     * Does nothing while pullState is 0. The head's onFinish returns a delay in milliseconds, and
     * the collapse waits that long on the main looper. refreshState is set directly, so
     * onStateChanged is not called for RefreshFinish.
     */
    public void finishRefresh(){
        if (pullState != 0) {
            int delay = 0;
            if (refreshHead != null) {
                refreshState = RefreshState.RefreshFinish;
                delay = refreshHead.onFinish(null, true);
            }
            Runnable finishTask = () -> finishRefreshSafely();
            if (delay > 0) {
                new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(finishTask, delay);
            } else {
                finishTask.run();
            }
        }
    }

    /**
     * Runs the collapse on the main thread, posting through the header view when called from
     * another thread.
     */
    private void finishRefreshSafely() {
        if (android.os.Looper.getMainLooper().getThread() == Thread.currentThread()) {
            finishRefreshInternal();
        } else {
            this.headerLayout.post(() -> finishRefreshInternal());
        }
    }
    /**
     * Animates the header back to hidden and clears pullState and refreshing, so pulls and
     * load-more can start again; because the collapse ends below 0, onRefresh is not fired again.
     */
    private void finishRefreshInternal() {
        scrollHeaderTo(-headerHeight, true);
        pullState = 0;
        refreshing = false;
        refreshHeaderProgress();
    }

    public void setCurrentConfig(ViewLoadingConfig loadingConfig) {
        loadingView.setCurrentConfig(loadingConfig);
    }
    public ViewLoadingConfig getCopyConfig(){
        return loadingView.getCopyConfig();
    }
    public void setOnErrorClickListener(View.OnClickListener errorClickListener) {
        if(loadingView != null){
            loadingView.setErrorClick(errorClickListener);
        }
    }

    public void setOnCheckPullDownListener(OnCheckPullDownListener listener) {
        this.checkPullDownListener = listener;
    }

    public void setOnListEventListener(OnListEventListener listener) {
        listEventListener = listener;
    }
    /**
     * false makes the view INVISIBLE, not VISIBLE: its space stays but load-more stays off,
     * because the scroll listener needs VISIBLE.
     */
    public void setFooterLoadingGone(boolean gone) {
        if(loadingView == null){
            return;
        }
        if(gone){
            loadingView.setVisibility(GONE);
        }else{
            loadingView.setVisibility(INVISIBLE);
        }
    }
    public void hideFooterLoading() {
        setFooterLoadingGone(true);
    }
    public void setViewLoadStyle(int type) {
        loadStyle = type;
    }

    /**
     * In automatic mode a non-empty wrapped adapter gives style 0 with 20dp padding and an empty
     * one gives style 1 with 80dp; with no adapter set, the default branch is used.
     */
    public void applyLoadingStyle(){
        int mLoadStyle = loadStyle;
       if(mLoadStyle == -1){//自动适应
           if(adapter != null){
               if(adapter.getWrappedAdapter() != null && adapter.getWrappedAdapter().getItemCount() != 0){
                   mLoadStyle = 0;
               }else{
                   mLoadStyle = 1;
               }
           }
       }
        if(mLoadStyle== 1){
            loadingView.setStyle(1);
            int padding = ScreenUtil.dip2px(getContext(), 80);
            loadingView.setPadding(0,padding,0,padding);
        }else if(mLoadStyle== 2){
            loadingView.setStyle(2);
            int padding = ScreenUtil.dip2px(getContext(), 15);
            loadingView.setPadding(0,padding,0,padding);
        }else{//默认
            loadingView.setStyle(0);
            int padding = ScreenUtil.dip2px(getContext(), 20);
            loadingView.setPadding(0,padding,0,padding);
        }
    }

    /**
     * Only the flags are cleared; the header padding and the loading view are left as they are.
     */
    public void resetState() {
        pullState = 0;
        refreshing = false;
    }

    /**
     * The position is a list position, where 0 is the header and wrapped item i sits at i + 1.
     */
    public void setSelection(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }
    }

    public void setOnPullDownCalcTopListener(OnPullDownCalcTopListener pullDownCalcTopListener) {
        this.pullDownCalcTopListener = pullDownCalcTopListener;
    }

    public void setOnPageScrollListener(RecyclerView.OnScrollListener listener) {
        this.pageScrollListener = listener;
    }

    public AddLinearLayout getFooterView() {
        return footerLayout;
    }
    public AddLinearLayout getHeaderView() {
        return headerLayout;
    }

    /**
     * Views are stacked below the refresh head inside the header layout, so they move with its
     * padding during a pull.
     */
    public void addHeaderView(View view){
        headerLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The wrapper is created on every call, so a new wrapper observes each adapter passed in.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        // The given adapter is wrapped; getWrappedAdapter returns it, and inside this view its
        // positions are offset by one. A null adapter clears the list.
        this.adapter = adapter == null ? null : new RefreashAdapter(adapter);
        super.setAdapter(this.adapter);
    }


    /**
     * Each state change is reported to the list listener as either idle or active.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (listEventListener != null) {
            if (state == SCROLL_STATE_IDLE) {
                listEventListener.onScrollIdle();
            } else {
                listEventListener.onScrollActive();
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        dispatchScrollPosition();
    }


    /**
     * The distance is positive when content moves up. With the same first item, the top going from
     * 0 to -30 gives 30. If the first item advanced, with old top -80, old height 100 and new top
     * -10, it gives 10 - 80 + 100 = 30. If it went back, with old top -10, new top -90 and height
     * 100, it gives -(10 - 90 + 100) = -20. Child 0 may be the header layout.
     */
    private void dispatchScrollPosition() {
        if (listEventListener != null) {
            LayoutManager manager = getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                final int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = linearLayoutManager.findLastVisibleItemPosition() - firstVisible + 1;
                int top = 0;
                int height = 0;
                final View child = getChildAt(0);
                if (child == null) {
                    top = 0;
                    height = 0;
                } else {
                    top = child.getTop();
                    height = child.getMeasuredHeight();
                }
                int distance;
                if (firstVisible == firstVisiblePosition) {
                    distance = firstChildTop - top;
                } else if (firstVisible > firstVisiblePosition) {
                    distance = Math.abs(top) + firstChildTop + firstChildHeight;
                } else {
                    distance = (Math.abs(firstChildTop) +top + height )* -1;
                }

                listEventListener.onFirstVisibleItem(firstVisible);
                listEventListener.onScrollPosition(firstVisible, visibleItemCount);
                listEventListener.onScrollOffset(firstVisible, visibleItemCount, distance);

                firstVisiblePosition = firstVisible;
                firstChildTop = top;
                firstChildHeight = height;
            }
        }
    }

    /**
     * Repeats on each layout until the head measures non-zero. Padding -headerHeight then hides
     * the head above the list.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerHeight == 0) {
            headerHeight = refreshHead.getMeasuredHeight();
            setHeaderPaddingTop(-headerHeight);
        }
    }
    // 稳定处理触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            resetTouch();
        }
        // 检查是否允许下拉
        boolean pullDownEnabled = checkPullDownListener != null ? checkPullDownListener.isEnable() : true;
        if (listEventListener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (listEventListener != null) {
                    listEventListener.onTouchDown();
                }
            }
            listEventListener.onTouch(event);
        }
        // 只在顶部处理下拉
        boolean isAtTop = (headerLayout == getChildAt(0));
         if(isAtTop && !resetting && refreshEnabled&& !refreshing){
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:

                        float moveX = event.getX();
                        float moveY = event.getY();

                        if (downX == -1) {
                            // 记录起始位置时，Y坐标也要同步记录
                            downX = moveX;
                            downY = moveY;
                        }

                        deltaX = moveX - downX;
                        deltaY = moveY - downY;

                        if(pullDownEnabled){
                            if (pullDirection == 0) {
                                // 状态 0: 方向未确定
                                if (Math.abs(deltaY) - Math.abs(deltaX) > 10) {
                                    // 垂直：用于下拉刷新
                                    pullDirection = 2;
                                    pullStartDistance = Math.abs(deltaY);
                                    downX = -1;
                                    downY = -1;
                                } else if (Math.abs(deltaX) - Math.abs(deltaY) > 10) {
                                    // 水平：用于子 View 滑动
                                    pullDirection = 1;
                                }
                            }else if (pullDirection == 1) {
                                // 状态 1: 水平方向，用 1.5 倍判断
                                if (Math.abs(deltaY) > Math.abs(deltaX) * 1.5f) {
                                    // 变为垂直，改为下拉刷新
                                    pullDirection = 2;
                                    pullStartDistance = Math.abs(deltaY);
                                }
                            }

                            // 状态 2: 已决定，保持当前方向（不再检测转换）

                            if (refreshState != RefreshState.ReleaseToRefresh){
                                setRefreshState(RefreshState.PullDownToRefresh);
                            }
                        }

                        // 判断是否处理下拉刷新
                        if (pullDirection == 2 && deltaY >= 0) {
                            pullState = 1;
                            pullActive = true;
                            int extendHeight = headerHeight;
                            int pullDistance = (int) dampenDistance(deltaY-pullStartDistance);
                            deltaY = deltaY - pullStartDistance;
                            if (pullDistance <= extendHeight && pullDistance >= 0) {
                                // 根据下拉距离设置头部 padding
                                setHeaderPaddingTop(-headerHeight + pullDistance);
                                if (pullDownListener != null) {
                                    pullDownListener.onPullDown((float) pullDistance / headerHeight);
                                }
                                setRefreshState(RefreshState.PullDownToRefresh);
                            }else{
                                if(deltaY >= 0){
                                    setHeaderPaddingTop(-headerHeight + pullDistance);
                                    setRefreshState(RefreshState.ReleaseToRefresh);
                                }
                            }
                            refreshHeaderProgress();
                        }else if (pullDirection == 2) {
                            // 如果正在处理但 deltaY < 0，重置状态
                            if (pullState == 1) {
                                // Dragging back above the start collapses the header at once and
                                // ends the pull, so load more can fire again. Direction and start
                                // point are also cleared, so the next move starts a fresh
                                // detection.
                                setHeaderPaddingTop(-headerHeight);
                                refreshHeaderProgress();
                                pullState = 0;
                            }
                            resetTouch();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release after a partial pull, padding below a third of the header
                        // hides it again; otherwise the header opens fully, and refresh fires when
                        // that animation ends. With headerHeight 150 the threshold is -50: padding
                        // -60 collapses, -40 opens. A pull that does not open the header ends
                        // here, so load more can fire again.
                        float upX = event.getX();
                        float upY = event.getY();
                        deltaX = upX - downX;
                        deltaY = upY - downY - pullStartDistance;
                        // 恢复状态
                        if (pullState == 1 && headerLayout.getPaddingTop() > -headerHeight) {
                            // 如果paddingTop < -headerHeight/3，则回弹，否则继续展开
                            if (headerLayout.getPaddingTop() < (-headerHeight / 3)) {
                                scrollHeaderTo(-headerHeight, true);
                                pullState = 0;
                            } else {
                                scrollHeaderTo(0, true);
                                setRefreshState(RefreshState.Refreshing);
                            }
                        } else if (pullState == 1) {
                            pullState = 0;
                        }
                        break;
                    default:
                        break;
                }
            }
        // Once a pull has started, the rest of the gesture is consumed here and never reaches
        // RecyclerView. The flags are reset on UP or CANCEL.
        if(pullActive){
            if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL){
                resetTouch();
            }
            return true;
        }
        if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL){
            resetTouch();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * pullState is not touched here; the move and release handlers manage it.
     */
    private void resetTouch(){
        downX = -1;
        downY = -1;
        pullDirection = 0;
        pullActive = false;
    }

    /**
     * The head is told only about real changes, and always with None as the old state.
     */
    private void setRefreshState(RefreshState state){
        if(refreshState!=state && refreshHead!=null){
            refreshState = state;
                refreshHead.onStateChanged(null,RefreshState.None,state);
        }
    }
    private void addRefreshHead() {
        refreshHead = new CustomerRefreshHead(getContext());
        addHeaderView(refreshHead);
    }

    private void refreshHeaderProgress() {
        updateHeaderProgress(0.0f);
    }

    /**
     * With offset 0, the current padding is used. With headerHeight 150, padding -75 gives
     * progress 0.5 and 75 px shown; padding +30 gives 1.2 and 180 px.
     */
    private void updateHeaderProgress(float offset) {
        if (refreshHead != null && headerHeight != 0) {
            float currentOffset = headerLayout.getPaddingTop();
            float distance = offset > 0 ? offset : currentOffset;
            if (distance > 0) {
                refreshHead.onMoving(true, distance / headerHeight + 1.0f, (int) (distance + headerHeight), headerHeight, headerHeight);
            } else {
                float progress = Math.abs(distance) / headerHeight;
                refreshHead.onMoving(true, 1.0f - progress, (int) (distance + headerHeight), headerHeight, headerHeight);
            }
        }
    }

    /**
     * The duration grows with the distance relative to the header height and is capped at 200 ms:
     * with height 150, going from -60 to -150 takes 200*90/150 = 120 ms. The animation runs on
     * this view only to drive the header padding. Without animation, the padding is set at once
     * and triggerRefresh runs right away.
     */
    private void scrollHeaderTo(int top, boolean animate) {
        if (animate) {
            animStartTop = headerLayout.getPaddingTop();
            animTargetTop = top;
            if (top == animStartTop) {
                return;
            }
            long duration = 200;
            if (headerHeight > 0) {
                duration = 200L * Math.abs(top - animStartTop) / headerHeight;
            } else {
                duration = 200L * Math.abs(top - animStartTop) / 200;
            }
            duration = Math.min(duration, 200);
            resetAnimation.setDuration(duration);
            this.setAnimation(resetAnimation);
            this.startAnimation(resetAnimation);
            resetting = true;
        } else {
            setHeaderPaddingTop(top);
            refreshHeaderProgress();
            triggerRefresh();
        }
    }

    /**
     * The drag is divided by 3 and capped at 500, then eased by a quarter sine, so for input of
     * zero or more the result stays between 0 and 500 and grows more slowly near the cap. Input
     * 1500 gives 500, and any larger drag also gives 500.
     */
    public float dampenDistance(float distance){
        distance/=3;
        if(distance>500){
            distance = 500;
        }
        double outoutDis = Math.sin( Math.PI * (distance/500) / 2)*500;
        return (float)outoutDis;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnPullDownListener {
        void onPullDown(float percent);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
    /**
     * Inner class that shares the outer view's header and footer layouts. Position 0 is the header
     * (type -1), the last position is the footer (type -2), and wrapped item i is at i + 1, so the
     * wrapped adapter must not use types -1 or -2.
     */
    public class RefreashAdapter extends RecyclerView.Adapter{
        private Adapter wrappedAdapter;

        public RefreashAdapter(Adapter adapter){
            this.wrappedAdapter = adapter;
            // Each wrapped change is forwarded shifted by one, so the header stays at position 0
            // and the wrapped positions line up.
            this.wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount); // +1 因为有 Header
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount); // +1 因为有 Header
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount); // +1 因为有 Header
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition + 1, toPosition + 1); // +1 因为有 Header
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }
            });
        }
        public Adapter getWrappedAdapter(){
            return this.wrappedAdapter;
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The header and footer holders wrap the single layouts built in initViews, so each
            // type has one view instance. The width is the screen width only when fullWidthItems
            // is set.
            RecyclerView.ViewHolder viewHolder;
            if(viewType == -2){
                //footer
                if(fullWidthItems){
                    footerLayout.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT));
                }else{
                    footerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                viewHolder = new FooterHolder(footerLayout);
            }else if(viewType== -1){
                //header
                if(fullWidthItems){
                    headerLayout.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT));
                }else{
                    headerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                viewHolder = new HeaderHolder(headerLayout);
            }else{
                viewHolder = wrappedAdapter.onCreateViewHolder(parent,viewType);
            }
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            // Header and footer are always present, so an empty wrapped adapter still gives 2.
            return wrappedAdapter.getItemCount() + 2;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == -1 || viewType == -2) {
                // Header/Footer 不需要绑定
                return;
            }
            // The list position is shifted back by one to the wrapped position.
            wrappedAdapter.onBindViewHolder(holder, position - 1);
        }

        @Override
        public int getItemViewType(int position) {
            // With 3 wrapped items the count is 5: 0 is the header, 4 is the footer, and 1 to 3
            // ask the wrapped adapter for 0 to 2.
            if (position == 0) {
                return -1; // Header
            }
            if (position == getItemCount() - 1) {
                return -2; // Footer
            }
            // 转换为内容类型
            return wrappedAdapter.getItemViewType(position - 1);
        }

        /**
         * Plain holders that only carry the shared header and footer views; the wrapped adapter
         * never binds them.
         */
        public class HeaderHolder extends RecyclerView.ViewHolder{

            public HeaderHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
        public class FooterHolder extends RecyclerView.ViewHolder{

            public FooterHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
