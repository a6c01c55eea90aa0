/*
 * Shows the current choice in a text view. A tap on that text offers the item list either in a
 * reused popup or in a bottom action-sheet dialog, depending on showType. setData stores the list
 * and applies the first item flagged as selected. Picks from the popup and the dialog both go
 * through applySelection, which updates selectedItem, the label and the select listener.
 * Dismissing either one calls the listener's onDismiss, and dismissing the popup also resets the
 * selected look of the label and arrow.
 */
package com.baidu.crm.customui.spinner;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.crm.customui.listview.MaxHeightListView;
import com.baidu.crm.customui.pop.BAListPopAdapter;
import com.baidu.crm.customui.pop.BAListPopItemModel;
import com.baidu.crm.customui.pop.BAListPopWindow;
import com.baidu.crm.customui.pop.OnBAPopItemSelect;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class BASpinnerView extends BaseView {

    public TextView valueText;
    public ImageView arrowImage;
    public BAListPopWindow popWindow;
    public List<BAListPopItemModel> items;
    public int gravity = Gravity.LEFT;
    public OnBAPopItemSelect selectListener;
    // 1: 弹出popwindow, 2: 弹出dialog
    public int showType = 1;
    public String dialogTitle;
    public BAListPopItemModel selectedItem;
    public View.OnClickListener spinnerClickListener;

    public BASpinnerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BASpinnerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context mContext) {
        return R.layout.view_ba_spinner_layout;
    }

    @Override
    public void initView(Context mContext) {
        valueText = findViewById(R.id.spinner_text);
        arrowImage = findViewById(R.id.spinner_image);

        // Only the label responds to taps; the arrow image gets no listener here.
        valueText.setOnClickListener(v -> onSpinnerClick(v));
    }

    public BAListPopItemModel getSelectItem() {
        return selectedItem;
    }

    public TextView getTextTv() {
        return valueText;
    }

    private void onSpinnerClick(View v) {
        if (spinnerClickListener != null) {
            spinnerClickListener.onClick(v);
        }
        // Any other showType value still runs the external click listener but opens nothing.
        if (showType == 1) {
            showPopWindow();
        } else if (showType == 2) {
            showSelectDialog();
        }
    }

    private void onPopDismiss() {
        valueText.setSelected(false);
        arrowImage.setSelected(false);
        if (selectListener != null) {
            selectListener.onDismiss();
        }
    }

    public final void showPopWindow() {
        // With a null or empty list nothing opens, and the label and arrow stay unselected.
        if (ListUtil.isEmpty(items))
            return;

        valueText.setSelected(true);
        arrowImage.setSelected(true);

        // The popup is built once; each showing gets the items last passed to setData.
        if (popWindow == null) {
            popWindow = new BAListPopWindow(getContext());
            // The popup's own onDismiss callback is left empty because dismissal is handled by the
            // window's dismiss listener set below, which also clears the selected look.
            popWindow.setOnBAPopItemSelect(new OnBAPopItemSelect() {
                @Override
                public void onItemSelect(BAListPopItemModel itemModel) {
                    applySelection(itemModel);
                }

                @Override
                public void onDismiss() {

                }
            });

            popWindow.setOnDismissListener(() -> onPopDismiss());
        }
        popWindow.setData(items);

        // Anchored below this view, shifted by -10 dp horizontally and -7 dp vertically.
        popWindow.show(this, Gravity.BOTTOM, ScreenUtil.dp2px(-10), ScreenUtil.dp2px(-7));
    }

    public final void showSelectDialog() {
        if (ListUtil.isEmpty(items))
            return;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ba_spinner_select, null);
        MaxHeightListView listView = view.findViewById(R.id.list_view1);
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(dialogTitle);
        // The adapter gets a new list holding the same item objects, so the selection flags set in
        // the callback below change the models held in items.
        List<BAListPopItemModel> itemData = new ArrayList<>(items);
        BAListPopAdapter adapter = new BAListPopAdapter(getContext(), itemData);
        adapter.setGravity(gravity);
        adapter.setInPopWindow(false);
        // The content gets a fixed height of 80% of the screen height; for a 2000 px screen that
        // is 1600 px.
        int maxSize = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.8f);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxSize));
        Dialog dialog = DialogUtils.createActionSheet(getContext(), view);
        adapter.setOnBAPopItemSelect(new OnBAPopItemSelect() {

            @Override
            public void onItemSelect(BAListPopItemModel itemModel) {
                // Marks exactly the tapped model as selected, compared by identity, so a later
                // setData with this list applies it again.
                for (BAListPopItemModel model : items) {
                    model.setSelected(model == itemModel);
                }
                adapter.notifyDataSetChanged();
                applySelection(itemModel);
                // Dismissing here also leads to onDialogDismiss, so the listener sees onItemSelect
                // first and then onDismiss.
                dialog.dismiss();
            }

            @Override
            public void onDismiss() {

            }
        });

        listView.setAdapter(adapter);

        view.findViewById(R.id.close).setOnClickListener(view1 -> {
            dialog.dismiss();
        });

        dialog.setOnDismissListener(dialog1 -> {
            onDialogDismiss(dialog1);
        });

        dialog.show();
    }

    private void onDialogDismiss(DialogInterface dialog) {
        if (selectListener != null) {
            selectListener.onDismiss();
        }
    }

    /**
     * Expects a non-null model. The label shows the model's text and the listener is told of the
     * pick, whether it came from setData, the popup or the dialog.
     */
    public final void applySelection(BAListPopItemModel itemModel) {
        selectedItem = itemModel;
        valueText.setText(itemModel.getText());
        if (selectListener != null) {
            selectListener.onItemSelect(itemModel);
        }
    }

    public void setData(List<BAListPopItemModel> models) {
        this.items = models;
        // Only the first flagged item is applied; if none is flagged, the previous selectedItem
        // and label are kept.
        if (!ListUtil.isEmpty(models)) {
            for (BAListPopItemModel item : models) {
                if (item.isSelected()) {
                    applySelection(item);
                    break;
                }
            }
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setHitText(String text) {
        // Sets the hint shown while the label has no text.
        valueText.setHint(text);
    }

    public void setImageSrc(int src) {
        arrowImage.setImageResource(src);
    }

    public void setOnBAPopItemSelect(OnBAPopItemSelect listener) {
        this.selectListener = listener;
    }

    public void setOnSpinnerClickListener(View.OnClickListener listener) {
        this.spinnerClickListener = listener;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setDialogTitle(String title) {
        this.dialogTitle = title;
    }

}
