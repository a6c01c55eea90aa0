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

    public static void share(Context context, final WebView webView, String url, String title, String content) {

        BAShare baShare = new BAShare(context);
        baShare.d(new ShareWeChatFriendChannel());
        baShare.d(new ShareWeChatTimeLineChannel());
        baShare.d(new BACopyUrlChannel());

        BALongScreenShotChannel balongScreenShotChannel = new BALongScreenShotChannel();
        balongScreenShotChannel.h(new OnLongScreenShotListener() {
            @Override
            public Bitmap a() {
                return ShareUtils.captureBitmap(webView);//支持长截屏
            }
        });
        baShare.l(new OnShareListener() {
            @Override
            public void b(int i) {
                //分享结果
            }
        });
        baShare.d(balongScreenShotChannel);
        baShare.k(1);
        baShare.m(url, title, content, R.drawable.app_icon);
    }

    public static Bitmap captureBitmap(WebView webView) {
        return captureWebView(webView);
    }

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
                Picture snapShot = ((WebView) webView).capturePicture();
                int picWidth = snapShot.getWidth();
                int picHeigth = snapShot.getHeight();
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
