/*
 * Decodes the images in the app's welcome asset folder in file-name order, but only when the
 * sorted name list differs from the one last saved in preferences, so an unchanged set is skipped.
 * It also builds a larger indicator style and holds a listener for a click on the last page. The
 * view setup hook is empty and the layout id is 0.
 */
package com.baidu.crm.customui.welcome;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.baseview.BaseLinearView;
import com.baidu.crm.customui.viewpager.IndicatorConfig;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.app.PreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WelcomeView extends BaseLinearView {
    public OnWelcomeLastClickListener lastClickListener;

    public WelcomeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WelcomeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private IndicatorConfig getConfig() {
        IndicatorConfig config = new IndicatorConfig();
        config.setSpacing(15);
        config.setHeight(8);
        config.setWidth(8);
        config.setBottomMargin(40);
        config.setBackgroundRes(R.drawable.welcome_indicator_bg);
        return config;
    }

    @Override
    public void initView(Context context) {
    }

    @Override
    public int getLayoutId(Context context) {
        return 0;
    }


    private List<Bitmap> getImages() {
        List<Bitmap> images = new ArrayList<>();

        final String mainPath = "welcome";
        AssetManager assManager = this.getContext().getResources().getAssets();
        String[] assList;

        try {
            assList = assManager.list(mainPath);

            // A null listing returns null, the same result as an unchanged set.
            if (assList == null) {
                return null;
            }

            // The TreeMap sorts the names, fixing both the joined signature and the decode order
            // whatever order the listing came in.
            TreeMap<String, String> treeMap = new TreeMap<>();

            for (String aFilePath : assList) {
                treeMap.put(aFilePath, aFilePath);
            }

            String curr = StringUtil.joinMapValues(treeMap);
            // The joined names serve as a signature: a match with the saved one returns null.
            // Otherwise the new signature is saved before any decoding, so a later decode failure
            // still marks this set as seen.
            if (StringUtil.isEqual(PreferencesUtil.getString("welcome_pic", ""), curr)) {
                return null;
            } else {
                PreferencesUtil.putString("welcome_pic", curr);
            }

            Iterator<Map.Entry<String, String>> iterator = treeMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> item = iterator.next();
                String name = item.getValue();
                Bitmap bitmap = BitmapFactory.decodeStream(assManager.open(mainPath + File.separator + name));
                images.add(bitmap);
            }

        } catch (Exception e) {
            // Any failure ends decoding and returns the bitmaps decoded so far, which may be an
            // empty list.
            e.printStackTrace();
        }

        return images;
    }


    public void setOnWelcomeLastClickListener(OnWelcomeLastClickListener lastClickListener) {
        this.lastClickListener = lastClickListener;
    }
}
