/*
 * Hosts a hybrid web page inside this fragment's container. The page's web fragment is either
 * built ahead of time by openStudyCenter or built on demand in loadData. The static fields are
 * shared by all instances: fragmentAdded stops any further prebuilding once a page has been
 * attached, and studyWebFragment passes the prebuilt fragment to the next loadData. When a
 * prebuilt page creates its title, a refresh is scheduled half a second later.
 */
package com.baidu.newbridge.study;

import android.app.Activity;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.hybrid.context.CompWebFragment;
import com.baidu.newbridge.bnjs.action.OnInitViewAction;
import com.baidu.newbridge.bnjs.utils.BNJSRootController;
import com.baidu.newbridge.common.LoadingBaseFragmentView;
import com.baidu.newbridge.module.ModulePath;
import com.baidu.newbridge.utils.tracking.TrackingApi;
import com.baidu.push.R;

@ModulePath(path = "learnCenter")
public class StudyFragment extends LoadingBaseFragmentView {

    /**
     * Set by loadData and never reset here, so after the first attach openStudyCenter returns
     * early and no more fragments are prebuilt.
     */
    public static boolean fragmentAdded = false;
    // Fragment created ahead of time by openStudyCenter, consumed by the first loadData
    public static CompWebFragment studyWebFragment;

    public StudyFragment() {
    }

    public static void refreshStudyCenter() {
        OnInitViewAction.clearPendingCallback();
        OnInitViewAction.firePendingCallback();
    }

    public static void scheduleStudyCenterRefresh() {
        OnInitViewAction.clearPendingCallback();
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the refresh runs 500 ms later.
        new Handler().postDelayed(StudyFragment::refreshStudyCenter, 500L);
    }

    public static void openStudyCenter(Activity mActivity) {
        if (fragmentAdded) {
            return;
        }
        studyWebFragment = BNJSRootController.getInstance().createWebFragment(mActivity, "fe-chatmanger", "studyCenter");
        studyWebFragment.setOnCreateTitleListener(StudyFragment::scheduleStudyCenterRefresh);
    }

    @Override
    public void requestData() {
    }

    @Override
    public void loadData() {
        hideTitleBar();
        fragmentAdded = true;
        // Uses the prebuilt fragment if one exists, otherwise builds a fresh one with the same
        // arguments; the field is then cleared so the same instance is never added to a container
        // twice.
        CompWebFragment webFragment = studyWebFragment != null ? studyWebFragment : BNJSRootController.getInstance().createWebFragment(activity, "fe-chatmanger", "studyCenter");
        if (studyWebFragment != null) {
            studyWebFragment = null;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.add(R.id.container, webFragment);
        trans.commitAllowingStateLoss();
        BNJSRootController.getInstance().bindActivity(webFragment, activity, false);
        TrackingApi.trackPageViewOnPage(activity, "learn");
    }

    @Override
    public int getContentLayoutResId() {
        return com.baidu.crm.app.aipurchase.R.layout.fragment_study;
    }
}
