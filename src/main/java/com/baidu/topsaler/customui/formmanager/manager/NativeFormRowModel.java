/*
 * Holds one parsed form row: its configuration (label, component type, hint, rules, suggest and
 * select sources), the view provider that renders it, and its value as two parallel lists of maps,
 * one to save and one to display. setSaveAndDisplayMapValue is the method that replaces the value:
 * it filters the save maps by the save rule and stores both lists. Once the layout has initialised
 * its view, it also rebinds the layout and notifies the clear-rows and value-change listeners.
 * Readers get copies through getters that use FormJavaTool.deepCopy, display text through
 * getDisplayMapValue, or JSON through getRowSaveData and getRowCacheData. setLayout and
 * setRowValidators reject objects that are not Serializable, because their messages say copying
 * needs it.
 */
package com.baidu.topsaler.customui.formmanager.manager;

import com.baidu.topsaler.customui.formmanager.manager.exception.ClassTypeErrorException;
import com.baidu.topsaler.customui.formmanager.utils.FormJavaTool;
import com.baidu.topsaler.customui.formmanager.view.RowLayoutProvider;
import com.baidu.topsaler.customui.formmanager.view.SuggestViewStructure;
import com.baidu.topsaler.customui.formmanager.view.style.LayoutProviderStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Form 解析后的行结构model
 * 以及data取值
 *
 */
public class NativeFormRowModel implements Serializable {
    /**
     * Joins the values of one display map into a single line and is stripped again from the end of
     * that line.
     */
    private static final String PARSE_SEPARATOR_DISPLAY_VALUE = ", ";
    /**
     * Keys of the map built by getRowSaveDisplayData.
     */
    public static final String TEMP_SAVE_KEY = "SAVE";
    public static final String TEMP_DISPLAY_KEY = "DISPLAY";
    /**
     * Save-map key whose value becomes the whole JSON object in getRowSaveData and is swapped for
     * cached next-page data in getRowCacheData.
     */
    public static final String KEY_MAP_FORM = "form";



    private String label;//行显示名称
    public String getLabel() { return label; }
    protected void setLabel(String label) { this.label = label; }

    private float order;//控件优先级
    public float getOrder() { return order; }
    protected void setOrder(float order) { this.order = order; }

    private String rowKey;//控件key
    public String getRowKey() { return rowKey; }
    protected void setRowKey(String rowKey) { this.rowKey = rowKey; }

    private int rowId;
    public int getRowId() { return rowId; }
    protected void setRowId(int rowId) { this.rowId = rowId; }

    private RowLayoutProvider layout; //控件view
    public RowLayoutProvider getLayout() { return layout; }
    /**
     * A null layout fails the instanceof check as well, so it is rejected with the same exception
     * and the previous layout stays.
     */
    protected void setLayout(RowLayoutProvider layout) throws ClassTypeErrorException {
        if (!(layout instanceof Serializable)) {
            throw new ClassTypeErrorException("请实现Serializable接口, 用于对象copy");
        } else {
            this.layout = layout;
        }
    }

    private ComponentType componentType;
    public ComponentType getComponentType() { return componentType; }
    protected void setComponentType(ComponentType componentType) { this.componentType = componentType; }

    private EventListenerType mEventListenerType;
    public EventListenerType getEventListenerType() { return mEventListenerType; }
    protected void setEventListenerType(EventListenerType eventListenerType) { this.mEventListenerType = eventListenerType; }


    private String constraint;
    public String getConstraint() {  return constraint;    }
    protected void setConstraint(String constraint) { this.constraint = constraint; }

    private String constraintFailedToast;
    public String getConstraintFailedToast() { return constraintFailedToast; }
    public void setConstraintFailedToast(String constraintFailedToast) {
        this.constraintFailedToast = constraintFailedToast;
    }

    private String hint;
    public String getHint() {  return hint;    }
    protected void setHint(String hint) { this.hint = hint; }

    private boolean enabled;
    public boolean isEnabled() {  return enabled;    }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    private Object result;
    public Object getResult() {  return result;    }
    protected void setResult(Object result) { this.result = result;}



    private boolean visible;
    public boolean isVisible() { return visible;  }
    protected void setVisible(boolean visible) { this.visible = visible;  }

    private boolean mIsEssential;
    public boolean isEssential() { return mIsEssential;  }
    protected void setEssential(boolean isEssential) { this.mIsEssential = isEssential;  }


    /**
     * Kind of control the row renders; the isXxxRow methods below test it.
     */
    public enum ComponentType implements Serializable {
        INPUT, SELECT, DATE, DATETIME_MINUTE,
        TEXT_AREA, RADIO, CHECKBOX, SUGGEST,
        SWITCH, LABEL, ADD_ITEM, RADIO_EXPAND,
        SELECT_UNFOLD, PRODUCT, PRODUCT_TYPE,
        SUGGEST_MULTILABEL, NEXT_BUTTON, COMMIT_BUTTON, TOGGLE
    }


    public enum EventListenerType implements Serializable {
        CHANGE_REFRESH, ADD_ITEM_ROW
    }

    /**
     * Inner, not static, so creating one needs an enclosing row, e.g. row.new
     * SelectReferenceModel(3, "Red"), and serializing it also serializes that row.
     */
    public class SelectReferenceModel implements Serializable { // select控件数据model
        public int mSelectSeverId;
        public String mSelectDisplayText;

        public SelectReferenceModel(int id, String text) {
            this.mSelectSeverId = id;
            this.mSelectDisplayText = text;
        }
    }

    /**
     * 数据储存占位
     */
    private String mSuggestUiRule;//自定义table筛选字段
    private List<NativeFormRowModel.SelectReferenceModel> mSelectReferenceModels;//select的值源
    private SuggestViewStructure mSuggestViewStructure;//suggest 的view配置
    private String mRequestUrl;//suggest的url配置
    private String mSearchHint;//suggest 搜索提示
    private String mParamNames;


    private String mStyle;


    /**
     * 数字相关配置
     */
    private String mPrefix;

    private String mSuffix;

    private String mTipValue;

    private String addItemTargetTag;


    /**
     * form 行依赖的联动控件tag
     */
    private List<String> mEffectedTags;

    /**
     * forms 保存数据层
     * key，value为对应的key，map一个key，value的dic
     * entity,多个{@link Map<String,Object>}
     */
    private List<Map<String, Object>> nativeSaveList = new ArrayList<>();
    /**
     * Parallel to nativeSaveList: display map i belongs to save map i, and getRowCacheData pairs
     * them by that index.
     */
    private List<Map<String, Object>> nativeDisplayList = new ArrayList<>();

    //储存结构，{form:obj1, xx:obj2,xx:obj3}
    private List<String> mSaveRule;
    /**
     * Unlike mSaveRule, this list is never applied to the display maps here; only
     * getDisplayRuleKey hands it out.
     */
    private List<String> mDisplayRule;
    public void setSaveRule(List<String> saveRule) { this.mSaveRule = saveRule; }
    public void setDisplayRule(List<String> displayRule) { this.mDisplayRule = displayRule; }
    /**
     * Returns the stored list itself when it has entries, so a caller's edits change the rule; an
     * unset or empty rule yields a fresh empty list whose edits are lost.
     */
    public List<String> getDisplayRuleKey(){
        if(mDisplayRule != null && mDisplayRule.size() > 0){
            return mDisplayRule;
        }else{
            return new ArrayList<>();
        }
    }
    /**
     * Same as getDisplayRuleKey, for the save rule.
     */
    public List<String> getSaveRuleKey(){
        if(mSaveRule != null && mSaveRule.size() > 0){
            return mSaveRule;
        }else{
            return new ArrayList<>();
        }
    }
    /**
     * Builds one line per display map by joining each value's toString with ", " in the map's
     * iteration order; e.g. a LinkedHashMap {name=Beijing, code=10} gives "Beijing, 10". The
     * result has one line per display map.
     */
    public List<String> getDisplayMapValue() {//获取display的展示list value
        List<String> disPlayList = new ArrayList<>();
        if(nativeDisplayList != null && nativeDisplayList.size()>0){
            for(int i=0;i<nativeDisplayList.size();i++){
                Map<String, Object> displayMap = nativeDisplayList.get(i);
                StringBuilder displayValue = new StringBuilder();
                for(Map.Entry<String, Object> entry : displayMap.entrySet()){
                    displayValue.append(entry.getValue().toString()).append(PARSE_SEPARATOR_DISPLAY_VALUE);
                }
                // An empty map adds an empty line, so line i always belongs to nativeDisplayList's map i.
                if(displayValue.toString().endsWith(PARSE_SEPARATOR_DISPLAY_VALUE)) {
                    // Cuts the trailing separator and then trims, so "Beijing, 10, " becomes
                    // "Beijing, 10".
                    disPlayList.add(displayValue.substring(0, displayValue.length() - PARSE_SEPARATOR_DISPLAY_VALUE.length()).trim());
                } else {
                    disPlayList.add("");
                }
            }
        }
        return disPlayList;
    }

    /**
     * Replaces the row's value. Both lists are stored by reference, and the save maps are filtered
     * in place, so the caller's own maps lose keys outside the save rule. A null or empty argument
     * becomes a new empty list, which clears that side.
     */
    public void setSaveAndDisplayMapValue(List<Map<String, Object>> save, List<Map<String, Object>> display){
        /**
         * 获取数据预处理,去除和rule不匹配的数据
         */
        if(save != null && save.size()>0){
            for(int i=0;i<save.size();i++){
                Map<String, Object> saveMap = save.get(i);
                Iterator<Map.Entry<String,Object>> mapEntryIterator = saveMap.entrySet().iterator();
                while (mapEntryIterator.hasNext()){
                    Map.Entry<String, Object> mapEntry = mapEntryIterator.next();
                    String key = mapEntry.getKey();
                    // A key is removed only when a non-empty save rule exists and lacks it; e.g.
                    // rule [id] turns {id=7, name=x} into {id=7}, and with no rule every key is
                    // kept.
                    if(mSaveRule != null && mSaveRule.size()>0 && !mSaveRule.contains(key)){
                        mapEntryIterator.remove();
                    }
                    boolean serializable = mapEntry.getValue() instanceof Serializable;
                    // A non-Serializable value is only reported through a printed stack trace; the
                    // entry stays and the loop carries on.
                    if(!serializable){
                        try {
                            throw new ClassTypeErrorException("map value的值请实现Serializable接口, 用于对象copy");
                        } catch (ClassTypeErrorException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            nativeSaveList = save;
        }else{
            nativeSaveList =  new ArrayList<>();
        }

        if(display != null && display.size()>0){
            nativeDisplayList = display;
        }else{
            nativeDisplayList = new ArrayList<>();
        }

        // Until the layout reports its view initialised, values are only stored. After that, the
        // order is: the view is rebound first, then rows named in mEffectedTags are cleared, then
        // the change listener fires, so that listener runs after the dependent rows are cleared.
        if (layout != null && layout.getInitViewFlag()) {
            layout.bindData(this);
            if (mClearAppointRowValueListener != null) {
                mClearAppointRowValueListener.clearAppointRows(getEffectedTags());
            }
            if (mRowValueChangeListener != null) {
                mRowValueChangeListener.onRowValueChanged();
            }
        }


    }

    /**
     * Returns the first save map only when exactly one exists; with zero or several maps the
     * result is an empty map, so multi-value rows must use getSaveObjecMultiple.
     */
    public Map<String, Object> getSaveObjectSingle() {
        Map<String, Object> map = new HashMap<>();
        if(nativeSaveList != null && nativeSaveList.size() == 1){//只取第一个值回去
            map = FormJavaTool.deepCopy(nativeSaveList.get(0));
        }
        return map;
    }
    /**
     * True when at least one save map is held, even if that map itself has no keys.
     */
    public boolean hasSaveValue(){
        if(nativeSaveList != null && nativeSaveList.size()>0){
            return true;
        }
        return false;
    }

    /**
     * Passes the whole save list through FormJavaTool.deepCopy; when there is nothing to copy, it
     * returns a new empty list without calling it.
     */
    public List<Map<String, Object>> getSaveObjecMultiple() {
        List<Map<String, Object>> maps = new ArrayList<>();
        if(nativeSaveList != null && nativeSaveList.size()>0){
            maps = FormJavaTool.deepCopy(nativeSaveList);
        }
        return maps;
    }

    /**
     * Same pattern as getSaveObjecMultiple, for the display maps.
     */
    public List<Map<String, Object>> getDisplayMap() {
        List<Map<String, Object>> maps = new ArrayList<>();
        if(nativeDisplayList != null && nativeDisplayList.size()>0){
            maps = FormJavaTool.deepCopy(nativeDisplayList);
        }
        return maps;
    }

    public List<SelectReferenceModel> getSelectReferenceModels() {
        return mSelectReferenceModels;
    }

    protected void setSelectReferenceModels(List<SelectReferenceModel> selectReferenceModels) {
        this.mSelectReferenceModels = selectReferenceModels;
    }

    public SuggestViewStructure getSuggestViewStructure() { return mSuggestViewStructure; }

    protected void setSuggestViewStructure(SuggestViewStructure suggestViewStructure) { this.mSuggestViewStructure = suggestViewStructure; }

    public String getRequestUrl() { return mRequestUrl; }

    protected void setRequestUrl(String requestUrl) {
        this.mRequestUrl = requestUrl;
    }

    public String getSuggestUiRule() { return mSuggestUiRule; }

    protected void setSuggestUiRule(String suggestUiRule) {  this.mSuggestUiRule = suggestUiRule; }

    public String getSearchHint() { return mSearchHint; }

    protected void setSearchHint(String searchHint) {
        this.mSearchHint = searchHint;
    }

    public String getParamNames() {  return mParamNames; }

    protected void setParamNames(String paramNames) {
        this.mParamNames = paramNames;
    }

    /**
     * Each isXxxRow check compares componentType only, so a row with no type set answers false to
     * all of them.
     */
    public boolean isSuggestRow() {  return componentType == ComponentType.SUGGEST; }

    public boolean isSelectRow() { return componentType == ComponentType.SELECT; }

    public boolean isUnfoldSelectRow() {  return componentType == ComponentType.SELECT_UNFOLD; }

    public boolean isRadioExpandRow() {  return componentType == ComponentType.RADIO_EXPAND; }

    public boolean isSwitchRow() { return componentType == ComponentType.SWITCH;  }

    public boolean isMultiSuggest() { return componentType == ComponentType.SUGGEST_MULTILABEL;    }

    public boolean isDateRow() { return componentType == ComponentType.DATE; }

    public boolean isDateMinuteRow() {return componentType == ComponentType.DATETIME_MINUTE;    }

    public boolean isTextAreaRow() { return componentType == ComponentType.TEXT_AREA;    }

    public boolean isNextButtonRow() {  return componentType == ComponentType.NEXT_BUTTON; }

    public boolean isCommitButtonRow() {return componentType == ComponentType.COMMIT_BUTTON;    }

    public boolean isToggleRow() {return componentType == ComponentType.TOGGLE; }

    /**
     * Decided by the suggest view structure rather than componentType: true only when a structure
     * is set and its main structure is FORM.
     */
    public boolean isFormRow() {
        if (getSuggestViewStructure() != null) {
            return getSuggestViewStructure().getSuggestMainStructure() == FormLayoutMap.SuggestType1To3.FORM;
        }
        return false;
    }

    /**
     * As isFormRow, but for FORM_MULTIPLE.
     */
    public boolean isFormMultipleRow() {
        if (getSuggestViewStructure() != null) {
            return getSuggestViewStructure().getSuggestMainStructure() == FormLayoutMap.SuggestType1To3.FORM_MULTIPLE;
        }
        return false;
    }

    public boolean isAddItemRow() { return componentType == ComponentType.ADD_ITEM; }

    public boolean isProductRow() { return componentType == ComponentType.PRODUCT; }

    public boolean isProductTypeRow() { return componentType == ComponentType.PRODUCT_TYPE; }

    public String getSuffix() { return mSuffix; }

    public String getPrefix() { return mPrefix; }

    public void setPrefix(String prefix) { this.mPrefix = prefix; }

    public void setSuffix(String suffix) { this.mSuffix = suffix; }

    public String getmTipValue() { return mTipValue; }

    public void setmTipValue(String tipValue) {  this.mTipValue = tipValue;  }

    public FormParseManager.FormUiToastListener getmFormUiToastListener() { return mFormUiToastListener; }

    public void setmFormUiToastListener(FormParseManager.FormUiToastListener formUiToastListener) { this.mFormUiToastListener = formUiToastListener; }

    private FormParseManager.FormUiToastListener mFormUiToastListener;

    /**
     * Receives the effected tags after a rebind in setSaveAndDisplayMapValue, so the rows that
     * depend on this one can be cleared.
     */
    private ClearAppointRowValueListener mClearAppointRowValueListener;

    public ClearAppointRowValueListener getClearAppointRowValueListener() { return mClearAppointRowValueListener;}

    public void setClearAppointRowValueListener(ClearAppointRowValueListener clearAppointRowValueListener) {
        this.mClearAppointRowValueListener = clearAppointRowValueListener;
    }

    public List<String> getEffectedTags() { return mEffectedTags; }

    public void setEffectedTags(List<String> effectedTags) { this.mEffectedTags = effectedTags;  }

    /**
     * 可以根据该list中的key, 清空其他行的数据.
     */
    public interface ClearAppointRowValueListener {
        void clearAppointRows(List<String> rowKeys);
    }

    public String getStyle() {  return mStyle; }

    public RowPlaceInfo getRowPlaceInfo() {  return mRowPlaceInfo; }

    /***
     * 对rowplaceInfo的赋值*/
    public void setRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {
        // Stores the info and, if a layout is already attached, pushes it to that layout at once.
        mRowPlaceInfo = rowPlaceInfo;
        if (getLayout() != null) {
            getLayout().updateRowPlaceInfo(rowPlaceInfo);
        }
    }

    private RowPlaceInfo mRowPlaceInfo;



    public String getAddItemTargetTag() {
        return addItemTargetTag;
    }

    public void setAddItemTargetTag(String addItemTargetTag) {
        this.addItemTargetTag = addItemTargetTag;
    }
    public FormParseManager.FormBusinessProductListener getmFormBusinessProductListener() { return mFormBusinessProductListener;}

    public void setmFormBusinessProductListener(FormParseManager.FormBusinessProductListener mFormBusinessProductListener) {
        this.mFormBusinessProductListener = mFormBusinessProductListener;
    }

    private FormParseManager.FormBusinessProductListener mFormBusinessProductListener;

    public SerializableCacheFormData getCacheNextFormPageValue() {
        return cacheNextFormPageValue;
    }

    public void setCacheNextFormPageValue(SerializableCacheFormData cacheNextFormPageValue) {
        this.cacheNextFormPageValue = cacheNextFormPageValue;
    }

    private SerializableCacheFormData cacheNextFormPageValue;//跳转下级表单,缓存子级表单数据的object

    public List<RowValidator> getRowValidators() {  return mRowValidators; }

    /**
     * 校验器需实现Serializable接口, 否则抛出异常
     * @param rowValidators
     * @throws ClassTypeErrorException
     */
    public void setRowValidators(List<RowValidator> rowValidators)  throws ClassTypeErrorException{
        // Every validator is checked before anything is stored, so one non-Serializable entry
        // rejects the whole list and the previous list stays; null and empty lists are accepted as
        // they are.
        if(rowValidators != null && rowValidators.size() > 0){
            for (RowValidator validator : rowValidators) {
                if(!(validator instanceof Serializable)){
                    throw new ClassTypeErrorException("请实现Serializable接口, 用于对象copy");
                }
            }
        }
        this.mRowValidators = rowValidators;
    }

    private List<RowValidator> mRowValidators;

    public LayoutProviderStyle getLayoutProviderStyle() { return mLayoutProviderStyle;}

    public void setLayoutProviderStyle(LayoutProviderStyle mLayoutProviderStyle) {
        this.mLayoutProviderStyle = mLayoutProviderStyle;
    }

    private LayoutProviderStyle mLayoutProviderStyle;

    //当前控件值改变监听事件
    public interface RowValueChangeListener{
        void onRowValueChanged();
    }

    /**
     * Called by setSaveAndDisplayMapValue after a rebind; only one listener is held, and setting a
     * new one replaces the old.
     */
    private RowValueChangeListener mRowValueChangeListener;

    public void setRowValueChangeListener(RowValueChangeListener listener) {
        this.mRowValueChangeListener = listener;
    }

    /**
     * 对外取值接口
     * */
    protected Map<String, List<Map<String, Object>>> getRowSaveDisplayData(){
        // Puts the live lists under SAVE and DISPLAY without deepCopy, unlike the getters above,
        // so changes made through this map change the row itself.
        Map<String, List<Map<String, Object>>> maps = new HashMap<>();
        maps.put(TEMP_SAVE_KEY, nativeSaveList);
        maps.put(TEMP_DISPLAY_KEY, nativeDisplayList);
        return maps;
    }

    /**
     * 返回保存数据的JSONArray, form键的值作为整个对象
     */
    public Object getRowSaveData(){
        // Builds one JSON object per save map, and ordinary keys become fields. The "form" key
        // instead replaces the object with its value, parsed when it is a String or cast when it
        // is a JSONObject. Fields added before it in iteration order are dropped, while later ones
        // go into the new object. E.g. {form="{\"a\":1}", id=2} in that order gives
        // {"a":1,"id":2}.
        JSONArray array = new JSONArray();
        if(nativeSaveList != null && nativeSaveList.size() > 0){
            int nativeSaveListSize = nativeSaveList.size();
            for(int i=0;i<nativeSaveListSize;i++){
                Map<String, Object> entity = nativeSaveList.get(i);
                JSONObject object = new JSONObject();
                for(Map.Entry<String, Object> entry : entity.entrySet()){
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if(KEY_MAP_FORM.equals(key)){
                        try {
                            if(value instanceof String){
                                object = new JSONObject(value.toString());
                            }else{
                                // A non-null value of any other type fails this cast; the catch
                                // prints it and keeps the object built so far.
                                JSONObject jsonObject = (JSONObject) value;
                                object = jsonObject;
                            }
                        } catch (ClassCastException e){
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            object.put(key, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                // A save map with no keys still adds {}, so array index i matches save map i.
                array.put(object);
            }
        }
        return array;
    }

    /**
     * Like getRowSaveData, but the "form" key is replaced by the JSON text held in
     * cacheNextFormPageValue. Each object also gets "showValue": a one-element array holding
     * display line i, or an empty array when that line is missing. Without cached data, the form
     * key adds nothing.
     */
    public Object getRowCacheData(){
        JSONArray array = new JSONArray();
        if(nativeSaveList != null && nativeSaveList.size() > 0){
            int nativeSaveListSize = nativeSaveList.size();
            for(int i=0;i<nativeSaveListSize;i++){
                Map<String, Object> entity = nativeSaveList.get(i);
                JSONObject object = new JSONObject();
                for(Map.Entry<String, Object> entry : entity.entrySet()){
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if(KEY_MAP_FORM.equals(key)){
                        try {
                            if(cacheNextFormPageValue != null){
                                // Rebuilding the object here drops fields already put for this
                                // map; showValue is then set again on the new object.
                                object = new JSONObject(cacheNextFormPageValue.getCacheData());
                                object.put("showValue", convertListToJsonArray(getDisplayMapValue(), i));
                            }
                        } catch (ClassCastException e){
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            object.put(key, value);
                            object.put("showValue", convertListToJsonArray(getDisplayMapValue(), i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                array.put(object);
            }
        }
        return array;
    }

    /**
     * Wraps values[i] in an array; an index past the end yields an empty array instead of an
     * exception, e.g. (["A"], 1) gives [].
     */
    private JSONArray convertListToJsonArray(List<String> values, int i){
        JSONArray showValueArray = new JSONArray();
        if(values != null && values.size() > i){
            showValueArray.put(values.get(i));
        }
        return showValueArray;
    }

}
