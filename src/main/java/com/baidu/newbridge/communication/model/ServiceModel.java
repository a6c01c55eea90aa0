/*
 * Holds a service-account message body that ChatMsgBody parses from the message's JSON. Each list
 * item is one article, with its title, content, picture and an OpenPathModel for opening it.
 */
package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.home.model.OpenPathModel;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * The body of a service-account message: one or more articles (text, picture or video).
 */
public class ServiceModel implements KeepAttr {

    /**
     * Null when the JSON has no list.
     */
    private List<ServiceItemModel> list;

    public List<ServiceItemModel> getList() {
        return list;
    }

    public static class ServiceItemModel implements KeepAttr {

        private String title;
        private String content;
        private String pic;
        private String articleId;
        /**
         * 1 is a video article.
         */
        private int articleType;
        private OpenPathModel openModel;
        /**
         * Marked transient, so Gson neither reads nor writes it. It stays null after parsing until
         * setMsgId fills it, which ties the article to its message.
         */
        private transient String msgId;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPic() {
            return pic;
        }

        public String getArticleId() {
            return articleId;
        }

        public int getArticleType() {
            return articleType;
        }

        public OpenPathModel getOpenModel() {
            return openModel;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }
    }
}
