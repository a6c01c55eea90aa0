/*
 * Shows a list of SailRightModel entries as rows built from item_sail_right, each with an icon, a
 * title, an optional subtitle and an optional mark image. createViewHolder wraps the row view in a
 * ViewHolder, and bindView fills it and stores the current model on the holder. The click listener
 * set up in the holder constructor routes that stored model's action through SailTaskRouter, using
 * the row title as the dialog title. Two adapter-wide flags control subtitle visibility and title
 * weight, and every bind reads them.
 */
package com.baidu.newbridge.sail.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.sail.model.SailRightModel;
import com.baidu.newbridge.sail.router.SailTaskRouter;
import com.facebook.drawee.drawable.ScalingUtils;

import java.util.List;

public class SailRightAdapter extends BridgeBaseAdapter<SailRightModel> {

    public SailRightAdapter(Context context, List<SailRightModel> datas) {
        super(context, datas);
    }

    @Override
    public Object createViewHolder(int position, View view, ViewGroup parent, int type) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(Object viewHHolder, int position, View view, ViewGroup parent, int type) {
        ViewHolder holder = (ViewHolder) viewHHolder;
        SailRightModel model = getItem(position);
        holder.getIcon().setImageURI(model.getIcon());
        holder.getSubTitleView().setText(model.getSubTitle());
        holder.getTitleView().setText(model.getTitle());
        // The mark image is shown only for a non-empty mark string; otherwise the tag view is GONE
        // so it takes no space. FIT_END here replaces the FIT_START set in the holder constructor
        // whenever a mark is present.
        if (!TextUtils.isEmpty(model.getMark())) {
            holder.getTag().setVisibility(View.VISIBLE);
            holder.getTag().setImgScaleType(ScalingUtils.ScaleType.FIT_END);
            holder.getTag().setImageURI(model.getMark());
        } else {
            holder.getTag().setVisibility(View.GONE);
        }
        // Each branch sets visibility explicitly, so the row always reflects the current flag
        // rather than whatever state the view had before.
        if (showSubTitle) {
            holder.getSubTitleView().setVisibility(View.VISIBLE);
        } else {
            holder.getSubTitleView().setVisibility(View.GONE);
        }
        if (boldTitle) {
            holder.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // The click listener reads this field when the row is clicked, so it always acts on the
        // model of the most recent bind.
        holder.setModel(model);
    }

    /**
     * Both flags default to true, so subtitles show and titles are bold unless the setters say
     * otherwise.
     */
    private boolean showSubTitle = true;

    public void setShowSubTitle(boolean showSubTitle) {
        this.showSubTitle = showSubTitle;
    }

    private boolean boldTitle = true;

    public void setBoldTitle(boolean boldTitle) {
        this.boldTitle = boldTitle;
    }

    @Override
    public int getItemLayout(int position, int type) {
        return R.layout.item_sail_right;
    }

    public class ViewHolder {
        private CornerImageView icon;
        private AImageView tag;
        private TextView title;
        private TextView subTitle;
        private SailRightModel model;

        public ViewHolder(View view) {
            icon = view.findViewById(R.id.icon);
            tag = view.findViewById(R.id.tag);
            title = view.findViewById(R.id.title);
            subTitle = view.findViewById(R.id.subTitle);
            // Default scale type for the mark; bindView switches it to FIT_END whenever a mark is
            // shown.
            tag.setImgScaleType(ScalingUtils.ScaleType.FIT_START);
            // A corner radius of 30 dp, converted to pixels for the current screen density.
            icon.setCorner(ScreenUtil.dp2px(30.0F));
            // The listener is registered on the row container, and context is the adapter's own
            // context.
            view.findViewById(R.id.layout).setOnClickListener((View view1) -> {
                SailTaskRouter router = new SailTaskRouter();
                router.route(context, model.getAction(), model.getTitle());
            });
        }

        private void setModel(SailRightModel model) {
            this.model = model;
        }

        private CornerImageView getIcon() {
            return icon;
        }

        private TextView getSubTitleView() {
            return subTitle;
        }

        private AImageView getTag() {
            return tag;
        }

        private TextView getTitleView() {
            return title;
        }
    }

}
