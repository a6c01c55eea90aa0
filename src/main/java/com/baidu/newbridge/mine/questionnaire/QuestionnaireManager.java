/*
 * Keeps one shared manager that fetches the survey task list and matches tasks to screens. A
 * caller passes a class, and the path from its ModulePath annotation is compared with each task's
 * path. The first matching task goes to the callback's onSuccess. The first call, while tasks is
 * still null, starts a network request and matches once it returns. Calls made before any response
 * each start their own request.
 */
package com.baidu.newbridge.mine.questionnaire;

import android.text.TextUtils;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.mine.questionnaire.model.QuestionnaireTaskListModel;
import com.baidu.newbridge.mine.questionnaire.model.QuestionnaireTaskModel;
import com.baidu.newbridge.mine.questionnaire.request.QuestionnaireRequest;
import com.baidu.newbridge.module.ModulePath;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * 调研问卷管理器
 */
public class QuestionnaireManager {

    public static QuestionnaireManager instance;

    /**
     * Null means not fetched yet, or the last fetch failed or returned nothing. An empty list
     * means fetched with no tasks, so later calls neither refetch nor call back.
     */
    public List<QuestionnaireTaskModel> tasks = null;

    public static QuestionnaireManager getInstance() {
        if (instance == null) {
            synchronized (QuestionnaireManager.class) {
                if (instance == null) {
                    instance = new QuestionnaireManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the path of the class's ModulePath annotation, or null if the class has none.
     */
    public final String getModulePath(Class clazz) {
        Annotation[] annotations = clazz.getAnnotations();
        if (annotations.length == 0) {
            return null;
        }
        for (Annotation annotation : annotations) {
            if (annotation instanceof ModulePath) {
                return ((ModulePath) annotation).path();
            }
        }
        return null;
    }

    /**
     * Only the first task with an equal path reaches onSuccess; with no match nothing is called.
     * TextUtils.equals treats two nulls as equal, so an unannotated class matches a task whose
     * path is null.
     */
    public final void notifyCachedTask(Class clazz, NetworkRequestCallBack<QuestionnaireTaskModel> request) {
        if (ListUtil.isEmpty(tasks)) {
            return;
        }
        for (QuestionnaireTaskModel task : tasks) {
            if (!TextUtils.equals(getModulePath(clazz), task.getPath())) {
                continue;
            }
            request.onSuccess(task);
            break;
        }
    }

    public void requestQuestionnaireTask(Class clazz, NetworkRequestCallBack<QuestionnaireTaskModel> callBack) {
        if (tasks == null) {
            new QuestionnaireRequest(NewBridgeApplication.context).requestTaskList(new NetworkRequestCallBack<QuestionnaireTaskListModel>() {
                @Override
                public void onSuccess(QuestionnaireTaskListModel taskList) {
                    // A null response leaves tasks null, so the next call requests again.
                    if (taskList == null) {
                        return;
                    }
                    tasks = taskList.getList();
                    notifyCachedTask(clazz, callBack);
                }

                @Override
                public void onFail(int errorNo, String errorMsg) {
                    super.onFail(errorNo, errorMsg);
                    // Resetting to null makes the next call fetch again. The caller's callBack
                    // gets no failure notice.
                    tasks = null;
                }
            });
            return;
        }
        notifyCachedTask(clazz, callBack);
    }

}
