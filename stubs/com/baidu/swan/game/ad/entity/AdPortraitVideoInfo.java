// Stand-in for com.baidu.swan.game.ad.entity.AdPortraitVideoInfo (the mini-program engine's game-ad module, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.entity;

/** The author and texts shown over a portrait ad video. */
public class AdPortraitVideoInfo {
    public String authorName;
    public String avatarUrl;
    public String title;
    /** The video's address (j) and its cover picture's (i). */
    public String videoUrl;
    public String coverUrl;

    public String j() {
        return videoUrl;
    }

    public String i() {
        return coverUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getTitle() {
        return title;
    }
}
