/*
 * Keeps one static stack of activities, each with an optional page tag, so pages can be looked up
 * and popped back to by tag. setPageId and insertMiddlePage retag an activity that is already
 * stacked and push it otherwise. popToTag pops and finishes activities down to the topmost entry
 * whose tag matches. destroy removes an activity only if it is on top, and exit pops and finishes
 * every entry.
 */
package com.baidu.hybrid.provider.page;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.hybrid.model.ActivityData;
import com.baidu.hybrid.utils.LifecycleChecker;

import java.util.Stack;

/**
 * 页面栈管理器
 * 
 * 提供栈的添加、弹出、插入等操作
 * 
 */
public class PageStackManager {

    private static final String TAG = PageStackManager.class.getSimpleName();
    /**
     * Of these codes, the methods here return only RECHANGE_ID and ERROR_TAG_NOT_EXIST, besides 0.
     */
    public static final int HAS_NO_PAGE_TAG_SET_NOW = -3;
    public static final int HOST_NOT_COMPONENT = -2;
    public static final int ACTIVITY_ALREADY_IN_STACK = -4; //Activity已在栈中
    public static final int SET_PAGE_ID_IS_EMPTY_OR_EXIST = -5;
    public static final int RECHANGE_ID = -6;
    public static final int ERROR_TAG_NOT_EXIST = -10;

    /**
     * The bottom entry is the oldest page. The stack is static, so all callers share it for the
     * life of the process.
     */
    private static Stack<ActivityData> Stack = new Stack<ActivityData>();// 页面栈

    // 设置页面ID，方便和主页面的Activity跳转控制
    public static int setPageId(String pageTag, Activity activity) {
        // Returns 0 when a new entry was pushed, or RECHANGE_ID when an entry for the same
        // activity instance was retagged.
        int result = 0;
        // 遍历设置页面ID
        for (int idx = 0; idx < Stack.size() && Stack.size() > 0; idx++) {
            ActivityData ad = Stack.get(idx);
            if (activity == ad.getActivity()) {
                ad.setTag(pageTag);
                result = RECHANGE_ID;
                break;
            }
        }
        if (result != RECHANGE_ID) {
            push(pageTag, activity);
        }
        return result;
    }

    /**
     * Linear search by tag. An empty or null tag never matches.
     */
    private static boolean isExist(String pageTag) {
        if (Stack.empty()) {
            return false;
        }

        if (TextUtils.isEmpty(pageTag)) {
            return false;
        }

        for (int idx = 0; idx < Stack.size() && Stack.size() > 0; idx++) {
            ActivityData ad = Stack.get(idx);
            if (pageTag.equals(ad.getTag())) {
                return true;
            }
        }
        return false;
    }

    // 在activity起来后设置自己当前所属的pageID
    public static int insertMiddlePage(Activity activity, String fromHost) {
        // Like setPageId, except that a new entry is pushed with no tag, while an entry that
        // already exists takes fromHost as its tag.
        int result = 0;
        for (int idx = 0; idx < Stack.size() && Stack.size() > 0; idx++) {
            ActivityData ad = Stack.get(idx);
            if (activity == ad.getActivity()) {
                // 栈中已有当前activity
                ad.setTag(fromHost);
                result = RECHANGE_ID;
                break;
            }
        }

        if (result != RECHANGE_ID) {
            push(null, activity);
        }

        return result;
    }

    private static void push(String flag, Activity activity) {
        ActivityData ad = new ActivityData(activity);
        ad.setTag(flag);
        Stack.push(ad);
        Log.d(TAG, "-----push=" + activity + "-----flag=" + flag);
    }

    // 是否是栈顶Activity
    public static boolean isTopActivity(Activity activity) {
        // Compares by instance and returns false on an empty stack.
        return !Stack.empty() && activity == Stack.peek().getActivity();
    }

    /**
     * 弹出到某个tag页面
     */
    public static int popToTag(String host) {

        // A null host pops nothing.
        if (null == host) {
            return ERROR_TAG_NOT_EXIST;
        }
        // Pops only while the tag is still somewhere on the stack, so an absent tag leaves the
        // stack as it was and returns -10. Take [A:"home", B:null, C:"x"] with "home": C is popped
        // and finished, then B, then A's tag matches and 0 is returned.
        while (isExist(host)) {
            if (host.equals(Stack.peek().getTag())) {
                return 0;
            }
            Activity top = Stack.pop().getActivity();
            // Activities that fail the lifecycle check are still popped, but finish() is not
            // called on them.
            boolean isNormal = LifecycleChecker.checkLifecycle(top);
            if (isNormal) {
                top.finish();
            }
        }

        return ERROR_TAG_NOT_EXIST;
    }

    /**
     * 清空页面栈
     */
    public static void clear() {

        if (!Stack.empty()) {
            Stack.clear();
        }
        Log.d(TAG, "-----clear");

    }

    // 销毁
    public static void destroy(Activity activity) {

        // An activity that is not on top is not removed and stays in the stack.
        if (Stack.size() > 0 && Stack.peek().getActivity() == activity) {
            Stack.pop();
        }

        Log.d(TAG, "-----destroy=" + activity);

    }

    // 退出程序
    public static void exit() {

        // Finishes every activity, top first, and leaves the stack empty.
        while (Stack.size() > 0) {
            Activity activity = Stack.pop().getActivity();
            activity.finish();
        }
    }

}
