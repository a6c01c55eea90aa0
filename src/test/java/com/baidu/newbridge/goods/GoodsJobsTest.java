package com.baidu.newbridge.goods;

import android.app.Activity;
import android.widget.EditText;

import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.newbridge.AppJob;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Part 4 jobs, each opened by its route against the server stand-in with the goods data
 * (src/test/resources/stubserver/p4goods.json). The pages are reached by name, so the tests wait
 * (are skipped) while the start chain is not in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {
    private StubServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        Assume.assumeTrue("the start chain is not in the build yet", inBuild("com.baidu.newbridge.activity.MainFastActivity")
                && inBuild("com.baidu.newbridge.module.ModuleManger"));
        if (ResourcesManager.getAppContext() == null) {
            ResourcesManager.init(RuntimeEnvironment.getApplication(), false);
        }
        server = AppJob.start(new File("src/test/resources/stubserver/p4goods.json"), true);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    // J4.7: the material centre opens on the tab the route names and lists that tab's materials.
    @Test
    public void materialCentreListsFoldersOnItsTab() throws Exception {
        BARouterModel model = new BARouterModel("material");
        model.setTab("folder");
        Activity page = AppJob.route(from, model);
        assertTrue(AppJob.shows(page, "春季新品"));
    }

    // J4.10: the search page lists only the materials whose name holds the search word.
    @Test
    public void searchListsMatchingMaterialsOnly() throws Exception {
        BARouterModel model = new BARouterModel("material");
        model.setPage("search");
        model.setTab("pic");
        Activity page = AppJob.route(from, model);
        ((EditText) page.findViewById(com.baidu.crm.app.aipurchase.R.id.search_edit)).setText("钢管");
        page.findViewById(com.baidu.crm.app.aipurchase.R.id.search).performClick();
        assertTrue(AppJob.shows(page, "钢管样图"));
        assertFalse(AppJob.texts(page.getWindow().getDecorView()).contains("阀门细节"));
    }

    // J4.6: the recommended goods are listed in their order with the count against the limit.
    @Test
    public void hotGoodsListsRecommendedGoodsWithCount() throws Exception {
        Activity page = AppJob.route(from, new BARouterModel("hotgoods"));
        assertTrue(AppJob.shows(page, "已推荐商品（2/10）"));
        String texts = AppJob.texts(page.getWindow().getDecorView());
        assertTrue(texts.indexOf("无缝钢管 20#") < texts.indexOf("不锈钢球阀"));
        assertFalse(texts.contains("铜制闸阀"));
    }

    // J4.1: after the introduction, the check-up shows the problem types its goods have.
    @Test
    public void checkUpShowsProblemTypes() throws Exception {
        PreferencesUtil.putBoolean(constant("com.baidu.newbridge.inspect.home.activity.InspectFirstEnterActivity", "KEY_INSPECT_FIRST"), false);
        Activity page = AppJob.route(from, new BARouterModel("inspect"));
        assertTrue(AppJob.shows(page, "标题待优化"));
        assertFalse(AppJob.texts(page.getWindow().getDecorView()).contains("主图待优化"));
    }

    // J4.4: the Q&A templates tab lists the seller's templates.
    @Test
    public void goodsQaTemplatesTabListsTemplates() throws Exception {
        String qa = "com.baidu.newbridge.home.qa.activity.";
        PreferencesUtil.putBoolean(constant(qa + "GoodsQAFirstEnterActivity", "KEY_GOODS_QA_FIRST"), false);
        BARouterModel model = new BARouterModel("goodsqa");
        model.setTab(constant(qa + "GoodsQAActivity", "ANSWER"));
        Activity page = AppJob.route(from, model);
        assertTrue(AppJob.shows(page, "支持定制吗？"));
    }

    private static boolean inBuild(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static String constant(String owner, String field) throws Exception {
        return (String) Class.forName(owner).getField(field).get(null);
    }
}
