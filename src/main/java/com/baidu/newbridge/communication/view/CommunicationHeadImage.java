/*
 * Avatar widget that shows either a round image or a one-character text badge, switching
 * visibility between the two. Images come from a URL, or from the default avatar resource when the
 * URL is empty. Once showAvatarWithSize has stored a width and height, URL images are loaded at
 * that size. showAvatar picks the URL first, then the name's first character, then the default
 * resource.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.CircleImageView;
import com.facebook.drawee.drawable.ScalingUtils;

public class CommunicationHeadImage extends FrameLayout {
    public CircleImageView avatarImage;
    public TextView headText;
    public int imageWidth;
    public int imageHeight;
    /**
     * This value is used for empty URLs and as the image view's default image; setDefaultAvatar
     * updates both.
     */
    public int defaultAvatar = R.drawable.avatar_sample;

    public CommunicationHeadImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommunicationHeadImage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.communication_head_img, this, true);
        avatarImage = (CircleImageView) view.findViewById(R.id.head_img_iv);
        headText = (TextView) view.findViewById(R.id.head_img_tv);
        // initView runs from the constructor, so this applies the field's initial value; a later
        // setDefaultAvatar call updates the image view again.
        avatarImage.setDefaultImg(defaultAvatar);
        avatarImage.setImgScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }


    public void enableHeader() {
        avatarImage.setNeedHeader(true);
    }

    public void showResImage(int resId) {
        if (resId == 0) {
            return;
        }
        headText.setVisibility(GONE);
        avatarImage.setVisibility(VISIBLE);
        avatarImage.setImageResource(resId);
    }

    public void showImage(String url) {
        loadImage(url, true);
    }

    /**
     * Falls back in order: a non-empty URL is loaded, otherwise a non-empty name shows its first
     * character, otherwise the default resource is shown.
     */
    public void showAvatar(String avatarUrl, String userName) {
        if (!TextUtils.isEmpty(avatarUrl)) {
            showImage(avatarUrl);
        } else if (!TextUtils.isEmpty(userName)) {
            showHeadText(userName);
        } else {
            showResImage(defaultAvatar);
        }
    }

    public void showAvatarWithSize(String avatarUrl, String userName,int width, int height) {
        // The stored size stays in effect for later showImage calls on this view as well.
        this.imageWidth = width;
        this.imageHeight = height;
        if (!TextUtils.isEmpty(avatarUrl)) {
            showImage(avatarUrl);
        } else if (!TextUtils.isEmpty(userName)) {
            showHeadText(userName);
        } else {
            showResImage(defaultAvatar);
        }
    }

    public void setBorder(int color, int width) {
        avatarImage.setBorder(color, width);
    }

    public int getDefaultAvatar() {
        return defaultAvatar;
    }

    public TextView getHeadText() {
        return headText;
    }

    public void loadImage(String url, boolean needLog) {
        if (TextUtils.isEmpty(url)) {
            Uri defaultUri = Uri.parse("res:///" + defaultAvatar);
            avatarImage.setImageURI(defaultUri);
            return;
        }
        headText.setVisibility(GONE);
        avatarImage.setVisibility(VISIBLE);
        // Resizing applies only when both dimensions are non-zero; otherwise the URL is loaded as
        // it is.
        if (imageWidth != 0 && imageHeight != 0) {
            avatarImage.loadResizedUrl(url, imageWidth, imageHeight);
        } else {
            avatarImage.setImageURI(url);
        }
    }

    public void showHeadText(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            // Shows only the first character of the name, e.g. "Alice" becomes "A".
            headText.setText(userName.substring(0, 1));
        } else {
            headText.setText(userName);
        }
        avatarImage.setVisibility(GONE);
        headText.setVisibility(VISIBLE);
    }

    public void setDefaultAvatar(int defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
        if (avatarImage != null) {
            avatarImage.setDefaultImg(defaultAvatar);
        }
    }

    public void setHeadTextBackground(Drawable drawable) {
        if (headText != null && drawable != null) {
            headText.setBackground(drawable);
        }
    }
}
