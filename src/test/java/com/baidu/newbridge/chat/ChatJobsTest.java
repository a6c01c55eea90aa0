package com.baidu.newbridge.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.newbridge.AppJob;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.view.guide.SailTaskGuideManger;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.goods.UiSteps;
import com.baidu.newbridge.main.NewMsgManger;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Message jobs, each started the way the app starts it (the message tab, the route "chat"
 * and its pages) against the server stand-in with src/test/resources/stubserver/chat.json
 * (sessions s1-s6 and their messages, four system notices). The IM SDK is a host stand-in: the
 * chat itself goes through the app's own request and polling paths.
 */
@RunWith(RobolectricTestRunner.class)
// a phone's screen, where the message tab shows its strip and several conversations together
@Config(qualifiers = "w360dp-h760dp")
public class ChatJobsTest {

    private StubServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        server = AppJob.start(new File("src/test/resources/stubserver/chat.json"), true);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SessionListModel session(String id, String toId, String name, int chatType) {
        SessionListModel session = new SessionListModel();
        session.setSessionId(id);
        session.setFromId("1001");
        session.setFromName("seller");
        session.setToId(toId);
        session.setDisplayName(name);
        session.setChatType(chatType);
        return session;
    }

    private ChatActivity openChat(SessionListModel session) throws Exception {
        // Frames come with the clock, as on a device: the chat list's smooth scroll to its end
        // would otherwise run frame after frame within one idle of the looper.
        ShadowChoreographer.setPaused(true);
        BARouterModel model = new BARouterModel("chat");
        model.addParams("data", session);
        return AppJob.route(from, model);
    }

    private int messagesOf(String sessionId, String body) {
        return server.store().where("messages", item -> sessionId.equals(Store.text(item, "sessionId"))
                && Store.text(item, "msgBody") != null && Store.text(item, "msgBody").contains(body)).size();
    }

    // The message tab lists the buyers' conversations with their last message
    @Test
    public void messageTabListsTheConversations() throws Exception {
        // signed in at the splash, which marks the growth guide done (tabs go back to home until then)
        SailTaskGuideManger.getInstance().setGuided();
        MainFastActivity main = AppJob.main();
        main.mainActivity.mainTabView.selectTab("message");
        assertTrue(AppJob.shows(main, "买家王"));
        String texts = AppJob.texts(main.getWindow().getDecorView());
        assertTrue(texts.contains("Anna"));
        assertTrue(texts.contains("有现货吗"));
    }

    // The chat shows its history, stores a sent message and shows a reply by polling
    @Test
    public void chatShowsHistorySendsTextAndReceivesTheReplyByPolling() throws Exception {
        ChatActivity chat = openChat(session("s1", "ENCD_b401", "买家王", 0));
        assertTrue(AppJob.shows(chat, "有现货吗"));

        UiSteps.type(chat, R.id.edit, "现货充足，明天寄两个样品过去");
        chat.findViewById(R.id.send).performClick();
        assertTrue(AppJob.waitFor(() -> messagesOf("s1", "现货充足") == 1));
        assertTrue(AppJob.shows(chat, "现货充足，明天寄两个样品过去"));
        // beside a long sent message the read flag keeps its width inside the row
        View sent = AppJob.find(chat.getWindow().getDecorView(), "现货充足，明天寄两个样品过去");
        AppJob.reachable(sent);
        View row = (View) sent.getParent().getParent();
        assertTrue(row.findViewById(R.id.read_flag).getLeft() >= row.getPaddingLeft());

        JsonObject reply = new JsonObject();
        reply.addProperty("sessionId", "s1");
        reply.addProperty("fromId", "ENCD_b401");
        reply.addProperty("toId", "1001");
        reply.addProperty("msgType", 1);
        JsonObject body = new JsonObject();
        body.addProperty("msgBody", "那我下单了");
        reply.add("msgBody", body);
        reply.addProperty("systemTime", String.valueOf(System.currentTimeMillis()));
        server.store().insert("messages", "msgId", reply);
        assertTrue(AppJob.shows(chat, "那我下单了"));
    }

    // The buyer becomes a customer, gets the phone of their message, and the call
    // dialog offers it and a private number
    @Test
    public void buyerIsAddedAsCustomerWithAPhoneAndCanBeCalled() throws Exception {
        // the add-contact notice shows once the safety tip was closed for the session today
        ChatActivity first = openChat(session("s1", "ENCD_b401", "买家王", 0));
        first.findViewById(R.id.close).performClick();
        first.finish();
        ChatActivity chat = openChat(session("s1", "ENCD_b401", "买家王", 0));
        assertEquals(View.GONE, chat.findViewById(R.id.safe_tip).getVisibility());
        View notice = chat.findViewById(R.id.cust_notice);
        assertTrue(AppJob.waitFor(() -> notice.getVisibility() == View.VISIBLE));

        chat.findViewById(R.id.sure_add).performClick();
        assertTrue(AppJob.waitFor(() -> server.store().find("customers", "passportId", "ENCD_b401") != null));
        assertTrue(AppJob.waitFor(() -> chat.contactId != 0));
        assertEquals(View.GONE, notice.getVisibility());

        TextView message = (TextView) AppJob.find(chat.getWindow().getDecorView(), "你好，我的电话13900000401");
        AppJob.reachable(message);
        Spanned text = (Spanned) message.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        AppJob.idle();
        UiSteps.clickInDialog("添加到联系人");
        assertTrue(AppJob.waitFor(() -> chat.privateCallModel != null
                && chat.privateCallModel.mobilePhone != null && !chat.privateCallModel.mobilePhone.isEmpty()));
        AppJob.tap(((BGATitleBar) chat.findViewById(R.id.base_title_bar)).rightSecondaryCtv);
        AppJob.idle();
        assertTrue(UiSteps.dialogTexts().contains("隐私电话"));
        UiSteps.clickInDialog("13900000401");
        assertEquals("tel:13900000401", Shadows.shadowOf(chat).getNextStartedActivity().getData().toString());
    }

    // A service account's page shows its articles
    @Test
    public void serviceAccountShowsItsArticles() throws Exception {
        BARouterModel model = new BARouterModel("chat");
        model.setPage("service");
        model.addParams("data", session("s3", "svc-1", "爱采购小助手", 3));
        Activity page = AppJob.route(from, model);
        assertTrue(AppJob.shows(page, "本周经营技巧"));
        assertTrue(AppJob.texts(page.getWindow().getDecorView()).contains("回复越快，询盘转化越高"));
    }

    // The message tab tells of the unread system notices; its row opens them by tab, and
    // opening a tab marks its notices read
    @Test
    public void unreadSystemNoticesShowOnTheMessageTabAndOpenByTab() throws Exception {
        SailTaskGuideManger.getInstance().setGuided();
        ActivityController<MainFastActivity> screen = AppJob.mainScreen();
        MainFastActivity main = screen.get();
        main.mainActivity.mainTabView.selectTab("message");
        assertTrue(AppJob.shows(main, "您有3条系统通知未读"));
        UiSteps.click(main, "您有3条系统通知未读");
        screen.pause().stop();
        Activity page = UiSteps.opened(main);
        assertTrue(AppJob.shows(page, "店铺资料审核通过"));
        assertTrue(AppJob.waitFor(() -> "0".equals(Store.text(server.store().find("systemNotices", "msgId", "5001"), "unRead"))));
        assertEquals("1", Store.text(server.store().find("systemNotices", "msgId", "5002"), "unRead"));
        // back on the message tab, its row counts the notices still unread
        page.finish();
        screen.start().resume();
        assertTrue(AppJob.shows(main, "您有2条系统通知未读"));
    }

    // A chat opened over the home tab pauses the poll for new conversations; once it is left,
    // a new conversation is told of on the home tab again
    @Test
    public void newConversationsAreToldOfAgainAfterLeavingAChat() throws Exception {
        // a new process: the poll starts with the main screen
        ReflectionHelpers.setStaticField(NewMsgManger.class, "instance", null);
        SailTaskGuideManger.getInstance().setGuided();
        server.store().object("imState").addProperty("seq", 5);
        ActivityController<MainFastActivity> screen = AppJob.mainScreen();
        MainFastActivity main = screen.get();
        BARouterModel model = new BARouterModel("chat");
        model.addParams("data", session("s1", "ENCD_b401", "买家王", 0));
        BARouter.route(main, model);
        screen.pause();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup();
        screen.stop();
        assertTrue(AppJob.shows(chat.get(), "有现货吗"));
        chat.get().onBackPressed();
        chat.pause();
        screen.restart().resume();
        chat.stop().destroy();

        JsonObject added = server.store().find("sessions", "sessionId", "s1").deepCopy();
        added.addProperty("sessionId", "s7");
        added.addProperty("toId", "ENCD_b407");
        added.addProperty("displayName", "买家赵");
        added.addProperty("seq", 7);
        server.store().insert("sessions", "sessionId", added);
        server.store().object("imState").addProperty("seq", 7);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(AppJob.waitFor(() -> {
            PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing() && AppJob.texts(pop.getContentView()).contains("新消息");
        }));
    }
}
