/*
 * Builds a share sheet for a web page with friend and timeline chat channels, a copy-link channel
 * and a long-screenshot channel, then shares the URL with its title, content and the app icon. The
 * screenshot channel calls back into captureBitmap, which renders the WebView's full content into
 * a bitmap. On API 21 and above it uses draw; on earlier versions it uses capturePicture.
 */
package com.baidu.newbridge.utils.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Build;
import android.webkit.WebView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.te.share.BAShare;
import com.baidu.crm.te.share.channel.BACopyUrlChannel;
import com.baidu.crm.te.share.channel.BALongScreenShotChannel;
import com.baidu.crm.te.share.listener.OnLongScreenShotListener;
import com.baidu.crm.te.share.listener.OnShareListener;
import com.baidu.newbridge.utils.share.channel.ShareWeChatFriendChannel;
import com.baidu.newbridge.utils.share.channel.ShareWeChatTimeLineChannel;

/**
 * @Description 分享工具类
 *
 */
public class ShareUtils {

    public static void shareWebPage(Context context, final WebView webView, String title, String content, String url) {

        BAShare baShare = new BAShare(context);
        baShare.addChannel(new ShareWeChatFriendChannel());
        baShare.addChannel(new ShareWeChatTimeLineChannel());
        baShare.addChannel(new BACopyUrlChannel());

        BALongScreenShotChannel balongScreenShotChannel = new BALongScreenShotChannel();
        // The capture runs inside this listener, not when the sheet is built, so it reflects the
        // WebView at the moment the channel calls getLongScreenShot.
        balongScreenShotChannel.setScreenShotListener(new OnLongScreenShotListener() {
            @Override
            public Bitmap getLongScreenShot() {
                return ShareUtils.captureBitmap(webView);//支持长截屏
            }
        });
        baShare.setShareListener(new OnShareListener() {
            @Override
            public void onShareSuccess(int i) {
                //分享结果
            }
        });
        baShare.addChannel(balongScreenShotChannel);
        baShare.setShareType(1);
        baShare.shareUrl(title, url, content, R.drawable.app_icon);
    }

    public static Bitmap captureBitmap(WebView webView) {
        return captureWebView(webView);
    }

    /**
     * Height is the content height times the zoom scale, rounded by adding 0.5 before truncation:
     * 2000 at scale 2.625 gives 5250.5, so 5250 pixels. Width is the view's current width.
     */
    public static Bitmap captureWebView(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float scale = webView.getScale();
            int height = (int) (webView.getContentHeight() * scale + 0.5);
            Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            webView.draw(canvas);
            return bitmap;
        } else {
            if (webView instanceof WebView) {
                Picture snapShot = webView.capturePicture();
                int picWidth = snapShot.getWidth();
                int picHeigth = snapShot.getHeight();
                // An empty picture in either dimension returns null instead of creating a
                // zero-sized bitmap.
                if (picWidth > 0 && picHeigth > 0) {
                    Bitmap bmp = Bitmap.createBitmap(picWidth, picHeigth, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    snapShot.draw(canvas);
                    return bmp;
                }
            }
            return null;
        }
    }
}
