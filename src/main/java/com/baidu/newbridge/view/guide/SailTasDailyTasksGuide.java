/*
 * Fourth and last step of the sail-task guide, built on the shared guide_sail_task layout. It
 * shows the daily-task description, a 4/4 counter and a closing button. last_tv goes back to the
 * rights guide: it posts an EventBus scroll event, then 50 ms later asks the manager to show the
 * rights guide on this component's Activity and dismisses itself. Both next_tv and the close icon
 * call the manager's cancel, which marks the guide as seen and dismisses every recorded guide.
 */
package com.baidu.newbridge.view.guide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.guide.BaseGuideComponent;
import com.baidu.newbridge.sail.model.SailTaskListScrollEvent;

import org.greenrobot.eventbus.EventBus;

public class SailTasDailyTasksGuide extends BaseGuideComponent {
    @Override
    public View getView(LayoutInflater inflater) {
        View view =inflater.inflate(R.layout.guide_sail_task, null);
        View layout =view.findViewById(R.id.layout);
        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        TextView desTv = (TextView) view.findViewById(R.id.des_tv);
        TextView countTv = (TextView) view.findViewById(R.id.count_tv);
        TextView lastTv = (TextView)view.findViewById(R.id.last_tv);
        TextView nextTv = (TextView)view.findViewById(R.id.next_tv);
        ImageView cancelIv = (ImageView) view.findViewById(R.id.cancel_iv);

        layout.setBackgroundResource(R.drawable.bg_sail_task_guide_top);
        titleTv.setText("成长任务");
        desTv.setText("展示您当前待完成的日常任务和成长任务，\n" +
                "完成任务即可助力等级提升！");
        countTv.setText("4/4");
        nextTv.setText("我知道了");
        lastTv.setOnClickListener(v -> {
            // Posts SailTaskListScrollEvent(true) on the default bus; subscribers elsewhere act on
            // it.
            EventBus.getDefault().post(new SailTaskListScrollEvent(true));
            // The rights guide is shown and this guide dismissed only after 50 ms on the view's
            // message queue, not in the same click.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // context is the Activity handed to setContext by the manager's showGuide,
                    // which makes this cast valid.
                    SailTaskGuideManger.getInstance().showSailTaskRightsGuide((Activity) context);
                    if (mGuide != null) {
                        mGuide.dismiss();
                    }
                }
            },50);
        });
        nextTv.setOnClickListener(v -> SailTaskGuideManger.getInstance().cancel());
        cancelIv.setOnClickListener(v -> SailTaskGuideManger.getInstance().cancel());
        return view;
    }

    @Override
    public int getAnchor() {
        // Same anchor, fit position and offsets as SailTaskGuide.
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return -5;
    }
}
