/*
 * Second step of the guide, shown on SailDetailActivity. last_tv finishes that activity, dismisses
 * this guide, and 500 ms later asks the manager to show step 1 on another registered activity.
 * next_tv shows the rights guide on the same activity, then dismisses this one. The close icon
 * cancels the whole guide through the manager.
 */
package com.baidu.newbridge.view.guide;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.guide.BaseGuideComponent;

public class SailTaskLevelGuide extends BaseGuideComponent {
    @Override
    public View getView(LayoutInflater inflater) {
        View view =inflater.inflate(R.layout.guide_sail_task, null);

        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        TextView desTv = (TextView) view.findViewById(R.id.des_tv);
        TextView countTv = (TextView) view.findViewById(R.id.count_tv);
        TextView lastTv = (TextView)view.findViewById(R.id.last_tv);
        TextView nextTv = (TextView)view.findViewById(R.id.next_tv);
        ImageView cancelIv = (ImageView) view.findViewById(R.id.cancel_iv);

        titleTv.setText("启航等级");
        desTv.setText("lv0-lv7多等级、全生命周期伴您成长，到\n达指定等级可解锁不同权益和福利！");
        countTv.setText("2/4");
        lastTv.setOnClickListener(v -> {
            ((Activity)context).finish();
            if (mGuide != null) {
                mGuide.dismiss();
            }
            // A Handler created in the click runs on that thread's looper; step 1 appears 500 ms
            // after the finish call.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SailTaskGuideManger.getInstance().showSailTaskGuide();
                }
            },500);
        });
        nextTv.setOnClickListener(v -> {
            // The next guide is shown before this one is dismissed, on the same Activity from
            // context.
            SailTaskGuideManger.getInstance().showSailTaskRightsGuide((Activity) context);
            if (mGuide != null) {
                mGuide.dismiss();
            }
        });
        cancelIv.setOnClickListener(v -> SailTaskGuideManger.getInstance().cancel());
        return view;
    }



    @Override
    public int getAnchor() {
        // Unlike the other three steps, this one uses anchor 4, fit position 16 and positive
        // offsets of 28 and 5.
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        return 28;
    }

    @Override
    public int getYOffset() {
        return 5;
    }
}
