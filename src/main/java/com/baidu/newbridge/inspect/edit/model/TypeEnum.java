package com.baidu.newbridge.inspect.edit.model;

/**
 * The kinds of goods attribute (MetaModel.type): a text or number value, one of the options, or
 * a name and value the seller writes.
 */
public enum TypeEnum {
    TEXT("text"),
    NUMBER("number"),
    OPTION("option"),
    CUSTOM("custom");

    public final String type;

    TypeEnum(String type) {
        this.type = type;
    }
}
