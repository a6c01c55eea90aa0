/*
 * Hosts a swan app inside an ordinary view hierarchy, giving each view its own embed id and
 * subscribing to launch events tagged with that id. A launch comes either straight from loadApp or
 * from loadAppByScheme, which goes through the launch interceptor and back through the subscribed
 * event. Either way the view registers with the frame manager and binds to the manager's current
 * container. The host forwards activity lifecycle, results, permissions and key events to the
 * container and, as page states keyed by the embed id, to its page manager. Page fragments are
 * driven through their lifecycle by hand inside an inner content frame. Detaching from the window
 * finishes the view and marks it to replay the last scheme launch on the next attach.
 */
package com.baidu.swan.apps.embed.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.searchbox.process.ipc.delegate.activity.ActivityResultDispatcher;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.swan.api.callbacks.SwanLifecycleCallback;
import com.baidu.swan.api.models.SwanAppLifecycleEvent;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.embed.SwanEmbedContainer;
import com.baidu.swan.apps.embed.SwanEmbedFrameManager;
import com.baidu.swan.apps.embed.interfaces.ISwanEmbed;
import com.baidu.swan.apps.embed.page.ISwanPageContainer;
import com.baidu.swan.apps.embed.page.PageState;
import com.baidu.swan.apps.embed.page.SwanPageTransactExecutor;
import com.baidu.swan.apps.embed.page.SwanPageTransaction;
import com.baidu.swan.apps.framework.SwanFrameConfig;
import com.baidu.swan.apps.runtime.EventSubscriber;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanEvent;
import com.baidu.swan.apps.scheme.intercept.SwanAppLaunchInterceptor;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.apps.util.typedbox.TypedMapping;

public class SwanAppEmbedView extends FrameLayout implements ISwanEmbed {
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;
    private static final String TAG = "SwanAppEmbedView";

    /**
     * Set by loadApp or loadAppByScheme; the launch event filter and addFragment both refuse to
     * act while it is null.
     */
    public Activity activity;
    public SwanEmbedContainer container;
    /**
     * Kept so onAttachedToWindow can relaunch the same scheme after a detach.
     */
    public String schemeUrl;
    /**
     * Replaced on each launch and not cleared by destroy, so the onAppExit event there can still
     * report the app id.
     */
    public Bundle launchBundle;
    /**
     * Makes destroy run at most once per launch and blocks addFragment; each launch clears it
     * again.
     */
    public boolean isDestroyed;

    /**
     * Assigned once in the constructor; it tags launch events and keys this view's page state in
     * the page manager.
     */
    public String embedId;
    /**
     * False until the first detach, so the first attach never triggers a launch.
     */
    public boolean pendingLaunch;
    /**
     * Non-null exactly while registered with Swan; the null check in registerLaunchEventSubscriber
     * relies on that.
     */
    public EventSubscriber eventSubscriber;
    public SwanPageTransactExecutor pageTransactExecutor = new SwanPageTransactExecutor();
    public SwanLifecycleCallback embedCallback;
    /**
     * Holds the page views; destroy swaps it for a fresh empty frame.
     */
    public FrameLayout contentView;

    public SwanFrameConfig frameConfig;

    public SwanAppEmbedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The subscriber is registered during construction, before attach, but its filter rejects
     * events until an activity has been set.
     */
    public SwanAppEmbedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        ensureLayoutParams();
        generateEmbedId();
        registerLaunchEventSubscriber();
        createContentView();
    }

    public void setEmbedCallback(SwanLifecycleCallback callback) {
        this.embedCallback = callback;
    }

    public void setFrameConfig(SwanFrameConfig frameConfig) {
        this.frameConfig = frameConfig;
    }

    /**
     * Returns the container's d() result, and false before any launch or after destroy, when
     * container is null.
     */
    public boolean isContainerReady() {
        if (this.container != null) {
            return this.container.d();
        }
        return false;
    }

    public SwanLifecycleCallback getEmbedCallback() {
        return embedCallback;
    }

    public String getEmbedId() {
        return embedId;
    }

    /**
     * Empty before any launch; otherwise the bundle's "mAppId" entry, which Bundle returns as null
     * when absent.
     */
    public String getLaunchAppId() {
        if (launchBundle == null) {
            return "";
        }
        return launchBundle.getString("mAppId");
    }

    public SwanPageTransactExecutor getPageTransactExecutor() {
        return pageTransactExecutor;
    }

    @Nullable
    @Override
    public ActivityResultDispatcher getResultDispatcher() {
        if (container != null) {
            return container.getResultDispatcher();
        }
        return null;
    }

    public SwanPageTransaction createPageTransaction() {
        return new SwanPageTransaction(this);
    }

    /**
     * Does nothing until a container with a page manager exists, so lifecycle calls before a
     * launch or after destroy reach no page.
     */
    public final void dispatchPageState(PageState state) {
        if (state != null && container != null && container.getSwanPageManager() != null) {
            container.getSwanPageManager().setPageState(getEmbedId(), state);
        }
    }

    /**
     * A second finish only repeats the pause and stop dispatches, which do nothing once destroy
     * has nulled the container.
     */
    public void finish() {
        if (DEBUG) {
            Log.d(TAG, "finish:" + getEmbedId());
        }
        pause();
        stop();
        destroy();
    }

    /**
     * Acts only on a visible page, so repeated calls don't replay the exit animation; the hidden
     * flag is set even when the page has no view.
     */
    public void hideFragment(SwanAppBaseFragment fragment, int exitAnim) {
        if (fragment == null) {
            return;
        }
        ISwanPageContainer container = fragment.t0();
        if (!container.isPageHidden()) {
            View fragmentView = container.getView();
            if (fragmentView != null) {
                Animation animation = loadAnimation(exitAnim);
                if (animation != null) {
                    fragmentView.startAnimation(animation);
                }
                fragmentView.setVisibility(GONE);
            }
            container.setPageHidden(true);
        }
    }

    /**
     * Mirror of hideFragment: it acts only on a hidden page and clears the flag even when there is
     * no view.
     */
    public void showFragment(SwanAppBaseFragment fragment, int enterAnim) {
        if (fragment == null) {
            return;
        }
        ISwanPageContainer container = fragment.t0();
        if (container.isPageHidden()) {
            View fragmentView = container.getView();
            if (fragmentView != null) {
                Animation animation = loadAnimation(enterAnim);
                if (animation != null) {
                    fragmentView.startAnimation(animation);
                }
                fragmentView.setVisibility(VISIBLE);
            }
            container.setPageHidden(false);
        }
    }

    /**
     * Also called from destroy after removeAllViews, so the view always keeps an empty content
     * frame for later addFragment calls.
     */
    public final void createContentView() {
        contentView = new FrameLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(contentView, layoutParams);
    }

    /**
     * Called from the constructor, where no params are set yet, so the view starts out
     * MATCH_PARENT in both directions.
     */
    public final void ensureLayoutParams() {
        if (getLayoutParams() == null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            setLayoutParams(layoutParams);
        }
    }

    public final void generateEmbedId() {
        this.embedId = EmbedIdGenerator.nextId();
    }

    /**
     * Called from the constructor and again on each attach, because detach unregisters and nulls
     * the subscriber.
     */
    public final void registerLaunchEventSubscriber() {
        if (eventSubscriber != null) {
            return;
        }
        eventSubscriber = new EventSubscriber();
        // Only handle launch events addressed to this view while its activity is alive
        eventSubscriber.b(new TypedMapping<SwanEvent.Impl, Boolean>() {
            @Override
            public Boolean a(SwanEvent.Impl event) {
                return TextUtils.equals(event.J("embed_id"), getEmbedId())
                        && activity != null
                        && !activity.isFinishing()
                        && !activity.isDestroyed();
            }
        }).e(new TypedCallback<SwanEvent.Impl>() {
            @Override
            public void onCallback(SwanEvent.Impl result) {
                // A launch clears the destroyed flag so addFragment works again. Start and resume run
                // here only when the container is not in the background.
                isDestroyed = false;
                Bundle bundle = result.a0();
                SwanAppLog.k(TAG, "launchApp:" + bundle);
                // Same binding sequence as loadApp, but it uses the activity stored earlier by
                // loadAppByScheme.
                launchBundle = bundle;
                SwanEmbedFrameManager.getInstance().a(SwanAppEmbedView.this);
                container = SwanEmbedFrameManager.getInstance().d();
                container.p(frameConfig);
                container.b(bundle, activity);
                // Unlike loadApp, this path also starts and resumes the container and pages,
                // unless the container reports being in the background.
                if (!container.isBackground()) {
                    start();
                    resume();
                }
            }
        }, "event_launch_embed");
        // Registration happens last, after the filter and the callback for "event_launch_embed"
        // are in place.
        Swan.get().a(eventSubscriber);
    }

    public final void unRegisterLaunchEventSubscriber() {
        if (eventSubscriber != null) {
            Swan.get().m(eventSubscriber);
            eventSubscriber = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (DEBUG) {
            Log.d(TAG, "onAttachedToWindow:" + getEmbedId());
        }
        // On the first attach the subscriber from the constructor is still present, so this
        // returns at once.
        registerLaunchEventSubscriber();
        // After a detach this replays loadAppByScheme with the stored url and activity; if the
        // view was only ever launched through loadApp, schemeUrl is empty and the call returns
        // without launching.
        if (pendingLaunch) {
            loadAppByScheme(schemeUrl, activity);
        }
        pendingLaunch = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (DEBUG) {
            Log.d(TAG, "onConfigurationChanged:" + getEmbedId());
        }
        // Pages get the new configuration before the container itself does.
        if (container != null && container.getSwanPageManager() != null) {
            container.getSwanPageManager().dispatchConfigurationChanged(getEmbedId(), newConfig);
        }
        if (container != null) {
            container.e(newConfig);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (DEBUG) {
            Log.d(TAG, "onDetachedFromWindow:" + getEmbedId());
        }
        // Unsubscribing first means no launch event reaches this view from here until the next
        // attach.
        unRegisterLaunchEventSubscriber();
        finish();
        // Set after finish so the following onAttachedToWindow relaunches.
        pendingLaunch = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (container != null) {
            // Key events go only to the container; without one they are reported unhandled.
            return container.h(keyCode, event);
        }
        return false;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (DEBUG) {
            Log.d(TAG, "onRestoreInstanceState:" + getEmbedId());
        }
        super.onRestoreInstanceState(state);
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        if (DEBUG) {
            Log.d(TAG, "onSaveInstanceState:" + getEmbedId());
        }
        return super.onSaveInstanceState();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (DEBUG) {
            Log.d(TAG, "onVisibilityChanged:" + getEmbedId()
                    + ",changedView:" + changedView
                    + ",visibility:" + visibility);
        }
        // This also fires when an ancestor changes visibility. Any non-visible value (INVISIBLE or
        // GONE) pauses and then stops pages; VISIBLE starts and then resumes them, the same order
        // the lifecycle methods use.
        if (visibility != View.VISIBLE) {
            dispatchPageState(PageState.PAUSE);
            dispatchPageState(PageState.STOP);
        } else {
            dispatchPageState(PageState.START);
            dispatchPageState(PageState.RESUME);
        }
    }

    public final Animation loadAnimation(@AnimRes int anim) {
        // 0 means no animation. A resource that fails to load is logged and also yields null, so
        // callers just skip the animation.
        if (anim == 0) {
            return null;
        }
        Animation animation = null;
        try {
            animation = AnimationUtils.loadAnimation(getContext(), anim);
        } catch (Exception e) {
            SwanAppLog.k(TAG, Log.getStackTraceString(e));
        }
        return animation;
    }

    /**
     * 加载小程序，不进行启动合法性检测
     * Load swan app without check
     *
     * @param launchBundle 装载启动参数的Bundle
     * @param activity     当前activity
     */
    public void loadApp(Bundle launchBundle, Activity activity) {
        // A null activity or bundle is ignored without any log.
        if (activity == null || launchBundle == null) {
            return;
        }
        SwanAppLog.k(TAG, "loadApp:" + launchBundle);
        // Cleared before binding so addFragment is accepted again after an earlier destroy.
        isDestroyed = false;
        this.activity = activity;
        this.launchBundle = launchBundle;
        SwanEmbedFrameManager.getInstance().a(this);
        container = SwanEmbedFrameManager.getInstance().d();
        container.p(frameConfig);
        // Unlike the event path, nothing here calls start or resume; the host's own lifecycle
        // calls drive those.
        container.b(launchBundle, this.activity);
    }

    /**
     * 加载小程序，经过启动合法性检测
     * Load swan app by scheme with condition checker
     *
     * @param schemeUrl swan schemeUrl
     * @param activity  当前activity
     */
    public void loadAppByScheme(String schemeUrl, Activity activity) {
        if (activity == null || TextUtils.isEmpty(schemeUrl)) {
            return;
        }
        SwanAppLog.k(TAG, "loadApp:" + schemeUrl);
        this.activity = activity;
        this.schemeUrl = schemeUrl;
        // The embed id handed to the interceptor is the same value the subscriber filter compares
        // against the event's "embed_id".
        UnitedSchemeEntity entity = new UnitedSchemeEntity(Uri.parse(schemeUrl), "inside");
        entity.s(false);
        SwanAppLaunchInterceptor.g(entity, null, getEmbedId());
    }

    @Override
    public void removeAllViews() {
        if (container != null && container.getSwanPageManager() != null) {
            // Runs on every removeAllViews call, not only from destroy, and needs the container
            // still set.
            container.getSwanPageManager().beginTransaction().setAnimations(0, 0).clearStack().commit();
        }
        super.removeAllViews();
    }

    public void destroy() {
        if (isDestroyed) {
            return;
        }
        if (DEBUG) {
            Log.d(TAG, "onDestroy removeAllViews:" + getEmbedId());
        }
        // The flag is set before teardown so a nested destroy call returns at the guard.
        isDestroyed = true;
        removeAllViews();
        // The view is unregistered from the frame manager before b() is called on it.
        SwanEmbedFrameManager.getInstance().g(this);
        SwanEmbedFrameManager.getInstance().b();
        // Re-adds an empty content frame, because removeAllViews dropped the old one along with
        // every page view.
        createContentView();
        // Nulled only after removeAllViews, which still needs the container to clear the page
        // stack.
        container = null;
        if (embedCallback != null) {
            // If no launch ever happened, the event carries whatever getLaunchAppId returns for a
            // null bundle.
            embedCallback.a(new SwanAppLifecycleEvent(getLaunchAppId(), "onAppExit"));
        }
    }

    public void pause() {
        if (DEBUG) {
            Log.d(TAG, "onPause:" + getEmbedId());
        }
        // Pages pause before the container does, the reverse of resume.
        dispatchPageState(PageState.PAUSE);
        if (container != null) {
            container.j();
        }
    }

    /**
     * Back press: true when the container handled it; false while no container exists.
     */
    public boolean t() {
        // An existing comment covers the result; note that the container decides whether the host
        // should fall back to its own back handling.
        return container != null && container.onBackPressed();
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (DEBUG) {
            Log.d(TAG, "onActivityResult:" + getEmbedId() + ",requestCode:" + requestCode);
        }
        boolean handled = false;
        if (container != null) {
            // Stays false without a container, leaving the result for the host to handle.
            handled = container.c(requestCode, resultCode, data);
        }
        return handled;
    }

    public void handlePermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (DEBUG) {
            Log.d(TAG, "onRequestPermissionsResult:" + getEmbedId() + ";requestCode:" + requestCode);
        }
        if (container != null) {
            container.k(requestCode, permissions, grantResults);
        }
    }

    public void resume() {
        if (DEBUG) {
            Log.d(TAG, "onResume:" + getEmbedId());
        }
        if (container != null) {
            container.l();
        }
        // RESUME reaches pages only if this view and all its ancestors are visible and attached;
        // otherwise onVisibilityChanged sends it once the view becomes visible.
        if (isShown()) {
            dispatchPageState(PageState.RESUME);
        }
    }

    public void start() {
        if (DEBUG) {
            Log.d(TAG, "onStart:" + getEmbedId());
        }
        if (container != null) {
            container.m();
        }
        // START is sent even when the view isn't shown, unlike RESUME in resume.
        dispatchPageState(PageState.START);
    }

    public void stop() {
        if (DEBUG) {
            Log.d(TAG, "onStop:" + getEmbedId());
        }
        // Pages stop before the container does, mirroring start.
        dispatchPageState(PageState.STOP);
        if (container != null) {
            container.n();
        }
    }

    public void trimMemory(int level) {
        if (DEBUG) {
            Log.d(TAG, "onTrimMemory:" + getEmbedId());
        }
        if (container != null) {
            // The trim level is passed through unchanged; without a container it is dropped.
            container.o(level);
        }
    }

    /**
     * Teardown runs pause, stop, destroyView, view removal, destroy and detach. This is the
     * reverse of addFragment. Pages that are not attached are ignored.
     */
    public void removeFragment(SwanAppBaseFragment fragment, int enterAnim) {
        if (DEBUG) {
            Log.d(TAG, "removePage:" + getEmbedId());
        }
        if (fragment == null) {
            return;
        }
        ISwanPageContainer container = fragment.t0();
        if (!container.isAttached()) {
            return;
        }
        // The page is paused, stopped and its view destroyed while the view is still inside
        // contentView.
        container.onPause();
        container.onStop();
        container.onDestroyView();
        View fragmentView = container.getView();
        if (fragmentView != null) {
            Animation animation = loadAnimation(enterAnim);
            if (animation != null) {
                fragmentView.startAnimation(animation);
            }
            // Only contentView is searched, where addFragment placed the view.
            contentView.removeView(fragmentView);
        }
        if (DEBUG) {
            Log.d(TAG, "mContentView removePage:" + getEmbedId());
        }
        // onDestroy and onDetach run only after the view has left the hierarchy.
        container.onDestroy();
        container.onDetach();
    }

    /**
     * Ignored after destroy, without an activity, or while the container is missing or finishing.
     * A page that is already attached is not added again.
     */
    public void addFragment(SwanAppBaseFragment fragment, int enterAnim) {
        if (DEBUG) {
            Log.d(TAG, "addPage:" + getEmbedId() + ",mIsDestroyed:" + isDestroyed);
        }
        if (isDestroyed || activity == null || fragment == null) {
            return;
        }
        if (container == null || container.isContainerFinishing()) {
            return;
        }
        ISwanPageContainer pageContainer = fragment.t0();
        if (pageContainer.isAttached()) {
            return;
        }
        // The page is taken through attach, create, createView and viewCreated by hand, with null
        // saved state at each step.
        pageContainer.onAttach(activity);
        pageContainer.onCreate(null);
        // The embed view itself is passed as the container argument, but the returned view is
        // added to contentView.
        View fragmentView = pageContainer.onCreateView(LayoutInflater.from(getContext()), this, null);
        if (fragmentView != null) {
            Animation animation = loadAnimation(enterAnim);
            if (animation != null) {
                fragmentView.startAnimation(animation);
            }
            contentView.addView(fragmentView);
        }
        if (DEBUG) {
            Log.d(TAG, "mContentView addPage:" + getEmbedId());
        }
        // Called even when onCreateView returned null.
        pageContainer.onViewCreated(fragmentView, null);
        // The page starts and resumes here only when it has a view, this embed view is shown and
        // the container is in the foreground; otherwise it stays created but not started at this
        // point.
        if (fragmentView != null && isShown() && !container.isBackground()) {
            pageContainer.onStart();
            pageContainer.onResume();
        }
    }
}
