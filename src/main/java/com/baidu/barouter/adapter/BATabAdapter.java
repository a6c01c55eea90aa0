/*
 * Switches between registered BABaseFragments in a single container. Each fragment is added to the
 * FragmentManager lazily on first selection; after that, tabs are switched by showing one fragment
 * and hiding the rest. The fragments list and currentIndex form the shared state, with every
 * selection path ending in changeTab and then showOnly. Fragments must be registered with
 * addFragment before any selection. The listener hears the new tag only when a switch was
 * requested with isSmoothScroll true.
 */
package com.baidu.barouter.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.barouter.activity.BABaseFragment;
import com.baidu.barouter.utils.BALogUtils;

import java.util.ArrayList;
import java.util.List;

public class BATabAdapter implements IBATabAdapter {
    public FragmentManager fragmentManager;
    /**
     * Container view that every tab fragment is added into.
     */
    public int containerId;
    //当前fragments
    public List<BABaseFragment> fragments = new ArrayList<>();
    //当前打开的index
    public int currentIndex = -1;
    // 是否开启动画效果
    public boolean fadeAnimation;
    //回调
    public OnBATabChangeListener listener;


    public BATabAdapter(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Override
    public void selectTabByTag(String tag,boolean isSmoothScroll,boolean needInitUi) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        int index = -1;
        for (int i = 0; i < fragments.size(); i++) {
            if (tag.equals(fragments.get(i).getFragmentTag())) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            showTab(index,isSmoothScroll,needInitUi);
        }
    }

    @Override
    public void selectTabByIndex(int index,boolean isSmoothScroll) {
        changeTab(index,isSmoothScroll,false);
    }

    @Override
    public void switchTabByTag(String tag,boolean isSmoothScroll) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        int index = -1;
        for (int i = 0; i < fragments.size(); i++) {
            if (tag.equals(fragments.get(i).getFragmentTag())) {
                index = i;
                break;
            }
        }
        if (index >= 0 && index!=currentIndex) {
            selectTabByIndex(index,isSmoothScroll);
        }
    }

    @Override
    public void showTab(int index,boolean isSmoothScroll,boolean needInitUi) {
        if (index < 0 || index >= fragments.size()) {
            index = 0;
        }
        //显现当前tab选中的fragment，隐藏其它的fragment
        for (int i = 0; i < fragments.size(); i++) {
            if (i != index) {
                selectTabByIndex(i,false);
            }
        }
        changeTab(index,isSmoothScroll,needInitUi);
    }

    /**
     * Reuses the existing arguments bundle when there is one, so other arguments are kept.
     */
    public final void putBooleanArgument(Fragment fragment, String key, boolean value) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putBoolean(key, value);
        fragment.setArguments(arguments);
    }

    /**
     * 添加每一个加载的Fragment
     */
    public void addFragment(String tag, BABaseFragment fragment) {
        fragment.setFragmentTag(tag);
        fragments.add(fragment);
    }

    /**
     * Selects by index with listener notification enabled.
     */
    public void selectTab(int index) {
        selectTabByIndex(index,true);
    }

    /**
     * Does nothing when index is already current or outside the list. The current fragment's
     * onStop is called directly, which fires its onFragmentHide. A target not yet added is added
     * once with INTENT_NEED_INIT in its arguments; isCusAdd blocks a second add before isAdded
     * turns true. An already added target has onStart called directly instead, which fires its
     * show hooks. showOnly then hides the rest and updates currentIndex.
     */
    public void changeTab(int index,boolean isSmoothScroll,boolean needInitUi) {
        if (currentIndex == index) {
            return;
        }
        String selectTag = null;

        for (int i = 0; i < fragments.size(); i++) {
            //当前是点击的fragment
            if (index == i) {
                BABaseFragment fragment = fragments.get(i);
                BABaseFragment currentFragment = getCurrentFragment();
                if (currentFragment != null) {
                    currentFragment.onStop();
                }
                if (!fragment.isAdded() && !fragment.isCusAdd()) {
                    fragment.setCusAdd(true);
                    FragmentTransaction transaction = newTransaction();

                    putBooleanArgument(fragment,"INTENT_NEED_INIT",needInitUi);

                    transaction.add(containerId, fragment,fragment.getFragmentTag());// 添加到管理器，一个页面只能add一次

                    selectTag = fragment.getFragmentTag();
                    BALogUtils.log("---changeTab----selectTag:"+selectTag+"---i="+i);

                    // Commits synchronously so the fragment is in the manager before showOnly
                    // builds its show/hide transaction.
                    transaction.commitNowAllowingStateLoss();
                    showOnly(i);
                    fragmentManager.executePendingTransactions();

                    currentIndex = index;
                }else{
                    fragment.onStart();
                    // 已经add，那就需要强制触发onStart
                    selectTag = fragment.getFragmentTag();
                    showOnly(i);
                    BALogUtils.log("---changeTab----selectTag:"+selectTag+"---i="+i);
                }
            }
        }

        // Notifies only when a target was found and the switch was smooth.
        if (listener != null && selectTag!=null && isSmoothScroll) {
            BALogUtils.log("---changeTab----onChange:"+selectTag);

            listener.onTabChanged(selectTag);
        }

    }

    public void selectTab(String tag) {
        BALogUtils.log("---changeTab----tag:"+tag);
       switchTabByTag(tag,true);
    }

    public BABaseFragment getCurrentFragment() {
        if (currentIndex == -1) {
            return null;
        }
        return fragments.get(currentIndex);
    }

    public BABaseFragment findFragmentByTag(String tag) {
        for (BABaseFragment fragment : fragments) {
            if(fragment.getFragmentTag().equals(tag)){
                return fragment;
            }
        }
        return null;
    }


    /**
     * Returns the live list, so changes made by callers affect the adapter.
     */
    public List<BABaseFragment> getFragments() {
        return fragments;
    }

    public final FragmentTransaction newTransaction() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fadeAnimation) {
            // Fade is used for enter, exit, pop-enter and pop-exit.
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in,
                    android.R.anim.fade_out);
        }
        return transaction;
    }

    /**
     * 切换监听
     */
    public void setOnTabChangeListener(OnBATabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 只显示当前的
     *
     * @param current 当前选择的
     */
    public final void showOnly(int current) {
        FragmentTransaction transaction = newTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            BABaseFragment fragment = fragments.get(i);
            boolean isShow = current == i;
            if (isShow) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // Commits immediately and records current as visible; an index outside the list hides
        // every fragment.
        transaction.commitNowAllowingStateLoss();
        currentIndex = current;
    }
}
