/*
 * Loading view for dialogs that takes its layout from getLayoutId and binds the loading image in
 * initView. The static style field is shared by every instance and is read only in initView, so it
 * has to be set before a view binds. When style is 1, the image is given a fixed width and height
 * in dp, converted to pixels. Any other value keeps the size set in the layout.
 */
package com.baidu.crm.customui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.utils.ScreenUtil;

public class DialogLoadingView extends BaseView {
    public AImageView loadingImage;
    // layout variant; 1 uses a larger loading image
    public static int style;

    public DialogLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.page_data_loader_loading_progressbar_newbridge;
    }

    @Override
    public void initView(Context context) {
        loadingImage = findViewById(R.id.dialog_loading_image);
        TextView msg = findViewById(R.id.dialog_loading_msg);
        // The layout params are changed in place. This only takes effect if a layout pass follows,
        // for example when the view is first attached.
        if (style == 1) {
            loadingImage.getLayoutParams().width = ScreenUtil.dp2px(149.64F);
            loadingImage.getLayoutParams().height = ScreenUtil.dp2px(41.7F);
        }
    }
}
