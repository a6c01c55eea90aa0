/*
 * Maps bracketed text tokens to drawable resource ids in one table, filled by a static initializer
 * when the class first loads. getEmotionMap exposes the whole table in insertion order.
 * getEmotionResId resolves a single token, which is how EmotionGridViewAdapter picks the image for
 * each cell.
 */
package com.baidu.newbridge.communication.emotion.utils;

import com.baidu.crm.app.aipurchase.R;

import java.util.LinkedHashMap;

public class EmotionUtils {
    /**
     * Public, static and mutable, so any caller can change it. The same instance backs both
     * getEmotionMap and getEmotionResId, so a change made through one is seen by the other.
     */
    public static LinkedHashMap<String, Integer> emotionMap;

    static {
        // LinkedHashMap keeps insertion order, so iterating the map yields tokens in the order of
        // the put calls below, starting with the entry for emoji000. Putting an existing key again
        // would replace its value but keep its original position.
        emotionMap = new LinkedHashMap<String, Integer>();
        emotionMap.put("[吃惊]", R.drawable.emoji000);
        emotionMap.put("[鄙视]", R.drawable.emoji001);
        emotionMap.put("[难过]", R.drawable.emoji002);
        emotionMap.put("[抓狂]", R.drawable.emoji003);
        emotionMap.put("[嘟嘴]", R.drawable.emoji004);
        emotionMap.put("[尴尬]", R.drawable.emoji005);
        emotionMap.put("[乖巧]", R.drawable.emoji006);
        emotionMap.put("[哈哈]", R.drawable.emoji007);
        emotionMap.put("[冷汗]", R.drawable.emoji008);
        emotionMap.put("[真棒]", R.drawable.emoji009);
        emotionMap.put("[疑问]", R.drawable.emoji010);
        emotionMap.put("[阴险]", R.drawable.emoji011);
        emotionMap.put("[鄙夷]", R.drawable.emoji012);
        emotionMap.put("[羞涩]", R.drawable.emoji013);
        emotionMap.put("[笑眼]", R.drawable.emoji014);
        emotionMap.put("[笑尿]", R.drawable.emoji015);
        emotionMap.put("[小萌]", R.drawable.emoji016);
        emotionMap.put("[犀利]", R.drawable.emoji017);
        emotionMap.put("[我去]", R.drawable.emoji018);
        emotionMap.put("[委屈]", R.drawable.emoji019);
        emotionMap.put("[挖鼻]", R.drawable.emoji020);
        emotionMap.put("[兔牙]", R.drawable.emoji021);
        emotionMap.put("[吐舌]", R.drawable.emoji022);
        emotionMap.put("[偷笑]", R.drawable.emoji023);
        emotionMap.put("[狂吐]", R.drawable.emoji024);
        emotionMap.put("[兴奋]", R.drawable.emoji025);
        emotionMap.put("[酸爽]", R.drawable.emoji026);
        emotionMap.put("[睡觉]", R.drawable.emoji027);
        emotionMap.put("[生气]", R.drawable.emoji028);
        emotionMap.put("[见钱]", R.drawable.emoji029);
        emotionMap.put("[呕吐]", R.drawable.emoji030);
        emotionMap.put("[愤怒]", R.drawable.emoji031);
        emotionMap.put("[邪恶]", R.drawable.emoji032);
        emotionMap.put("[勉强]", R.drawable.emoji033);
        emotionMap.put("[冷眼]", R.drawable.emoji034);
        emotionMap.put("[大哭]", R.drawable.emoji035);
        emotionMap.put("[懒得理]", R.drawable.emoji036);
        emotionMap.put("[狂汗]", R.drawable.emoji037);
        emotionMap.put("[酷]", R.drawable.emoji038);
        emotionMap.put("[开心]", R.drawable.emoji039);
        emotionMap.put("[瞅你]", R.drawable.emoji040);
        emotionMap.put("[惊讶]", R.drawable.emoji041);
        emotionMap.put("[惊哭]", R.drawable.emoji042);
        emotionMap.put("[奸笑]", R.drawable.emoji043);
        emotionMap.put("[花心]", R.drawable.emoji044);
        emotionMap.put("[呼呼]", R.drawable.emoji045);
        emotionMap.put("[黑线]", R.drawable.emoji046);
        emotionMap.put("[呵呵]", R.drawable.emoji047);
        emotionMap.put("[ok]", R.drawable.emoji052);
        emotionMap.put("[彩虹]", R.drawable.emoji053);
        emotionMap.put("[队长]", R.drawable.emoji054);
        emotionMap.put("[蛋糕]", R.drawable.emoji055);
        emotionMap.put("[灯泡]", R.drawable.emoji056);
        emotionMap.put("[红领巾]", R.drawable.emoji057);
        emotionMap.put("[金币]", R.drawable.emoji058);
        emotionMap.put("[咖啡]", R.drawable.emoji059);
        emotionMap.put("[礼物]", R.drawable.emoji060);
        emotionMap.put("[沙发]", R.drawable.emoji061);
        emotionMap.put("[太阳]", R.drawable.emoji062);
        emotionMap.put("[卷纸]", R.drawable.emoji063);
        emotionMap.put("[心碎]", R.drawable.emoji064);
        emotionMap.put("[药丸]", R.drawable.emoji065);
        emotionMap.put("[心心]", R.drawable.emoji066);
        emotionMap.put("[欧耶]", R.drawable.emoji067);
        emotionMap.put("[玫瑰]", R.drawable.emoji068);
        emotionMap.put("[香蕉]", R.drawable.emoji069);
        emotionMap.put("[屎]", R.drawable.emoji070);
        emotionMap.put("[月亮]", R.drawable.emoji071);
        emotionMap.put("[蜡烛]", R.drawable.emoji072);
        emotionMap.put("[耶]", R.drawable.emoji073);
        emotionMap.put("[音乐]", R.drawable.emoji074);
        emotionMap.put("[拇指]", R.drawable.emoji075);
    }

    /**
     * Returns the live map rather than a copy, so any edit by the caller alters later lookups.
     */
    public static LinkedHashMap<String, Integer> getEmotionMap() {
        return emotionMap;
    }

    /**
     * Lookup is an exact, case-sensitive match on the whole token including its brackets: "[ok]"
     * resolves, while "ok" or "[OK]" does not.
     */
    public static int getEmotionResId(String key) {
        Integer resId = emotionMap.get(key);
        // An unknown key, or null, finds no entry and yields -1 instead of unboxing a null
        // Integer.
        return resId == null ? -1 : resId;
    }
}
