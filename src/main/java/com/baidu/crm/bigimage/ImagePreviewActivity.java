/*
 * Builds the preview screen from the settings held in the ImagePreview singleton: it inflates the
 * caller's layout or the default one, hands the root to the caller's listener, then fills the
 * pager with one ImageView per ImageInfo. Each page loads the original URL with a thumbnail
 * request for the thumbnail URL, so the small picture shows while the original loads. The ext view
 * found by id is initialised in onCreate and told to clean up in onDestroy.
 */
package com.baidu.crm.bigimage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.crm.bigimage.bean.ImageInfo;
import com.baidu.crm.bigimage.view.IExtView;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The big-image screen started by ImagePreview: swipes through the pictures (thumbnail first, then
 * the original), closes on a tap when allowed, and shows the caller's ext view.
 */
public class ImagePreviewActivity extends AppCompatActivity {
    private IExtView extView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImagePreview preview = ImagePreview.getInstance();
        // A layout id of 0 means none was set, so the default layout is used.
        int layoutId = preview.getPreviewLayoutId() != 0 ? preview.getPreviewLayoutId() : R.layout.crm_big_image_preview;
        View root = getLayoutInflater().inflate(layoutId, null);
        setContentView(root);
        if (preview.getLayoutListener() != null) {
            preview.getLayoutListener().onLayoutInflated(root);
        }

        // The list is read once and the adapter keeps this reference, so a later setImageInfoList
        // call does not change the pages of a screen already open.
        final List<ImageInfo> images = preview.getImageInfoList();
        ViewPager pager = findViewById(R.id.big_image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageInfo info = images.get(position);
                Glide.with(ImagePreviewActivity.this)
                        .load(info.getOriginUrl())
                        .thumbnail(Glide.with(ImagePreviewActivity.this).load(info.getThumbnailUrl()))
                        .into(imageView);
                if (preview.isEnableClickClose()) {
                    imageView.setOnClickListener(v -> finish());
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Clamps the start index into the page range, e.g. index 7 with 3 images gives 2 and -1
        // gives 0; an empty list gives 0.
        pager.setCurrentItem(Math.min(Math.max(preview.getIndex(), 0), Math.max(images.size() - 1, 0)));

        if (preview.getExtViewId() != 0) {
            View ext = findViewById(preview.getExtViewId());
            if (ext != null) {
                // The ext view is hidden unless showExtView is set, and only then initialised, so
                // a hidden one gets neither init nor onDestroy.
                ext.setVisibility(preview.isShowExtView() ? View.VISIBLE : View.GONE);
                if (preview.isShowExtView() && ext instanceof IExtView) {
                    extView = (IExtView) ext;
                    extView.init(this);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (extView != null) {
            extView.onDestroy();
            extView = null;
        }
    }
}
