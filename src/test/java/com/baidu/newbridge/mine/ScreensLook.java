package com.baidu.newbridge.mine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.goods.UiSteps;
import com.baidu.newbridge.view.guide.SailTaskGuideManger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** Throw-away: draws the part's screens to target/screenshots/look-*.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensLook {
    private StubServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        server = AppJob.start(new File("src/test/resources/stubserver/data.json"), true);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void shot(Activity page, String name) throws Exception {
        AppJob.idle();
        shot(page.getWindow().getDecorView(), name);
    }

    static void shot(View root, String name) throws Exception {
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "look-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("LOOK " + name + ": " + root.getContext().getClass().getSimpleName() + " " + w + "x" + h + "\n" + AppJob.texts(root));
    }

    private MainFastActivity mine() throws Exception {
        SailTaskGuideManger.getInstance().setGuided();
        MainFastActivity main = AppJob.main();
        AppJob.idle();
        main.mainActivity.mainTabView.selectTab("mine");
        AppJob.idle();
        AppJob.shows(main, "示例五金店");
        return main;
    }

    private Activity route(String module, String page) throws Exception {
        BARouterModel model = new BARouterModel(module);
        if (page != null) {
            model.setPage(page);
        }
        return AppJob.route(from, model);
    }

    private void tryShot(String name, ThrowingSupplier s) {
        try {
            shot(s.get(), name);
        } catch (Throwable e) {
            System.out.println("LOOK " + name + " FAILED: " + e);
            e.printStackTrace(System.out);
        }
    }

    interface ThrowingSupplier {
        Activity get() throws Exception;
    }

    /** name, density folder, width px, height px, background, text, text colour */
    static final String[][] ART = {
            {"p2account_edit", "xhdpi", "96", "56", "#3366CC", "编辑", "#FFFFFF"},
            {"icon_sail_task_arrow_left_common", "xhdpi", "88", "52", "#90CAF9", "返回", "#1F1F1F"},
            {"icon_sail_task_arrow_left_senior", "xhdpi", "88", "52", "#FFCC80", "返回", "#773F00"},
            {"icon_sail_task_help_common", "xhdpi", "88", "52", "#90CAF9", "帮助", "#1F1F1F"},
            {"icon_sail_task_help_senior", "xhdpi", "88", "52", "#FFCC80", "帮助", "#773F00"},
            {"sail_upgrade_close", "xhdpi", "96", "56", "#757575", "关闭", "#FFFFFF"},
            {"p5form_clear", "xhdpi", "80", "48", "#BDBDBD", "清除", "#FFFFFF"},
            {"img_upgrade_1", "xhdpi", "480", "240", "#A5D6A7", "升级到Lv.1 去看看", "#1B5E20"},
            {"img_upgrade_2", "xhdpi", "480", "240", "#A5D6A7", "升级到Lv.2 去看看", "#1B5E20"},
            {"img_upgrade_3", "xhdpi", "480", "240", "#A5D6A7", "升级到Lv.3 去看看", "#1B5E20"},
            {"img_upgrade_4", "xhdpi", "480", "240", "#A5D6A7", "升级到Lv.4 去看看", "#1B5E20"},
            {"img_upgrade_5", "xhdpi", "480", "240", "#A5D6A7", "升级到Lv.5 去看看", "#1B5E20"},
            {"img_upgrade_6", "xhdpi", "480", "240", "#A5D6A7", "升级到Lv.6 去看看", "#1B5E20"},
            {"img_upgrade_7", "xhdpi", "480", "240", "#A5D6A7", "升级到Lv.7 去看看", "#1B5E20"},
    };

    @Test
    public void art() throws Exception {
        String only = System.getProperty("art.only", "");
        for (String[] a : ART) {
            if (!only.isEmpty() && !only.contains(a[0])) {
                continue;
            }
            int w = Integer.parseInt(a[2]), h = Integer.parseInt(a[3]);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            paint.setColor(android.graphics.Color.parseColor(a[4]));
            canvas.drawRoundRect(new android.graphics.RectF(0, 0, w, h), h / 5f, h / 5f, paint);
            paint.setColor(android.graphics.Color.parseColor(a[6]));
            paint.setTextSize(h * 0.45f);
            while (paint.measureText(a[5]) > w * 0.9f) {
                paint.setTextSize(paint.getTextSize() * 0.9f);
            }
            paint.setTextAlign(android.graphics.Paint.Align.CENTER);
            android.graphics.Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(a[5], w / 2f, h / 2f - (fm.ascent + fm.descent) / 2f, paint);
            File dir = new File("src/main/res/drawable-" + a[1]);
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, a[0] + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @Test
    public void p9() throws Exception {
        MainFastActivity main = mine();
        shot(main, "p9-mine");
        tryShot("p9-pushset", () -> AppJob.page(AppJob.open(main, "通知设置")));
        tryShot("p9-wechat", () -> route("pushSet", "wechat"));
        tryShot("p9-questionnaire", () -> AppJob.page(AppJob.open(main, "调研反馈")));
        tryShot("p9-privacy", () -> AppJob.page(AppJob.open(main, "隐私设置")));
        tryShot("p9-feedback", () -> route("FEEDBACK", null));
        tryShot("p9-about", () -> AppJob.page(AppJob.open(main, "关于")));
    }

    @Test
    public void p2() throws Exception {
        MainFastActivity main = mine();
        Activity list = AppJob.page(AppJob.open(main, "子账号管理"));
        shot(list, "p2-list");
        tryShot("p2-create", () -> { UiSteps.click(list, "新建子账号"); return UiSteps.opened(list); });
        tryShot("p2-detail", () -> { UiSteps.click(list, "Clerk"); return UiSteps.opened(list); });
        tryShot("p2-profession", () -> AppJob.page(AppJob.open(list, "岗位管理")));
        tryShot("p2-help", () -> route("subAccount", "help"));
    }

    @Test
    public void p5() throws Exception {
        MainFastActivity main = mine();
        tryShot("p5-shop", () -> route("shop", null));
        Activity edit = AppJob.page(AppJob.open(main, "店铺资料"));
        shot(edit, "p5-edit");
        tryShot("p5-form", () -> AppJob.page(AppJob.open(edit, "seller@example.com")));
        tryShot("p5-maingoods", () -> route("shopInfo", "mainGoods"));
        tryShot("p5-namecard", () -> route("nameCard", null));
        tryShot("p5-showphone", () -> route("shopInfo", "bindPhone"));
        tryShot("p5-changephone", () -> route("shopInfo", "changePhone"));
        tryShot("p5-cardshop", () -> route("nameCard", "shopInfo"));
    }

    @Test
    public void p3() throws Exception {
        tryShot("p3-sail", () -> route("sail", null));
        for (String id : new String[]{"1", "2"}) {
            com.google.gson.JsonObject done = new com.google.gson.JsonObject();
            done.addProperty("accId", "1001");
            done.addProperty("id", id);
            server.store().list("sailDone").add(done);
        }
        SailTaskGuideManger.getInstance().setGuided();
        MainFastActivity main = AppJob.main();
        AppJob.waitFor(() -> UiSteps.dialogTexts().contains("同意并继续"));
        UiSteps.clickInDialog("同意并继续");
        AppJob.waitFor(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(com.baidu.crm.app.aipurchase.R.id.head_iv) != null));
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.findViewById(com.baidu.crm.app.aipurchase.R.id.head_iv) != null) {
                shot(d.getWindow().getDecorView(), "p3-upgrade");
            }
        }
        shot(main, "p3-home");
        tryShot("p3-sail2", () -> route("sail", null));
    }
}
