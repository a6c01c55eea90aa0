/*
 * Splits a markup string into an ordered list of HTMLData pieces. A regular expression finds each
 * simple tag-text-tag run, and Jsoup parses that run to get the tag name, its attributes and its
 * inner text. The text between runs, and after the last run, is stored as untagged pieces, so
 * joining the texts in order gives the visible text. Input with no run at all comes back as a
 * single plain piece.
 */
package com.baidu.newbridge.utils.html;

import android.text.TextUtils;

import com.baidu.crm.utils.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HTMLParserUtils {

    public static List<HTMLData> parseHtmlData(String htmlStr) {
        List<HTMLData> htmlNodeList = new ArrayList<>();
        if (TextUtils.isEmpty(htmlStr)) {
            return htmlNodeList;
        }
        // The pattern matches an opening tag, then one or more characters other than '>', then
        // another tag. For example, in "a<em>b</em>c" it matches "<em>b</em>" at offsets 1 to 10.
        Pattern pattern = Pattern.compile("<[^>]+>[^>]+<[^>]+>");
        Matcher m = pattern.matcher(htmlStr);
        int last = 0;
        boolean isFind = false;
        while (m.find()) {
            isFind = true;
            try {
                int start = m.start();
                int end = m.end();
                // The gap from the previous match end up to this match becomes a plain piece; in
                // the example that is "a", from 0 to 1. Back-to-back matches give an empty-text
                // piece here.
                if (start != 0) {
                    HTMLData preData = new HTMLData();
                    String preHtmlStr = htmlStr.substring(last, start);
                    preData.setText(preHtmlStr);
                    htmlNodeList.add(preData);
                }

                HTMLData htmlData = new HTMLData();
                Document document = Jsoup.parse(m.group());
                Elements elements = document.body().children();
                // When Jsoup yields no body element for the match, the raw matched markup is kept
                // as text.
                if (ListUtil.isEmpty(elements)) {
                    htmlData.setText(m.group());
                } else {
                    Element element = elements.get(0);
                    Attributes attributes = element.attributes();
                    if (attributes != null) {
                        List<Attribute> attributeList = attributes.asList();
                        if (!ListUtil.isEmpty(attributeList)) {
                            Map<String, String> attributeMap = new HashMap<String, String>();
                            for (Attribute attribute : attributeList) {
                                attributeMap.put(attribute.getKey(), attribute.getValue());
                            }
                            htmlData.setAttribute(attributeMap);
                        }
                    }

                    if (!TextUtils.isEmpty(element.tagName()) && !"null".equals(element.tagName())) {
                        htmlData.setNode(element.tagName());
                    }
                    htmlData.setText(element.text());
                }
                htmlNodeList.add(htmlData);
                // last advances only after the piece is stored, and the trailing text is cut from
                // here. In the example last becomes 10, and "c" is the tail.
                last = end;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        // With no match the whole input becomes one piece. Otherwise any text after the final
        // match is added, unless the match ended exactly at the string's end.
        if (!isFind) {
            HTMLData data = new HTMLData();
            data.setText(htmlStr);
            htmlNodeList.add(data);
            return htmlNodeList;
        } else {
            int htmlStrLen = htmlStr.length();
            if (last != htmlStrLen) {
                HTMLData data = new HTMLData();
                String value = htmlStr.substring(last);
                data.setText(value);
                htmlNodeList.add(data);
            }
        }
        return htmlNodeList;
    }
}
