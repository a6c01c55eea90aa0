/*
 * Shows a ViewPager in a frame with a group of radio-button indicators, moves one page every three
 * seconds through a Handler message, and pauses that timer while a finger is down. With looping
 * on, the item list is treated as padded: position 0 and the last position stand for the far real
 * pages. The page listener maps positions to indicator indexes and, once scrolling settles on a
 * pad page, jumps without animation to the matching inner page. The handler, listeners and
 * start/stop methods share currentPage, items, singlePage, autoLoop and loopEnable.
 */
package com.baidu.crm.customui.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.add.AddFrameLayout;
import com.baidu.crm.customui.add.AddRadioGroup;
import com.baidu.crm.customui.viewpager.adapter.BaseLoopPagerAdapter;
import com.baidu.crm.customui.viewpager.listener.OnPageClickListener;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;

import java.util.List;

public class LoopViewPager<T> extends FrameLayout {

    public ViewPager viewPager;
    public AddRadioGroup indicators;
    public IndicatorConfig indicatorConfig;
    /**
     * Last selected pager position, compared with the new one in onPageSelected to tell a forward
     * move from a backward one.
     */
    public int currentPage = 0;
    public List<T> items;
    /**
     * When true, the page listeners, the handler tick and both start and stop return at once, and
     * getItemCount reports 1.
     */
    public boolean singlePage;
    /**
     * Carries message 0, the single auto-advance tick; startAutoLoop removes any queued one before
     * posting, so at most one waits.
     */
    public Handler loopHandler;
    public boolean autoLoop = true;
    /**
     * Turns on the padded-list mapping and the silent jump off the end pages; when false,
     * positions map one to one onto indicators.
     */
    public boolean loopEnable = true;
    public OnPageClickListener<T> pageClickListener;
    /**
     * Optional per-corner radii for Path.addRoundRect, which expects eight values (x and y per
     * corner); while null, onDraw uses radius instead.
     */
    public float[] roundArray;
    public int radius = ScreenUtil.dp2px(9f);


    public LoopViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoopViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Sees every touch that reaches the whole frame, not only the pager, so the timer stops on
     * press and is re-armed on release or cancel before normal dispatch goes on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoLoop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoLoop();
                break;
            default:
                break;
        }


        return super.dispatchTouchEvent(ev);
    }

    /**
     * Counts indicator buttons rather than items, so under loop padding it gives the real page
     * count; 0 if the indicator group was not found.
     */
    public int getItemCount() {
        if (singlePage) {
            return 1;
        } else {
            if (indicators != null) {
                return indicators.getChildCount();
            } else {
                return 0;
            }
        }
    }

    public final void initView(Context context) {

        // Inflates into this frame so the lookups below find the children; the pager must exist
        // before initPageListener adds listeners to it.
        LayoutInflater.from(context).inflate(R.layout.view_loop_viewpager, this, true);
        viewPager = findViewById(R.id.viewPager);
        indicators = findViewById(R.id.indicators);
        AddFrameLayout singleLayout = findViewById(R.id.single_layout);

        // FrameLayout skips onDraw by default; this lets the corner rounding in onDraw run.
        setWillNotDraw(false);

        initHandler();
        initPageListener();
        initIndicator();
    }

    public final void initHandler() {
        // The no-argument Handler binds to the looper of the constructing thread, the UI thread
        // for an inflated view, so ticks run where the pager may be changed.
        loopHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (ListUtil.isEmpty(items)) {
                    return;
                }
                if (singlePage) {
                    return;
                }

                // Wraps around: with 5 items and current item 4 the next is (4 + 1) % 5 = 0; the
                // next tick is then queued, so the loop runs until stopped.
                int page = viewPager.getCurrentItem();
                page = page + 1;
                page = page % items.size();
                viewPager.setCurrentItem(page);
                startAutoLoop();

            }
        };
    }


    /**
     * Default indicator sizes kept in indicatorConfig; setIndicatorConfig replaces the whole
     * object.
     */
    public final void initIndicator() {
        indicatorConfig = new IndicatorConfig();
        indicatorConfig.setWidth(5);
        indicatorConfig.setHeight(5);
        indicatorConfig.setBottomMargin(10);
        indicatorConfig.setSpacing(2);
        indicatorConfig.setBackgroundRes(R.drawable.viewpager_indicator_bg);

    }


    public final void initPageListener() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Position to jump to once scrolling settles, or -1 for none; it is a field because
            // selection and the idle state arrive in separate callbacks.
            public int jumpPage = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (singlePage) {
                    return;
                }

                if (!ListUtil.isEmpty(items) && loopEnable) {
                    // Reaching the last position going forward, or position 0 going back, means a
                    // pad page. With 5 items and 3 indicators, reaching 4 forward sets jumpPage 1
                    // and checks indicator 0; reaching 0 backward sets jumpPage 3 and checks
                    // indicator 2; position 2 checks indicator 1.
                    if (position > currentPage && position >= items.size() - 1) {
                        jumpPage = 1;
                    } else if (position < currentPage && position == 0) {
                        jumpPage = items.size() - 2;
                    } else {
                        jumpPage = -1;
                    }

                    if (position == 0) {
                        checkIndicator(indicators.getChildCount() - 1);
                        onPageIndexChanged(indicators.getChildCount() - 1);
                    } else if (position == items.size() - 1) {
                        checkIndicator(0);
                        onPageIndexChanged(0);
                    } else {
                        checkIndicator(position - 1);
                        onPageIndexChanged(position - 1);
                    }
                    currentPage = position;
                } else if (!ListUtil.isEmpty(items)) {
                    checkIndicator(position);
                    onPageIndexChanged(position);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (singlePage) {
                    return;
                }
                // The jump waits for idle so it does not break into the running swipe; passing
                // false moves straight to the inner page without sliding across the others.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (jumpPage != -1 && loopEnable) {
                        viewPager.setCurrentItem(jumpPage, false);
                    }
                }
            }
        });

        // Also pauses on presses delivered to the pager itself; returning false leaves the event
        // to the pager's own swipe handling.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    stopAutoLoop();
                } else if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    startAutoLoop();
                }
                return false;
            }
        });
    }

    /**
     * Empty hook called with the real page index after each selection; a subclass can override it
     * to react.
     */
    public void onPageIndexChanged(int index) {

    }

    /**
     * Cancels the pending tick, but only while auto loop is on, the pager is not single-page and
     * items exist.
     */
    public void stopAutoLoop() {
        if (!autoLoop) {
            return;
        }
        if (singlePage) {
            return;
        }

        if (ListUtil.isEmpty(items)) {
            return;
        }

        if (loopHandler.hasMessages(0)) {
            loopHandler.removeMessages(0);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any failure while rounding is swallowed so drawing goes on; a null roundArray uses one
        // radius through ViewUtils, while the per-corner clip needs API 21 and is skipped below
        // it.
        try {
            if (roundArray == null) {
                ViewUtils.setCornerRadius(this, radius);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Path roundPath = new Path();
                    roundPath.addRoundRect(0f, 0f, getWidth(), getHeight(), roundArray, Path.Direction.CCW);
                    canvas.clipPath(roundPath);
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the tick without the guards stopAutoLoop has, so no queued message stays behind
        // once the view is detached.
        loopHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    public void startAutoLoop() {
        if (!autoLoop) {
            return;
        }

        if (singlePage) {
            return;
        }

        if (ListUtil.isEmpty(items)) {
            return;
        }

        if (loopHandler.hasMessages(0)) {
            loopHandler.removeMessages(0);
        }

        // Clearing first means repeated calls, from touch release and from each tick, reschedule
        // instead of piling up; the next advance comes 3000 ms later.
        loopHandler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Checks exactly one button; an index with no child leaves the current check unchanged.
     */
    public final void checkIndicator(int i) {
        RadioButton button = (RadioButton) indicators.getChildAt(i);
        if (button != null) {
            indicators.clearCheck();
            button.setChecked(true);
        }
    }

    public void setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
    }


    public void setIndicatorConfig(IndicatorConfig indicatorConfig) {
        this.indicatorConfig = indicatorConfig;
    }

    public void setIndicatorShow(boolean showIndicator) {
        if (indicators == null) {
            return;
        }
        if (showIndicator) {
            indicators.setVisibility(View.VISIBLE);
        } else {
            indicators.setVisibility(View.GONE);
        }
    }

    public void setLoopEnable(boolean loopEnable) {
        this.loopEnable = loopEnable;
    }

    public void setOnPageClickListener(OnPageClickListener<T> pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setRoundArray(float[] roundArray) {
        this.roundArray = roundArray;
    }

    /**
     * Pager adapter over its own items list that hands view creation to pagerAdapter and reports
     * clicks through the owning pager's listener.
     */
    public class LoopAdapter extends PagerAdapter {
        public List<T> items;
        public BaseLoopPagerAdapter pagerAdapter;
        public LoopViewPager pager;

        /**
         * Passes the adapter position, which under loop padding is the padded index, not the
         * indicator index.
         */
        private void onItemClick(int position, View view) {
            pager.pageClickListener.onPageClick(items.get(position), position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            T item = items.get(position);
            View view = pagerAdapter.createView(pager.getContext(), item, position);
            // The listener is read when each page is built, so one set later reaches only pages
            // built after that.
            if (pager.pageClickListener != null) {
                view.setOnClickListener(view1 -> onItemClick(position, view1));
            }

            // The created view itself is the page key, which is why isViewFromObject compares by
            // identity and destroyItem removes the object directly.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
