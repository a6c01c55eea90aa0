/*
 * Provides an abstract FrameLayout hybrid container that passes most calls on to an external
 * ContainerEventHandler, bound by attach() with an Activity or a Fragment held through weak
 * references. Until attach runs, asynchronous actions, activity starts, listener changes and back
 * events are wrapped in Runnables and queued under attatchLock; attach drains that queue in FIFO
 * order on its own thread. Synchronous calls (actions, content and title views) are never queued
 * and throw if no handler was ever attached. The container also inflates a bottom input bar with a
 * 200-character watcher. It pauses business-enabled pull-to-refresh while the bar is up, and
 * removes the bar when the content root grows by a fifth of the screen height, taken as the soft
 * keyboard closing.
 */
package com.baidu.hybrid.context.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.hybrid.R;
import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.context.LifeCycleListener;
import com.baidu.hybrid.context.OnActivityResultListener;
import com.baidu.hybrid.context.RuntimeJournalRecorder;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.provider.ui.ShowKeyboardAction;
import com.baidu.hybrid.utils.LifecycleChecker;
import com.baidu.hybrid.utils.NoProguard;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONObject;

/**
 * 一个抽象的通用Hybrid容器
 *
 * @hide
 */
public abstract class HybridContainerView extends FrameLayout implements HybridContainer,View.OnLayoutChangeListener {

    /**
     * 使用接口类，将真正的处理逻辑移交给使用者处理
     *
     */

    public interface ContainerEventHandler extends NoProguard {

        /**
         * 后退事件，由handler自行处理后退逻辑和finish逻辑
         * @param syncJSEvent 是否同步调用JS的后退事件
         * @param finish 是否finish当前容器
         * @return 若为true则代表后退事件有消费
         */
        boolean back(boolean syncJSEvent, boolean finish);

        /**
         * 在同一进程内通信的调用协议
         * @param invokation 调用内容
         * @return 返回结果
         */
        NativeResponse onHybridActionCall(String action, JSONObject invokation);

        /**
         * 异步调用回调
         */
        void onHybridActionAsyncCall(String action, JSONObject invokation, BaseAction.AsyncCallback callback);

        /**
         * 添加运行期可见生命周期监听
         *
         * @param lifeCycleListener 接口内回调方法需控制在UI线程
         */
        void registerLifeCycleListener(LifeCycleListener lifeCycleListener);

        /**
         * 移除生命周期监听
         */
        void removeLifeCycleListener(LifeCycleListener lifeCycleListener);

        /**
         * 自定义框标题栏
         */
        TitleViewInterface getTitleView();

        /**
         * 展示框实际内容
         */
        View getContentView();

        /**
         * API兼容层容器帮助接口，用以将逻辑转交给调用方，自行处理
         */
        void setOnActivityResultListener(OnActivityResultListener listener);

        /**
         * The container's getJournalRecorder falls back to a new RuntimeJournalRecorder when this
         * returns null.
         */
        RuntimeJournalRecorder getJournalRecorder();
    }

    /**
     * Hybrid容器处理接口
     */
    private ContainerEventHandler mContainerEventHandler;

    /**
     * Filled lazily by getJournalRecorder and then kept, so it holds whichever recorder was
     * obtained first.
     */
    private RuntimeJournalRecorder mRuntimeJournalRecorder;

    /**
     * Hybrid容器当前附着上下文
     */
    private WeakReference<Activity> activityWeakReference;
    /**
     * Set only by the Fragment attach; when present, lifecycle checks and activity starts try the
     * fragment before the activity.
     */
    private WeakReference<Fragment> fragmentWeakReference;

    /**
     * Hybrid的hack自定义弹框
     */
    private DialogView dialogView;

    /**
     * Hybrid容器的attach/detach控制
     *
     * 未attach时的调用会暂存在队列中，待attach后依次执行
     */
    private Object attatchLock = new Object();
    /**
     * Read without the lock as a fast path in every deferring method, then read again inside
     * attatchLock before queueing.
     */
    private Boolean attached = false;
    /**
     * Deferred calls, in arrival order; attach drains it while still holding attatchLock, so no
     * new task can be queued during the drain.
     */
    private Queue<Runnable> tasksOnAttach = new LinkedList<Runnable>();

    /**
     * Last pullDown value sent by a business-side enablePullToRefresh call; the input bar's own
     * calls carry __comp_input and do not change it.
     */
    private boolean pullToRefreshEnabled;

    /**
     * 控制下拉刷新
     */
    private void enablePullToRefresh(boolean isEnable) {
        // Acts only when the business side has enabled pull-to-refresh. For example, after a
        // business call with pullDown true, opening a mode-1 bar sends pullDown false with the
        // marker, the flag stays true, and closing the bar sends pullDown true again.
        if (pullToRefreshEnabled) {
            try {
                JSONObject param = new JSONObject();
                param.put("pullDown",isEnable);
                param.put("__comp_input",true);
                // Goes through this class's own onHybridActionAsyncCall, so it is queued like any
                // other action when not attached; no callback is expected.
                onHybridActionAsyncCall("enablePullToRefresh",param,null);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public HybridContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HybridContainerView(Context context) {
        super(context);
    }

    public HybridContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hybrid容器使用外部提供的Activity作为上下文
     *
     * @param activity              该容器使用到的Activity上下文
     * @param containerEventHandler Hybrid容器内部接口调用、泳道接口调用、后退事件等调用方法的处理者，调用方需确保不为空
     */
    public void attach(Activity activity, final ContainerEventHandler containerEventHandler) {
        // Both arguments are mandatory; the deferred calls replayed below use the handler without
        // a null check.
        if (containerEventHandler == null || activity == null) {
            throw new IllegalArgumentException();
        }

        // Weak references keep the container from holding the host alive after it is destroyed.
        this.activityWeakReference = new WeakReference<Activity>(activity);
        this.mContainerEventHandler = containerEventHandler;

        // Setting the flag and draining under the same lock means each replayed Runnable calls the
        // public method again, sees attached as true and goes straight to the handler.
        synchronized (attatchLock) {
            attached = true;
            Runnable asyncTask;
            while ((asyncTask = tasksOnAttach.poll()) != null) {
                asyncTask.run();
            }
        }
    }

    /**
     * Hybrid容器使用外部提供的Fragment作为上下文
     *
     * @param fragment              该容器使用到的fragment上下文
     * @param containerEventHandler Hybrid容器内部接口调用、泳道接口调用、后退事件等调用方法的处理者，调用方需确保不为空
     */
    public void attach(Fragment fragment,final ContainerEventHandler containerEventHandler){
        if (containerEventHandler == null || fragment == null) {
            throw new IllegalArgumentException();
        }

        // fragment绑定的activity可能为空，优先取fragment作为附着实体
        this.fragmentWeakReference = new WeakReference<Fragment>(fragment);
        //若fragment绑定的activity不为空，则启用
        Activity activity = fragment.getActivity();
        // A fragment not yet added to an activity leaves activityWeakReference unchanged;
        // getAttachActivity then asks the fragment for its activity each time.
        if(activity != null){
            this.activityWeakReference = new WeakReference<Activity>(activity);
        }

        this.mContainerEventHandler = containerEventHandler;
        synchronized (attatchLock) {
            attached = true;
            Runnable asyncTask;
            while ((asyncTask = tasksOnAttach.poll()) != null) {
                asyncTask.run();
            }
        }
    }

    /**
     * 外部释放Hybrid容器的上下文，当外部容器已释放，则本容器尽可能避免内部的Activity/Fragment的泄漏
     */
    public void detach() {
        // Only the flag is cleared; the handler and weak references stay, and calls made from now
        // on wait in the queue for the next attach.
        synchronized (attatchLock) {
            attached = false;
        }
    }

    /**
     * Prefers the explicitly stored activity, then the fragment's current activity; returns null
     * once both references are cleared or the fragment has no activity.
     */
    public Activity getAttachActivity(){
        if(activityWeakReference != null){
            Activity ret = activityWeakReference.get();
            if(ret != null){
                return ret;
            }
        }
        if(fragmentWeakReference != null){
            Fragment fragment = fragmentWeakReference.get();
            if(fragment != null){
                return fragment.getActivity();
            }
        }
        
        return null;
    }
    
    public Fragment getAttachFragment(){
        if(fragmentWeakReference != null){
            Fragment ret = fragmentWeakReference.get();
            if(ret != null){
                return ret;
            }
        }
        
        return null;
    }

    public ContainerEventHandler getContainerEventHandler() {
        return mContainerEventHandler;
    }

    /**
     * Reads the flag without taking attatchLock.
     */
    public boolean isAttachHyrbridViewContext() {
        return attached;
    }

    @Override
    public void onHybridActionAsyncCall(final String action, final JSONObject invokation, final BaseAction.AsyncCallback callback) {
        // Double-checked deferral: the outer test avoids the lock when attached, the inner test is
        // made under the lock that attach also holds while it drains.
        if (!attached) {
            synchronized (attatchLock) {
                if (!attached) {
                    tasksOnAttach.offer(new Runnable() {
                        @Override
                        public void run() {
                            onHybridActionAsyncCall(action, invokation, callback);
                        }
                    });
                }
                return;
            }
        }

        // 记录业务侧设置的下拉刷新状态，输入框组件自身发出的调用不计入
        if ("enablePullToRefresh".equals(action) && invokation != null && !invokation.optBoolean("__comp_input", false)){
            pullToRefreshEnabled = invokation.optBoolean("pullDown");
        }
        
        // Reached only after attach, which rejects a null handler.
        mContainerEventHandler.onHybridActionAsyncCall(action, invokation, callback);
    }

    @Override
    public boolean checkLifecycle() {
        // When attached, a still-present fragment is checked, otherwise the attached activity;
        // when detached, the view's own context is checked if it is an Activity, and any other
        // context counts as alive.
        if (attached) {
            if(getAttachFragment() != null){
                return LifecycleChecker.checkLifecycle(getAttachFragment());
            }
            return LifecycleChecker.checkLifecycle(getAttachActivity());
        } else if (Activity.class.isInstance(getContext())) {
            return LifecycleChecker.checkLifecycle((Activity) getContext());
        } else {
            return true;
        }
    }

    @Override
    public DialogView getDialogView() {
        // No dialog is built for a host whose lifecycle check fails; otherwise one DialogView is
        // created lazily on the current activity context and reused.
        if (!checkLifecycle()) {
            return null;
        }
        if (dialogView == null) {
            dialogView = new DialogView(getActivityContext());
        }
        return dialogView;
    }

    @Override
    public Fragment getAttachedFragment(){
        if(fragmentWeakReference != null){
            return fragmentWeakReference.get();
        }
        return null;
    }
    
    /**
     * A dialog supplied here is returned by getDialogView instead of a lazily built one.
     */
    public void customDialogView(DialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public Activity getActivityContext() {
        // Unlike getAttachActivity, this ignores the weak references while detached and falls back
        // to the view's own context when that is an Activity.
        if (attached) {
            return getAttachActivity();
        } else if (Activity.class.isInstance(getContext())) {
            return (Activity) getContext();
        } else {
            return null;
        }
    }

    @Override
    public void startActivity(final Intent intent) {
        try {
            if (!attached) {
                synchronized (attatchLock) {
                    if (!attached) {
                        tasksOnAttach.offer(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(intent);
                            }
                        });
                    }
                    return;
                }
            }
    
            // The fragment is tried first so the start goes through it; if neither host passes the
            // lifecycle check the intent is not started, and any exception is printed and
            // swallowed.
            if(LifecycleChecker.checkLifecycle(getAttachFragment())){
                getAttachFragment().startActivity(intent);
            }else if(LifecycleChecker.checkLifecycle(getAttachActivity())){
                getAttachActivity().startActivity(intent);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        if (!attached) {
            synchronized (attatchLock) {
                if (!attached) {
                    tasksOnAttach.offer(new Runnable() {
                        @Override
                        public void run() {
                            startActivityForResult(intent, requestCode);
                        }
                    });
                }
                return;
            }
        }

        // Same fragment-then-activity order as startActivity, but without the try/catch, so
        // exceptions reach the caller.
        if(LifecycleChecker.checkLifecycle(getAttachFragment())){
            getAttachFragment().startActivityForResult(intent, requestCode);
        }else if(LifecycleChecker.checkLifecycle(getAttachActivity())){
            getAttachActivity().startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public NativeResponse onHybridActionCall (String action, JSONObject invokation) {
        // Synchronous calls need a result, so they are not queued and instead fail fast while no
        // handler has been attached.
        if (mContainerEventHandler != null) {
            return mContainerEventHandler.onHybridActionCall(action, invokation);
        } else {
            throw new IllegalStateException("attach ContainerEventHandler first!");
        }
    }

    @Override
    public void replaceOnActivityResultListener(final OnActivityResultListener listener) {
        if (!attached) {
            synchronized (attatchLock) {
                if (!attached) {
                    tasksOnAttach.offer(new Runnable() {
                        @Override
                        public void run() {
                            replaceOnActivityResultListener(listener);
                        }
                    });
                }
                return;
            }
        }

        // The handler now owns activity-result delivery for this container.
        mContainerEventHandler.setOnActivityResultListener(listener);
    }

    @Override
    public void registerLifeCycleListener(final LifeCycleListener lifeCycleListener) {
        if (!attached) {
            synchronized (attatchLock) {
                if (!attached) {
                    tasksOnAttach.offer(new Runnable() {
                        @Override
                        public void run() {
                            registerLifeCycleListener(lifeCycleListener);
                        }
                    });
                }
                return;
            }
        }

        mContainerEventHandler.registerLifeCycleListener(lifeCycleListener);
    }

    @Override
    public void removeLifeCycleListener(final LifeCycleListener lifeCycleListener) {
        if (!attached) {
            synchronized (attatchLock) {
                if (!attached) {
                    tasksOnAttach.offer(new Runnable() {
                        @Override
                        public void run() {
                            removeLifeCycleListener(lifeCycleListener);
                        }
                    });
                }
                return;
            }
        }

        mContainerEventHandler.removeLifeCycleListener(lifeCycleListener);
    }

    @Override
    public void back(final boolean syncJSEvent, final boolean finish) {
        if (!attached) {
            synchronized (attatchLock) {
                if (!attached) {
                    tasksOnAttach.offer(new Runnable() {
                        @Override
                        public void run() {
                            back(syncJSEvent, finish);
                        }
                    });
                }
                return;
            }
        }

        // The handler decides both the JS back event and whether the container finishes.
        mContainerEventHandler.back(syncJSEvent, finish);
    }

    @Override
    public View getContentView() {
        if (mContainerEventHandler != null) {
            return mContainerEventHandler.getContentView();
        } else {
            throw new IllegalStateException("attach ContainerEventHandler first!");
        }
    }

    @Override
    public TitleViewInterface getTitleView() {
        if (mContainerEventHandler != null) {
            return mContainerEventHandler.getTitleView();
        } else {
            throw new IllegalStateException("attach ContainerEventHandler first!");
        }
    }

    @Override
    public void showBackView(boolean isShow) {
        // getTitleView throws while no handler is attached; a handler returning no title view
        // makes this a no-op.
        TitleViewInterface titleView = getTitleView();
        if (titleView != null) {
            titleView.showBackView(isShow);
        }
    }

    @Override
    public RuntimeJournalRecorder getJournalRecorder() {
        // Asks the handler only while nothing is cached; if no handler is attached yet, a new
        // recorder is created and cached, so a handler attached later is not asked.
        if (mRuntimeJournalRecorder == null && mContainerEventHandler != null) {
            mRuntimeJournalRecorder = mContainerEventHandler.getJournalRecorder();
        }
        if (mRuntimeJournalRecorder == null) {
            mRuntimeJournalRecorder = new RuntimeJournalRecorder();
        }

        return mRuntimeJournalRecorder;
    }
    
    /**
     * Trims the input to 200 characters, reports each change to the listener and keeps the send
     * button and remaining-count label in step; views are held weakly so the watcher does not keep
     * a removed bar alive.
     */
    private class EditTextTextWatcher implements TextWatcher{
        private static final int MAX = 200;
        
        private WeakReference<TextView> remainView;
        private WeakReference<TextView> send;
        private ShowKeyboardAction.InputListener inputListener;
        
        public EditTextTextWatcher(ShowKeyboardAction.InputListener linstener, TextView remainView, TextView send){
            this.inputListener = linstener;
            this.remainView = new WeakReference<TextView>(remainView);
            this.send = new WeakReference<TextView>(send);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            int length = str.length();
            // 限制最大输入字数，超出部分删除
            if (str.length() > MAX) {
                // Deleting from the Editable fires the watchers again, so the nested call reports
                // the trimmed text too. Pasting 250 characters leaves 200, with the label showing
                // 0 and send enabled.
                s.delete(MAX,length);
                str = s.toString();
                length = MAX;
            }
            // 输入框文本变化后的回调，供相关组件绑定UI展示上的响应
            if (inputListener != null){
                inputListener.onTextChanged(str);
            }
            TextView send = this.send.get();
            if (send != null){
                // Send is clickable only when there is at least one character.
                send.setEnabled(length > 0);
            }
            TextView remainView = this.remainView.get();
            if (remainView != null){
                // Shows characters left, e.g. 35 typed gives 165.
                remainView.setText(String.valueOf(MAX - length)); 
            }
        }
    };

    /**
     * The input bar currently in this view, or null; replaced on each showInputBox and cleared
     * when the keyboard is seen to close.
     */
    private View inputBox;

    /**
     * Only one bar is shown at a time; mode 0 adds it at child index 0, behind the other children,
     * and any other mode adds it on top. Only mode 1 pauses pull-to-refresh and wires the send
     * button. The keyboard is requested 300 ms later, once the bar has been laid out.
     */
    @Override
    public void showInputBox(int mode, String placeHolder, String text,final ShowKeyboardAction.InputListener inputListener){
        final Activity activity = getActivityContext();
        //在输入框及软键盘操作过程中每次更新依赖输入框控件
        if (inputBox != null){
            removeView(inputBox);
        }
        int id = R.layout.component_input;
        // Inflated with no parent, so the bottom-aligned full-width layout params are supplied
        // here.
        if (id > 0 && (inputBox = LayoutInflater.from(getContext()).inflate(id, null, false)) != null){
            LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            params1.gravity = Gravity.BOTTOM;
            if (mode == 0){
                addView(inputBox,0,params1);
            }
            else {
                addView(inputBox,params1);
            }
            
            if (activity != null) {
                Window win = activity.getWindow();
                View rootView = win.getDecorView().findViewById(android.R.id.content);
                // Adjust-resize makes the window shrink and grow with the keyboard, which changes
                // the content root's bottom that onLayoutChange watches.
                win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                if (rootView != null) {
                    rootView.addOnLayoutChangeListener(this);
                }
            }
        }
        
        // Holds the bar in an array so the checks below can read it through a final reference.
        final View[] components = {inputBox};

        final EditText editText;
        final TextView send ;
        final TextView remainView ;
        
        // The rest runs only when the layout has the comp_input EditText; send and remaining views
        // may be missing and are null-checked where used.
        if (components[0] != null && (editText = (EditText) components[0].findViewById(R.id.comp_input)) != null){
            send = (TextView) components[0].findViewById(R.id.comp_send);
            remainView = (TextView) components[0].findViewById(R.id.comp_remain);

            final WeakReference<Activity> activityReference = new WeakReference<Activity>(activity);
            final WeakReference<EditText> editTextReference = new WeakReference<EditText>(editText);

            // In mode 1 the send button submits the current text to the listener's onFinished;
            // other modes leave send without a click listener here.
            if (mode == 1){
                enablePullToRefresh(false);
                if (send != null){
                    // 将操作事件重定向到实际的事件提交监听
                    send.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EditText editText = editTextReference.get();
                            if (editText != null && inputListener != null) {
                                String str = editText.getText().toString();
                                inputListener.onFinished(str);
                            }
                        }
                    });
                }
            }
            
            // Set before the watcher below is added, so this initial text is not passed to the
            // watcher.
            editText.setText(text);
            editText.setHint(placeHolder);
            editText.requestFocus();
            
            // 注册输入框文本改变监听，添加配置输入限制字数
            editText.addTextChangedListener(new EditTextTextWatcher(inputListener,remainView,send));
            // 使用延迟，在控件构建完成后执行输入框键盘显示
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Weak references let the delayed task skip the keyboard when the activity or
                    // field has gone.
                    final Activity activity = activityReference.get();
                    final EditText editText = editTextReference.get();
                    if (activity != null && editText != null){
                        // 手动显示软键盘
                        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // SHOW_FORCED asks the input method to show even though focus was set
                        // programmatically.
                        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                    }
                }
            }, 300);
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Counts only growth between two non-zero bottoms of at least a fifth of the screen
        // height. With a 1920-pixel screen the threshold is 384, so a bottom going from 1100 to
        // 1900 removes the bar, while the first layout (old bottom 0) and shrinking when the
        // keyboard opens are ignored.
        if (inputBox != null && oldBottom != 0 && bottom != 0 && oldBottom < bottom &&  Math.abs(bottom - oldBottom) >= DcpsEnv.screenHeight() / 5){
            // 布局高度增加超过屏幕高度的20%视为软键盘收起
            // 隐藏软键盘时remove输入框
            removeView(inputBox);
            // 隐藏输入框后继续恢复下拉刷新
            enablePullToRefresh(true);
            // Cleared so later layout changes do not remove or restore again until a new bar is
            // shown.
            inputBox = null;
        }
        
    }
}
