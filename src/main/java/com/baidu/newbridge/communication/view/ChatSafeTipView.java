/*
 * Shows a dismissible safety tip for each chat session and remembers dismissals for the current
 * day only. initView loads the stored SafeModel and wires the close button, and setSessionId
 * decides whether the tip is visible for that session. The saved model holds a date string and the
 * list of session IDs closed on that date.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.newbridge.communication.model.SafeModel;
import com.baidu.newbridge.utils.data.manger.DataManger;

import java.util.ArrayList;

public class ChatSafeTipView extends BaseView {

    public SafeModel safeModel;
    public String sessionId;

    public ChatSafeTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatSafeTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_safe_tip_layout;
    }

    @Override
    public void initView(Context context) {
        // The loaded model may be null when nothing has been saved yet; the close handler creates
        // one on demand.
        safeModel = (SafeModel) DataManger.getInstance().load(SafeModel.class);
        findViewById(R.id.close).setOnClickListener(v -> {
            if (safeModel == null) {
                safeModel = new SafeModel();
            }
            String currentTime = DateUtil.formatCurrentDate("yyyy-MM-dd");
            // A missing list, or a stored date other than today, starts a fresh list, so
            // dismissals from earlier days are dropped.
            if (safeModel.getIds() == null || !StringUtil.isEqual(currentTime, safeModel.getTime())) {
                safeModel.setIds(new ArrayList<>());
            }
            safeModel.setTime(currentTime);
            safeModel.getIds().add(sessionId);
            DataManger.getInstance().saveObject(safeModel);
            setVisibility(GONE);
        });
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        String currentTime = DateUtil.formatCurrentDate("yyyy-MM-dd");
        // The tip shows unless today's stored list contains this session ID. For example, a
        // session closed yesterday shows again today because the date check fails.
        if (safeModel == null || ListUtil.isEmpty(safeModel.getIds()) || !StringUtil.isEqual(currentTime, safeModel.getTime()) || !safeModel.getIds().contains(sessionId)) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
