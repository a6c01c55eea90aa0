package com.baidu.newbridge.inspect.edit.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * Response type for the getMetaList endpoint: the attributes a category asks for.
 */
public class GoodsAttributeModel implements KeepAttr {
    private List<Meta> metaList;

    public List<Meta> getMetaList() {
        return metaList;
    }

    /** One attribute: its name, kind (TypeEnum.type), unit and, for an option, the options. */
    public static class Meta implements KeepAttr {
        private String name;
        private String type;
        private String unit;
        private List<String> options;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }

        public List<String> getOptions() {
            return options;
        }
    }
}
