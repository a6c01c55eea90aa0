/*
 * Shows the operation task list behind a Lottie check button that serves both as a loading
 * indicator and as a refresh trigger. A load goes through the presenter, which calls onLoadStart
 * to loop the loading animation and hide the content. The success or failure callback only stores
 * the result and sets dataLoaded. The result is drawn when the animation listener next sees a
 * repeat with dataLoaded set: it plays the done animation, then refreshData shows the two groups
 * or the error.
 */
package com.baidu.newbridge.home.operation.ui;

import android.animation.Animator;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.loading.PageLoadingView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.home.operation.model.OperationListModel;
import com.baidu.newbridge.home.operation.presenter.OperationListPresenter;
import com.baidu.newbridge.home.operation.presenter.OperationListV;
import com.baidu.newbridge.home.operation.view.OperationListView;

import java.util.List;

public class OperationListActivity extends LoadingBaseActivity implements OperationListV {

    public OperationListPresenter presenter;
    public OperationListModel model;
    public String errorMessage;
    public PageLoadingView taskLoadingView;
    public ScrollView scrollView;
    public boolean dataLoaded;
    public OperationListView toDoList;
    public OperationListView doneList;
    public TextView toDoTaskText;
    public TextView finishTaskText;
    public TextView toDoSizeText;
    public LottieAnimationView checkButton;
    public View finishLine;

    /**
     * This listener is attached while loading. The repeat callback is where a finished request is
     * picked up, and playDoneAnimation removes the listener again.
     */
    public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // Both load callbacks set dataLoaded, so a failure also ends the loading loop here and
            // reaches the error branch of refreshData.
            if (dataLoaded) {
                checkButton.pauseAnimation();
                //执行完成动画
                playDoneAnimation();
                refreshData();
            }
        }
    };

    /**
     * A null model means the last load failed, so the loading view shows errorMessage and a toast
     * repeats it. Otherwise both sections are bound and the to-do count is shown.
     */
    public final void refreshData() {
        if (model == null) {
            taskLoadingView.showError(errorMessage);
            ToastUtil.showToast(errorMessage);
            return;
        }
        taskLoadingView.hideAll();

        bindGroups(model.getTodoList(), toDoTaskText, toDoList);
        bindGroups(model.getDoneList(), finishTaskText, doneList);

        toDoSizeText.setText(String.valueOf(model.getTodoCount()));
        scrollView.setVisibility(View.VISIBLE);

        // With no to-do items, the divider before the done section is hidden.
        if (ListUtil.isEmpty(model.getTodoList())) {
            finishLine.setVisibility(View.GONE);
        }
    }

    /**
     * The section title is hidden when its list is null or empty, and the list view hides itself
     * in the same case.
     */
    public final void bindGroups(List<OperationListModel.OperationGroupModel> groups, TextView groupText, OperationListView groupList) {
        if (ListUtil.isEmpty(groups)) {
            groupText.setVisibility(View.GONE);
        } else {
            groupText.setVisibility(View.VISIBLE);
        }
        groupList.bindGroups(groups);

    }

    /**
     * Listeners are removed first so later repeats cannot start another refresh. The done asset
     * then plays once and stops at 90% of its progress.
     */
    public final void playDoneAnimation() {
        checkButton.removeAllAnimatorListeners();
        checkButton.setAnimation("lottie/lottie_operation_btn_done.json");
        checkButton.setImageAssetsFolder("lottie/lottie_images_operation_btn_done");
        checkButton.playAnimation();
        checkButton.setRepeatCount(0);
        checkButton.setMaxProgress(0.9f);
    }

    /**
     * This runs from onLoadStart, before the request is issued, so clearing dataLoaded here cannot
     * discard a result. The loading asset then repeats up to 100 times at full progress while it
     * waits for a callback.
     */
    public final void playLoadingAnimation() {
        dataLoaded = false;
        checkButton.addAnimatorListener(animatorListener);
        checkButton.setAnimation("lottie/lottie_operation_btn_loading.json");
        checkButton.setImageAssetsFolder("lottie/lottie_images_operation_btn_loading");
        checkButton.playAnimation();
        checkButton.setRepeatCount(100);
        checkButton.setMaxProgress(1.0f);
    }

    @Override
    public void initActivity() {
        presenter = new OperationListPresenter(this);
        toDoList = findViewById(R.id.toDoTaskList);
        doneList = findViewById(R.id.finishTaskList);
        taskLoadingView = findViewById(com.baidu.spswitch.R.id.loading);
        toDoTaskText = findViewById(R.id.toDoTask);
        finishTaskText = findViewById(R.id.finishTask);
        checkButton = findViewById(R.id.checkBtn);
        toDoSizeText = findViewById(R.id.toDoSize);
        scrollView = findViewById(com.necer.R.id.scrollView);
        finishLine = findViewById(R.id.lineFinish);

        setPageLoadingViewGone();
        setSubtitle("运营助手");
        // Taps only react while content is visible, so taps during a load are ignored.
        // presenter.start goes back through onLoadStart, which restarts the loading loop.
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scrollView.getVisibility() == View.VISIBLE) {
                    presenter.start();
                    scrollView.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Marks the second list as finished tasks. It must be set before that list is bound,
        // because the flag is read only at bind time.
        doneList.setDone(true);
    }

    @Override
    public void initData() {
        // Placeholder count until a successful refreshData replaces it.
        toDoSizeText.setText("--");
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, so the list reloads on every return
        // to this screen and not only on creation.
        presenter.start();
    }

    @Override
    public void onLoadSuccess(OperationListModel m) {
        // Only stores the result; drawing waits for the next repeat of the loading animation.
        dataLoaded = true;
        model = m;
    }

    @Override
    public void onLoadFail(String errorMessage) {
        // Clearing model sends refreshData into its error branch with this message.
        model = null;
        dataLoaded = true;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onLoadStart(boolean host) {
        playLoadingAnimation();
        taskLoadingView.showLoading();
        scrollView.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_operation_list;
    }
}
