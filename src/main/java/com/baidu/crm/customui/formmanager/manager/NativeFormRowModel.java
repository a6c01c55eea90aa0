/*
 * Models one dynamic form row: its component type, text, flags, placement, view provider,
 * validators, listeners and the values the row produced. Values are held as two lists of maps, one
 * for saving and one for display, and setSaveAndDisplayMapValue sets both together. That setter
 * filters save keys and, once the view is initialised, rebinds the layout and notifies the
 * listeners. getRowSaveData and getRowCacheData turn the save list into JSON arrays, and the copy
 * getters return results of FormJavaTool.deepCopy. The layout and validator setters reject objects
 * that are not Serializable, because the row is meant to be copied.
 */
package com.baidu.crm.customui.formmanager.manager;

import com.baidu.crm.customui.formmanager.manager.exception.ClassTypeErrorException;
import com.baidu.crm.customui.formmanager.utils.FormJavaTool;
import com.baidu.crm.customui.formmanager.view.RowLayoutProvider;
import com.baidu.crm.customui.formmanager.view.SuggestViewStructure;
import com.baidu.crm.customui.formmanager.view.style.LayoutProviderStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeFormRowModel implements Serializable {

    /**
     * Placed after every value of a display map in getDisplayMapValue, then removed once from the
     * end.
     */
    private static final String PARSE_SEPARATOR_DISPLAY_VALUE = ", ";

    /**
     * 设置缓存key
     */
    public static final String KEY_MAP_FORM = "form";

    /**
     * 跟踪保存
     */
    public static final String TEMP_SAVE_KEY = "SAVE";

    /**
     * 跟踪展示属性
     */
    public static final String TEMP_DISPLAY_KEY = "DISPLAY";

    /**
     * 行类型
     */
    private ComponentType componentType;

    private String rowKey;

    private boolean enabled;

    private boolean visible;

    private String label;

    private String hint;

    private float order;

    /**
     * 记录行所在Group位置以及rowIndex位置
     */
    private RowPlaceInfo mRowPlaceInfo;

    /**
     * 对于有二次面板的数据保存
     */
    private SuggestViewStructure mSuggestViewStructure;

    /*对于有二次面板的渲染*/
    private String mSuggestUiRule;

    /*标签vlue，多级标签*/
    private String mTipValue;

    /*系统id*/
    private int rowId;

    /*请求的url*/
    private String mRequestUrl;

    /*额外参数*/
    private String mParamNames;

    /*必要参数处理*/
    private boolean mIsEssential;

    /**
     * 数据请求结果
     */
    private Object result;

    /**
     * The row's view provider. setRowPlaceInfo and setSaveAndDisplayMapValue push state into it
     * when it is present.
     */
    private RowLayoutProvider layout;

    /**
     * 将计算后的结果(key:value)放入Map, 多个使用List存储
     */
    private List<Map<String, Object>> nativeSaveList = new ArrayList<>();

    /**
     * 只显示使用, 规则同nativeSaveList
     */
    private List<Map<String, Object>> nativeDisplayList = new ArrayList<>();

    /**
     * Keys allowed to stay in each save map; null or empty keeps every key.
     * setSaveAndDisplayMapValue applies it and getSaveRuleKey exposes it.
     */
    private List<String> mSaveRule;

    /**
     * Only exposed through getDisplayRuleKey; display maps are stored without being filtered by
     * it.
     */
    private List<String> mDisplayRule;

    /**
     * setRowValidators checks every element for Serializable before storing the list.
     */
    private List<RowValidator> mRowValidators;

    // 回退注入值
    private SerializableCacheFormData cacheNextFormPageValue;

    private String constraint;
    private String constraintFailedToast;

    /**
     * 产品/产品类型搜索输入框提示
     */
    private String mSearchHint;

    /**
     * 产品/产品类型选择器 存放已选的产品服务id 以及名称
     */
    private List<SelectReferenceModel> mSelectReferenceModels;

    /**
     * 添加条目规则 tag
     */
    private String addItemTargetTag;

    /**
     * 数据修改change行为监听
     */
    private RowValueChangeListener mRowValueChangeListener;

    /**
     * 数据修改change行为监听
     */
    private ClearAppointRowValueListener mClearAppointRowValueListener;

    /**
     * 一次form面板中事件的响应类型,是刷新/还是添加group和row
     */
    private EventListenerType mEventListenerType;

    /**
     * 影响的tag, 如果是条件渲染, 只改变这TAG相关的数据
     */
    private List<String> mEffectedTags;

    private String mPrefix;

    private String mSuffix;

    /**
     * FormParseManager中接口赋值
     */
    private FormParseManager.FormUiToastListener mFormUiToastListener;

    /**
     * FormParseManager中接口赋值
     */
    private FormParseManager.FormBusinessProductListener mFormBusinessProductListener;

    private LayoutProviderStyle mLayoutProviderStyle;

    /**
     * 类型
     */
    private String mStyle;

    /**
     * 设置uiProvider, 必须实现Serializable
     * @param layout {@link RowLayoutProvider}
     */
    public void setLayout(RowLayoutProvider layout) throws ClassTypeErrorException {
        // A provider that is not Serializable throws before assignment, so the previous layout
        // stays in place.
        if (!(layout instanceof Serializable)) {
            throw new ClassTypeErrorException("请实现Serializable接口, 用于对象copy");
        }
        this.layout = layout;
    }

    /**
     * The position is forwarded to the layout only if one is already set; setLayout does not
     * forward it, so set the layout first.
     */
    public void setRowPlaceInfo(RowPlaceInfo mRowPlaceInfo) {
        this.mRowPlaceInfo = mRowPlaceInfo;
        if (getLayout() != null) {
            getLayout().updateRowPlaceInfo(this.mRowPlaceInfo);
        }
    }

    public RowPlaceInfo getRowPlaceInfo() {
        return mRowPlaceInfo;
    }

    public void setConstraintFailedToast(String constraintFailedToast) {
        this.constraintFailedToast = constraintFailedToast;
    }

    /**
     * A null or empty list is stored as given. The first element that is not Serializable throws
     * and leaves the old list in place.
     */
    public void setRowValidators(List<RowValidator> mRowValidators) throws ClassTypeErrorException {
        if (mRowValidators != null && mRowValidators.size() > 0) {
            for (RowValidator rowValidator : mRowValidators) {
                if (!(rowValidator instanceof Serializable)) {
                    throw new ClassTypeErrorException("请实现Serializable接口, 用于对象copy");
                }
            }
        }
        this.mRowValidators = mRowValidators;
    }

    public void setSaveRule(List<String> mSaveRule) {
        this.mSaveRule = mSaveRule;
    }

    public void setDisplayRule(List<String> mDisplayRule) {
        this.mDisplayRule = mDisplayRule;
    }

    public void setCacheNextFormPageValue(SerializableCacheFormData cacheNextFormPageValue) {
        this.cacheNextFormPageValue = cacheNextFormPageValue;
    }

    public void setSelectReferenceModels(List<SelectReferenceModel> mSelectReferenceModels) {
        this.mSelectReferenceModels = mSelectReferenceModels;
    }

    public void setAddItemTargetTag(String addItemTargetTag) {
        this.addItemTargetTag = addItemTargetTag;
    }

    public void setRowValueChangeListener(RowValueChangeListener mRowValueChangeListener) {
        this.mRowValueChangeListener = mRowValueChangeListener;
    }

    public void setClearAppointRowValueListener(ClearAppointRowValueListener mClearAppointRowValueListener) {
        this.mClearAppointRowValueListener = mClearAppointRowValueListener;
    }

    public void setEventListenerType(EventListenerType mEventListenerType) {
        this.mEventListenerType = mEventListenerType;
    }

    public void setEffectedTags(List<String> mEffectedTags) {
        this.mEffectedTags = mEffectedTags;
    }

    public void setPrefix(String mPrefix) {
        this.mPrefix = mPrefix;
    }

    public void setSuffix(String mSuffix) {
        this.mSuffix = mSuffix;
    }

    public void setmFormUiToastListener(FormParseManager.FormUiToastListener mFormUiToastListener) {
        this.mFormUiToastListener = mFormUiToastListener;
    }

    public void setmFormBusinessProductListener(FormParseManager.FormBusinessProductListener mFormBusinessProductListener) {
        this.mFormBusinessProductListener = mFormBusinessProductListener;
    }

    public void setSearchHint(String mSearchHint) {
        this.mSearchHint = mSearchHint;
    }

    public void setConstraint(String constraint) {
        this.constraint = constraint;
    }

    public void setLayoutProviderStyle(LayoutProviderStyle mLayoutProviderStyle) {
        this.mLayoutProviderStyle = mLayoutProviderStyle;
    }

    public int getRowId() {
        return rowId;
    }

    public String getRequestUrl() {
        return mRequestUrl;
    }

    public void setRequestUrl(String mRequestUrl) {
        this.mRequestUrl = mRequestUrl;
    }

    public String getParamNames() {
        return mParamNames;
    }

    public void setParamNames(String mParamNames) {
        this.mParamNames = mParamNames;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getPrefix() {
        return mPrefix;
    }

    public String getSuffix() {
        return mSuffix;
    }

    public FormParseManager.FormUiToastListener getmFormUiToastListener() {
        return mFormUiToastListener;
    }

    public FormParseManager.FormBusinessProductListener getmFormBusinessProductListener() {
        return mFormBusinessProductListener;
    }

    public String getSuggestUiRule() {
        return mSuggestUiRule;
    }

    public String getSearchHint() {
        return mSearchHint;
    }

    public String getConstraint() {
        return constraint;
    }

    public void setSuggestUiRule(String mSuggestUiRule) {
        this.mSuggestUiRule = mSuggestUiRule;
    }

    public ComponentType getComponentType() {
        return componentType;
    }

    public String getRowKey() {
        return rowKey;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getLabel() {
        return label;
    }

    public String getHint() {
        return hint;
    }

    public float getOrder() {
        return order;
    }

    public RowLayoutProvider getLayout() {
        return layout;
    }

    public LayoutProviderStyle getLayoutProviderStyle() {
        return mLayoutProviderStyle;
    }

    public Object getResult() {
        return result;
    }

    /**
     * Builds one JSON object per save map in list order, each with a showValue array holding
     * display string i from getDisplayMapValue, or an empty array when there are fewer display
     * strings. A form key replaces the object under construction with JSON parsed from
     * cacheNextFormPageValue. Keys put before it in the map's iteration order are dropped, and
     * keys met after it are added to the parsed object. An empty save map adds an empty object
     * without showValue. JSON errors are printed, and the object built so far is still added.
     */
    public Object getRowCacheData() {
        JSONArray cacheArray = new JSONArray();
        if (this.nativeSaveList != null && this.nativeSaveList.size() > 0) {
            for(int i=0,length=this.nativeSaveList.size(); i<length; i++) {
                Map<String, Object> map = this.nativeSaveList.get(i);
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (KEY_MAP_FORM.equals(key)) {
                        try {
                            // Without cached next-page data the form entry contributes nothing and
                            // the other keys are kept.
                            if (this.cacheNextFormPageValue == null) {
                                continue;
                            }
                            jsonObject = new JSONObject(this.cacheNextFormPageValue.getCacheData());
                            jsonObject.put("showValue", convertListToJsonArray(getDisplayMapValue(), i));
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            jsonObject.put(key, value);
                            jsonObject.put("showValue", convertListToJsonArray(getDisplayMapValue(), i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                cacheArray.put(jsonObject);
            }
        }
        return cacheArray;
    }

    /**
     * Wraps list[index] in a one-element array; a null list or an index past the end gives an
     * empty array. With list ["a","b"], index 1 gives ["b"] and index 2 gives [].
     */
    private JSONArray convertListToJsonArray(List<String> list, int index) {
        JSONArray jsonArray = new JSONArray();
        if (list != null && list.size() > index) {
            jsonArray.put(list.get(index));
        }
        return jsonArray;
    }

    /**
     * Converts each save map into one JSON object, in list order. The value of the form key
     * becomes the whole object: a String is parsed as JSON, anything else is cast to JSONObject,
     * and keys added earlier in iteration order are lost. A failed parse or cast is printed and
     * the object built so far is kept. With no save data the result is an empty array.
     */
    public Object getRowSaveData() {
        JSONArray arrayValue = new JSONArray();
        if (this.nativeSaveList != null && this.nativeSaveList.size() > 0) {
            for (int i = 0, length = this.nativeSaveList.size(); i < length; i++) {
                Map<String, Object> map = this.nativeSaveList.get(i);
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (KEY_MAP_FORM.equals(key)) {
                        try {
                            if (value instanceof String) {
                                jsonObject = new JSONObject(value.toString());
                            } else {
                                jsonObject = (JSONObject) value;
                            }
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            jsonObject.put(key, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                arrayValue.put(jsonObject);
            }
        }
        return arrayValue;
    }

    /**
     * Returns the stored lists themselves under the SAVE and DISPLAY keys, so changes made through
     * this map alter the row.
     */
    public Map<String, List<Map<String, Object>>> getRowSaveDisplayData() {
        Map<String, List<Map<String, Object>>> map = new HashMap<>();
        map.put(TEMP_SAVE_KEY, this.nativeSaveList);
        map.put(TEMP_DISPLAY_KEY, this.nativeDisplayList);
        return map;
    }

    /**
     * Only a row with exactly one save map yields its copy; zero or several save maps give a new
     * empty map.
     */
    public Map<String, Object> getSaveObjectSingle() {
        Map<String, Object> resultMap = new HashMap<>();
        if (this.nativeSaveList != null && this.nativeSaveList.size() == 1) {
            resultMap = FormJavaTool.deepCopy(this.nativeSaveList.get(0));
            return resultMap;
        }
        return resultMap;
    }

    /**
     * An empty list comes back as a fresh ArrayList without calling deepCopy. NoNullValidator
     * relies on the size of this result.
     */
    public List<Map<String, Object>> getSaveObjecMultiple() {
        List<Map<String, Object>> resultMapList = new ArrayList<>();
        if (this.nativeSaveList != null && this.nativeSaveList.size() > 0) {
            resultMapList = FormJavaTool.deepCopy(this.nativeSaveList);
            return resultMapList;
        }
        return resultMapList;
    }

    /**
     * The same rule as getSaveObjecMultiple, applied to the display list.
     */
    public List<Map<String, Object>> getDisplayMap() {
        List<Map<String, Object>> resultList = new ArrayList<>();
        if (this.nativeDisplayList != null && this.nativeDisplayList.size() > 0) {
            resultList = FormJavaTool.deepCopy(this.nativeDisplayList);
            return resultList;
        }
        return resultList;
    }

    /**
     * Builds one display string per display map by joining its values with ", ". For example,
     * values "x" and "y" give "x, y". The substring drops the trailing separator and the trim
     * drops outer whitespace. Values must be non-null, since toString is called on each. A map with no entries
     * adds an empty string, so string i always belongs to display map i.
     */
    public List<String> getDisplayMapValue() {
        List<String> stringList = new ArrayList<>();
        if (this.nativeDisplayList != null && this.nativeDisplayList.size() > 0) {
            for(int i = 0, length = this.nativeDisplayList.size(); i<length; i++) {
                Map<String, Object> map = this.nativeDisplayList.get(i);
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    builder.append(entry.getValue().toString());
                    builder.append(PARSE_SEPARATOR_DISPLAY_VALUE);
                }
                if (builder.toString().endsWith(PARSE_SEPARATOR_DISPLAY_VALUE)) {
                    stringList.add(builder.substring(0, builder.length() - PARSE_SEPARATOR_DISPLAY_VALUE.length()).trim());
                } else {
                    stringList.add("");
                }
            }
        }
        return stringList;
    }

    public List<String> getEffectedTags() {
        return mEffectedTags;
    }

    public EventListenerType getEventListenerType() {
        return mEventListenerType;
    }

    public ClearAppointRowValueListener getClearAppointRowValueListener() {
        return mClearAppointRowValueListener;
    }

    /**
     * Returns the stored list itself when it has entries, otherwise a new empty list, so callers
     * never get null.
     */
    public List<String> getSaveRuleKey() {
        if (this.mSaveRule != null && this.mSaveRule.size() > 0) {
            return this.mSaveRule;
        }
        return new ArrayList<>();
    }

    public List<String> getDisplayRuleKey() {
        if (this.mDisplayRule != null && this.mDisplayRule.size() > 0) {
            return this.mDisplayRule;
        }
        return new ArrayList<>();
    }

    public List<RowValidator> getRowValidators() {
        return mRowValidators;
    }

    public SerializableCacheFormData getCacheNextFormPageValue() {
        return cacheNextFormPageValue;
    }

    public String getConstraintFailedToast() {
        return constraintFailedToast;
    }

    public List<SelectReferenceModel> getSelectReferenceModels() {
        return mSelectReferenceModels;
    }

    public boolean isDateRow() {
        return componentType == ComponentType.DATE;
    }

    public boolean isDateMinuteRow() {
        return componentType == ComponentType.DATETIME_MINUTE;
    }

    public boolean isSelectRow() {
        return componentType == ComponentType.SELECT;
    }

    public boolean isSuggestRow() {
        return componentType == ComponentType.SUGGEST;
    }

    public boolean isSwitchRow() {
        return componentType == ComponentType.SWITCH;
    }

    public boolean isToggleRow() {
        return componentType == ComponentType.TOGGLE;
    }

    public boolean isAddItemRow() {
        return componentType == ComponentType.ADD_ITEM;
    }

    public boolean isTextAreaRow() {
        return componentType == ComponentType.TEXT_AREA;
    }

    public boolean isUnfoldSelectRow() {
        return componentType == ComponentType.SELECT_UNFOLD;
    }

    public boolean isRadioExpandRow() {
        return componentType == ComponentType.RADIO_EXPAND;
    }

    public boolean isProductRow() {
        return componentType == ComponentType.PRODUCT;
    }

    public boolean isProductTypeRow() {
        return componentType == ComponentType.PRODUCT_TYPE;
    }

    public boolean isMultiSuggest() {
        return componentType == ComponentType.SUGGEST_MULTILABEL;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    /**
     * True when at least one save map is stored, even if that map has no entries.
     */
    public boolean hasSaveValue() {
        return (this.nativeSaveList != null && this.nativeSaveList.size() > 0);
    }

    public void setComponentType(ComponentType componentType) {
        this.componentType = componentType;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setOrder(float order) {
        this.order = order;
    }


    /**
     * The given lists are kept by reference, and the save maps are edited in place. A null or
     * empty argument becomes a new empty list. Each save value is tested for Serializable, but a
     * failure is only printed, and the value stays. When the view is initialised, the steps run in
     * this order: the layout rebinds from this row, then the clear listener receives the effected
     * tags, then the change listener fires.
     */
    public void setSaveAndDisplayMapValue(List<Map<String, Object>> saveMapList, List<Map<String, Object>> displayMapList) {
        // 块级过滤
        if (saveMapList != null && saveMapList.size() > 0) {
            for (int index = 0; index < saveMapList.size(); index++) {
                Map<String, Object> oneMap = saveMapList.get(index);
                Iterator<Map.Entry<String, Object>> iterator = oneMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    String key = entry.getKey();
                    // Removal happens through the iterator, so the map can be changed while it is
                    // walked. For example, rule [id] applied to {id:1, name:a} leaves {id:1}.
                    if (this.mSaveRule != null && this.mSaveRule.size() > 0) {
                        if (!this.mSaveRule.contains(key)) {
                            iterator.remove();
                        }
                    }
                    Object value = entry.getValue();
                    if (!(value instanceof Serializable)) {
                        try {
                            throw new ClassTypeErrorException("map value的值请实现Serializable接口, 用于对象copy");
                        } catch (ClassTypeErrorException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            this.nativeSaveList = saveMapList;
        } else {
            this.nativeSaveList = new ArrayList<>();
        }

        // The display rule is not applied here; display maps are stored exactly as passed.
        if (displayMapList != null && displayMapList.size() > 0) {
            this.nativeDisplayList = displayMapList;
        } else {
            this.nativeDisplayList = new ArrayList<>();
        }
        // Until the layout reports its view initialised, values are only stored; no binding
        // happens and no listener is called.
        if (getLayout() != null && getLayout().getInitViewFlag()) {
            if (this.layout != null) {
                this.layout.bindData(this);
            }
            // 通知数据发生变化
            if (this.mClearAppointRowValueListener != null) {
                // The tag list is passed as stored and may be null if setEffectedTags was never
                // called.
                this.mClearAppointRowValueListener.onClearAppointRows(this.getEffectedTags());
            }

            if (mRowValueChangeListener != null) {
                mRowValueChangeListener.onRowValueChanged();
            }

        }
    }

    /**
     * A null suggest structure gives false; otherwise only the FORM main structure counts.
     */
    public boolean isFormRow() {
        return (getSuggestViewStructure() != null
                && getSuggestViewStructure().getSuggestMainStructure() == FormLayoutMap.SuggestType1To3.FORM);
    }

    public boolean isCommitButtonRow() {
        return this.componentType == ComponentType.COMMIT_BUTTON;
    }

    public boolean isNextButtonRow() {
        return this.componentType == ComponentType.NEXT_BUTTON;
    }

    /**
     * Like isFormRow, but matches the FORM_MULTIPLE main structure.
     */
    public boolean isFormMultipleRow() {
        return (getSuggestViewStructure() != null
                && getSuggestViewStructure().getSuggestMainStructure() == FormLayoutMap.SuggestType1To3.FORM_MULTIPLE);
    }

    public void setSuggestViewStructure(SuggestViewStructure mSuggestViewStructure) {
        this.mSuggestViewStructure = mSuggestViewStructure;
    }

    public SuggestViewStructure getSuggestViewStructure() {
        return mSuggestViewStructure;
    }

    public void setEssential(boolean mIsEssential) {
        this.mIsEssential = mIsEssential;
    }

    public boolean isEssential() {
        return mIsEssential;
    }

    public String getStyle() {
        return this.mStyle;
    }

    /**
     * Called from setSaveAndDisplayMapValue with the row's effected tags, before
     * RowValueChangeListener.
     */
    public interface ClearAppointRowValueListener {
        void onClearAppointRows(List<String> tagList);
    }

    /**
     * The call carries no data, so a listener needs its own reference to the row to read the new
     * values.
     */
    public interface RowValueChangeListener {
        void onRowValueChanged();
    }

    public void setmTipValue(String mTipValue) {
        this.mTipValue = mTipValue;
    }

    public String getmTipValue() {
        return mTipValue;
    }

    public String getAddItemTargetTag() {
        return addItemTargetTag;
    }

    public enum EventListenerType {
        CHANGE_REFRESH, ADD_ITEM_ROW
    }

    public enum ComponentType {
        INPUT,
        SELECT,
        DATE,
        DATETIME_MINUTE,
        TEXT_AREA,
        RADIO,
        CHECKBOX,
        SUGGEST,
        SWITCH,
        LABEL,
        ADD_ITEM,
        RADIO_EXPAND,
        SELECT_UNFOLD,
        PRODUCT,
        PRODUCT_TYPE,
        SUGGEST_MULTILABEL,
        NEXT_BUTTON,
        COMMIT_BUTTON,
        TOGGLE
    }

    /**
     * Inner and not static, so every instance holds its enclosing row. It can only be created
     * through a row instance, and serializing it also serializes that row.
     */
    public class SelectReferenceModel implements Serializable {

        public SelectReferenceModel(int selectSeverId, String selectDisplayText) {
            mSelectSeverId = selectSeverId;
            mSelectDisplayText = selectDisplayText;
        }

        /**
         * Id and display text of one selected item, set once by the constructor but public and
         * writable.
         */
        public int mSelectSeverId;
        public String mSelectDisplayText;
    }

}
