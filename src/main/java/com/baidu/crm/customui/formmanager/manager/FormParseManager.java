/*
 * Turns a server form template into native row models, builds each row's view through its
 * RowLayoutProvider, and serializes the current row values back to JSON under formKey.
 * createRowModel maps one server row item to a NativeFormRowModel and attaches a RowEventListener.
 * createRowView inflates that row's view and tags it with the model, and rebindAllRows adds
 * value-change and clear listeners and turns on swipe delete for adjacent rows that share a key.
 * The groups and rowViews lists are shared state, and each row's RowPlaceInfo must match its group
 * and row index, because click and delete callbacks look rows up by it; inserts and removals
 * therefore renumber the group. Values leave through buildSaveData and buildCacheFormData, and
 * route tags clear chosen sections inside nested cached form JSON.
 */
package com.baidu.crm.customui.formmanager.manager;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.crm.customui.formmanager.manager.exception.ClassTypeErrorException;
import com.baidu.crm.customui.formmanager.view.style.LayoutProviderStyle;
import com.baidu.crm.customui.formmanager.manager.exception.FormModelNullException;
import com.baidu.crm.customui.formmanager.servermodel.ServerFormGroup;
import com.baidu.crm.customui.formmanager.servermodel.ServerFromRowItem;
import com.baidu.crm.customui.formmanager.servermodel.ServerViewModel;
import com.baidu.crm.customui.formmanager.utils.FormJavaTool;
import com.baidu.crm.customui.formmanager.view.RowLayoutProvider;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 Form parse engine:
 FormParseManager converts server row items to native row models and row views;
 RowLayoutProvider defines the display style of each row type
 */

public class FormParseManager {

    /**
     * Static, so one template is shared by every instance; findServerRowItemByTag reads it to
     * build new rows for add-item clicks, and nothing happens there while it is null.
     */
    public static ServerViewModel currentViewModel;

    /**
     * Top-level key of the JSON built by buildSaveData and buildCacheFormData, and the value
     * clearAppointRowValue compares with an appoint model's form id.
     */
    private String formKey = "";  // route value
    /**
     * Passed unchanged as the index argument of onFormValueChanged; it stays -1 unless something
     * outside the shown methods sets it.
     */
    private int formIndex = -1;

    /**
     * Row models grouped as displayed; a RowPlaceInfo (groupIndex, rowIndex) indexes straight into
     * this list, so positions must be rewritten after any insert or removal.
     */
    private List<NativeFormGroupModel> groups;//data model list
    /**
     * Row views in display order; each view's tag is its NativeFormRowModel (set in
     * createRowView), which is how inserts and removals find the matching view.
     */
    private List<View> rowViews;//each list item show view

    private FormEventListener eventListener;//row click listener
    private FormUiToastListener uiToastListener;
    private FormBusinessProductListener businessProductListener;

    /**
     * Holds the unwrapped form content from the cache JSON, refreshed each time a change-refresh
     * row reports a new value.
     */
    private JSONObject refreshData;

    /**
     * Collects every row whose key equals tag, scanning groups in order and rows in order, so the
     * last element is the bottom-most match; it returns an empty list when nothing matches or
     * groups is null.
     */
    private List<NativeFormRowModel> findRowsByTag(String tag) {
        List<NativeFormRowModel> findRows = new ArrayList<>();
        if (groups != null && groups.size() > 0) {
            for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                List<NativeFormRowModel> rowModels = groups.get(groupIndex).getRows();
                for (int rowIndex = 0; rowIndex < rowModels.size(); rowIndex++) {
                    if (rowModels.get(rowIndex).getRowKey().equals(tag)) {
                        findRows.add(rowModels.get(rowIndex));
                    }
                }
            }
        }
        return findRows;
    }

    /**
     * Runs after an insert so that listeners and swipe delete also cover the new row; each row is
     * paired with the row below it in the same group, and the last row of a group is paired with
     * null.
     */
    private void rebindAllRows() {
        if (groups != null && groups.size() > 0) {
            for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                NativeFormRowModel itemNodeTemp = null;
                List<NativeFormRowModel> rowModels = groups.get(groupIndex).getRows();
                for (int rowIndex = 0; rowIndex < rowModels.size(); rowIndex++) {
                    itemNodeTemp = rowModels.get(rowIndex);
                    bindRowListeners(itemNodeTemp);
                    NativeFormRowModel nextItemNode = null;
                    if (rowIndex != rowModels.size() - 1) {
                        nextItemNode = rowModels.get(rowIndex + 1);
                    }
                    updateSwipeDeleteForPair(itemNodeTemp, nextItemNode);
                }
            }
        }
    }

    /**
     * Only ever enables swipe delete, never disables it; for keys A, B, B, C, only the two B rows
     * are enabled, because they are neighbours with equal keys.
     */
    private void updateSwipeDeleteForPair(NativeFormRowModel first, NativeFormRowModel second) {
        if (first != null && second != null) {
            if (first.getRowKey().equals(second.getRowKey())) {
                first.getLayout().setSwipeDeleteEnable(true);
                second.getLayout().setSwipeDeleteEnable(true);
            }
        }
    }

    private static String toJsonString(Object object) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(object);
        return object.toString();
    }

    /**
     * Callbacks only carry a position, so the lookup depends on RowPlaceInfo being current; a
     * stale or out-of-range index throws IndexOutOfBoundsException from the list.
     */
    private NativeFormRowModel getRowModel(RowPlaceInfo placeInfo) throws FormModelNullException {
        if (null == groups) {
            throw new FormModelNullException("表单视图数据不能为空, 请重新加载");
        }
        int groupIndex = placeInfo.getGroupIndex();
        int rowIndex = placeInfo.getRowIndex();
        return groups.get(groupIndex).getRows().get(rowIndex);
    }

    /**
     * Pairs the i-th comma-separated rule with the i-th value into one map; for rule "id,name" and
     * value "7,Bob" the result is [{id=7, name=Bob}]. If either string is empty the list is empty,
     * extra values are ignored, and fewer values than rules throws IndexOutOfBoundsException.
     */
    private List<Map<String, Object>> buildDisplayValueMaps(String saveRule, String saveValue) {//save data map for select items
        List<Map<String, Object>> dataMapList = new ArrayList<>();
        Map<String, Object> dataMap = new HashMap<>();
        List saveRuleList = splitToList(saveRule);
        List saveValueList = splitToList(saveValue);
        if (saveRuleList.size() > 0 && saveValueList.size() > 0) {
            for (int saveIndex = 0; saveIndex < saveRuleList.size(); saveIndex++) {
                dataMap.put((String) saveRuleList.get(saveIndex), saveValueList.get(saveIndex));
            }
            dataMapList.add(dataMap);
        }
        return dataMapList;
    }

    /**
     * @return List<Map> [0] Map : showRulArray[0] = showValueArray[0]
     */

    private List<Map<String, Object>> buildSaveValueMaps(String showRule, String showValue) {//list first data
        // Same pairing as buildDisplayValueMaps; createRowModel passes it the save rule and the
        // default value id.
        List<Map<String, Object>> dataMapList = new ArrayList<>();
        Map<String, Object> dataMap = new HashMap<>();
        List showRuleList = splitToList(showRule);
        List showValueList = splitToList(showValue);
        if (showRuleList.size() > 0 && showValueList.size() > 0) {
            for (int index = 0; index < showRuleList.size(); index++) {
                dataMap.put((String) showRuleList.get(index), showValueList.get(index));
            }
            dataMapList.add(dataMap);
        }
        return dataMapList;
    }

    /**
     * "a,b" gives a fixed-size list ["a", "b"] from Arrays.asList, while "a" gives a mutable
     * one-element list and null or "" gives an empty mutable list; String.split drops trailing
     * empty parts, so "a," gives ["a"].
     */
    private List splitToList(String showRule) {
        List showRuleList = new ArrayList();
        if (!TextUtils.isEmpty(showRule) && showRule.contains(",")) {
            showRuleList = Arrays.asList(showRule.split(","));
        } else if (!TextUtils.isEmpty(showRule) && !showRule.contains(",")) {
            showRuleList.add(showRule);
        }
        return showRuleList;
    }

    //每一个多项的条目里面都有存储的相应的内容
    private List<NativeFormRowModel.SelectReferenceModel> convertSelectReferences(List<ServerFromRowItem.SelectReferenceValue> mReferenceValues) {
        // A new NativeFormRowModel is created per entry only to provide the outer instance that
        // the inner SelectReferenceModel constructor needs.
        List<NativeFormRowModel.SelectReferenceModel> selectReferenceModels = new ArrayList<>();
        if (mReferenceValues != null && mReferenceValues.size() > 0) {
            for (ServerFromRowItem.SelectReferenceValue selectReferenceValue : mReferenceValues) {
                NativeFormRowModel nodeItemModel = new NativeFormRowModel();
                NativeFormRowModel.SelectReferenceModel selectModel =
                        nodeItemModel.new SelectReferenceModel(selectReferenceValue.mSelectSeverId, selectReferenceValue.mSelectDisplayText);
                selectReferenceModels.add(selectModel);
            }
        } else {
            // A null or empty input yields null rather than an empty list, so readers of the
            // select references must check for null.
            return null;
        }
        return selectReferenceModels;
    }

    /**
     * The no-null validator is added before the constraint validator, so a required row with a
     * constraint gets both, in that order; a null model gives an empty list.
     */
    private List<RowValidator> createValidators(NativeFormRowModel model) {
        List<RowValidator> rowValidators = new ArrayList<>();
        if (model != null && model.isEssential()) {
            NoNullValidator noNullValidator = new NoNullValidator();
            rowValidators.add(noNullValidator);
        }
        if (model != null && !TextUtils.isEmpty(model.getConstraint())) {
            ConstraintValidator constraintValidator = new ConstraintValidator();
            rowValidators.add(constraintValidator);
        }
        return rowValidators;
    }

    //事件响应
    private NativeFormRowModel.EventListenerType parseEventListenerType(String eventListenerString) {
        // Expects a non-null string: null fails the case-insensitive equals and then throws
        // NullPointerException at contains.
        NativeFormRowModel.EventListenerType eventListenerType = null;
        //支持类型
        if ("onchange=refresh()".equalsIgnoreCase(eventListenerString)) {//change refresh
            eventListenerType = NativeFormRowModel.EventListenerType.CHANGE_REFRESH;
        } else if (eventListenerString.contains("onclick=addItem")) {
            eventListenerType = NativeFormRowModel.EventListenerType.ADD_ITEM_ROW;//add item row type model
        }

        // The switch is case-sensitive and only matches exact strings, so it can only set the same
        // types the if chain already chose; any other string leaves the result as set above, null
        // when neither test matched.
        switch (eventListenerString) {
            case "onchange=refresh()":
                eventListenerType = NativeFormRowModel.EventListenerType.CHANGE_REFRESH;
                break;
            case "onclick=addItem":
                eventListenerType = NativeFormRowModel.EventListenerType.ADD_ITEM_ROW;
                break;
        }

        return eventListenerType;
    }

    public String getFormKey() {
        return formKey;
    }

    //update item data
    private JSONObject extractSingleValue(JSONObject saveDataJsonObject) {
        // Cache data has the shape {formKey: {...}}; when there is exactly one top-level key, its
        // value is returned as the inner object.
        if (null != saveDataJsonObject) {
            JSONObject valueJsonObject;
            if (saveDataJsonObject.length() == 1) {
                Iterator<String> keys = saveDataJsonObject.keys();
                while (keys.hasNext()) {
                    String keyTemp = keys.next();
                    try {
                        valueJsonObject = (JSONObject) saveDataJsonObject.get(keyTemp);
                        return valueJsonObject;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Any other shape, a null input or a JSONException gives a fresh empty object, never null.
        return new JSONObject();
    }

    /**
     * Only rows that hold a save value and are form or multiple-form rows are touched; their
     * "form" save string and their cached next-page data both have the appointed section emptied.
     * The FormCache entry is then cleared whether or not groups exist.
     */
    private void applyAppointCache(final AppointModel appointModel) {
        if (appointModel != null && groups != null) {
            for (NativeFormGroupModel groupModel : groups) {
                List<NativeFormRowModel> listRow = groupModel.getRows();
                for (int rowIndex = 0; rowIndex < listRow.size(); rowIndex++) {
                    NativeFormRowModel rowModel = listRow.get(rowIndex);
                    if (rowModel.hasSaveValue() && (rowModel.isFormRow() || rowModel.isFormMultipleRow())) {
                        // The stored "form" value must be a String, because the cast is not
                        // caught.
                        String jsonResult = (String) rowModel.getSaveObjectSingle().get("form");
                        if (!TextUtils.isEmpty(jsonResult)) {
                            try {
                                JSONObject result = new JSONObject(jsonResult);
                                removeAppointValue(result, appointModel);
                                List<Map<String, Object>> outerList = new ArrayList<>();
                                Map<String, Object> innerMap = new HashMap<String, Object>();
                                innerMap.put("form", result.toString());
                                outerList.add(innerMap);
                                // The display data is kept as it was, so only the save side
                                // changes; the rewritten save value has the same single-map shape
                                // with the "form" key.
                                rowModel.setSaveAndDisplayMapValue(outerList, rowModel.getRowSaveDisplayData().get("DISPLAY"));
                                SerializableCacheFormData serializableCacheFormData = rowModel.getCacheNextFormPageValue();
                                // The cached next-page data is edited in the same way so that the
                                // next page does not show the cleared section again.
                                String cacheJsonStr = serializableCacheFormData.getCacheData();
                                JSONObject cacheJsonObject = new JSONObject(cacheJsonStr);
                                removeAppointValue(cacheJsonObject, appointModel);
                                serializableCacheFormData.setCacheData(cacheJsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        if (appointModel != null) {
            FormCache.clearCachedField(appointModel);
        }
    }

    private void removeAppointValue(JSONObject jsonObject, AppointModel appointModel) {
        // When the object holds the form id as a key, only that entry is edited, and only a
        // section that is already present is replaced with an empty array, not removed.
        if (jsonObject != null && jsonObject.has(appointModel.getFormId())) {//directive purpose
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equals(appointModel.getFormId())) {
                    try {
                        JSONObject valueJsonObject = (JSONObject) jsonObject.get(key);
                        if (valueJsonObject.has(appointModel.getSectionKey())) {
                            // Writing into the nested object and not into jsonObject itself means
                            // the key iterator of jsonObject is not disturbed.
                            valueJsonObject.put(appointModel.getSectionKey(), new JSONArray());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (jsonObject != null) {//default purpose
            // Otherwise the walk goes down through every nested object and array. For
            // {"a":[{"F1":{"S":[1]}}]}, form id F1 and section key S, the array under "a" is
            // entered and S becomes [].
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    Object valueObject = jsonObject.get(key);
                    if (valueObject instanceof JSONArray)//属于JsonArray
                    {
                        JSONArray temValue = (JSONArray) valueObject;
                        for (int index = 0; index < temValue.length(); index++) {

                            try {
                                // Array elements that are not JSON objects throw
                                // ClassCastException here; it is caught, so that element is
                                // skipped and the walk goes on.
                                removeAppointValue((JSONObject) temValue.get(index), appointModel);
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (valueObject instanceof JSONObject) {
                        removeAppointValue((JSONObject) valueObject, appointModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //add or delete
    private void insertRowAfter(final NativeFormRowModel beforeRowModel, final NativeFormRowModel commonRowModel) {
        // Expects groups to be non-null; only the first group that contains beforeRowModel gets
        // the new row, and the loop stops there.
        for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
            int insertRowIndex = -1;
            List<NativeFormRowModel> listRow = groups.get(groupIndex).getRows();
            for (int rowIndex = 0; rowIndex < listRow.size(); rowIndex++) {
                insertRowIndex = listRow.indexOf(beforeRowModel);
                if (insertRowIndex >= 0) {
                    break;
                }
            }
            if (insertRowIndex >= 0) {
                // The new row goes directly after beforeRowModel; all rows in the group are then
                // renumbered because every row below it moves down one position.
                listRow.add(insertRowIndex + 1, commonRowModel);//根据展示的view的index得到值
                for (int addIndex = 0; addIndex < listRow.size(); addIndex++) {//重新修改位置
                    listRow.get(addIndex).setRowPlaceInfo(new RowPlaceInfo(groupIndex, addIndex));//修改点击的位置
                }
                // The view is inserted before rebindAllRows runs, so the new row also gets its
                // listeners and swipe-delete state.
                insertRowViewAfter(beforeRowModel, commonRowModel);//添加一条ui,并重新绑定事件
                rebindAllRows();
                break;
            }
        }
    }

    /**
     * The new view goes into the same parent right after the view tagged with beforeRowModel, and
     * into rowViews right after that view too, so both lists keep the same order.
     */
    private void insertRowViewAfter(NativeFormRowModel beforeRowModel, NativeFormRowModel commonRowModel) {
        if (rowViews != null && rowViews.size() > 0) {
            for (int rowViewIndex = 0; rowViewIndex < rowViews.size(); rowViewIndex++) {
                View finedView = rowViews.get(rowViewIndex);
                if (finedView.getTag() != null && finedView.getTag().equals(beforeRowModel)) {
                    int insertRowViewIndex = -1;
                    ViewGroup superLayout = (ViewGroup) finedView.getParent();
                    insertRowViewIndex = superLayout.indexOfChild(finedView);
                    // The parent must be a LinearLayout, or this cast throws.
                    LinearLayout linearSuper = (LinearLayout) finedView.getParent();
                    View addViewRow = createRowView(commonRowModel, linearSuper);
                    linearSuper.addView(addViewRow, insertRowViewIndex + 1);
                    // After this insert the loop moves on to the new view, whose tag is
                    // commonRowModel, so the same anchor is not matched twice.
                    rowViews.add(rowViewIndex + 1, addViewRow);
                }
            }
        }
    }

    private void bindRowListeners(final NativeFormRowModel itemNode) {//onValuesChanges click
        // Change-refresh rows rebuild the whole cache on every value change and report the full
        // save JSON with formIndex, not just the changed row.
        if (itemNode.getEventListenerType() == NativeFormRowModel.EventListenerType.CHANGE_REFRESH) {
            itemNode.setRowValueChangeListener(new NativeFormRowModel.RowValueChangeListener() {
                @Override
                public void onRowValueChanged() {//value change
                    //当前to json
                    SerializableCacheFormData serializableCacheFormData = getCacheFormData();
                    // The cache is {formKey: {...}}, so extractSingleValue strips the form key and
                    // refreshData gets the inner content.
                    String cacheFormJsonData = serializableCacheFormData.getCacheData();
                    try {
                        JSONObject jsonObject = new JSONObject(cacheFormJsonData);
                        refreshData = extractSingleValue(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (eventListener != null) {
                        eventListener.onFormValueChanged(formIndex, getSaveDataString());
                    }
                }
            });
        }

        // Rows that list affected tags get a clear listener; only tags that contain "route:" lead
        // to any work in applyRouteTags.
        if (itemNode.getEffectedTags() != null && itemNode.getEffectedTags().size() > 0) {
            itemNode.setClearAppointRowValueListener(new NativeFormRowModel.ClearAppointRowValueListener() {

                @Override
                public void onClearAppointRows(List<String> tagList) {
                    applyRouteTags(tagList);
                }
            });
        }
    }

    //route -> appoint cache value
    private void applyRouteTags(List<String> tagList) {
        // Each route tag becomes an AppointModel, is dispatched through FormManagerRepository, and
        // is then applied to this form's own cached values.
        if (tagList != null && tagList.size() > 0) {
            for (int routeIndex = 0; routeIndex < tagList.size(); routeIndex++) {
                String tagTemp = tagList.get(routeIndex);
                if (!TextUtils.isEmpty(tagTemp) && tagTemp.contains("route:")) {
                    AppointModel appointModel = FormManagerRepository.parseAppointModel(tagTemp);
                    FormManagerRepository.dispatchModel(appointModel);
                    applyAppointCache(appointModel);
                }
            }
        }
    }

    /**
     * The view is inflated without attaching it (attachToRoot false), so the caller decides where
     * it goes; the parent is only used for context and layout params.
     */
    private View createRowView(final NativeFormRowModel itemNodeTemp, ViewGroup viewGroup) {//为每一个item创建相应的view
        final RowLayoutProvider layoutProvider = itemNodeTemp.getLayout();
        View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutProvider.layoutId(itemNodeTemp.getLayoutProviderStyle()), viewGroup, false);
        // The model is used as the tag so insertRowViewAfter and removeRowView can find this view
        // by its model.
        rowView.setTag(itemNodeTemp);
        // The result watcher is set before initView, so edits made through the view are written
        // back into the model as save and display maps.
        layoutProvider.resultWatcher(new RowResultWatcher() {
            @Override
            public void onResultChanged(List<Map<String, Object>> saveMapList, List<Map<String, Object>> displayMapList) {
                itemNodeTemp.setSaveAndDisplayMapValue(saveMapList, displayMapList);
            }
        });
        layoutProvider.initView(rowView);//ui bind listener

        // bindData runs after initView, which gives the provider a ready view to fill.
        layoutProvider.bindData(itemNodeTemp);//bind data ui view
        layoutProvider.updateRowPlaceInfo(itemNodeTemp.getRowPlaceInfo());//row position
        layoutProvider.setRowVisibility(itemNodeTemp.isVisible());//row show or hide
        // Swipe delete starts off for every row; rebindAllRows turns it on later for neighbouring
        // rows that share a key.
        layoutProvider.setSwipeDeleteEnable(false);//default not swipe delete note
        return rowView;
    }

    /**
     * Returns the first template item whose tag equals tagKey, searching groups and then items in
     * order; it returns null when nothing matches or currentViewModel is null.
     */
    private ServerFromRowItem findServerRowItemByTag(String tagKey) {
        ServerFromRowItem fromRowItem = null;
        if (currentViewModel != null) {
            List<ServerFormGroup> groups = currentViewModel.getFormTemplateGroups();
            for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                ServerFormGroup itemGroup = groups.get(groupIndex);
                for (int itemIndex = 0; itemIndex < itemGroup.getSeverFromRowItems().size(); itemIndex++) {
                    if (itemGroup.getSeverFromRowItems().get(itemIndex).getTag().equals(tagKey)) {
                        fromRowItem = itemGroup.getSeverFromRowItems().get(itemIndex);
                        return fromRowItem;
                    }
                }
            }
        }
        return fromRowItem;
    }

    //create data model
    private NativeFormRowModel createRowModel(final ServerFromRowItem itemRow, RowPlaceInfo rowPlaceInfo) {//创建相应的数据的model
        // Used both for the first build and for rows added later through add-item clicks; in both
        // cases the caller supplies the position.
        final NativeFormRowModel rowItemModel = new NativeFormRowModel();
        rowItemModel.setRowPlaceInfo(rowPlaceInfo);
        rowItemModel.setRowId(itemRow.getItemId());
        rowItemModel.setRowKey(itemRow.getTag());
        rowItemModel.setLabel(itemRow.getDisplayName());
        rowItemModel.setHint(itemRow.getHint());
        rowItemModel.setEnabled(itemRow.getEnabled());
        rowItemModel.setVisible(itemRow.isVisible());
        rowItemModel.setOrder(itemRow.getOrder());
        rowItemModel.setEssential(itemRow.isEssential());
        rowItemModel.setConstraint(itemRow.getConstraint());
        rowItemModel.setConstraintFailedToast(itemRow.getConstraintFailedToast());
        // The save rule, display rule and affected tags come from comma-separated strings, split
        // as splitToList does.
        rowItemModel.setSaveRule(splitToList(itemRow.getSaveValueRule()));
        rowItemModel.setDisplayRule(splitToList(itemRow.getShowValueRule()));
        rowItemModel.setEffectedTags(splitToList(itemRow.getEeffectedTags()));
        rowItemModel.setPrefix(itemRow.getPrefix());
        rowItemModel.setSuffix(itemRow.getSuffix());

        // The style string must be non-null because trim is called on it; when it is non-blank it
        // is also read as JSON for a tip default value.
        if (!TextUtils.isEmpty(itemRow.getStyle().trim())) {
            rowItemModel.setmTipValue(parseTipDefaultValue(itemRow.getStyle()));
        }

        // Validators are built after essential and constraint are set, because createValidators
        // reads both from this model.
        List<RowValidator> validatorList = createValidators(rowItemModel);
        try {
            rowItemModel.setRowValidators(validatorList);//创建验证器
        } catch (ClassTypeErrorException e) {
            e.printStackTrace();
        }

        rowItemModel.setComponentType(FormLayoutMap.parseComponentType(itemRow.getComponentType()));//居于component类型的判断

        // The layout style depends on the raw style, the raw component type and the parsed
        // component type, so the component type has to be set first.
        LayoutProviderStyle providerStyle = FormLayoutMap.parseLayoutStyle(itemRow.getStyle(), itemRow.getComponentType(), rowItemModel.getComponentType());
        rowItemModel.setLayoutProviderStyle(providerStyle);

        try {
            // The provider class is picked from the component type; a ClassTypeErrorException is
            // only printed, which leaves the layout unset.
            RowLayoutProvider layoutProvider = FormLayoutMap.createInstance(FormLayoutMap.getProviderClass(rowItemModel.getComponentType()));
            rowItemModel.setLayout(layoutProvider);
        } catch (ClassTypeErrorException e) {
            e.printStackTrace();
        }

        // Only one branch runs: suggest and button rows get request and suggest settings,
        // select-like rows get their reference options, and add-item rows get a target tag.
        if (rowItemModel.isSuggestRow() || rowItemModel.isMultiSuggest() || rowItemModel.isNextButtonRow() || rowItemModel.isCommitButtonRow()) {
            rowItemModel.setSuggestViewStructure(FormLayoutMap.parseSuggestStructure(itemRow.getSuggestUitype()));
            rowItemModel.setRequestUrl(itemRow.mRequestUrl);
            rowItemModel.setParamNames(itemRow.mParamNames);
            rowItemModel.setSuggestUiRule(itemRow.mSuggestUiRule);
            rowItemModel.setSearchHint(itemRow.mSearchHint);
        } else if ((rowItemModel.isSelectRow() || rowItemModel.isUnfoldSelectRow() || rowItemModel.isRadioExpandRow() || rowItemModel.isProductRow() || rowItemModel.isProductTypeRow())) {
            List<NativeFormRowModel.SelectReferenceModel> selectReferenceModelList = convertSelectReferences(itemRow.mReferenceValues);
            rowItemModel.setSelectReferenceModels(selectReferenceModelList);//每一个下拉的模式
        } else if (rowItemModel.isAddItemRow()) {
            String addItemTargetTag = itemRow.getEventListener();
            // The target tag is the text that FormJavaTool.substringBetween returns between
            // double-quote delimiters in the event string.
            rowItemModel.setAddItemTargetTag(FormJavaTool.substringBetween(addItemTargetTag, "\"", "\""));
        }

        rowItemModel.getLayout().setRowEventListener(new RowEventListener() {
            @Override
            public void onRowClicked(RowPlaceInfo rowPlaceInfo) throws FormModelNullException {//row item click event
                // The row is looked up from the clicked position and not captured here, so rows
                // that have moved since creation still resolve correctly.
                NativeFormRowModel itemNode = getRowModel(rowPlaceInfo);
                if (itemNode.isAddItemRow()) {
                    NativeFormRowModel appendRow = null;
                    String addItemTargetTag = itemNode.getAddItemTargetTag();
                    ServerFromRowItem addRowItem = findServerRowItemByTag(addItemTargetTag);
                    // At least one row with the target tag must already exist; with none, the
                    // index size - 1 is -1 and get throws.
                    List<NativeFormRowModel> rowModelList = findRowsByTag(addItemTargetTag);
                    NativeFormRowModel afterRowModel = rowModelList.get(rowModelList.size() - 1);
                    RowPlaceInfo afterRowPlaceInfo = afterRowModel.getRowPlaceInfo();
                    if (addRowItem != null && afterRowPlaceInfo != null) {
                        // The new row is placed just below the last row with the target tag; for
                        // example, if that row is at group 0, row 3, the new row starts at (0, 4),
                        // and insertRowAfter then renumbers the group.
                        appendRow = createRowModel(addRowItem, new RowPlaceInfo(afterRowPlaceInfo.getGroupIndex(), afterRowPlaceInfo.getRowIndex() + 1));
                    }
                    if (appendRow != null) {
                        insertRowAfter(afterRowModel, appendRow);
                    }
                } else if (eventListener != null) {
                    eventListener.onRowAction(itemNode);//单击的item
                }
            }

            @Override
            public void onRowDeleted(RowPlaceInfo info) throws FormModelNullException {//删除相应的event关联
                NativeFormRowModel itemNode = getRowModel(info);
                removeRow(itemNode);
            }
        });
        // The starting save and display maps come from the template's default id and default
        // display values, paired with their rules.
        rowItemModel.setSaveAndDisplayMapValue(buildSaveValueMaps(itemRow.getSaveValueRule(), itemRow.getDefaultValueId()), buildDisplayValueMaps(itemRow.getShowValueRule(), itemRow.getDefaultDisplayValue()));
        // The event listener string from the template must be non-null here.
        rowItemModel.setEventListenerType(parseEventListenerType(itemRow.getEventListener()));
        // Only listeners that are already set when this model is built are passed on; rows built
        // earlier do not get listeners set later.
        if (businessProductListener != null) {
            rowItemModel.setmFormBusinessProductListener(businessProductListener);
        }
        if (uiToastListener != null) {
            rowItemModel.setmFormUiToastListener(uiToastListener);
        }
        return rowItemModel;
    }

    //删除Add的item
    private boolean removeRow(NativeFormRowModel itemNode) {
        // A row is removed only if another row in the same group shares its key, so at least one
        // row per key always stays.
        boolean canRemove = false;
        for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
            List<NativeFormRowModel> rowModels = groups.get(groupIndex).getRows();
            if (rowModels.contains(itemNode)) {
                int sameTagItemCount = 0;
                for (int rowIndex = 0; rowIndex < rowModels.size(); rowIndex++) {
                    if (itemNode.getRowKey().equals(rowModels.get(rowIndex).getRowKey())) {
                        sameTagItemCount++;
                    }
                }
                // For example, with two "phone" rows in a group, deleting one removes its view and
                // model and renumbers the rest; with a single "phone" row the delete is refused.
                if (sameTagItemCount > 1) {
                    removeRowView(itemNode);
                    // The view is removed first while the model is still in the list, because
                    // removeRowView finds the view through its tag.
                    rowModels.remove(itemNode);
                    for (int rowIndex = 0; rowIndex < rowModels.size(); rowIndex++) {
                        rowModels.get(rowIndex).setRowPlaceInfo(new RowPlaceInfo(groupIndex, rowIndex));
                    }
                    canRemove = true;
                } else {
                    if (eventListener != null) {
                        // The row's swipe delete is turned off and the toast shown only when an
                        // event listener is set; either way nothing is removed.
                        itemNode.getLayout().setSwipeDeleteEnable(false);
                        eventListener.toastMsg("就剩一个了, 别删了");
                    }
                    canRemove = false;
                }
            }
        }
        return canRemove;
    }

    /**
     * Finds the view tagged with this model and removes it from both its LinearLayout parent and
     * rowViews.
     */
    private void removeRowView(NativeFormRowModel itemNode) {
        if (rowViews != null && rowViews.size() > 0) {
            for (int viewIndex = 0; viewIndex < rowViews.size(); viewIndex++) {
                View finedView = rowViews.get(viewIndex);
                if (finedView.getTag() != null && finedView.getTag().equals(itemNode)) {
                    LinearLayout viewInner = (LinearLayout) finedView.getParent();
                    viewInner.removeView(finedView);
                    rowViews.remove(finedView);
                }
            }
        }
    }

    /**
     * Clears save and display values (to null) for every row that matches all three parts of the
     * appoint model: this form's key, the group id as field name, and the row key as section key.
     */
    public void clearAppointRowValue(AppointModel appointModel) {
        if (appointModel != null && groups != null) {
            for (NativeFormGroupModel groupModel : groups) {
                List<NativeFormRowModel> listRow = groupModel.getRows();
                for (int rowIndex = 0; rowIndex < listRow.size(); rowIndex++) {
                    NativeFormRowModel rowModel = listRow.get(rowIndex);
                    if (formKey.equals(appointModel.getFormId()) && groupModel.groupId.equals(appointModel.getFieldName()) && rowModel.getRowKey().equals(appointModel.getSectionKey())) {
                        rowModel.setSaveAndDisplayMapValue(null, null);
                    }
                }
            }
        }
    }

    public FormParseManager() {
        // clearAppointRowValue checks groups for null, so it is harmless on an instance that is
        // registered here before any rows exist.
        FormManagerRepository.register(this);
    }

    //获取当前表单数据
    public SerializableCacheFormData getCacheFormData() {
        SerializableCacheFormData serializableCacheFormData = buildCacheFormData(groups);
        return serializableCacheFormData;
    }

    /**
     * Rows are merged by key in display order. The first row with a key stores its cache data as
     * is, and a later row with the same key appends its entries to that array, using an empty
     * object for any side that has no entries. For example, [{"n":"1"}] followed by [] gives
     * [{"n":"1"},{}].
     */
    public SerializableCacheFormData buildCacheFormData(List<NativeFormGroupModel> groupNodes) {
        String cacheJsonDataStr;
        JSONObject jsonResultObj = new JSONObject(), jsonContentObj = new JSONObject();
        SerializableCacheFormData serializableCacheFormData = new SerializableCacheFormData();
        // Null or empty groups give "{}" with no formKey entry.
        if (groupNodes != null && groupNodes.size() > 0) {
            for (NativeFormGroupModel groupModel : groupNodes) {
                List<NativeFormRowModel> listRow = groupModel.getRows();
                JSONArray rowArrayData;
                for (int i = 0; i < listRow.size(); i++) {
                    NativeFormRowModel rowModel = listRow.get(i);
                    try {
                        if (jsonContentObj.has(rowModel.getRowKey()))
                        {
                            // Each row's cache data must be a JSONArray for merging; if a cast
                            // fails, the exception is caught and that row is left out of the
                            // result.
                            JSONArray temArrayData = (JSONArray) jsonContentObj.get(rowModel.getRowKey());
                            rowArrayData = (JSONArray) rowModel.getRowCacheData();
                            JSONArray arrayTem = new JSONArray();
                            if (temArrayData.length() > 0) {
                                for (int j = 0; j < temArrayData.length(); j++) {
                                    arrayTem.put((JSONObject) temArrayData.get(j));
                                }
                            } else {
                                arrayTem.put(new JSONObject());
                            }

                            if (rowArrayData.length() > 0) {
                                for (int j = 0; j < rowArrayData.length(); j++) {
                                    arrayTem.put((JSONObject) rowArrayData.get(j));
                                }
                            } else {
                                arrayTem.put(new JSONObject());
                            }
                            jsonContentObj.put(rowModel.getRowKey(), arrayTem);
                        } else {
                            jsonContentObj.put(rowModel.getRowKey(), rowModel.getRowCacheData());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                jsonResultObj.put(formKey, jsonContentObj);//result -> next view
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cacheJsonDataStr = jsonResultObj.toString();

        serializableCacheFormData.setCacheData(cacheJsonDataStr);
        return serializableCacheFormData;
    }

    public Object getSaveData() {
        // groups must be non-null here, because buildSaveData does not check for null.
        JSONObject jsonDataObj = buildSaveData(groups);
        return jsonDataObj;
    }

    /**
     * Same key-merging rules as buildCacheFormData, but built from each row's save data; an empty
     * list still yields {formKey: {}}, unlike the cache builder, which returns {}.
     */
    public JSONObject buildSaveData(List<NativeFormGroupModel> groupNodes) {
        JSONObject jsonResultObj = new JSONObject();
        JSONObject jsonContentObj = new JSONObject();
        for (NativeFormGroupModel groupModel : groupNodes) {
            List<NativeFormRowModel> listRow = groupModel.getRows();
            JSONArray rowArrayData;
            for (int i = 0; i < listRow.size(); i++) {
                NativeFormRowModel rowModel = listRow.get(i);
                try {
                    if (jsonContentObj.has(rowModel.getRowKey()))
                    {
                        JSONArray temArrayData = (JSONArray) jsonContentObj.get(rowModel.getRowKey());
                        rowArrayData = (JSONArray) listRow.get(i).getRowSaveData();
                        JSONArray arrayTem = new JSONArray();
                        if (temArrayData.length() > 0) {
                            for (int j = 0; j < temArrayData.length(); j++) {
                                arrayTem.put((JSONObject) temArrayData.get(j));
                            }
                        } else {
                            arrayTem.put(new JSONObject());
                        }

                        // An empty array from a repeated row adds one empty object, so merged
                        // arrays keep an entry for that row.
                        if (rowArrayData.length() > 0) {
                            for (int j = 0; j < rowArrayData.length(); j++) {
                                arrayTem.put((JSONObject) rowArrayData.get(j));
                            }
                        } else {
                            arrayTem.put(new JSONObject());
                        }
                        jsonContentObj.put(rowModel.getRowKey(), arrayTem);
                    } else {
                        jsonContentObj.put(rowModel.getRowKey(), listRow.get(i).getRowSaveData());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            jsonResultObj.put(formKey, jsonContentObj);//result -> server
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResultObj;
    }

    /**
     * This string is also the payload passed to onFormValueChanged when a change-refresh row
     * changes value.
     */
    public String getSaveDataString() {
        JSONObject jsonDataObj = (JSONObject) getSaveData();
        String jsonDataObjectString = toJsonString(jsonDataObj);
        return jsonDataObjectString;//result -> server
    }

    /**
     * Reads "tipdefaultvalue" from a style JSON string; for {"tipdefaultvalue":"N/A"} it returns
     * "N/A". A style that is not JSON, or a value that is not a string, gives "" because both
     * exceptions are caught.
     */
    public String parseTipDefaultValue(String jsonData) {
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            if (jsonObject.has("tipdefaultvalue")) {
                value = (String) jsonObject.get("tipdefaultvalue");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Callbacks for the form's host: onRowAction for clicks on rows other than add-item rows,
     * onFormValueChanged from change-refresh rows, and toastMsg when a delete is refused.
     */
    public interface FormEventListener {
        void onRowAction(NativeFormRowModel itemNodeRow);//row item click

        interface RefreshModelListener {
        }

        void onFormValueChanged(int index, String parseJsonResult);

        void toastMsg(String msg);
    }

    /**
     * Passed into each row model built after it is set.
     */
    public interface FormUiToastListener {
        void showToast(String errorMsg);
    }

    /**
     * Passed into each row model built after it is set.
     */
    public interface FormBusinessProductListener {
        List<Map<String, Object>> getProductList();

        void onProductSelected(Map<String, Object> row);

        void onProductPositionChanged(int position);
    }

    /**
     * createRowModel implements this on each row's layout provider; both calls throw
     * FormModelNullException when groups is null.
     */
    public interface RowEventListener {

        void onRowClicked(RowPlaceInfo info) throws FormModelNullException;

        void onRowDeleted(RowPlaceInfo info) throws FormModelNullException;

    }
}
