package com.baidu.newbridge.goods;

import android.app.Activity;
import android.widget.EditText;

import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.newbridge.AppJob;

import org.junit.After;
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
 * (src/test/resources/stubserver/p4goods.json), reached by name as the app reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {
    private StubServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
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

    // J4.6: recommended goods are listed in order with their count; an unrecommended one is not.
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

    private static String constant(String owner, String field) throws Exception {
        return (String) Class.forName(owner).getField(field).get(null);
    }
}
