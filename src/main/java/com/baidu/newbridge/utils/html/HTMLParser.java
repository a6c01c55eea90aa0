/*
 * Turns a markup string into a styled SpannableStringBuilder. HTMLParserUtils.parseHtmlData splits
 * the string into HTMLData pieces. Each piece's text is then appended in order, and text from em
 * tags gets a colour span. For example, "a<em>b</em>c" becomes "abc", with only "b" coloured.
 */
package com.baidu.newbridge.utils.html;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.communication.emotion.utils.SpanStringUtils;

import java.util.List;
import java.util.Map;

/**
 * 解析HTML数据
 */
public class HTMLParser {

    /**
     * Colour for em pieces that have no color attribute. It is passed unchanged to
     * SpanStringUtils.makeColorSpan.
     */
    public String defaultColor = "#FF1111";

    /**
     * TextUtils.isEmpty treats null and zero-length text alike, so null span results and the empty
     * gap pieces that the splitter can produce add nothing.
     */
    public final void appendIfNotEmpty(CharSequence charSequence, SpannableStringBuilder builder) {
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        builder.append(charSequence);
    }

    /**
     * 解析HTML
     */
    public SpannableStringBuilder parseHtml(String htmlStr) {
        return parseHtmlWithListener(htmlStr, null);
    }

    /**
     * 解析HTML
     */
    public SpannableStringBuilder parseHtmlWithListener(String htmlStr, OnAClickListener onClickListener) {
        // A null or empty input, or a list with no pieces, returns an empty builder rather than
        // null.
        List<HTMLData> dataList = HTMLParserUtils.parseHtmlData(htmlStr);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (ListUtil.isEmpty(dataList)) {
            return spannableStringBuilder;
        }
        for (HTMLData htmlData : dataList) {
            Map<String, String> attributeMap = htmlData.getAttribute();
            // Only the exact lowercase node name "em" is coloured. A colour attribute takes
            // precedence over defaultColor, and the attribute's value is passed on as it is.
            // Pieces with any other tag, or with no tag, add their plain text.
            if ("em".equals(htmlData.getNode())) {
                String color = defaultColor;
                if (attributeMap != null && attributeMap.containsKey("color")) {
                    color = attributeMap.get("color");
                }
                appendIfNotEmpty(SpanStringUtils.makeColorSpan(htmlData.getText(), color), spannableStringBuilder);
            } else {
                appendIfNotEmpty(htmlData.getText(), spannableStringBuilder);
            }
        }
        return spannableStringBuilder;
    }
}
