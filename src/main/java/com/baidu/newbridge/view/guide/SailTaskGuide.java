/*
 * First of the four sail-task guide steps, built on the shared guide_sail_task layout with a 1/4
 * counter. It has no last_tv button. next_tv routes to "sail" through BARouter and then dismisses
 * this guide. The close icon cancels the whole guide through the manager, which also marks it as
 * seen.
 */
package com.baidu.newbridge.view.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.guide.BaseGuideComponent;

public class SailTaskGuide extends BaseGuideComponent {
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
        titleTv.setText("启航计划");
        desTv.setText("帮您从0到1了解爱采购，提升运营能力，更有丰富权益等您来领取，快来了解吧！");
        countTv.setText("1/4");
        nextTv.setText("下一步");
        // The first step has no earlier guide, so last_tv is removed from the layout entirely.
        lastTv.setVisibility(View.GONE);
        nextTv.setOnClickListener(v -> {
            // Routing uses the view's own context; the dismiss is guarded because mGuide is only
            // set when the manager's showGuide created this component.
            BARouter.route(view.getContext(), "sail");
            if (mGuide != null) {
                mGuide.dismiss();
            }
        });
        cancelIv.setOnClickListener(v -> SailTaskGuideManger.getInstance().cancel());
        return view;
    }


    @Override
    public int getAnchor() {
        // Same placement values as SailTasDailyTasksGuide.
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
