/*
 * Describes one spec group by id and name with its list of ValuesModel entries, each carrying a
 * value, a valid string and an image list.
 */
package com.baidu.newbridge.inspect.edit.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class SpecDigestModel implements KeepAttr {

    private String id;
    private String name;
    private List<ValuesModel> values;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ValuesModel> getValues() {
        return values;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValues(List<ValuesModel> values) {
        this.values = values;
    }

    /**
     * One value in the group; img is a list of Object, so its elements keep whatever shape the
     * input had.
     */
    public static class ValuesModel implements KeepAttr {

        private List<Object> img;
        /**
         * Stored as a String, not a boolean, so checks on it compare text.
         */
        private String valid;
        private String value;

        public List<Object> getImg() {
            return img;
        }

        public String getValid() {
            return valid;
        }

        public String getValue() {
            return value;
        }

        public void setImg(List<Object> img) {
            this.img = img;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
