/*
 * Lists five goods-listing problem categories, each with a display title, a five-digit string id
 * and a guidance message, and maps an id from elsewhere back to its category.
 */
package com.baidu.newbridge.inspect.list.activity;

import com.baidu.crm.utils.StringUtil;

public enum GoodsProblem {
    TITLE("标题待优化项", "00300", "须围绕商品主体撰写，建议按照“品牌词（若有）+属性词 +商品词+规格/型号”进行组合。填写品牌词，需确保不会侵犯他人权利。"),
    ATTRIBUTE("属性待优化项", "00400", "须与实际商品相符且描述完整，建议填写5个及以上有效属性，填写10-15个属性项为佳，以提升商品信息的丰富度"),
    PRICE("价格待优化项", "00500", "价格须真实合理，不建议采用价格面议，建议填写真实合理的价格"),
    BANNER("轮播图待优化项", "00100", "主图须清晰完整，像素480×480及以上，突出展示商品主体，无浏览干扰元素，无重复，充分利用主图来展示商品"),
    DETAIL("详情待优化项", "00200", "商品详情须完整、详尽、无重复内容，建议以结构化的形式从3种及以上的维度来描述商品，且图文并茂，提供5张及以上商品图为佳");
    private String title;
    private String id;
    private String message;
    

    GoodsProblem(String title, String id, String message) {
        this.title = title;
        this.id = id;
        this.message = message;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose id matches by
     * StringUtil.isEqual, else null; for example "00200" gives DETAIL, while "00600" matches no
     * constant and gives null.
     */
    public static GoodsProblem isProblem(String id) {
        for (GoodsProblem problem : values()) {
            if (StringUtil.isEqual(problem.id, id)) {
                return problem;
            }
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }
}
