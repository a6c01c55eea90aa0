package com.baidu.newbridge.communication.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.view.imageview.AISketchImageView;
import com.baidu.crm.customui.imageview.FrescoUtils;
import com.baidu.crm.lib.account.view.CircleLoadingView;
import com.baidu.crm.utils.BitmapUtils;

import java.util.List;

/**
 * 图片查看adapter
 */
public class ImageDetailViewPageAdapter extends PagerAdapter {

    public Activity activity;
    public List<String> imageUrls;
    public LayoutInflater inflater;

    public ImageDetailViewPageAdapter(Activity activity, List<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View imageLayout = null;
        try {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageLayout = inflater.inflate(R.layout.chat_image_detail_item, container,
                    false);

            CircleLoadingView loadingView = imageLayout.findViewById(com.baidu.hybrid.R.id.loading_view);

            final AISketchImageView imgDisplay = (AISketchImageView) imageLayout
                    .findViewById(R.id.imgDisplay);
            imgDisplay.setZoomEnabled(true);
            imgDisplay.setScaleType(ImageView.ScaleType.CENTER);
            final Handler handler = new Handler(Looper.getMainLooper());
            FrescoUtils.loadIntoView(imgDisplay, imageUrls.get(position),
                    bitmap -> postScaledBitmap(handler, imgDisplay, bitmap));

            imgDisplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            });
            imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            });
            ((ViewPager) container).addView(imageLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object obj) {
        container.removeView((RelativeLayout) obj);
    }

    /**
     * 在主线程显示加载到的图片
     */
    public static void postScaledBitmap(Handler handler, AISketchImageView imgDisplay, Bitmap bmp) {
        handler.post(() -> setScaledBitmap(bmp, imgDisplay));
    }

    public static void setScaledBitmap(Bitmap bmp, AISketchImageView imgDisplay) {
        try {
            if (bmp == null || bmp.isRecycled()) {
                return;
            }
            if (bmp.getWidth() > 720) {
                Bitmap actuallyBitmap = BitmapUtils.scaleBitmap(bmp, 720, (int) (bmp
                        .getHeight() * 720.0f / bmp.getWidth()));
                imgDisplay.setImageBitmap(actuallyBitmap);
            } else {
                imgDisplay.setImageBitmap(bmp);
            }
            imgDisplay.setZoomEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
