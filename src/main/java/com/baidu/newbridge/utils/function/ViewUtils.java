/*
 * Measures views, hides the keyboard and renders a WebView into a bitmap. captureWebViewSnapshot
 * uses the X5 extension's whole-page snapshot when it exists. Otherwise it falls back to
 * captureWebViewDraw, which draws the view on Lollipop and later or records a Picture from an
 * older system WebView, and returns null when neither works.
 */
package com.baidu.newbridge.utils.function;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.smtt.sdk.WebView;

public class ViewUtils {

    public static int measureWidth(View view) {
        // UNSPECIFIED on both axes lets the view report its natural width with no parent limit;
        // this also overwrites the view's stored measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    public static void hideKeyboard(View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Unlike KeyboardUtils.hideSoftInput, a null service or any other failure is caught
            // and logged here.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap captureWebViewSnapshot(WebView webView) {
        if (webView.getX5WebViewExtension() == null) {
            // 系统WebView
            return captureWebViewDraw(webView);
        }
        int contentWidth = webView.computeHorizontalScrollRange();
        int contentHeight = webView.computeVerticalScrollRange();
        Bitmap snapshot = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot);
        // The scale maps content units to bitmap pixels, e.g. a scroll range of 2160 over a
        // content width of 1080 gives sx 2.0.
        float sx = (float) contentWidth / (float) webView.getContentWidth();
        float sy = (float) contentHeight / (float) webView.getContentHeight();
        canvas.scale(sx, sy);
        webView.getX5WebViewExtension().snapshotWholePage(canvas, false, false);
        return snapshot;
    }

    public static Bitmap captureWebViewDraw(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float scale = webView.getScale();//缩放比例
            // Height is the content height scaled and rounded, e.g. 1000 × 2.5 + 0.5 truncates to
            // 2500; width is the view's on-screen width.
            Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), (int) (webView.getContentHeight() * scale + 0.5), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            webView.getView().draw(canvas);
            return bitmap;
        }
        if (webView.getView() instanceof android.webkit.WebView) {
            Picture picture = ((android.webkit.WebView) webView.getView()).capturePicture();
            int width = picture.getWidth();
            int height = picture.getHeight();
            if (width > 0 && height > 0) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                picture.draw(canvas);
                return bitmap;
            }
        }
        return null;
    }
}
