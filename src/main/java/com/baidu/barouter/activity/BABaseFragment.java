/*
 * Base fragment that unpacks router parameters from its arguments into a map when attached and
 * offers typed getters over them. It also forwards parameter and page-name lookups to the host
 * BABaseActivity. It turns the start, stop and hidden-state callbacks into onFragmentShow,
 * onFragmentReShow and onFragmentHide hooks for subclasses. Parameters written by setParams and
 * read in onAttach both use the "INTENT_FRAGMENT_PARAMS" key, so setParams must be called before
 * the fragment attaches. The host context must be a BABaseActivity, because onAttach casts it.
 */
package com.baidu.barouter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.manger.BAParser;
import com.baidu.barouter.model.BAParserModel;
import com.baidu.barouter.model.BARouterModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.HashMap;

public class BABaseFragment extends Fragment {

    /**
     * Set only in onAttach by casting the context, so it is null before attach, and attaching to
     * any other context type throws ClassCastException.
     */
    public BABaseActivity mActivity;
    private String mFagmentTag;         //该fragment在BaTabAdapter中的TAG
    /**
     * Set to true only when onStart runs while hidden and never cleared, so after that every
     * visible onStart also fires onFragmentReShow.
     */
    private boolean isBAInitFragment = false;               //是否第一次初始化加载frament的标记
    private boolean isBAHint = false;                   //该fragment是否处于隐藏状态
    /**
     * Stays null when there are no arguments or no stored model, which makes every typed getter
     * return its default.
     */
    public HashMap<String, Object> mFragBAParams;       //BAFragment的参数，用于获取参数
    private boolean isCusAdd;//使用BATabAdapter手动add的标记

    /**
     * Each instrumented callback calls the superclass first and then reports the event to the
     * analytics tracking helper.
     */
    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BABaseActivity) context;
        // Parameters are parsed here, so values given to setParams after attach never reach
        // mFragBAParams.
        parserBAParams();

    }

    private void parserBAParams() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Reads the model that setParams stored under the same key; a bundle without it leaves the
        // map unset.
        BAParserModel model = (BAParserModel) bundle.getSerializable("INTENT_FRAGMENT_PARAMS");
        if (model == null) {
            return;
        }
        BAParser parser = new BAParser();
        mFragBAParams = parser.toMap(model.keyValues);
    }

    /**
     * 该fragment是否已经add到TabAdapter里过
     */
    public boolean isCusAdd() {
        return isCusAdd;
    }

    public void setCusAdd(boolean hasAdd) {
        this.isCusAdd = hasAdd;
    }

    public void setFragmentTag(String tag) {
        this.mFagmentTag = tag;
    }

    /**
     * A null or empty map leaves the existing arguments untouched; otherwise the map becomes a
     * serializable model and replaces the whole arguments bundle.
     */
    public void setParams(HashMap<String, Object> params) {
        if (params == null || params.size() == 0) {
            return;
        }
        BAParser parser = new BAParser();
        BAParserModel model = parser.toParserModel(params);
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_FRAGMENT_PARAMS", model);
        setArguments(bundle);
    }

    /**
     * Params are set before the add so they are in the child's arguments when it attaches;
     * children that are not BABaseFragment get none. commitAllowingStateLoss lets this run after
     * state is saved, though the add may then be lost on restore.
     */
    public void startSubFragment(Fragment fragment, int containnerId, HashMap<String, Object> params) {
        if (fragment == null)
            return;
        // 1.准备 FragmentTransaction
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // 2.传递参数
        if (fragment instanceof BABaseFragment) {
            ((BABaseFragment) fragment).setParams(params);
        }
        // 3.添加Fragment
        ft.add(containnerId, fragment);
        // 4.提交事务
        ft.commitAllowingStateLoss();
    }

    /**
     * Hands this fragment's own parsed parameters down to the child.
     */
    public void startSubFragment(Fragment fragment, int containnerId) {
        startSubFragment(fragment, containnerId, mFragBAParams);
    }

    /**
     * 启动targetActivity需要调运该方法
     * 在需要startActivity的时候直接传入targetActivity即可完成传参和跳转
     * @param activity 传入需要启动的activity
     */
    public void startTargetModule(Activity activity) {
        // Routes with the BARouterModel carried in the given activity's own intent under
        // INTENT_MODULE_TARGET; a missing activity, intent or model does nothing.
        if (activity == null)
            return;
        Intent intent = activity.getIntent();
        if (intent == null)
            return;
        BARouterModel routerModel = (BARouterModel) intent.getSerializableExtra("INTENT_MODULE_TARGET");
        if (routerModel != null)
            BARouter.route(activity, routerModel);
    }

    public Object getFragParam(String key) {
        if (mFragBAParams == null)
            return null;
        return mFragBAParams.get(key);
    }

    /**
     * All typed getters share this pattern: the default is returned when the map is null or the
     * key is absent. A present key is cast, so a value of another type throws ClassCastException,
     * and a null value throws NullPointerException when unboxed.
     */
    public boolean getFragBooleanParam(String key, boolean defaultValue) {
        if (mFragBAParams == null) {
            return defaultValue;
        } else if (mFragBAParams.containsKey(key)) {
            return (Boolean) mFragBAParams.get(key);
        }
        return defaultValue;
    }

    /**
     * The overloads without a default use false, -1L, an empty string and -1 respectively.
     */
    public boolean getFragBooleanParam(String key) {
        return getFragBooleanParam(key, false);
    }

    public long getFragLongParam(String key, long defaultValue) {
        if (mFragBAParams == null) {
            return defaultValue;
        } else if (mFragBAParams.containsKey(key)) {
            return (Long) mFragBAParams.get(key);
        }
        return defaultValue;
    }

    public long getFragLongParam(String key) {
        return getFragLongParam(key, -1L);
    }

    public String getFragStringParam(String key, String defaultValue) {
        if (mFragBAParams == null) {
            return defaultValue;
        } else if (mFragBAParams.containsKey(key)) {
            return (String) mFragBAParams.get(key);
        }
        return defaultValue;
    }

    public String getFragStringParam(String key) {
        return getFragStringParam(key, "");
    }

    public int getFragIntParam(String key, int defaultValue) {
        if (mFragBAParams == null) {
            return defaultValue;
        } else if (mFragBAParams.containsKey(key)) {
            return (Integer) mFragBAParams.get(key);
        }
        return defaultValue;
    }

    public int getFragIntParam(String key) {
        return getFragIntParam(key, -1);
    }

    /**
     * The activity-side getters delegate to mActivity and therefore work only after onAttach.
     */
    public boolean getActBooleanParam(String key) {
        return mActivity.getBooleanParam(key);
    }

    public long getActLongParam(String key, long defaultValue) {
        return mActivity.getLongParam(key, defaultValue);
    }

    public long getActLongParam(String key) {
        return mActivity.getLongParam(key);
    }

    public String getActStringParam(String key, String defaultValue) {
        return mActivity.getStringParam(key, defaultValue);
    }

    public String getActStringParam(String key) {
        return mActivity.getStringParam(key);
    }

    public int getActIntParam(String key, int defaultValue) {
        return mActivity.getIntParam(key, defaultValue);
    }

    public int getActIntParam(String key) {
        return mActivity.getIntParam(key);
    }

    public <T> T getActObjParam(String key, Class<T> zclass) {
        return mActivity.getObjParam(key, zclass);
    }

    public boolean getActBooleanParam(String key, boolean defaultValue) {
        return mActivity.getBooleanParam(key, defaultValue);
    }

    public String getFragmentTag() {
        return mFagmentTag;
    }

    /**
     * Fragment 切换时使用
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Unhiding fires both hooks, so a tab shown again counts as a show and a re-show.
        super.onHiddenChanged(hidden);
        isBAHint = hidden;
        if (!hidden) {
            onFragmentShow();
            onFragmentReShow();
        }
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Trace: a fragment first started while hidden sets isBAInitFragment. A later visible
        // onStart, such as the one BATabAdapter calls directly, then fires onFragmentShow followed
        // by onFragmentReShow. A fragment first started while visible gets only onFragmentShow.
        if (!isBAHint) {
            onFragmentShow();
            if (isBAInitFragment) {
                onFragmentReShow();
            }
        } else {
            isBAInitFragment = true;
        }
    }

    /**
     * Empty hooks for subclasses to override.
     */
    public void onFragmentShow() {

    }


    public void onFragmentReShow() {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Fires only while not hidden, so a fragment stopped while hidden gets no onFragmentHide.
        if (!isBAHint) {
            onFragmentHide();
        }

    }

    public void onFragmentHide() {

    }

    /**
     * These page-name getters also read from mActivity and need the fragment attached.
     */
    public String getBAPageName() {
        return mActivity.getBAPageName();
    }

    public String getBAModuleName() {
        return mActivity.getBAModuleName();
    }

    public String getBATab() {
        return mActivity.getBATab();
    }
}
