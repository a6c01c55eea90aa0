/*
 * Shows a PDF file, whose path comes from the launching parameters, as horizontally paged rendered
 * pages. initView reads the path, and initData then opens it or finishes the activity when it is
 * absent. openPdf hands a PdfRenderer over the file to a PdfPagerAdapter. The renderer and its
 * file descriptor stay open in fields while pages are shown and are closed in onDestroy. Tapping
 * the root view or a page closes the activity.
 */
package com.baidu.newbridge.order.invoice;

import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.order.invoice.adapter.PdfPagerAdapter;

import java.io.File;

public class InvoiceDetailActivity extends LoadingBaseActivity {

    public static final String KEY_PATH = "pdf_path";
    public ViewPager viewPager;
    public PdfRenderer pdfRenderer;
    public ParcelFileDescriptor fileDescriptor;
    public String pdfPath;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_invoice_detail;
    }

    @Override
    public void initActivity() {
        hideTitleBar();
        initView();
    }

    @Override
    public void initData() {
        // pdfPath is set in initView, so initView must have run first; an empty path is not null
        // and reaches openPdf, which returns without finishing.
        if (pdfPath != null) {
            openPdf(pdfPath);
        } else {
            finish();
        }
    }

    public final void initView() {
        viewPager = (ViewPager) findViewById(R.id.pdf_view_pager);
        findViewById(com.baidu.crm.te.scan.R.id.root_view).setOnClickListener(v -> {
            onCloseClick(v);
        });
        pdfPath = getStringParam(KEY_PATH);
    }

    @Override
    public boolean translucentStateBar() {
        return true;
    }

    private void onCloseClick(View v) {
        closeActivity();
    }

    /**
     * 打开PDF文件
     */
    public final void openPdf(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            // 打开文件的文件描述
            fileDescriptor = ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);
            // PdfRenderer needs API 21 (LOLLIPOP); below that the pager is left without an adapter
            // and keeps its visibility.
            if (fileDescriptor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // 使用PdfRenderer进行内容渲染
                pdfRenderer = new PdfRenderer(fileDescriptor);
                PdfPagerAdapter pagerAdapter = new PdfPagerAdapter(InvoiceDetailActivity.this, pdfRenderer);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * 释放相关资源
     */
    public final void releaseResources() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The renderer is closed before the descriptor it reads from; either field may
                // still be null if openPdf returned early or failed.
                if (pdfRenderer != null) {
                    pdfRenderer.close();
                }
            }
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
