/*
 * Keeps one stack of page fragments per embed id and applies changes to the embedded view in two
 * stages. The read methods ask SwanEmbedFrameManager for the current embed view and look up its
 * stack, with the bottom at index 0 and the top last. A builder from beginTransaction edits that
 * stack at once and records the matching view operations in a SwanPageTransaction. It also queues
 * visibility and resume changes in the shared pendingTasks queue. On commit the queued tasks run
 * first, then show and hide operations for the new stack are recorded, and the transaction goes to
 * the view's executor.
 */
package com.baidu.swan.apps.embed.page;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.core.fragment.SwanAppAboutFragment;
import com.baidu.swan.apps.core.fragment.SwanAppAuthoritySettingFragment;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.core.fragment.SwanAppLightFrameFragment;
import com.baidu.swan.apps.core.fragment.SwanAppPluginFunPageFragment;
import com.baidu.swan.apps.core.fragment.SwanAppRunningInfoFragment;
import com.baidu.swan.apps.core.fragment.SwanAppSettingsFragment;
import com.baidu.swan.apps.core.fragment.SwanAppWebViewFragment;
import com.baidu.swan.apps.embed.SwanEmbedFrameManager;
import com.baidu.swan.apps.embed.view.SwanAppEmbedView;
import com.baidu.swan.apps.model.SwanAppPageParam;
import com.baidu.swan.apps.model.SwanAppParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SwanEmbedPageManager implements ISwanPageManager {
    /**
     * Gates only the debug log line in updateVisibility.
     */
    private static final boolean DEBUG = SwanAppLibConfig.DEBUG;
    /**
     * A page path in this set, filled by the static block below, opens as a SwanAppWebViewFragment
     * that receives the path; createPage checks the set only after the about, authority and
     * pluginFunPage paths.
     */
    private static final Set<String> specialPageNames = new HashSet<>();

    /**
     * The embed id and transaction are fixed when the builder is made, from the view that was
     * current then. The lifecycle helpers read the top fragment and the count through the outer
     * getters, which follow whichever view is current at the time of the call.
     */
    public class EmbedTransactionBuilder implements TransactionBuilder {
        private SwanPageTransaction transaction;
        private String tag;
        private String embedId;

        /**
         * When the tag is not empty it becomes SwanAppFragment's current tag on commit;
         * beginTransaction passes an empty string and beginTransactionForId passes the manage id.
         */
        EmbedTransactionBuilder(String tag, @NonNull SwanAppEmbedView view) {
            this.tag = tag;
            this.embedId = view.getEmbedId();
            this.transaction = view.createPageTransaction();
        }

        @Override
        public TransactionBuilder updateTopPage(SwanAppPageParam pageParam) {
            // An active page already in the current view's stack just gets its param replaced and
            // nothing is pushed; otherwise a normal page is opened, which always creates a
            // fragment.
            SwanAppFragment appFragment = getActiveFragment();
            if (appFragment != null) {
                appFragment.updatePageParam(pageParam);
                return this;
            }
            return openPage("normal", pageParam);
        }

        @Override
        public TransactionBuilder openPage(String pagePath, SwanAppPageParam pageParam) {
            return openPageWithMode(pagePath, pageParam, false);
        }

        @Override
        public TransactionBuilder popAll() {
            // Pops the whole stack through popFragments, so listeners and lifecycle tasks run as
            // for any pop; an absent or empty stack does nothing.
            ArrayList<SwanAppBaseFragment> fragments = fragmentStacks.get(embedId);
            if (fragments == null || fragments.isEmpty()) {
                return this;
            }
            int size = fragments.size();
            return popFragments(size);
        }

        @Override
        public void commit() {
            // Queued lifecycle tasks and the show/hide pass run now, but the view operations wait
            // until the main looper reaches the executor's posted flush.
            commitInternal(false);
        }

        @Override
        public TransactionBuilder setAnimations(int enterAnim, int exitAnim) {
            // The values are read when each recorded op runs, so they also apply to ops recorded
            // earlier in this transaction.
            transaction.setAnimations(enterAnim, exitAnim);
            return this;
        }

        @Override
        public TransactionBuilder popTop() {
            return popFragments(1);
        }

        @Override
        public TransactionBuilder pushFragment(SwanAppBaseFragment fragment) {
            if (fragment == null) {
                return this;
            }
            // Only fragments built for the embed container are accepted; any other is logged and
            // ignored, and the stack stays as it was.
            if (fragment.getPageContainer().getType() != PageContainerType.EMBED) {
                SwanAppLog.log("SwanAppEmbedPageManager", "pushFragment type is illegal");
                return this;
            }
            // Must run before the fragment is added, so that getTopFragment still returns the page
            // being covered.
            prepareSwitch(fragment);
            ArrayList<SwanAppBaseFragment> fragments = fragmentStacks.get(embedId);
            // Created lazily; this also replaces the null value that a DESTROY dispatch leaves for
            // the id.
            if (fragments == null) {
                fragments = new ArrayList<>();
                fragmentStacks.put(embedId, fragments);
            }
            fragments.add(fragment);
            transaction.addFragment(fragment);
            // Listeners hear of the push once the stack holds the fragment, before its view op
            // runs.
            for (FragmentOpListener fragmentOpListener : opListeners) {
                if (fragmentOpListener != null) {
                    fragmentOpListener.onFragmentAdded(fragment);
                }
            }
            return this;
        }

        @Override
        public TransactionBuilder popFragments(int size) {
            final ArrayList<SwanAppBaseFragment> fragments = fragmentStacks.get(embedId);
            if (fragments == null || fragments.isEmpty()) {
                return this;
            }
            // Lookups use the copy while removal hits the live list; removing from the highest
            // index down keeps the indices of both lists in line.
            final ArrayList<SwanAppBaseFragment> temp = (ArrayList<SwanAppBaseFragment>) fragments.clone();
            int count = temp.size();
            // topPos is the lowest index removed. With 3 fragments and size 2, topPos is 1,
            // indices 2 and 1 are removed, and the fragment at 1 is the one paused below. A size
            // larger than the stack makes topPos negative: nothing is paused, but the loop still
            // empties the stack down to index 0. A size of 0 removes nothing.
            final int topPos = count - size;
            SwanAppBaseFragment activeFragment = null;
            if (topPos >= 0 && size > 0) {
                activeFragment = temp.get(topPos);
            }
            final SwanAppBaseFragment top = activeFragment;
            for (int i = count - 1; i > topPos - 1 && i >= 0; i--) {
                for (FragmentOpListener fragmentOpListener : opListeners) {
                    if (fragmentOpListener != null) {
                        // Each listener is told before the fragment leaves the stack.
                        fragmentOpListener.onFragmentRemoved(temp.get(i));
                    }
                }
                SwanAppBaseFragment fragment = temp.get(i);
                fragments.remove(i);
                transaction.removeFragment(fragment);
            }
            // Pausing and hiding happen at commit, not now.
            pendingTasks.offer(new Runnable() {
                @Override
                public void run() {
                    if (top != null) {
                        top.setResumed(false);
                        top.setPageVisible(false);
                    }
                }
            });
            // Called after removal, so it works from the new top.
            scheduleLifecycleUpdate();
            return this;
        }

        @Override
        public boolean commitNow() {
            return commitInternal(true);
        }

        @Override
        public void hideFragment(SwanAppBaseFragment fragment) {
            if (fragment == null) {
                return;
            }
            // Commits at once, which also runs any ops already recorded on this transaction and
            // marks it committed; a later commit() on this builder then runs its lifecycle tasks
            // but enqueues nothing.
            transaction.hideFragment(fragment).commitNow();
        }

        @Override
        public void showFragment(SwanAppBaseFragment fragment) {
            if (fragment == null) {
                return;
            }
            // Commits immediately, in the same way as hideFragment.
            transaction.showFragment(fragment).commitNow();
        }

        @Override
        public TransactionBuilder removeInactive() {
            ArrayList<SwanAppBaseFragment> fragments = fragmentStacks.get(embedId);
            if (fragments == null || fragments.isEmpty()) {
                return this;
            }
            // Every fragment whose isActivePage is false is dropped, scanning from the top so
            // indices in the live list stay valid; no listener is called here.
            ArrayList<SwanAppBaseFragment> temp = (ArrayList<SwanAppBaseFragment>) fragments.clone();
            for (int i = temp.size() - 1; i >= 0; i--) {
                if (!temp.get(i).isActivePage()) {
                    fragments.remove(i);
                    transaction.removeFragment(temp.get(i));
                }
            }
            scheduleLifecycleUpdate();
            return this;
        }

        @Nullable
        @Override
        public TransactionBuilder createPage(String pagePath, SwanAppPageParam pageParam, boolean enableSlideClose,
                                             boolean hiddenBottomNav) {
            // Maps the path to a new embed-container fragment; a path that matches no branch
            // yields null instead of the builder, as the annotation marks.
            SwanAppBaseFragment fragment = null;
            if ("about".equals(pagePath)) {
                fragment = SwanAppAboutFragment.newInstance(PageContainerType.EMBED);
            } else if ("authority".equals(pagePath)) {
                fragment = SwanAppAuthoritySettingFragment.newInstance(PageContainerType.EMBED);
            } else if ("pluginFunPage".equals(pagePath)) {
                // This branch reads baseUrl and params, so pageParam must be non-null here, as it
                // must for the normal and light_frame branches.
                fragment = SwanAppPluginFunPageFragment.newInstance(PageContainerType.EMBED, pageParam.baseUrl,
                        pageParam.params);
            } else if (isEmbedPage(pagePath)) {
                fragment = SwanAppWebViewFragment.newInstance(PageContainerType.EMBED, pageParam, pagePath);
            } else if (TextUtils.equals("settings", pagePath)) {
                fragment = SwanAppSettingsFragment.newInstance(PageContainerType.EMBED);
            } else if ("normal".equals(pagePath)) {
                // The normal and light_frame branches copy the same fields from pageParam; only
                // normal turns hiddenBottomNav into transparent, which lets the pages below stay
                // shown.
                SwanAppParam pageLoadParam = new SwanAppParam.Builder()
                        .setPage(pageParam.page)
                        .setParams(pageParam.params)
                        .setBaseUrl(pageParam.baseUrl)
                        .setEnableSlideClose(enableSlideClose)
                        .setRouteType(pageParam.routeType)
                        .setRoutePage(pageParam.routePage)
                        .setRouteId(pageParam.routeId)
                        .setExtras(pageParam.extras)
                        .build();
                fragment = SwanAppFragment.newInstance(PageContainerType.EMBED, pageLoadParam);
                fragment.transparent = hiddenBottomNav;
            } else if ("light_frame".equals(pagePath)) {
                SwanAppParam pageLoadParam = new SwanAppParam.Builder()
                        .setPage(pageParam.page)
                        .setParams(pageParam.params)
                        .setBaseUrl(pageParam.baseUrl)
                        .setEnableSlideClose(enableSlideClose)
                        .setRouteType(pageParam.routeType)
                        .setRoutePage(pageParam.routePage)
                        .setRouteId(pageParam.routeId)
                        .setExtras(pageParam.extras)
                        .build();
                fragment = SwanAppLightFrameFragment.newInstance(PageContainerType.EMBED, pageLoadParam);
            } else if ("running_info".equals(pagePath)) {
                fragment = SwanAppRunningInfoFragment.newInstance(PageContainerType.EMBED);
            }
            if (fragment == null) {
                return null;
            }
            return pushFragment(fragment);
        }

        @Override
        public TransactionBuilder removeAt(int index) {
            // An index outside 0 to size-1 is ignored. No lifecycle task or listener call is made,
            // so visibility is set again only by the show/hide pass at commit.
            ArrayList<SwanAppBaseFragment> fragments = fragmentStacks.get(embedId);
            if (fragments == null || fragments.isEmpty()) {
                return this;
            }
            int count = fragments.size();
            if (index >= 0 && index < count) {
                SwanAppBaseFragment target = fragments.remove(index);
                transaction.removeFragment(target);
            }
            return this;
        }

        @Override
        public void showFragments(List<SwanAppBaseFragment> fragments) {
            // A null list is ignored, and null entries are skipped by the transaction's
            // showFragment; all shows go through a single commitNow.
            if (fragments == null) {
                return;
            }
            for (int i = 0; i < fragments.size(); i++) {
                SwanAppBaseFragment fragment = fragments.get(i);
                transaction.showFragment(fragment);
            }
            transaction.commitNow();
        }

        @Nullable
        @Override
        public TransactionBuilder openPageWithMode(String pagePath, SwanAppPageParam pageParam,
                                                   boolean enableSlideClose) {
            // Passes false for hiddenBottomNav, so a normal page opened this way is opaque.
            return createPage(pagePath, pageParam, enableSlideClose, false);
        }

        /**
         * Walks down from the top. The top is always shown, and each page below it is shown only
         * while the last page shown is transparent; once an opaque page is met, every page below
         * it is hidden. For example, in [A, B opaque, C transparent], C and B are shown and A is
         * hidden.
         */
        private void updateVisibility() {
            ArrayList<SwanAppBaseFragment> fragments = fragmentStacks.get(embedId);
            if (fragments == null || fragments.isEmpty()) {
                return;
            }
            int size = fragments.size();
            int initPos = size - 1;
            boolean isSetContentVisible = false;
            for (int i = size - 1; i >= 0; i--) {
                SwanAppBaseFragment fragment = fragments.get(i);
                // initPos is the top index, so only the top fragment takes this branch.
                if (i >= initPos) {
                    if (DEBUG) {
                        Log.d("SwanAppEmbedPageManager", "show fragment i " + i + " ,size: " + size);
                    }
                    if (fragment != null) {
                        transaction.showFragment(fragment);
                        isSetContentVisible = fragment.transparent;
                    }
                } else if (fragment != null) {
                    if (isSetContentVisible) {
                        transaction.showFragment(fragment);
                        isSetContentVisible = fragment.transparent;
                    } else {
                        transaction.hideFragment(fragment);
                    }
                }
            }
        }

        private boolean isEmbedPage(String pagePath) {
            return specialPageNames.contains(pagePath);
        }

        private boolean commitInternal(boolean immediately) {
            // An empty tag leaves the current tag unchanged.
            if (!TextUtils.isEmpty(tag)) {
                SwanAppFragment.setCurrentTag(tag);
            }
            // Tasks queued by any builder of this manager run here in queue order. They run before
            // the show/hide pass, and before the view ops, which run later through the executor.
            while (!pendingTasks.isEmpty()) {
                if (pendingTasks.peek() != null) {
                    pendingTasks.poll().run();
                }
            }
            // Records show/hide ops for the stack as it stands now, after the add and remove ops
            // already recorded.
            updateVisibility();
            if (immediately) {
                return transaction.commitNow();
            }
            return transaction.commitAsync();
        }

        /**
         * Snapshots the top and the run of fragments from the top down to and including the first
         * opaque one; for [A, B opaque, C transparent] the run is [C, B]. At commit the task
         * clears the top's coveredByTransparent flag, makes each fragment of the run visible
         * starting from the lowest, and then resumes the top.
         */
        private void scheduleLifecycleUpdate() {
            final SwanAppBaseFragment top = getTopFragment();
            final List<SwanAppBaseFragment> visible = new ArrayList<>();
            for (int i = getCount() - 1; i >= 0; i--) {
                SwanAppBaseFragment fragment = getFragment(i);
                visible.add(getFragment(i));
                if (!fragment.transparent) {
                    break;
                }
            }
            pendingTasks.offer(new Runnable() {
                @Override
                public void run() {
                    // An empty stack gives a null top, so nothing is resumed.
                    if (top == null) {
                        return;
                    }
                    top.coveredByTransparent = false;
                    for (int i = visible.size() - 1; i >= 0; i--) {
                        if (!visible.get(i).isPageVisible()) {
                            visible.get(i).setPageVisible(true);
                        }
                    }
                    top.setResumed(true);
                }
            });
        }

        /**
         * Captures the current top before the push and, only when the new fragment is opaque, the
         * run of pages it will cover down to the first opaque one. A transparent new page leaves
         * the pages below it visible.
         */
        private void prepareSwitch(final SwanAppBaseFragment fragment) {
            final SwanAppBaseFragment top = getTopFragment();
            final List<SwanAppBaseFragment> inStack = new ArrayList<>();
            if (!fragment.transparent) {
                for (int i = getCount() - 1; i >= 0; i--) {
                    SwanAppBaseFragment f = getFragment(i);
                    inStack.add(f);
                    if (!f.transparent) {
                        break;
                    }
                }
            }
            pendingTasks.offer(new Runnable() {
                @Override
                public void run() {
                    // The covered top records whether its cover is transparent and is paused if
                    // resumed. The captured pages are then hidden from the lowest up, and a
                    // SwanAppFragment top gets onCovered.
                    if (top != null) {
                        top.coveredByTransparent = fragment.transparent;
                        if (top.getPageContainer().isResumed()) {
                            top.setResumed(false);
                        }
                        for (int i = inStack.size() - 1; i >= 0; i--) {
                            if (inStack.get(i).getPageContainer().isVisible()) {
                                inStack.get(i).setPageVisible(false);
                            }
                        }
                        if (top instanceof SwanAppFragment) {
                            ((SwanAppFragment) top).onCovered();
                        }
                    }
                    // Runs even on an empty stack, where there is no top to cover.
                    fragment.setPageVisible(true);
                    fragment.setResumed(true);
                }
            });
        }
    }

    /**
     * Shared by every builder of this manager; tasks that one builder queued but did not commit
     * run at the next commit of any builder.
     */
    private Queue<Runnable> pendingTasks = new LinkedList<>();

    // key is embed id,value is fragments in container of embed id
    private LinkedHashMap<String, ArrayList<SwanAppBaseFragment>> fragmentStacks = new LinkedHashMap<>();

    /**
     * Copy-on-write list, so each callback loop iterates a snapshot and a listener may add or
     * remove listeners during a callback. Only pushes and pops through the builder reach the
     * listeners.
     */
    private final List<FragmentOpListener> opListeners = new CopyOnWriteArrayList<>();

    static {
        specialPageNames.add("adLanding");
        specialPageNames.add("wxPay");
        specialPageNames.add("default_webview");
        specialPageNames.add("allianceLogin");
        specialPageNames.add("web_mode");
        specialPageNames.add("allianceChooseAddress");
        specialPageNames.add("qrCodePay");
    }

    /**
     * Returns the highest SwanAppFragment in the current view's stack, skipping other page types
     * above it; null when there is no view or no such page.
     */
    @Override
    public SwanAppFragment getTopAppFragment() {
        SwanAppEmbedView embedView = SwanEmbedFrameManager.getInstance().getCurrentEmbedView();
        if (embedView == null) {
            return null;
        }
        String id = embedView.getEmbedId();
        ArrayList<SwanAppBaseFragment> fragments = fragmentStacks.get(id);
        if (fragments == null) {
            return null;
        }
        int count = fragments.size();
        for (int i = count - 1; i >= 0; i--) {
            SwanAppBaseFragment fragment = fragments.get(i);
            if (fragment instanceof SwanAppFragment) {
                return (SwanAppFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Scans from the bottom and returns the first page that reports isActivePage, cast to
     * SwanAppFragment; null for no view, no stack, or no active page.
     */
    @Override
    public SwanAppFragment getActiveFragment() {
        SwanAppEmbedView embedView = SwanEmbedFrameManager.getInstance().getCurrentEmbedView();
        if (embedView == null) {
            return null;
        }
        String id = embedView.getEmbedId();
        ArrayList<SwanAppBaseFragment> fragments = fragmentStacks.get(id);
        if (fragments == null) {
            return null;
        }
        if (fragments.isEmpty()) {
            return null;
        }
        int size = fragments.size();
        for (int i = 0; i < size; i++) {
            if (fragments.get(i).isActivePage()) {
                return (SwanAppFragment) fragments.get(i);
            }
        }
        return null;
    }

    /**
     * Compares the exact runtime class, so subclasses of clazz do not match; the highest match
     * wins.
     */
    @Override
    public <T extends SwanAppBaseFragment> T findFragment(Class<T> clazz) {
        SwanAppEmbedView embedView = SwanEmbedFrameManager.getInstance().getCurrentEmbedView();
        if (embedView == null) {
            return null;
        }
        String id = embedView.getEmbedId();
        ArrayList<SwanAppBaseFragment> fragments = fragmentStacks.get(id);
        if (fragments == null) {
            return null;
        }
        if (clazz == null) {
            return null;
        }
        int count = fragments.size();
        for (int i = count - 1; i >= 0; i--) {
            SwanAppBaseFragment fragment = fragments.get(i);
            Class fragmentClass = fragment.getClass();
            if (fragmentClass == clazz) {
                return (T) fragment;
            }
        }
        return null;
    }

    /**
     * With no current embed view, the caller gets an EmptyTransactBuilder; otherwise the builder
     * is bound to that view and sets no tag.
     */
    @Override
    public TransactionBuilder beginTransaction() {
        SwanAppEmbedView embedView = SwanEmbedFrameManager.getInstance().getCurrentEmbedView();
        if (embedView == null) {
            return new EmptyTransactBuilder();
        }
        return new EmbedTransactionBuilder("", embedView);
    }

    @Override
    public void dispatchConfigurationChanged(String manageId, Configuration newConfig) {
        // Uses the stack stored under manageId, not the current view's, and notifies the pages
        // from top to bottom.
        ArrayList<SwanAppBaseFragment> fragmentList = fragmentStacks.get(manageId);
        if (fragmentList == null || fragmentList.isEmpty()) {
            return;
        }
        int count = fragmentList.size();
        for (int i = count - 1; i >= 0; i--) {
            SwanAppBaseFragment f = fragmentList.get(i);
            ISwanPageContainer container = f.getPageContainer();
            container.onConfigurationChanged(newConfig);
        }
    }

    /**
     * manageId becomes only the builder's tag; the stack edited is still the current embed view's.
     */
    @Override
    public TransactionBuilder beginTransactionForId(String manageId) {
        SwanAppEmbedView embedView = SwanEmbedFrameManager.getInstance().getCurrentEmbedView();
        if (embedView == null) {
            return new EmptyTransactBuilder();
        }
        return new EmbedTransactionBuilder(manageId, embedView);
    }

    @Override
    public int getCount() {
        // Returns 0 when there is no current view, or when its stack is absent or was nulled by
        // DESTROY.
        SwanAppEmbedView embedView = SwanEmbedFrameManager.getInstance().getCurrentEmbedView();
        if (embedView == null) {
            return 0;
        }
        String id = embedView.getEmbedId();
        ArrayList<SwanAppBaseFragment> fragments = fragmentStacks.get(id);
        if (fragments == null) {
            return 0;
        }
        return fragments.size();
    }

    @NonNull
    @Override
    public PageContainerType getType() {
        return PageContainerType.EMBED;
    }

    @Override
    public SwanAppBaseFragment getFragment(int pos) {
        // Index 0 is the bottom of the stack; a position out of range gives null.
        SwanAppEmbedView embedView = SwanEmbedFrameManager.getInstance().getCurrentEmbedView();
        if (embedView == null) {
            return null;
        }
        String id = embedView.getEmbedId();
        ArrayList<SwanAppBaseFragment> fragments = fragmentStacks.get(id);
        if (fragments == null) {
            return null;
        }
        if (!fragments.isEmpty() && pos >= 0 && pos < fragments.size()) {
            return fragments.get(pos);
        }
        return null;
    }

    @Override
    public void dispatchLifecycle(String manageId, PageState state) {
        ArrayList<SwanAppBaseFragment> fragmentList = fragmentStacks.get(manageId);
        if (fragmentList == null || fragmentList.isEmpty()) {
            return;
        }
        int count = fragmentList.size();
        // The top is the last element. RESUME and PAUSE reach only the top, while START and STOP
        // reach every page from the bottom up.
        SwanAppBaseFragment top = fragmentList.get(count - 1);
        switch (state) {
            case DESTROY:
                for (int i = count - 1; i >= 0; i--) {
                    SwanAppBaseFragment f = fragmentList.get(i);
                    ISwanPageContainer container = f.getPageContainer();
                    // Pages that are not attached are skipped; attached ones get the full teardown
                    // from pause to detach, top first.
                    if (container.isAttached()) {
                        container.onPause();
                        container.onStop();
                        container.onDestroyView();
                        container.onDestroy();
                        container.onDetach();
                    }
                }
                // The key stays with a null value, which every getter treats as no stack; the next
                // push creates a fresh list.
                fragmentStacks.put(manageId, null);
                break;
            case START:
                for (int i = 0; i < count; i++) {
                    SwanAppBaseFragment f = fragmentList.get(i);
                    ISwanPageContainer container = f.getPageContainer();
                    container.onStart();
                }
                break;
            case STOP:
                for (int i = 0; i < count; i++) {
                    SwanAppBaseFragment f = fragmentList.get(i);
                    ISwanPageContainer container = f.getPageContainer();
                    container.onStop();
                }
                break;
            case RESUME:
                ISwanPageContainer container = top.getPageContainer();
                container.onResume();
                break;
            case PAUSE:
                container = top.getPageContainer();
                container.onPause();
                break;
            default:
                break;
        }
    }

    @Override
    public void removeOpListener(@Nullable FragmentOpListener listener) {
        if (listener == null) {
            return;
        }
        opListeners.remove(listener);
    }

    /**
     * Returns the last element of the current view's stack, or null if the stack is absent or
     * empty; prepareSwitch and scheduleLifecycleUpdate depend on it.
     */
    @Override
    public SwanAppBaseFragment getTopFragment() {
        SwanAppEmbedView embedView = SwanEmbedFrameManager.getInstance().getCurrentEmbedView();
        if (embedView == null) {
            return null;
        }
        String id = embedView.getEmbedId();
        ArrayList<SwanAppBaseFragment> fragments = fragmentStacks.get(id);
        if (fragments == null || fragments.isEmpty()) {
            return null;
        }
        return fragments.get(fragments.size() - 1);
    }

    /**
     * Null is ignored. Adding the same listener twice keeps it twice, so it is called twice.
     */
    @Override
    public void addOpListener(@Nullable FragmentOpListener listener) {
        if (listener != null) {
            opListeners.add(listener);
        }
    }
}
