/*
 * Holds one piece of parsed markup: its display text, the tag name when the piece came from a tag,
 * and that tag's attributes. Plain-text pieces leave node and attribute null, and a tag with no
 * attributes also leaves attribute null.
 */
package com.baidu.newbridge.utils.html;

import java.util.Map;

/**
 * html数据
 */
public class HTMLData {

    public String text;

    public String node;

    public Map<String, String> attribute;

    public Map<String, String> getAttribute() {
        return attribute;
    }

    public String getNode() {
        return node;
    }

    public String getText() {
        return text;
    }

    public void setAttribute(Map<String, String> attribute) {
        this.attribute = attribute;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "HTMLData{" +
                "text='" + text + '\'' +
                ", node='" + node + '\'' +
                ", attribute=" + attribute +
                '}';
    }

}
