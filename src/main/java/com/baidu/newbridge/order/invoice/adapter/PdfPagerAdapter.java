/*
 * Supplies one zoomable page image per PDF page to a ViewPager. Each item inflates item_pdf and
 * renders the page at its position into a white-backed bitmap as wide as the screen. The page is
 * then closed again, and tapping the image closes the owning InvoiceDetailActivity. The adapter
 * reads from a PdfRenderer that it does not close.
 */
package com.baidu.newbridge.order.invoice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.ZoomImageView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.order.invoice.InvoiceDetailActivity;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PdfPagerAdapter extends PagerAdapter {

    public Context context;
    public PdfRenderer pdfRenderer;
    /**
     * Screen width in pixels, read once at construction and used as the width of every page
     * bitmap.
     */
    public int pageWidth;

    public PdfPagerAdapter(Context context, PdfRenderer pdfRenderer) {
        this.context = context;
        this.pdfRenderer = pdfRenderer;
        this.pageWidth = ScreenUtil.getScreenWidth(context);
        ScreenUtil.getScreenHeight(this.context);
    }

    @Override
    public int getCount() {
        return pdfRenderer.getPageCount();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View itemPdf = LayoutInflater.from(this.context).inflate(R.layout.item_pdf, null);
        ZoomImageView ivPage = (ZoomImageView) itemPdf.findViewById(R.id.iv_pdf);
        ivPage.setZoomEnabled(true);
        // For a position past the last page the item is returned without a page image and is not
        // added to the container.
        if (getCount() <= position) {
            return itemPdf;
        }
        PdfRenderer.Page currentPage = this.pdfRenderer.openPage(position);
        int bitmapWidth = this.pageWidth;
        // The height is fixed at 0.65 of the width and not taken from the page, e.g. a
        // 1080-pixel-wide screen gives 1080 x 702 bitmaps.
        int bitmapHeight = (int) (0.65 * bitmapWidth);
        // 创建用于渲染页面内容的Bitmap
        Bitmap rendeBmp = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Bitmap drawBmp = drawWithBackground(Color.parseColor("#ffffff"), rendeBmp);
        // 将PDF页面内容渲染到Bitmap上
        currentPage.render(drawBmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        //显示图片
        ivPage.setImageBitmap(drawBmp);
        // A PdfRenderer allows only one open page at a time, so the page is closed here before
        // another item can open its own.
        currentPage.close();
        container.addView(itemPdf);
        ivPage.setOnClickListener(v -> {
            onBackClick(v);
        });
        return itemPdf;
    }

    /**
     * 返回事件
     */
    private void onBackClick(View v) {
        // The cast requires the adapter's context to be an InvoiceDetailActivity.
        InvoiceDetailActivity activity = (InvoiceDetailActivity) context;
        if (activity != null) {
            activity.closeActivity();
        }
    }

    /**
     * 带背景色
     */
    public Bitmap drawWithBackground(int bgColor, Bitmap bitmap) {
        Paint p = new Paint();
        p.setColor(bgColor);
        // A new bitmap of the same size and config is filled with bgColor and the source is drawn
        // on top, so transparent source pixels show the background; the source bitmap itself is
        // left unchanged.
        Bitmap b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas c = new Canvas(b);
        c.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), p);
        c.drawBitmap(bitmap, 0, 0, p);
        return b;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem added for this position.
        container.removeView((View) object);
    }

}
