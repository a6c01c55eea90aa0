/*
 * Process-wide singleton that coordinates the four-step sail-task guide. Activities register their
 * GuideView through show, and finishing or destroyed activities are pruned from the map first. If
 * the persisted completion flag is false, show starts at the level guide on SailDetailActivity, or
 * at the first guide on any other activity. Each showSailTask...Guide method looks up a GuideView
 * and passes a component, a tag and geometry to showGuide. showGuide builds, records and shows a
 * Guide. cancel persists completion and dismisses every recorded guide.
 */
package com.baidu.newbridge.view.guide;

import android.app.Activity;
import android.view.View;

import com.baidu.crm.customui.guide.BaseGuideComponent;
import com.baidu.crm.customui.guide.GuideView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.sail.activity.SailDetailActivity;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SailTaskGuideManger {

    public static final String TAG_SAIL_TASK = "TAG_SAIL_TASK";
    public static final String TAG_SAIL_TASK_LEVEL = "TAG_SAIL_TASK_LEVEL";
    public static final String TAG_SAIL_TASK_RIGHTS = "TAG_SAIL_TASK_RIGHTS";
    public static final String TAG_SAIL_TASK_DAILY_TASKS = "TAG_SAIL_TASK_DAILY_TASKS";
    private static SailTaskGuideManger instance;
    private static final String KET_GUIDE = "KET_GUIDE";
    /**
     * Cached copy of the KET_GUIDE preference, read once when the singleton is created; when true,
     * show only registers the view.
     */
    private boolean isGuide;
    /**
     * Registered activities and their GuideView; show adds entries, and removeFinishedActivities
     * prunes them before show and showSailTaskGuide use the map.
     */
    private Map<Activity, GuideView> guideViewMap = new HashMap<>();
    /**
     * Every Guide built by showGuide, null ones included; entries stay until clearGuide, even if a
     * component has already dismissed its own guide.
     */
    private List<Guide> guideList = new ArrayList<>();

    public static SailTaskGuideManger getInstance() {
        if (instance == null) {
            instance = new SailTaskGuideManger();
        }
        return instance;
    }

    private SailTaskGuideManger() {
        isGuide = getGuide();
    }

    private boolean getGuide() {
        return PreferencesUtil.getBoolean(KET_GUIDE, false);
    }

    private void removeFinishedActivities() {
        Iterator<Map.Entry<Activity, GuideView>> iterator = guideViewMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next().getKey();
            // An activity counts as gone once it is finishing or destroyed, so one that was just
            // finished is skipped right away.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                iterator.remove();
            }
        }
    }


    public void cancel() {
        // The flag is persisted before dismissing, so a new process also starts with isGuide true
        // and shows nothing.
        setGuided();
        clearGuide();
    }


    public void clearGuide() {
        // Calls d() on every guide built so far, then empties the list.
        for (Guide guide : guideList) {
            if (guide != null) {
                guide.dismiss();
            }
        }
        // Emptied so a later cancel does not dismiss the same guides again.
        guideList.clear();
    }

    public boolean isGuide() {
        return isGuide;
    }

    public void setGuided() {
        isGuide = true;
        PreferencesUtil.putBoolean(KET_GUIDE, true);
    }

    public void show(Activity activity, GuideView guideView) {
        removeFinishedActivities();
        // Registration happens even when the guide is already done; putting the same activity
        // again replaces its earlier GuideView.
        guideViewMap.put(activity, guideView);
        if (isGuide) {
            return;
        }

        // SailDetailActivity starts at the level step; every other activity starts at step 1.
        if (activity instanceof SailDetailActivity) {
            showSailTaskLevelGuide(activity);
        } else {
            showSailTaskGuide();
        }

    }

    /**
     * Parameters map as the builder calls show: radius goes to setAlpha, padding to
     * setHighTargetCorner, x to top padding and y to bottom padding. It returns without effect
     * when no GuideView is registered or no view carries the tag.
     */
    public void showGuide(BaseGuideComponent guideComponent, GuideView guideView, Activity activity, String tag,
                          int radius, int padding,
                          int x, int y, int paddingLeft, int paddingRight, boolean outsideTouchable,
                          boolean overlayTouchable) {
        if (guideView == null) {
            return;
        }
        View hightlightView = guideView.findViewByTag(tag);
        if (hightlightView == null) {
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(hightlightView).setAlpha(radius).setHighTargetCorner(padding)
                .setHighTargetPaddingTop(x).setHighTargetPaddingRight(paddingRight).setHighTargetPaddingLeft(paddingLeft)
                .setHighTargetPaddingBottom(y).setOutsideTouchable(outsideTouchable).setOverlayTarget(overlayTouchable)
                .addComponent(guideComponent);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        Guide guide = builder.createGuide();
        // Recorded before the null check, so clearGuide can reach any guide that was built; nulls
        // are skipped there.
        guideList.add(guide);
        // The component gets its Guide and Activity before it is shown, because its click handlers
        // dismiss mGuide and cast context to Activity.
        guideComponent.setGuide(guide);
        guideComponent.setContext(activity);
        if (guide != null) {
            guide.show(guideView.getActivity());
        }
    }

    public void showSailTaskDailyTaskGuide(Activity activity) {
        GuideView guideView = guideViewMap.get(activity);
        // For example, alpha 190 and corner 20, with the highlight extended 7 dp above and 9 dp to
        // each side, and no bottom padding.
        showGuide(new SailTasDailyTasksGuide(), guideView, activity, TAG_SAIL_TASK_DAILY_TASKS, 190, 20,
                ScreenUtil.dp2px(-7), 0, ScreenUtil.dp2px(-9), ScreenUtil.dp2px(-9), false, false);
    }

    public void showSailTaskGuide() {
        removeFinishedActivities();
        // HashMap order is unspecified, so the step is shown on whichever non-detail activity
        // comes first, and only on that one because of the break.
        Iterator<Map.Entry<Activity, GuideView>> iterator = guideViewMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Activity, GuideView> next = iterator.next();
            Activity activity = next.getKey();
            GuideView guideView = next.getValue();
            if (!(activity instanceof SailDetailActivity)) {
                showGuide(new SailTaskGuide(), guideView, activity, TAG_SAIL_TASK, 190, 20,
                        0, 0, ScreenUtil.dp2px(-9), ScreenUtil.dp2px(-9), false, false);
                break;
            }
        }
    }

    public void showSailTaskLevelGuide(Activity activity) {
        GuideView guideView = guideViewMap.get(activity);
        // The level step extends the highlight 68 dp above and 14 dp below the target, plus 9 dp
        // to each side.
        showGuide(new SailTaskLevelGuide(), guideView, activity, TAG_SAIL_TASK_LEVEL, 190, 20,
                ScreenUtil.dp2px(-68), ScreenUtil.dp2px(-14), ScreenUtil.dp2px(-9), ScreenUtil.dp2px(-9), false, false);
    }

    public void showSailTaskRightsGuide(Activity activity) {
        GuideView guideView = guideViewMap.get(activity);
        showGuide(new SailTaskRightsGuide(), guideView, activity, TAG_SAIL_TASK_RIGHTS, 190, 20,
                0, 0, ScreenUtil.dp2px(-9), ScreenUtil.dp2px(-9), false, false);

    }

}
