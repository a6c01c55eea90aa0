/*
 * Turns server form metadata into view setup. parseComponentType maps a type string to a
 * ComponentType, getProviderClass picks the RowLayoutProvider class for that type, and
 * createInstance builds it by reflection. parseLayoutStyle pulls an InputStyle or TextareaStyle
 * out of a named entry of a layout JSON. parseSuggestStructure unpacks a numeric flag into the bit
 * fields of a SuggestViewStructure. All methods are static and keep no state, and several return
 * null on missing or unparsable input, so callers must check.
 */
package com.baidu.crm.customui.formmanager.manager;

import android.text.TextUtils;

import com.baidu.crm.customui.formmanager.manager.NativeFormRowModel.ComponentType;
import com.baidu.crm.customui.formmanager.utils.FormJavaTool;
import com.baidu.crm.customui.formmanager.view.RowLayoutProvider;
import com.baidu.crm.customui.formmanager.view.SuggestViewStructure;
import com.baidu.crm.customui.formmanager.view.style.InputStyle;
import com.baidu.crm.customui.formmanager.view.style.LayoutProviderStyle;
import com.baidu.crm.customui.formmanager.view.style.TextareaStyle;
import com.baidu.crm.customui.formmanager.view.subview.AddItemLayoutProvider;
import com.baidu.crm.customui.formmanager.view.subview.DateLayoutProvider;
import com.baidu.crm.customui.formmanager.view.subview.DateMinuteLayoutProvider;
import com.baidu.crm.customui.formmanager.view.subview.DisplayLayoutProvider;
import com.baidu.crm.customui.formmanager.view.subview.InputLayoutProvider;
import com.baidu.crm.customui.formmanager.view.subview.MultiSuggestLayoutProvider;
import com.baidu.crm.customui.formmanager.view.subview.ProductLayoutProvider;
import com.baidu.crm.customui.formmanager.view.subview.ProductTypeLayoutProvider;
import com.baidu.crm.customui.formmanager.view.subview.RadioExpandLayoutProvider;
import com.baidu.crm.customui.formmanager.view.subview.SelectLayoutProvider;
import com.baidu.crm.customui.formmanager.view.subview.SelectUnfoldLayoutProvider;
import com.baidu.crm.customui.formmanager.view.subview.SuggestLayoutProvider;
import com.baidu.crm.customui.formmanager.view.subview.SwitchLayoutProvider;
import com.baidu.crm.customui.formmanager.view.subview.TextAreaLayoutProvider;
import com.baidu.crm.customui.formmanager.view.subview.ToggleLayoutProvider;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: view和对应的provider，需要做解析和处理，最后告诉视图，model应该包含啥，需要返回判空
 */
public class FormLayoutMap {
    /**
     * Returns null only for a null type. Types with no case below, such as COMMIT_BUTTON and
     * NEXT_BUTTON, keep the DisplayLayoutProvider default.
     */
    public static Class<? extends RowLayoutProvider> getProviderClass(NativeFormRowModel.ComponentType type) {
        if (type == null) {
            return null;
        }
        Class clas = DisplayLayoutProvider.class;
        switch (type) {
            case INPUT:
                clas = InputLayoutProvider.class;
                break;
            case TEXT_AREA:
                clas = TextAreaLayoutProvider.class;
                break;
            case SELECT:
                clas = SelectLayoutProvider.class;
                break;
            case DATE:
                clas = DateLayoutProvider.class;
                break;
            case DATETIME_MINUTE:
                clas = DateMinuteLayoutProvider.class;
                break;
            // RADIO and RADIO_EXPAND get the same provider class.
            case RADIO:
                clas = RadioExpandLayoutProvider.class;
                break;
            // CHECKBOX and LABEL are mapped explicitly to the same class as the default.
            case CHECKBOX:
                clas = DisplayLayoutProvider.class;
                break;
            case SUGGEST:
                clas = SuggestLayoutProvider.class;
                break;
            case TOGGLE:
                clas = ToggleLayoutProvider.class;
                break;
            case SWITCH:
                clas = SwitchLayoutProvider.class;
                break;
            case LABEL:
                clas = DisplayLayoutProvider.class;
                break;
            case ADD_ITEM:
                clas = AddItemLayoutProvider.class;
                break;
            case RADIO_EXPAND:
                clas = RadioExpandLayoutProvider.class;
                break;
            case SELECT_UNFOLD:
                clas = SelectUnfoldLayoutProvider.class;
                break;
            case PRODUCT:
                clas = ProductLayoutProvider.class;
                break;
            case PRODUCT_TYPE:
                clas = ProductTypeLayoutProvider.class;
                break;
            case SUGGEST_MULTILABEL:
                clas = MultiSuggestLayoutProvider.class;
                break;
        }
        return clas;
    }

    /**
     * Matching is exact and case-sensitive. Any unrecognised string, such as "Input", falls back
     * to LABEL, which getProviderClass maps to DisplayLayoutProvider. A null argument throws
     * NullPointerException at the switch.
     */
    public static ComponentType parseComponentType(String type) {
        ComponentType componentType;
        switch (type) {
            case "input":
                componentType = ComponentType.INPUT;
                break;
            case "textarea":
                componentType = ComponentType.TEXT_AREA;
                break;
            case "select":
                componentType = ComponentType.SELECT;
                break;
            case "date":
                componentType = ComponentType.DATE;
                break;
            case "dateTime_minute":
                componentType = ComponentType.DATETIME_MINUTE;
                break;
            case "radio":
                componentType = ComponentType.RADIO;
                break;
            case "checkbox":
                componentType = ComponentType.CHECKBOX;
                break;
            case "suggest":
                componentType = ComponentType.SUGGEST;
                break;
            case "toggle":
                componentType = ComponentType.TOGGLE;
                break;
            case "switch":
                componentType = ComponentType.SWITCH;
                break;
            case "label":
                componentType = ComponentType.LABEL;
                break;
            case "addItem":
                componentType = ComponentType.ADD_ITEM;
                break;
            case "radio_expand":
                componentType = ComponentType.RADIO_EXPAND;
                break;
            case "select_unfold":
                componentType = ComponentType.SELECT_UNFOLD;
                break;
            case "product":
                componentType = ComponentType.PRODUCT;
                break;
            case "productType":
                componentType = ComponentType.PRODUCT_TYPE;
                break;
            case "suggest_multiLabel":
                componentType = ComponentType.SUGGEST_MULTILABEL;
                break;
            // The two button types are recognised here but have no case in getProviderClass, so
            // they get its DisplayLayoutProvider default.
            case "commit_button":
                componentType = ComponentType.COMMIT_BUTTON;
                break;
            case "next_button":
                componentType = ComponentType.NEXT_BUTTON;
                break;
            default:
                componentType = ComponentType.LABEL;
                break;
        }
        return componentType;
    }


    /**
     * @param json      layout中的json
     * @param styleName 样式名
     * @return 具体的style
     */
    public static LayoutProviderStyle parseLayoutStyle(String json, String styleName, ComponentType type) {
        // Returns null for empty or null json, for a missing style entry, for any type other than
        // INPUT and TEXT_AREA, and for any parse failure, because every exception is caught and
        // printed.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(styleName)) {
                // The style entry must be a JSON object. Any other value makes this cast throw
                // ClassCastException, which the generic catch turns into a null result.
                JSONObject object = (JSONObject) jsonObject.get(styleName);
                if (type == ComponentType.INPUT) {
                    // The object is written back to text and read again by Gson into the concrete
                    // class. For example, {"s":{...}} with styleName "s" and type INPUT yields an
                    // InputStyle built from the inner object.
                    Type styleType = new TypeToken<InputStyle>() {
                    }.getType();
                    return JsonConverter.<InputStyle>fromJson(object.toString(), styleType);
                } else if (type == ComponentType.TEXT_AREA) {
                    Type styleType = new TypeToken<TextareaStyle>() {
                    }.getType();
                    return JsonConverter.<TextareaStyle>fromJson(object.toString(), styleType);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unpacks a flag string. It is parsed as a long and converted by FormJavaTool.binaryToDecimal,
     * and the resulting int is read through FormJavaTool.getBit at positions 0 to 11. Empty input
     * returns null. A non-numeric string throws NumberFormatException, which is not caught here.
     */
    public static SuggestViewStructure parseSuggestStructure(String suggestStructure) {
        if (TextUtils.isEmpty(suggestStructure)) {
            return null;
        }
        SuggestViewStructure suggestViewStructure = new SuggestViewStructure();
        long initFlag = Long.parseLong(suggestStructure);
        int binaryConvert = FormJavaTool.binaryToDecimal(initFlag);
        SuggestType1To3 suggestType1To3 = null;
        StringBuilder rules = new StringBuilder();
        // Each bit is inserted at the front, so position 0 ends up rightmost. If getBit returns 1,
        // 0, 0 for positions 0, 1, 2, the steps give "1", "01", "001", which selects LIST.
        for (int i = 0; i < 3; i++) {
            rules.insert(0, FormJavaTool.getBit(binaryConvert, i));
        }
        // Only 001, 010 and 011 are recognised. 000, or any pattern from 100 up, passes null to
        // the setter.
        switch (rules.toString()) {
            case "001":
                suggestType1To3 = SuggestType1To3.LIST;
                break;
            case "010":
                suggestType1To3 = SuggestType1To3.FORM;
                break;
            case "011":
                suggestType1To3 = SuggestType1To3.FORM_MULTIPLE;
                break;
            default:
                suggestType1To3 = null;
                break;
        }
        suggestViewStructure.setSuggestMainStructure(suggestType1To3);

        SuggestType4 suggestType4 = null;
        // Positions 3, 4, 5 and 11 each drive one boolean on the structure. Only the strings "0"
        // and "1" call the setter; any other getBit result leaves that field untouched.
        switch (String.valueOf(FormJavaTool.getBit(binaryConvert, 3))) {
            case "0":
                suggestType4 = SuggestType4.NORMAL;
                suggestViewStructure.setSearchable(false);
                break;
            case "1":
                suggestType4 = SuggestType4.SEARCH;
                suggestViewStructure.setSearchable(true);
                break;
            default:
                break;
        }

        SuggestType5 suggestType5 = null;
        switch (String.valueOf(FormJavaTool.getBit(binaryConvert, 4))) {
            case "0":
                suggestType5 = SuggestType5.GROUPS_NO;
                suggestViewStructure.setGrouping(false);
                break;
            case "1":
                suggestType5 = SuggestType5.GROUPS;
                suggestViewStructure.setGrouping(true);
                break;
            default:
                break;
        }

        SuggestType6 suggestType6 = null;
        switch (String.valueOf(FormJavaTool.getBit(binaryConvert, 5))) {
            case "0":
                suggestType6 = SuggestType6.RADIO;
                suggestViewStructure.setMultiSelect(false);
                break;
            case "1":
                suggestType6 = SuggestType6.MULTI_SELECT;
                suggestViewStructure.setMultiSelect(true);
                break;
            default:
                break;
        }

        SuggestType7To11 suggestType7To11 = null;
        StringBuilder rulesBuilder = new StringBuilder();
        // Positions 6 to 10 form a five-character pattern built the same way, with position 6
        // rightmost. For example, bits 1,1,0,0,0 at positions 6 to 10 give "00011", which selects
        // BUSINESS_SELECT_CITY.
        for (int i = 6; i < 11; i++) {
            rulesBuilder.insert(0, FormJavaTool.getBit(binaryConvert, i));
        }
        // Patterns above 00100 match no case and set the row structure to null.
        switch (rulesBuilder.toString()) {
            case "00000":
                suggestType7To11 = SuggestType7To11.MAIN_HEADING;
                break;
            case "00001":
                suggestType7To11 = SuggestType7To11.MAIN_SUB_TITLE;
                break;
            case "00010":
                suggestType7To11 = SuggestType7To11.MAIN_SUB_SUB_TITLE;
                break;
            case "00011":
                suggestType7To11 = SuggestType7To11.BUSINESS_SELECT_CITY;
                break;
            case "00100":
                suggestType7To11 = SuggestType7To11.MAIN_TITLE;
                break;
            default:
                break;
        }
        suggestViewStructure.setSuggestListViewRowStructure(suggestType7To11);

        SuggestType12 suggestType12 = null;
        switch (String.valueOf(FormJavaTool.getBit(binaryConvert, 11))) {
            case "0":
                suggestType12 = SuggestType12.NO_SEARCH_HISTORY;
                suggestViewStructure.setmHasSearchHistory(false);
                break;
            case "1":
                suggestType12 = SuggestType12.HAS_SEARCH_HISTORY;
                suggestViewStructure.setmHasSearchHistory(true);
                break;
            default:
                break;
        }
        return suggestViewStructure;
    }


    public enum SuggestType1To3 { //1=列表建议(文字列表),（标准）2=表单式（最常见）,3=（多功能）表单复杂式 011
        LIST,
        FORM,
        FORM_MULTIPLE
    }

    public enum SuggestType4 {//0是完全展示不可搜索，1为可搜索
        NORMAL,
        SEARCH
    }

    /**
     * Bit 4 equal to 1 gives GROUPS, the first constant, so a constant's ordinal is not its bit
     * value.
     */
    public enum SuggestType5 { //0不分组，1分组
        GROUPS,
        GROUPS_NO
    }

    public enum SuggestType6 {//0为radio式的单选，1为checkbox式多选
        RADIO,
        MULTI_SELECT
    }

    /**
     * parseSuggestStructure maps the patterns 00000 to 00100 to these constants in declaration
     * order. Each ordinal therefore equals its pattern's binary value, which is one less than the
     * number in its comment.
     */
    public enum SuggestType7To11 {
        MAIN_HEADING,// 1=（标准）建议列表行只有1行，按照主标题样式展示
        MAIN_SUB_TITLE,//2=（标准）建议列表行有2行，第一行按照主标题样式展示，第二行按照副标题样式展示
        MAIN_SUB_SUB_TITLE,//3=（标准）建议列表行有2行，第一行按照主标题样式展示，第二行按照副副标题样式展示
        BUSINESS_SELECT_CITY,//4=（业务场景）选择城市样式 00011
        MAIN_TITLE//5=（标准）建议列表行有1行，按照主标题样式展示
    }

    /**
     * As with SuggestType5, the first constant corresponds to bit 11 equal to 1.
     */
    public enum SuggestType12 {
        HAS_SEARCH_HISTORY,
        NO_SEARCH_HISTORY
    }

    /**
     * Calls the class's no-argument constructor by reflection. Any exception, such as a missing or
     * inaccessible constructor or one that throws, is printed and turned into a null return.
     */
    public static <T> T createInstance(Class<T> cls) {
        try {
            return cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
