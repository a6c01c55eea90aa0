/*
 * Per-item entry for a share dialog: a label and subtitle for display, plus the BAShareData to
 * send.
 */
package com.baidu.crm.te.share.data;

/**
 * 分享渠道的item的数据，包含label和分享的数据
 */
public class BAShareItemViewData {

    /**
     * BAShareBaseDialogView passes the subtitle to the channel's supports and share calls.
     */
    public String subtitle;
    public String label;
    /**
     * Returned by BAShareModel.getShareData.
     */
    public BAShareData data;
    public int position;

    public int getPosition() {
        return position;
    }

    public String getLabel() {
        return label;
    }

    public BAShareData getData() {
        return data;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setData(BAShareData data) {
        this.data = data;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
