package com.baidu.newbridge.communication.emotion.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.FrescoUtils;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.company.CompanyListener;
import com.baidu.crm.utils.company.CompanyTask;
import com.baidu.crm.utils.company.ListenerRegistry;
import com.baidu.newbridge.communication.emotion.view.ImageSpanAlignCenter;
import com.baidu.newbridge.communication.view.CallDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanStringUtils {
    /**
     * Matches '[', then any run of characters other than ']', then ']'. The whole match, brackets
     * included, is the lookup key, so '[abc]' matches and so does '[]'.
     */
    private static final String TEXT_REGEX = "(\\[[^\\]]*\\])";
    /**
     * An optional '+' followed by at least seven digits, so '123456' fails and '1234567' matches;
     * linkifyPhoneNumbers drops matches that are too long.
     */
    private static final String LINK_REGEX = "(\\+){0,1}[0-9]{7,1000}";
    private static final String urlRegex = "(http://|https://|www\\.)[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|hk|gov|org)([^\u4e00-\u9fa5\\s]*)";
    /**
     * Used only by linkifyUrls, and only within the host part, to find where the last suffix ends.
     */
    private static final String domainRegex = "\\.(com|net|cn|hk|gov|org)";

    /**
     * 检查是否包含表情
     */
    public static boolean containsEmotion(String text) {
        if (text == null) {
            return false;
        }
        // Only checks that some bracketed token exists and never consults EmotionUtils, so '[abc]'
        // with no resource still returns true.
        SpannableString spannableString = new SpannableString(text);
        Pattern pattern = Pattern.compile(TEXT_REGEX);
        Matcher matcher = pattern.matcher(spannableString);
        return matcher.find();
    }

    /**
     * bitmap 转span
     */
    public static ImageSpanAlignCenter bitmapToSpan(Context context, Bitmap bitmap) {
        int emotionHeight = ScreenUtil.dip2px(context, 16);
        // Height is fixed at 16dp and width keeps the bitmap's aspect ratio; multiplying before
        // dividing limits integer rounding. Example: a 100x50 bitmap with 16dp = 48px gives
        // 100*48/50 = 96.
        int emotionWidth = bitmap.getWidth() * emotionHeight / bitmap.getHeight();
        Drawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, emotionWidth, emotionHeight);
        ImageSpanAlignCenter image = new ImageSpanAlignCenter(drawable, emotionWidth, emotionHeight);
        image.setSpacing(6);
        return image;
    }

    public static ImageSpanAlignCenter toBitmapSpan(Context context, Bitmap bitmap) {
        return bitmapToSpan(context, bitmap);
    }

    /**
     * 把资源图片 转换成 span
     */
    public static ImageSpanAlignCenter resourceToSpan(Context context, @DrawableRes int resId, boolean isCopy) {
        // Bounds are fixed at 20x16dp whatever the drawable's own size, so every resource emotion
        // draws in the same box.
        int emotionWidth = ScreenUtil.dip2px(context, 20);
        int emotionHeight = ScreenUtil.dip2px(context, 16);
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, emotionWidth, emotionHeight);
        ImageSpanAlignCenter image = new ImageSpanAlignCenter(drawable);
        image.setCopy(isCopy);
        return image;
    }

    /**
     * 绘制字体size的span
     */
    public static SpannableString makeSizeSpan(String str, int size) {
        // Null or empty input returns null, so callers must check before appending.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(str);
        // AbsoluteSizeSpan(int) takes pixels; with INCLUSIVE_EXCLUSIVE, text inserted at the start
        // takes this size but text added at the end does not.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(size);
        spannableString.setSpan(span, 0, str.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 绘制字体颜色的span
     */
    public static SpannableString makeColorSpan(String str, String colorStr) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(str);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
        // hex value without '#'.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(colorStr));
        spannableString.setSpan(span, 0, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 生成带表情、电话号码和链接的span
     */
    public static SpannableString buildSpannable(Context context, String text) {
        // Emotion spans go on first, then phone and URL spans are added to the same object, since
        // each pass returns the instance it was given.
        SpannableString spannableString = buildEmotionText(context, text);
        // 处理手机号码
        spannableString = linkifyPhoneNumbers(context, spannableString);
        // 处理url链接
        spannableString = linkifyUrls(context, spannableString);

        return spannableString;
    }

    /**
     * 生成表情的span
     */
    public static SpannableString buildEmotionText(Context context, String text) {
        return buildEmotionSpannable(context, text, false);
    }

    /**
     * 通过文本构建带表情的span
     */
    public static SpannableString buildEmotionSpannable(Context context, String text, boolean isCopy) {
        if (text == null) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        Pattern pattern = Pattern.compile(TEXT_REGEX);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            int start = matcher.start();

            // -1 means the key has no resource, so that bracketed text stays plain. Example: in
            // 'hi[abc]' a known '[abc]' is covered from 2 to 7.
            int emotionRes = EmotionUtils.getEmotionResId(key);
            if (emotionRes != -1) {
                spannableString.setSpan(resourceToSpan(context, emotionRes, isCopy),
                        start,
                        start + key.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // 若是复制，文字选中效果
        if (isCopy) {
            BackgroundColorSpan colorSpan = new BackgroundColorSpan(
                    context.getResources().getColor(R.color.chat_copy_select_bg));
            spannableString.setSpan(colorSpan, 0, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 处理电话号码
     */
    public static SpannableString linkifyPhoneNumbers(final Context context, SpannableString spannableString) {
        Pattern pattern = Pattern.compile(LINK_REGEX);
        Matcher macherText = pattern.matcher(spannableString);
        while (macherText.find()) {
            final String group = macherText.group();
            // The limits count the '+': with it a match may be 24 characters (23 digits), without
            // it 23 digits. Longer runs are skipped whole, not split, so a 30-digit string gets no
            // span.
            if (group.startsWith("+")) {
                if (group.length() > 24) {
                    continue;
                }
            } else {
                if (group.length() > 23) {
                    continue;
                }
            }
            int start = macherText.start();
            // The tap handler captures the matched text, '+' included, and hands it to
            // CallDialog.showPhoneDialog.
            spannableString.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            CallDialog.showPhoneDialog(context, group);
                        }
                    },
                    start,
                    start + group.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This UnderlineSpan only repaints: it sets bridge_blue and turns the underline off,
            // so numbers show blue without an underline.
            spannableString.setSpan(
                    new UnderlineSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(com.baidu.hybrid.R.color.bridge_blue));
                            ds.setUnderlineText(false);
                        }
                    }, start,
                    start + group.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 处理url链接
     */
    public static SpannableString linkifyUrls(final Context context, SpannableString spannableString) {
        Pattern pattern = Pattern.compile(urlRegex);
        Pattern domainPattern = Pattern.compile(domainRegex);
        Matcher macherText = pattern.matcher(spannableString);
        while (macherText.find()) {
            String group = macherText.group();
            int start = macherText.start();
            Matcher domainMatcher = domainPattern.matcher(group);
            int hostStart = group.startsWith("www.") ? 0 : group.indexOf("//") + 2;
            int hostEnd = hostStart;
            while (hostEnd < group.length() && (Character.isLetterOrDigit(group.charAt(hostEnd))
                    || group.charAt(hostEnd) == '.' || group.charAt(hostEnd) == '-')) {
                hostEnd++;
            }
            domainMatcher.region(hostStart, hostEnd);
            int domainEnd = -1;
            while (domainMatcher.find()) {
                domainEnd = domainMatcher.end();
            }
            if (domainEnd != -1) {
                if (domainEnd < group.length()
                        && group.charAt(domainEnd) != '/') {
                    group = group.substring(0, domainEnd);
                }
            }

            // The span covers only the trimmed link, but the next find() resumes after the
            // untrimmed match, so the cut-off tail is never scanned again.
            final String link = group;
            spannableString.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // Any failure, such as no app handling the URI, is printed and the tap
                            // does nothing more.
                            try {
                                Uri uri;
                                if (link.startsWith("www.")) {
                                    uri = Uri.parse("http://" + link);
                                } else {
                                    uri = Uri.parse(link);
                                }
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    start,
                    start + group.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(
                    new UnderlineSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(context.getResources().getColor(com.baidu.hybrid.R.color.bridge_blue));
                            ds.setUnderlineText(false);
                        }
                    }, start,
                    start + group.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * The fields must be set before execute runs, and the loaded bitmap lands in bitmaps[index].
     */
    static class BitmapLoadTask extends CompanyTask {
        public Bitmap[] bitmaps;
        public Context context;
        public int index;
        public String text;

        private void storeBitmap(Bitmap[] bitmaps, int index, Bitmap bitmap) {
            bitmaps[index] = bitmap;
            deliverSuccess();
        }

        @Override
        public void execute() {
            // The slot array and index are read now, not when the bitmap arrives.
            final Bitmap[] slots = this.bitmaps;
            final int slot = this.index;
            // Because the lambda captures locals, reassigning bitmaps or index after execute
            // returns does not change the slot this load fills.
            FrescoUtils.loadBitmap(context, text, bitmap -> storeBitmap(slots, slot, bitmap));
        }
    }

    /**
     * The fields must be set before onLoadSuccess runs: builder receives the image spans, and
     * callback, if set, receives the builder.
     */
    static class BitmapSpanListener implements CompanyListener {
        public Bitmap[] bitmaps;
        public Context context;
        public SpannableStringBuilder builder;
        public SpanCallback callback;

        @Override
        public void onLoadSuccess() {
            // Every slot must hold a bitmap. Each one becomes an image span over a one-character
            // placeholder, appended in array order.
            for (Bitmap bitmap : this.bitmaps) {
                // Each bitmap gets its own one-character 'B' placeholder for its image span to
                // cover.
                SpannableString spannableString = new SpannableString("B");
                spannableString
                        .setSpan(SpanStringUtils.bitmapToSpan(this.context, bitmap), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.builder.append(spannableString);
            }
            // The builder is still appended to when callback is null.
            if (this.callback != null) {
                this.callback.onSpanReady(this.builder);
            }
        }

        /**
         * Failure and result events are ignored, so on failure nothing is appended and callback is
         * not called.
         */
        @Override
        public void onLoadFailure() {
        }

        @Override
        public void onLoadResult(Object obj) {
        }

        @Override
        public void onLoadFinish() {
            // Unregisters this listener from ListenerRegistry once loading finishes.
            ListenerRegistry.removeListener(this);
        }
    }
}
