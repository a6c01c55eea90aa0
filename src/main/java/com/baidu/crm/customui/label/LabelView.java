package com.baidu.crm.customui.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of label rows. A click on a row with data goes to the row's own listener when
 * its LabelData has one, else to the OnLabelItemClick with the row's viewTag.
 */
public class LabelView extends LinearLayout {

    public List<BaseLabelView> labels = new ArrayList<>();
    public OnLabelItemClick onLabelItemClick;

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addItem(final BaseLabelView label) {
        labels.add(label);
        View view = label.getLabelView();
        if (label.getLabelData() != null) {
            view.setOnClickListener(v -> {
                LabelData data = label.getLabelData();
                if (data.onClickListener != null) {
                    data.onClickListener.onClick(v);
                } else if (onLabelItemClick != null) {
                    onLabelItemClick.onItemClick(data.viewTag, v);
                }
            });
        }
        addView(view);
    }

    /**
     * The first row with this tag, or null.
     */
    public BaseLabelView getLabel(int viewTag) {
        for (BaseLabelView label : labels) {
            if (label.getLabelData() != null && label.getViewTag() == viewTag) {
                return label;
            }
        }
        return null;
    }

    public void setLabelSubTitle(int viewTag, String subTitle) {
        BaseLabelView label = getLabel(viewTag);
        if (label != null) {
            label.getLabelData().subTitle = subTitle;
            label.bindData(label.getLabelData());
        }
    }

    public void setLabelTip(int viewTag, String tip) {
        BaseLabelView label = getLabel(viewTag);
        if (label != null) {
            label.getLabelData().tipText = tip;
            label.bindData(label.getLabelData());
        }
    }

    public void setOnLabelItemClick(OnLabelItemClick listener) {
        this.onLabelItemClick = listener;
    }
}
