/*
 * Builds one step of a sail-task guide. getView inflates the guide layout, fills in a fixed title,
 * description and "3/4" counter, and wires three controls to the SailTaskGuideManger singleton.
 * The previous control shows the level guide and dismisses this one. The next control posts
 * SailTaskListScrollEvent(false) on EventBus and then shows the daily-task guide, and the cancel
 * icon calls the manager's cancel. The fixed offsets and anchor are returned to
 * BaseGuideComponent, and context and mGuide are fields it inherits.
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

public class SailTaskRightsGuide extends BaseGuideComponent {

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getYOffset() {
        return 5;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.guide_sail_task, null);
        TextView titleTv = root.findViewById(R.id.title_tv);
        TextView desTv = root.findViewById(R.id.des_tv);
        TextView countTv = root.findViewById(R.id.count_tv);
        TextView lastTv = root.findViewById(R.id.last_tv);
        TextView nextTv = root.findViewById(R.id.next_tv);
        ImageView cancelIv = root.findViewById(R.id.cancel_iv);
        titleTv.setText(getTitle());
        desTv.setText(getDes());
        countTv.setText("3/4");
        lastTv.setOnClickListener(v -> {
            // The context must be an Activity, or this cast throws ClassCastException; the
            // previous guide is requested before this one is dismissed.
            SailTaskGuideManger.getInstance().showSailTaskLevelGuide((Activity) context);
            if (mGuide != null) {
                mGuide.dismiss();
            }
        });
        nextTv.setOnClickListener(v -> {
            EventBus.getDefault().post(new SailTaskListScrollEvent(false));
            if (mGuide != null) {
                // The daily-task guide and the dismissal run 50 ms after the scroll event is
                // posted, and they are scheduled only if mGuide was non-null at click time.
                root.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SailTaskGuideManger.getInstance().showSailTaskDailyTaskGuide((Activity) context);
                        mGuide.dismiss();
                    }
                }, 50);
            }
        });
        cancelIv.setOnClickListener(v -> {
            SailTaskGuideManger.getInstance().cancel();
        });
        return root;
    }

    private String getTitle() {
        return "等级特权";
    }

    private String getDes() {
        return "已解锁、待解锁的权益都可以查看，点击指\n定权益图标还能了解详细权益内容！";
    }


    @Override
    public int getAnchor() {
        return 4;
    }
}
