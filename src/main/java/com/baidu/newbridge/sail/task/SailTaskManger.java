/*
 * Keeps one shared, lazily fetched list of sail tasks and reports their completion. Pages call
 * startStayTimer and finishStayTasks for "stay" tasks, and processClickTasks for "click" tasks.
 * Each call resolves the page path from the activity, keeps tasks whose rule matches that path and
 * type, caches copies per activity and type in pageTaskMap, and reports matches through
 * reportTask, posting SailTaskFinishEvent on success. While the list is empty the first lookup
 * starts loading and returns null, so that call does nothing. removePageTasks drops a page's cache
 * entries, and reset and onNotificationChanged clear the list so that it reloads.
 */
package com.baidu.newbridge.sail.task;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.barouter.check.ITaskCheckListener;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.function.NotificationUtils;
import com.baidu.hybrid.context.CompWebActivity;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.module.ModulePath;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidu.newbridge.sail.model.TaskItemModel;
import com.baidu.newbridge.sail.model.TaskItemRuleModel;
import com.baidu.newbridge.sail.model.TaskRuleModel;
import com.baidu.newbridge.sail.request.SailRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SailTaskManger {

    private static SailTaskManger instance;

    /**
     * Lazy singleton, created on the first call.
     */
    public static SailTaskManger getInstance() {
        if (instance == null) {
            instance = new SailTaskManger();
        }
        return instance;
    }

    private SailRequest sailRequest = new SailRequest(null);

    /**
     * Null means not loaded yet; an empty list means the server returned no tasks.
     */
    private List<TaskItemModel> taskItems;

    /**
     * Non-null only while a list request is in flight; loadTasks checks it so that only one fetch
     * runs at a time.
     */
    private BridgeRequest taskRequest;

    /**
     * Keyed by activity.toString() + "_" + type, for example "<activity>_stay", so each open page
     * has its own copies per task type.
     */
    private Map<String, List<TaskItemModel>> pageTaskMap = new HashMap<>();

    /**
     * 上报通知权限状态
     *
     * @param context  当前Activity
     * @param callBack 回调
     */
    public void reportNotificationState(Context context, NetworkRequestCallBack callBack) {
        boolean openNotification = NotificationUtils.isNotificationEnabled(context);
        TaskItemModel task = new TaskItemModel();
        task.setId(99);
        TaskItemRuleModel rule = new TaskItemRuleModel();
        task.setRule(rule);
        // The rule type stays unset when notifications are enabled and becomes "close" when they
        // are not.
        if (!openNotification) {
            rule.setType("close");
        }
        sailRequest.reportTask(task, new NetworkRequestCallBack<TaskRuleModel>() {
            @Override
            public void onSuccess(TaskRuleModel taskRuleModel) {
                // The caller gets null on success whatever the server returned, so callBack must
                // be non-null because both outcomes call it.
                callBack.onSuccess(null);
            }

            @Override
            public void onFail(String errorMsg) {
                callBack.onFail(errorMsg);
            }
        });
    }

    /**
     * 完成通知权限任务
     *
     * @param context 当前Activity
     */
    public void completeNotificationTask(Context context) {
        // Reports task 99 only when notifications are enabled and that task is present in the
        // loaded list.
        if (NotificationUtils.isNotificationEnabled(context)) {
            finishTaskById(99);
        }
    }

    private List<TaskItemModel> getCachedTasks(Activity activity, String type) {
        // An empty list found here counts as a hit, so a page with no matching tasks is not
        // filtered again.
        return pageTaskMap.get(activity.toString() + "_" + type);
    }

    private TaskItemModel findTaskCopy(int taskId) {
        if (ListUtil.isEmpty(taskItems)) {
            return null;
        }
        for (TaskItemModel task : taskItems) {
            if (task.getId() == taskId) {
                // A copy is reported so that shared list entries are never changed.
                return task.copy();
            }
        }
        return null;
    }

    /**
     * 获取当前页面任务，并根据类型过滤
     *
     * @param activity 当前Activity
     * @param pagePath 页面路径
     * @param type     任务类型，stay 停留 click 点击
     */
    private List<TaskItemModel> filterTasks(Activity activity, String pagePath, String type) {
        // Null, not an empty list, when the page path is unknown or the list is empty;
        // getTasksForPage does not cache null, so a later call tries again.
        if (TextUtils.isEmpty(pagePath) || ListUtil.isEmpty(taskItems)) {
            return null;
        }
        List<TaskItemModel> currentTasks = new ArrayList<>();
        for (TaskItemModel task : taskItems) {
            if (task.getRule() == null) {
                continue;
            }
            if (task.getRule().comparePath(pagePath) && StringUtil.isEqual(task.getRule().getType(), type)) {
                // An activity that implements ITaskCheckListener can reject a task by its rule
                // path; any other activity accepts every match.
                if (activity instanceof ITaskCheckListener) {
                    if (((ITaskCheckListener) activity).checkTaskParam(task.getRule().getPath())) {
                        currentTasks.add(task.copy());
                    }
                } else {
                    currentTasks.add(task.copy());
                }
            }
        }
        return currentTasks;
    }

    /**
     * 获取当前页面指定类型任务
     *
     * @param activity 当前Activity
     * @param type     类型
     */
    private List<TaskItemModel> getTasksForPage(Activity activity, String type) {
        // Starts the load and returns null, so the caller skips this round; a later call uses the
        // list once it has arrived.
        if (ListUtil.isEmpty(taskItems)) {
            loadTasks();
            return null;
        }
        List<TaskItemModel> tasks = getCachedTasks(activity, type);
        // Only the first lookup per activity and type filters; later ones reuse the cached copies,
        // so finishStayTasks reports the same objects whose start time startStayTimer set.
        if (tasks == null) {
            String pagePath = getPagePath(activity);
            tasks = filterTasks(activity, pagePath, type);
            if (tasks != null) {
                cachePageTasks(activity, type, tasks);
            }
        }
        return tasks;
    }

    private void finishTask(TaskItemModel currTask) {
        sailRequest.reportTask(currTask, new NetworkRequestCallBack<TaskRuleModel>() {
            @Override
            public void onSuccess(TaskRuleModel taskRuleModel) {
                // 通知任务完成
                EventBus.getDefault().post(new SailTaskFinishEvent());
            }
        });
    }

    /**
     * 根据任务ID完成任务
     *
     * @param taskId 任务ID
     */
    public void finishTaskById(int taskId) {
        // Returns without effect when the list is not loaded or has no task with this id.
        TaskItemModel currTask = findTaskCopy(taskId);
        if (currTask == null) {
            return;
        }
        finishTask(currTask);
    }

    /**
     * 获取页面路径
     *
     * @param activity 当前Activity
     */
    private String getPagePath(Activity activity) {
        if (activity instanceof WebViewActivity) {
            // A parse failure is swallowed and the method falls through to return null.
            try {
                WebViewActivity webViewActivity = (WebViewActivity) activity;
                String url = webViewActivity.getStringParam("INTENT_URL");
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    return uri.getPath();
                }
            } catch (Exception e) {
            }
        } else if (activity instanceof CompWebActivity) {
            try {
                Uri uri = activity.getIntent().getData();
                if (uri != null) {
                    return uri.getQueryParameter("comppage");
                }
            } catch (Exception e) {
            }
        } else {
            Annotation[] annotation = activity.getClass().getAnnotations();
            if (annotation.length == 0) {
                return null;
            }
            // The first ModulePath annotation found gives the path; without one the result is
            // null.
            for (Annotation note : annotation) {
                if (note instanceof ModulePath) {
                    ModulePath modulePath = (ModulePath) note;
                    return modulePath.path();
                }
            }
        }
        return null;
    }

    public void reset() {
        // pageTaskMap is left as it is, so lists already cached for open pages are still served
        // after the reset.
        taskItems = null;
        if (taskRequest != null) {
            taskRequest.cancel();
            taskRequest = null;
        }
    }

    /**
     * 处理当前点击任务
     */
    public void processClickTasks(Activity activity) {
        List<TaskItemModel> currentTasks = getTasksForPage(activity, "click");
        if (currentTasks == null) {
            return;
        }
        for (TaskItemModel task : currentTasks) {
            if ("click".equals(task.getRule().getType())) {
                finishTask(task);
            }
        }
    }

    /**
     * 页面关闭，移除缓存的任务记录
     *
     * @param activity 当前Activity
     */
    public void removePageTasks(Activity activity) {
        String prefix = activity.toString() + "_";
        // Entries are removed through the iterator so the key set can change during the loop.
        Iterator<String> iterator = pageTaskMap.keySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().startsWith(prefix)) {
                iterator.remove();
            }
        }
    }

    /**
     * 启动任务计时
     */
    public void startStayTimer(Activity activity) {
        List<TaskItemModel> timeTasks = getTasksForPage(activity, "stay");
        if (timeTasks == null) {
            return;
        }
        for (TaskItemModel task : timeTasks) {
            TaskItemRuleModel rule = task.getRule();
            if ("stay".equals(rule.getType())) {
                // Each start overwrites any earlier start time on the cached copy.
                rule.setStartTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * 完成停留计时
     */
    public void finishStayTasks(Activity activity) {
        List<TaskItemModel> timeTasks = getTasksForPage(activity, "stay");
        if (timeTasks == null) {
            return;
        }
        for (TaskItemModel task : timeTasks) {
            // Each task is reported carrying the start time that startStayTimer stored on the same
            // cached copy.
            if ("stay".equals(task.getRule().getType())) {
                finishTask(task);
            }
        }
    }

    private void cachePageTasks(Activity activity, String type, List<TaskItemModel> tasks) {
        String key = activity.toString() + "_" + type;
        List<TaskItemModel> pageTasks = pageTaskMap.get(key);
        if (pageTasks == null) {
            pageTasks = new ArrayList<>();
            pageTaskMap.put(key, pageTasks);
        }
        // getTasksForPage calls this only on a cache miss, so in practice the list here is always
        // newly created.
        pageTasks.addAll(tasks);
    }

    private void loadTasks() {
        // Skips the fetch when the list is already loaded or a request is still pending.
        if (taskItems != null || taskRequest != null) {
            return;
        }
        taskRequest = sailRequest.requestTaskList(new NetworkRequestCallBack<ArrayList<TaskItemModel>>() {
            @Override
            public void onSuccess(ArrayList<TaskItemModel> taskItemModels) {
                // Clearing the pending request first lets a later reset or notification change
                // start a new fetch.
                taskRequest = null;
                taskItems = taskItemModels;
                // A null response is stored as an empty list so it counts as loaded and is not
                // fetched again.
                if (taskItems == null) {
                    taskItems = new ArrayList<>();
                }
                // Right after loading, checks the top activity so that task 99 is completed if
                // notifications are already enabled.
                completeNotificationTask(BaseFragActivity.getTopActivity());
            }

            @Override
            public void onFail(String errorMsg) {
                // The list stays null, so the next page lookup starts another fetch.
                taskRequest = null;
            }
        });
    }

    /**
     * 通知权限变化
     */
    public void onNotificationChanged(Context context) {
        // When notifications are disabled, drops the list and any pending fetch, reports task 99
        // as "close" and reloads only after that report succeeds; when enabled, it only loads,
        // which does nothing if the list is already loaded.
        if (!NotificationUtils.isNotificationEnabled(context)) {
            if (taskRequest != null) {
                taskRequest.cancel();
            }
            taskRequest = null;
            taskItems = null;
            TaskItemModel task = new TaskItemModel();
            task.setId(99);
            TaskItemRuleModel rule = new TaskItemRuleModel();
            rule.setType("close");
            task.setRule(rule);
            // 关闭通知权限任务
            sailRequest.reportTask(task, new NetworkRequestCallBack<TaskRuleModel>() {
                @Override
                public void onSuccess(TaskRuleModel taskRuleModel) {
                    loadTasks();
                }
            });
        } else {
            loadTasks();
        }
    }
}
