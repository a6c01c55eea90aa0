/*
 * Tab adapter that keeps BaseFastFragmentView objects in one container and shows one at a time by
 * toggling root-view visibility. A tab is inflated and initialized the first time it is selected.
 * Later switches only change visibility, call stop and pause on the old tab and start and resume
 * on the new one. currentIndex names the selected tab, and after a switch the listener receives
 * the new tag when notify is true.
 */
package com.baidu.barouter.fast;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.barouter.adapter.IBATabAdapter;
import com.baidu.barouter.adapter.OnBATabChangeListener;
import com.baidu.crm.customui.add.AddFrameLayout;
import com.baidu.newbridge.activity.BaseFragActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速开发时的Fragment适配器
 */
public class FastFragmentAdapter implements IBATabAdapter {

    public BaseFragActivity activity;
    public OnBATabChangeListener listener;

    public List<BaseFastFragmentView> views = new ArrayList<>();
    /**
     * -1 means no tab is selected, and getCurrentFragment then returns null.
     */
    public int currentIndex = -1;
    public AddFrameLayout container;

    public FastFragmentAdapter(BaseFragActivity activity, AddFrameLayout container) {
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void selectTabByIndex(int index, boolean notify) {
        switchTo(index, notify, false);
    }

    /**
     * The first tab whose tag equals the given one wins, and an empty or unknown tag does nothing.
     * Unlike switchTabByTag, this goes through showTab and passes stop as its onBackPressed flag.
     */
    @Override
    public void selectTabByTag(String tag, boolean notify, boolean stop) {
        if (!TextUtils.isEmpty(tag)) {
            int index = -1;
            for (int i = 0; i < views.size(); i++) {
                BaseFastFragmentView mAttachedFragment = views.get(i);
                if (tag.equals(mAttachedFragment.getTag())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                showTab(index, notify, stop);
            }
        }
    }

    @Override
    public void switchTabByTag(String tag, boolean notify) {
        if (!TextUtils.isEmpty(tag)) {
            int index = -1;
            for (int i = 0; i < views.size(); i++) {
                BaseFastFragmentView mAttachedFragment = views.get(i);
                if (TextUtils.equals(tag, mAttachedFragment.getTag())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                selectTabByIndex(index, notify);
            }
        }
    }

    @Override
    public void showTab(int index, boolean notify, boolean onBackPressed) {
        // An out-of-range index falls back to the first tab.
        if (index < 0 || index >= views.size()) {
            index = 0;
        }
        // Each other tab is switched to in turn, without notification, before the target. With
        // three tabs and index 2, tabs 0 and 1 are switched to first, so every tab is initialized
        // and each receives stop and pause when it is left.
        for (int i = 0; i < views.size(); i++) {
            if (i != index) {
                selectTabByIndex(i, false);
            }
        }
        switchTo(index, notify, onBackPressed);
    }

    /**
     * Tabs are indexed in the order they are added, and the tag is stored on the view for the tag
     * lookups.
     */
    public void addFragment(String tag, BaseFastFragmentView view) {
        view.setTag(tag);
        views.add(view);
    }

    public void switchTo(int index, boolean notify, boolean onBackPressed) {
        // Reselecting the current tab, or an index at or past the size, returns without any
        // callback.
        if (currentIndex == index || views.size() <= index) {
            return;
        }
        BaseFastFragmentView oldFragment = getCurrentFragment();
        if (oldFragment != null) {
            oldFragment.onStop();
            oldFragment.onFragmentPause();
        }

        BaseFastFragmentView newFragment = views.get(index);
        // currentIndex is set before initialization, so getCurrentFragment already returns this
        // tab inside its initView calls.
        if (!newFragment.isAttached()) {
            currentIndex = index;
            initFragment(newFragment, index);
        }

        updateVisibility(index);

        // Start and resume run only when another tab was selected before. The very first selection
        // gets initView but no start or resume.
        if (oldFragment != null) {
            newFragment.onFragmentStart();
            newFragment.onFragmentResume();
        }
        notifyTabChanged(notify);
    }

    public void selectByTag(String tag) {
        switchTabByTag(tag, true);
    }

    /**
     * Marked attached first so each tab is initialized only once. A zero layout id adds no view,
     * and updateVisibility then skips the tab.
     */
    public final void initFragment(BaseFastFragmentView fragment, int index) {
        fragment.setAttached(true);
        fragment.setActivity(activity);
        int layoutId = fragment.getLayoutId();
        if (layoutId != 0) {
            View rootView = LayoutInflater.from(activity).inflate(layoutId, null);
            fragment.setView(rootView);
            if (rootView != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                container.addChildInLayout(rootView, lp);
            }
        }
        fragment.initView(activity);
        fragment.initView();
    }

    public final void updateVisibility(int index) {
        for (int j = 0; j < views.size(); j++) {
            BaseFastFragmentView fragment = views.get(j);
            View rootView = fragment.getView();
            if (rootView != null) {
                if (index == j) {
                    rootView.setVisibility(View.VISIBLE);
                } else {
                    rootView.setVisibility(View.GONE);
                }
            }
        }
        // Updated here for every switch, including tabs that were already attached.
        currentIndex = index;
    }


    public BaseFastFragmentView getCurrentFragment() {
        return currentIndex == -1 ? null : views.get(currentIndex);
    }

    public final void notifyTabChanged(boolean notify) {
        BaseFastFragmentView currFragment = getCurrentFragment();
        String currTag = null;
        if (currFragment != null)
            currTag = currFragment.getTag();
        // Notifying needs a listener, a selected tab with a non-null tag, and notify set to true.
        if (listener != null && currTag != null && notify) {
            listener.onTabChanged(currTag);
        }
    }


    public void setOnTabChangeListener(OnBATabChangeListener listener) {
        this.listener = listener;
    }
}
