/*
 * Loads a component page named by the compid and comppage query parameters of the link that opened
 * the activity, and shows loading, progress and error states in a tip view until the page is
 * ready. onCreateView builds the DefaultPageTipView and calls loadComponent. loadComponent derives
 * the link through initParams, checks it, resets the shared state history, starts the load timer
 * and hands a MyCompLoadCallback to ComponentLoader. The callback turns loader events into
 * tip-view updates, or passes a loaded component to onComponentLoadSuccess, which records it and
 * calls reloadRuntime.
 */
package com.baidu.hybrid.context;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.baidu.hybrid.HybridAPI;
import com.baidu.hybrid.compmanager.repository.CompPage;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.compmanager.utils.CompUtils;
import com.baidu.hybrid.context.view.DefaultPageTipView;
import com.baidu.hybrid.context.view.TipView;
import com.baidu.hybrid.context.view.TitleViewInterface;
import com.baidu.hybrid.provider.monitor.PageLandedMonitor;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.tuan.core.util.Log;

import java.lang.ref.WeakReference;

/**
 * 通过链接中的组件id和组件页面名加载组件页面
 */
public class CompLoaderRuntime extends BaseHybridRuntime {

    private static final String TAG = "comp_fragment_CompLoader";

    private DefaultPageTipView mPageTipView;
    private TipView mTipView;

    private String mLoadScheme;
    /**
     * Set only once a link was actually derived, so initParams keeps trying on later calls until
     * the intent carries data.
     */
    private boolean paramsInited = false;

    private Component mComponent;
    private CompPage mCompPage;

    /**
     * One history object is kept and reused across retries. The callback reads it to decide
     * whether to offer a retry, whether to record disk space, and whether to show the old-version
     * toast.
     */
    private ComponentLoader.LoaderStateHistory mCompLoaderStateHistory;

    /**
     * True only after the user taps the old-version entrance. The flag is logged with the load
     * performance.
     */
    private boolean mEnterOldVersionByUser;

    private PageLandedMonitor mPageLandedMonitor;

    private RuntimeJournalRecorder runtimeJournalRecorder;

    /**
     * The superclass constructor runs before the null check, and a null context then throws
     * IllegalArgumentException.
     */
    public CompLoaderRuntime(DcpsRuntimeContext context) {
        super(context);
        if(context==null){
            throw new IllegalArgumentException();
        }
        mPageLandedMonitor = context.getJournalRecorder().getPageLandedMonitor();
        runtimeJournalRecorder = context.getJournalRecorder();
        Log.d(TAG,"init");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG,"onCreateView");
        // A fresh tip view is built on each call and returned as the page's view. loadComponent
        // draws its error and progress states into this view.
        mPageTipView = new DefaultPageTipView(getActivity());
        loadComponent();
        return mPageTipView;
    }

    @Override
    public TitleViewInterface getTitleView() {
        return null;
    }

    private void initParams() {
        if (paramsInited) {
            return;
        }
        // If the lifecycle check fails or the intent has no data, mLoadScheme stays null, and
        // loadComponent then shows the missing-link error.
        if (!this.getRuntimeContext().checkLifecycle()) {
            return;
        }
        Intent intent = getActivity().getIntent();
        if(intent!=null && intent.getData()!=null) {
            mLoadScheme = CompUtils.converToScheme(intent,getArguments());
            paramsInited = true;
        }
    }

    private void loadComponent(){
        // Once onComponentLoadSuccess has stored both a component and a page, further calls do
        // nothing.
        if (mComponent != null && mCompPage != null) {
            return;
        }
        if (!this.getRuntimeContext().checkLifecycle()) {
            return;
        }
        initParams();
        if(TextUtils.isEmpty(mLoadScheme)){
            getTipView().showError("页面打开失败（未找到页面链接）",0,-1);
            return;
        }
        String compPage = null;
        String compId = null;
        if(!mLoadScheme.toLowerCase().startsWith("http")) {
            Uri compPageUri = Uri.parse(mLoadScheme);
            if(compPageUri.isHierarchical()) {
                compId = compPageUri.getQueryParameter("compid");
                compPage = compPageUri.getQueryParameter("comppage");
            }
        }
        if (TextUtils.isEmpty(compPage) || TextUtils.isEmpty(compId)) {
            getTipView().showError("页面打开失败（组件id或者组件名丢失）",0,-1);
            return;
        }
        // The history is created once and cleared on each later attempt, so a retry starts with no
        // earlier states.
        if(mCompLoaderStateHistory==null){
            mCompLoaderStateHistory = new ComponentLoader.LoaderStateHistory();
        }else{
            mCompLoaderStateHistory.reset();
        }
        runtimeJournalRecorder.getCompLoadPerformance().startLoad();
        mEnterOldVersionByUser = false;
        mPageLandedMonitor.addState(false,"[resolve comp:"+compId+","+compPage+"]");
        mPageLandedMonitor.setComponent(compId,compPage,"unknown");
        final ComponentLoader loader = new ComponentLoader();
        // Each attempt gets a new callback, so its mLoadDone starts as false.
        loader.loadAndReturnIfExist(compId,compPage, new MyCompLoadCallback(this, compId, compPage),mPageLandedMonitor,mCompLoaderStateHistory);
    }

    /**
     * Holds the runtime weakly, so a pending load does not keep it alive. Every handler returns
     * early when the owner is gone, the lifecycle check fails, or this callback has already
     * finished.
     */
    public static class MyCompLoadCallback implements ComponentLoader.ResultCallback{

        public WeakReference<CompLoaderRuntime> mOwner;
        // 标记当前页面是否加载完成
        public boolean mLoadDone = false;

        public String mCompId;

        public String mCompPage;

        public MyCompLoadCallback(CompLoaderRuntime owner, String compId, String compPage){
            mOwner = new WeakReference<>(owner);
            mCompId = compId;
            mCompPage = compPage;
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            final CompLoaderRuntime owner = mOwner.get();
            if (owner == null || !owner.getRuntimeContext().checkLifecycle() || mLoadDone) {
                return;
            }
            // A retry is offered unless the history records ERROR_MISS_PAGE.
            boolean showRetry = !owner.mCompLoaderStateHistory.contains(ComponentLoader.LoaderState.ERROR_MISS_PAGE);
            // 空间不足导致失败时统计磁盘空间
            if(owner.mCompLoaderStateHistory.contains(ComponentLoader.LoaderState.ERROR_SYNCING_FAIL_ASSEMBLE_NOSPACE)
                    || owner.mCompLoaderStateHistory.contains(ComponentLoader.LoaderState.ERROR_SYNCING_FAIL_DOWNLOAD_NOSPACE)) {
                owner.getJournalRecorder().statDiskSpace();
            }
            String tipMsg = "页面打开失败 (" + errorCode + ")";
            owner.mPageLandedMonitor.frameworkError(errorCode,errorMsg);
            // Passing a null listener shows the error without a retry action. On retry, the
            // wrapping tip view first shows loading, then the monitor is reset and the whole load
            // starts again.
            owner.getTipView().showError(tipMsg, !showRetry ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    owner.mPageLandedMonitor.reset();
                    owner.loadComponent();
                }
            }, -1);
            // Marking the callback done means later progress, old-version or success events from
            // the same loader are ignored.
            mLoadDone = true;
        }

        @Override
        public void onSuccess(Component comp, CompPage compPage, boolean isOldComp) {
            CompLoaderRuntime owner = mOwner.get();
            if (owner == null || !owner.getRuntimeContext().checkLifecycle() || mLoadDone) {
                return;
            }
            // The toast appears only when the history records that a sync failed while an old
            // version existed.
            if(owner.mCompLoaderStateHistory.contains(ComponentLoader.LoaderState.ERROR_SYNCING_EXISTOLDVERSION)){
                Toast.makeText(owner.getActivity(),"更新失败，进入旧版页面...",Toast.LENGTH_SHORT).show();
            }
            owner.onComponentLoadSuccess(comp,compPage,isOldComp);
            mLoadDone = true;
        }

        @Override
        public void onSyncing(int progress, long downloadSize, long totalSize) {
            CompLoaderRuntime owner = mOwner.get();
            if (owner == null || !owner.getRuntimeContext().checkLifecycle() || mLoadDone) {
                return;
            }
            // Only progress and total size reach the view; downloadSize is not passed on.
            owner.getTipView().publishProcess(progress,totalSize);
        }

        @Override
        public void onSyncingAndExistOldComp(final Component oldComp, final CompPage oldCompPage, int progress, long downloadSize, long totalSize) {
            final CompLoaderRuntime owner = mOwner.get();
            if(owner==null || !(owner.getRuntimeContext().checkLifecycle()) || mLoadDone){
                return;
            }
            owner.getTipView().publishProcess(progress,totalSize);
            // Progress is still published alongside the entrance. Clicking the entrance passes
            // false for isOldComp, so onComponentLoadSuccess may also run its active-state update
            // for this component.
            owner.getTipView().showOldCompEntrance(oldComp, oldCompPage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    owner.mPageLandedMonitor.addState(false,"[loadComp enter old version]");
                    owner.mEnterOldVersionByUser = true;
                    owner.onComponentLoadSuccess(oldComp,oldCompPage,false);
                    mLoadDone = true;
                }
            });
        }
    }

    /**
     * Stops the load timer and logs it together with the state history and the user-choice flag.
     * It then resets the preloaded JSB environment, marks the component active when it has a
     * non-empty id and is not old, stores it, and reloads the runtime.
     */
    private void onComponentLoadSuccess(@Nullable Component comp, @Nullable CompPage compPage, boolean isOldComp) {
        Log.d(TAG,"onComponentLoadSuccess");
        if (!this.getRuntimeContext().checkLifecycle()) {
            return;
        }
        runtimeJournalRecorder.getCompLoadPerformance().endLoad();
        runtimeJournalRecorder.getCompLoadPerformance().log(mCompLoaderStateHistory,comp,compPage,mEnterOldVersionByUser);
        HybridAPI.resetPreloadJsbEnv();
        // activeState状态更新
        if(comp!=null && !TextUtils.isEmpty(comp.getID()) && !isOldComp) {
            ServiceManager.instance().compManager().activeComp(comp.getID());
        }
        // Storing both values before reloadRuntime makes any later loadComponent call return
        // early.
        mComponent = comp;
        mCompPage = compPage;
        this.getRuntimeContext().reloadRuntime();
    }

    /**
     * Created lazily as an adapter over mPageTipView. Each method does nothing while mPageTipView
     * is still null, which is the case before onCreateView.
     */
    public TipView getTipView(){
        if(mTipView==null) {
            mTipView = new TipView() {
                @Override
                public void hide(final int from) {
                    if(mPageTipView!=null){
                        mPageTipView.hide(from);
                    }
                }

                @Override
                public void initZero() {
                    if(mPageTipView!=null){
                        mPageTipView.initZero();
                    }
                }

                @Override
                public void publishProcess(int progress, long totalSize) {
                    if(mPageTipView!=null){
                        mPageTipView.publishProcess(progress,totalSize);
                    }
                }

                @Override
                public void showLoading() {
                    if(mPageTipView!=null){
                        mPageTipView.showLoading();
                    }
                }

                // The int showRetry argument is ignored, and the error is shown without a retry
                // action.
                @Override
                public void showError(String errorMsg, final int showRetry, int subCode) {
                    showError(errorMsg,null,subCode);
                }

                @Override
                public void showError(String errorMsg, final View.OnClickListener reloadListener, final int subCode) {
                    if(mPageTipView!=null){
                        // The wrapper shows loading before calling the caller's listener, so a
                        // retry tap gives immediate feedback.
                        mPageTipView.showError(errorMsg, reloadListener == null ? null : new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoading();
                                reloadListener.onClick(v);
                            }
                        }, subCode);
                    }
                }

                @SuppressWarnings("SameParameterValue")
                @Override
                public void showTips(String tips, final int showRetry, int subCode) {
                    if(mPageTipView!=null){
                        // Any non-zero showRetry adds a button, but the button only switches the
                        // view to loading.
                        mPageTipView.showError(tips, showRetry==0 ? null : new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d(TAG,"set click retry");
                                showLoading();
                            }
                        }, subCode);
                    }
                }

                @Override
                public void showOldCompEntrance(Component oldComp, CompPage oldCompPage, final View.OnClickListener clickEvent) {
                    if(mPageTipView!=null){
                        // Only the click listener reaches the page view; the old component and
                        // page are not passed on.
                        mPageTipView.showOldCompEntrance(clickEvent);
                    }
                }
            };
        }
        return mTipView;
    }
}
