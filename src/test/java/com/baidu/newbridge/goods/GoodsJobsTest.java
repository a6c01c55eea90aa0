package com.baidu.newbridge.goods;

import static com.baidu.newbridge.goods.UiSteps.click;
import static com.baidu.newbridge.goods.UiSteps.clickInDialog;
import static com.baidu.newbridge.goods.UiSteps.dialogTexts;
import static com.baidu.newbridge.goods.UiSteps.opened;
import static com.baidu.newbridge.goods.UiSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.home.qa.activity.GoodsQAFirstEnterActivity;
import com.baidu.newbridge.inspect.home.activity.InspectFirstEnterActivity;
import com.baidu.newbridge.material.MaterialActivity;
import com.baidu.newbridge.material.model.MaterialItemModel;
import com.baidu.newbridge.material.model.MaterialLineModel;
import com.baidu.newbridge.material.view.PicView;
import com.baidu.newbridge.utils.upload.OkHttpUpload;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import okio.Buffer;
import stubserver.StubServer;

/**
 * Goods jobs, each opened by its route against the server stand-in with the goods data
 * (src/test/resources/stubserver/goods.json), reached by name as the app reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {
    private StubServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        server = AppJob.start(new File("src/test/resources/stubserver/goods.json"), true);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        OkHttpUpload.instance = null;
    }

    // The home tab's 主推商品 lists the recommended goods in order with their count and
    // exposure; 添加 picks one more from the seller's goods, which the server then recommends third.
    @Test
    public void hotGoodsAddsAPickedGoodsItem() throws Exception {
        // the loading dialog's endless spin gets its frames only as the clock moves on
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Activity page = fromHome("主推商品");
        assertTrue(AppJob.shows(page, "已推荐商品（2/10）"));
        String texts = texts(page);
        assertTrue(texts.indexOf("无缝钢管 20#") < texts.indexOf("不锈钢球阀"));
        assertTrue(texts.contains("近30日曝光：1260"));
        assertFalse(texts.contains("铜制闸阀"));
        click(page, "添加");
        Activity list = opened(page);
        assertTrue(AppJob.shows(list, "铜制闸阀"));
        click(list, "铜制闸阀");
        assertTrue(texts(list).contains("已选择3件商品"));
        click(list, "确定");
        assertTrue(AppJob.waitFor(list::isFinishing));
        UiSteps.returnResult(list, page);
        assertTrue(AppJob.shows(page, "已推荐商品（3/10）"));
        assertTrue(texts(page).contains("近30日曝光：312"));
        assertEquals(3, goods("103").get("sortValue").getAsInt());
    }

    // After the introduction, the home tab's 商品体检 shows the problem types its goods have.
    // A problem type lists its goods; one in a category that needs a licence shows the
    // licence tip, another opens in the goods editor.
    @Test
    public void problemGoodsOpenInTheEditorUnlessTheirCategoryNeedsALicence() throws Exception {
        skipIntroduction();
        Activity home = fromHome("商品体检");
        assertTrue(AppJob.shows(home, "标题待优化"));
        assertFalse(texts(home).contains("主图待优化"));
        // quality rate: 2 of the 4 published goods have no problem (the offline one is not counted)
        assertEquals("50", ((android.widget.TextView) home.findViewById(R.id.rate_number)).getText().toString());
        click(home, "标题待优化");
        Activity list = opened(home);
        assertTrue(AppJob.shows(list, "工业硫酸"));
        assertTrue(texts(list).contains("无缝钢管 20#"));
        assertFalse(texts(list).contains("不锈钢球阀"));

        click(list, "工业硫酸");
        assertTrue(AppJob.waitFor(() -> dialogTexts().contains("该类目需上传危险化学品经营许可证")));
        assertNull(shadowOf(list).peekNextStartedActivity());
        clickInDialog("我知道了");

        click(list, "无缝钢管 20#");
        AppJob.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity editor = opened(list);
        assertTrue(AppJob.shows(editor, "无缝钢管 20#"));
    }

    // At the first check-up the previous one counted no goods: the rate shows no change mark.
    @Test
    public void firstCheckUpShowsNoRateChange() throws Exception {
        skipIntroduction();
        server.store().object("inspectLast").addProperty("goodsSum", 0);
        server.store().object("inspectLast").addProperty("goodsPublished", 0);
        Activity home = fromHome("商品体检");
        assertTrue(AppJob.waitFor(() -> "50".equals(((android.widget.TextView) home.findViewById(R.id.rate_number)).getText().toString())));
        assertFalse(home.findViewById(R.id.rate_change_img).isShown());
        assertFalse(home.findViewById(R.id.rate_badge).isShown());
    }

    // The unit picker of a goods item without a category leaves no loading dialog over the editor.
    @Test
    public void unitPickerWithoutCategoryLeavesNoLoadingDialog() throws Exception {
        goods("102").remove("categoryId");
        Activity editor = editor("102");
        assertTrue(AppJob.shows(editor, "不锈钢球阀"));
        AppJob.tap(editor.findViewById(R.id.price_unit_view).findViewById(R.id.select_tv));
        AppJob.idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertFalse(dialog != null && dialog.isShowing());
    }

    // The goods editor shows the goods item, and a new title is saved with it.
    @Test
    public void goodsEditorSavesANewTitle() throws Exception {
        Activity editor = editor("101");
        assertTrue(AppJob.shows(editor, "无缝钢管 20#"));
        UiSteps.type(editor, R.id.goods_title_tv, "无缝钢管 20# 热轧");
        click(editor, "提交");
        assertTrue(AppJob.waitFor(editor::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("无缝钢管 20# 热轧", goods("101").get("name").getAsString());
    }

    // A picture picked on the material page is uploaded; the server stores the file and the
    // picture list shows it. An interceptor that reads the body first, as a logging one does,
    // leaves the file whole.
    @Test
    public void pickedPictureIsUploadedAndListed() throws Exception {
        OkHttpUpload upload = OkHttpUpload.getInstance();
        upload.client = upload.client.newBuilder().addInterceptor(chain -> {
            chain.request().body().writeTo(new Buffer());
            return chain.proceed(chain.request());
        }).build();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "管材实拍.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = AppJob.route(from, new BARouterModel("material"));
        AppJob.idle();
        assertFalse(listed(page, "管材实拍.jpg"));
        page.findViewById(R.id.picture).performClick();
        AppJob.idle();
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(picture.getPath()));
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("INTENT_IMAGE_PATHS", paths));
        AppJob.idle();
        assertTrue(texts(opened(page)).contains("上传素材 (1)"));
        assertTrue(AppJob.waitFor(() -> server.store().find("materials", "fileName", "管材实拍.jpg") != null));
        assertEquals(String.valueOf(picture.length()), server.store().find("materials", "fileName", "管材实拍.jpg").get("fileSize").getAsString());
        assertTrue(AppJob.waitFor(() -> listed(page, "管材实拍.jpg")));
        // the upload carries the seller's session cookies, for the server's host
        assertEquals("127.0.0.1", com.baidu.newbridge.utils.user.AccountUtils.getInstance().getCookies().get(0).domain());
    }

    // The home tab's 素材中心 opens on its pictures; the folder tab lists the folders.
    // A folder made on the folder tab is stored by the server and listed.
    @Test
    public void folderIsCreatedOnTheFolderTab() throws Exception {
        Activity page = fromHome("素材中心");
        AppJob.idle();
        assertFalse(texts(page).contains("春季新品"));
        click(page, "文件夹");
        assertTrue(AppJob.shows(page, "春季新品"));
        click(page, "新建文件夹");
        UiSteps.typeInDialog(R.id.edit_text, "夏季新品");
        // the loading dialog's endless spin gets its frames only as the clock moves on
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        clickInDialog("确定");
        assertTrue(AppJob.waitFor(() -> server.store().find("materials", "fileName", "夏季新品") != null));
        assertTrue(AppJob.shows(page, "夏季新品"));
    }

    // A folder on the folder tab opens with the pictures moved into it.
    @Test
    public void folderOpensWithItsPictures() throws Exception {
        Activity page = AppJob.route(from, new BARouterModel("material"));
        click(page, "文件夹");
        assertTrue(AppJob.shows(page, "春季新品"));
        click(page, "春季新品");
        com.baidu.newbridge.material.FolderDetailActivity folder = opened(page);
        assertTrue(AppJob.waitFor(() -> listed(folder.picView, "管件合集")));
        assertFalse(listed(folder.picView, "钢管样图"));
    }

    // The bin (the material page's settings, 回收站) lists the deleted pictures; after 选择 a
    // tapped picture is restored, and 全选 with 彻底删除 deletes the rest for good.
    @Test
    public void binRestoresAPictureAndDeletesTheRest() throws Exception {
        Activity material = materialSettings();
        clickInDialog("回收站");
        Activity bin = opened(material);
        assertTrue(AppJob.shows(bin, "回收站（2）"));
        click(bin, "选择");
        android.view.View restore = bin.findViewById(R.id.huifu);
        assertFalse(restore.isSelected());
        AppJob.tap(bin.findViewById(R.id.pic1));
        assertTrue(restore.isSelected());
        AppJob.tap(restore);
        assertTrue(AppJob.waitFor(() -> !server.store().find("materials", "id", "r1").get("isRecycle").getAsBoolean()));
        assertTrue(AppJob.shows(bin, "回收站（1）"));

        click(bin, "全选");
        android.view.View purge = bin.findViewById(R.id.delete);
        assertTrue(purge.isSelected());
        AppJob.tap(purge);
        assertTrue(dialogTexts().contains("删除后将不可恢复"));
        clickInDialog("确定");
        assertTrue(AppJob.waitFor(() -> server.store().find("materials", "id", "r2") == null));
        assertTrue(server.store().find("materials", "id", "m1") != null);
    }

    // A picture deleted on the material page goes to the bin, which keeps it (the dialog says 7 days).
    @Test
    public void pictureDeletedOnTheMaterialPageGoesToTheBin() throws Exception {
        Activity material = materialSettings();
        clickInDialog("批量删除");
        AppJob.tap(material.findViewById(R.id.pic1));
        click(material, "批量删除(1)");
        assertTrue(dialogTexts().contains("保存至回收站7天"));
        clickInDialog("确定");
        assertTrue(AppJob.waitFor(() -> server.store().find("materials", "id", "m1").get("isRecycle").getAsBoolean()));
    }

    /** Opens the material page from its route and its settings menu (回收站, 批量删除). */
    private Activity materialSettings() throws Exception {
        // the loading dialog's endless spin gets its frames only as the clock moves on
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Activity material = AppJob.route(from, new BARouterModel("material"));
        material.findViewById(R.id.setting).performClick();
        AppJob.idle();
        return material;
    }

    // A video on the video tab opens its player page, whose operate bar renames it on the server.
    @Test
    public void videoPageRenamesTheVideo() throws Exception {
        Activity page = AppJob.route(from, new BARouterModel("material"));
        click(page, "视频");
        click(page, "00:12");
        Activity video = opened(page);
        click(video, "重命名");
        UiSteps.typeInDialog(R.id.edit_text, "轧管工艺讲解");
        clickInDialog("确定");
        assertTrue(AppJob.waitFor(() -> "轧管工艺讲解".equals(server.store().find("materials", "id", "v1").get("fileName").getAsString())));
        assertEquals("重命名成功", ShadowToast.getTextOfLatestToast());
    }

    // The search page lists only the materials whose name holds the search word.
    @Test
    public void searchListsMatchingMaterialsOnly() throws Exception {
        Activity material = AppJob.route(from, new BARouterModel("material"));
        click(material, "搜索素材名称");
        Activity page = opened(material);
        UiSteps.type(page, R.id.search_edit, "钢管");
        page.findViewById(R.id.search).performClick();
        // the page opens on every material: the search's own answer replaces that list
        assertTrue(AppJob.waitFor(() -> !texts(page).contains("阀门细节")));
        assertTrue(texts(page).contains("钢管样图"));
    }

    // The home tab's 商品问答 has a templates tab that lists the seller's templates; one is added, edited and deleted there,
    // and the server keeps each change.
    @Test
    public void qaTemplatesAreAddedEditedAndDeleted() throws Exception {
        skipQaIntroduction();
        Activity page = fromHome("商品问答");
        click(page, "问答模板");
        assertTrue(AppJob.shows(page, "支持定制吗？"));
        click(page, "添加问答");
        Activity edit = opened(page);
        UiSteps.type(edit, R.id.questionEdt, "多久发货？");
        UiSteps.type(edit, R.id.answerEdt, "三天内发货。");
        click(edit, "确定");
        assertTrue(AppJob.waitFor(edit::isFinishing));
        UiSteps.returnResult(edit, page);
        assertTrue(AppJob.shows(page, "多久发货？"));
        assertTrue(server.store().find("qaTemplates", "question", "多久发货？") != null);

        android.view.View row = (android.view.View) AppJob.find(page.getWindow().getDecorView(), "支持定制吗？").getParent();
        AppJob.tap(row.findViewById(R.id.editIv));
        AppJob.idle();
        edit = opened(page);
        UiSteps.type(edit, R.id.answerEdt, "支持来图定制。");
        click(edit, "确定");
        assertTrue(AppJob.waitFor(edit::isFinishing));
        UiSteps.returnResult(edit, page);
        assertTrue(AppJob.shows(page, "支持来图定制。"));
        assertEquals("支持来图定制。", server.store().find("qaTemplates", "id", "1").get("answer").getAsString());

        row = (android.view.View) AppJob.find(page.getWindow().getDecorView(), "多久发货？").getParent();
        AppJob.tap(row.findViewById(R.id.deleteIv));
        AppJob.idle();
        clickInDialog("确定");
        assertTrue(AppJob.waitFor(() -> server.store().find("qaTemplates", "question", "多久发货？") == null));
        assertTrue(AppJob.waitFor(() -> !texts(page).contains("多久发货？")));
    }

    // A recommended goods item opens its Q&A; a template picked there becomes its Q&A on the server.
    @Test
    public void goodsQaConfigAddsAPickedTemplate() throws Exception {
        skipQaIntroduction();
        Activity page = AppJob.route(from, new BARouterModel("goodsqa"));
        assertTrue(AppJob.shows(page, "无缝钢管 20#"));
        click(page, "配置问答"); // the first row's
        Activity config = opened(page);
        assertTrue(AppJob.shows(config, "最小起订量？"));
        click(config, "使用问答模板");
        assertTrue(AppJob.waitFor(() -> dialogTexts().contains("确定")));
        assertTrue(dialogTexts().contains("可以开发票吗？"));
        android.widget.ListView templates = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        android.view.View item = templates.getChildAt(0);
        assertEquals("支持定制吗？", ((android.widget.TextView) item.findViewById(R.id.questionTv)).getText().toString());
        AppJob.reachable(item.findViewById(R.id.editIv));
        AppJob.tap(item.findViewById(R.id.selectIv));
        clickInDialog("确定");
        assertTrue(AppJob.shows(config, "支持定制吗？"));
        assertTrue(AppJob.shows(config, "已配置 2/10 条问答"));
        assertTrue(server.store().where("goodsQa", q -> "101".equals(q.get("goodsId").getAsString())
                && "支持定制吗？".equals(q.get("question").getAsString())).size() == 1);
    }

    /** The goods editor of the goods item, opened by its route. */
    private Activity editor(String id) throws Exception {
        BARouterModel model = new BARouterModel("inspect");
        model.setPage("edit");
        model.addParams("ID", id);
        model.addParams("status", "online");
        model.addParams("score", "60");
        return AppJob.route(from, model);
    }

    /** The page the home tab's common service opens, as the seller starts it. */
    private static Activity fromHome(String service) throws Exception {
        Activity main = AppJob.main();
        assertTrue(AppJob.shows(main, service));
        return AppJob.page(AppJob.open(main, service));
    }

    /** Whether the material page's picture grid holds the named picture (its cells show no names). */
    private static boolean listed(Activity page, String name) {
        return listed((PicView) ((MaterialActivity) page).fragmentAdapter.getCurrentFragment(), name);
    }

    private static boolean listed(PicView pictures, String name) {
        if (pictures.adapter == null) {
            return false;
        }
        for (MaterialLineModel line : pictures.adapter.getDataList()) {
            for (MaterialItemModel item : new MaterialItemModel[]{line.getItem1(), line.getItem2(), line.getItem3(), line.getItem4()}) {
                if (item != null && name.equals(item.getFileName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void skipIntroduction() {
        PreferencesUtil.putBoolean(InspectFirstEnterActivity.KEY_INSPECT_FIRST, false);
    }

    private void skipQaIntroduction() {
        PreferencesUtil.putBoolean(GoodsQAFirstEnterActivity.KEY_GOODS_QA_FIRST, false);
    }

    private JsonObject goods(String id) {
        return server.store().find("goods", "id", id);
    }
}
