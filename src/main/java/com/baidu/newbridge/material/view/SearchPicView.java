/*
 * Shows search results for one material type as a flat paged list, with the search word
 * highlighted in each file name. reload takes the word from a SearchActivity host and retries the
 * page list. The page list's loadPage then fetches a page with listMaterials, and highlightList
 * builds styled names before the page reaches the SearchPicAdapter made in createAdapter.
 * onFileRenamed updates one loaded item in place and highlights its name again with the current
 * word.
 */
package com.baidu.newbridge.material.view;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.baidu.barouter.fast.BaseFastFragmentView;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.IPageListAdapter;
import com.baidu.crm.customui.listview.page.OnPageDataListener;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.material.SearchActivity;
import com.baidu.newbridge.material.adapter.SearchPicAdapter;
import com.baidu.newbridge.material.model.MaterialItemModel;
import com.baidu.newbridge.material.model.MaterialModel;
import com.baidu.newbridge.material.request.MaterialRequest;
import com.baidu.newbridge.material.utils.RenameEvent;
import com.baidu.newbridge.utils.html.HTMLParser;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

public class SearchPicView extends BaseFastFragmentView {

    public SearchPicAdapter adapter;
    public PageListView pageListView;
    public MaterialRequest request;
    public NetworkRequestCallBack callBack;
    /**
     * Starts empty and only changes in reload, so a load before reload searches with an empty
     * word.
     */
    public String searchWord = "";

    @Override
    public int getLayoutId() {
        return R.layout.view_material_center_pic_search;
    }

    @Override
    public void initView(BaseFragActivity activity) {
        request = new MaterialRequest(activity);
        initPageList();
    }

    public final void initPageList() {
        pageListView = findView(R.id.grid_view);
        pageListView.setHeaderConfigEnabled(true);
        pageListView.setLoadingSize(R.drawable.icon_no_data_material,
                ScreenUtil.dp2px(80.0F), ScreenUtil.dp2px(80.0F));
        pageListView.setEmptyText(null, "暂无相关素材");
        pageListView.setPageListAdapter(new IPageListAdapter<MaterialItemModel>() {
            @Override
            public void loadPage(int page, final OnPageDataListener listener) {
                String docType = getTag();
                // The "folder" tag is sent as an empty document type rather than as "folder".
                if (StringUtil.isEqual(docType, "folder")) {
                    docType = "";
                }
                request.listMaterials(docType, searchWord, page, new NetworkRequestCallBack<MaterialModel>() {
                    @Override
                    public void onSuccess(MaterialModel model) {
                        // Highlighting runs before the page is handed on, so the adapter gets
                        // names that are already styled.
                        highlightList(model);
                        listener.onLoadSuccess(model);
                        if (callBack != null) {
                            callBack.onSuccess(model);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        listener.onLoadFail(-1, error);
                        if (callBack != null) {
                            callBack.onFail(error);
                        }
                    }
                });
            }

            @Override
            public BridgeBaseAdapter<MaterialItemModel> createAdapter(List<MaterialItemModel> list) {
                adapter = new SearchPicAdapter(activity, list);
                // The adapter is given the same tag the request used, so the items shown match the
                // type that was queried.
                adapter.setType(getTag());
                return adapter;
            }
        });
    }

    public final void highlightList(MaterialModel model) {
        // With no search word, names keep whatever span they already have.
        if (model == null || TextUtils.isEmpty(searchWord)) {
            return;
        }
        List<MaterialItemModel> list = model.getList();
        for (MaterialItemModel itemModel : list) {
            highlightFileName(itemModel);
        }
    }

    public final void highlightFileName(MaterialItemModel model) {
        String fileName = model.getFileName();
        // Names without the word get a null span, which clears a highlight left by an earlier
        // search.
        if (fileName == null || !fileName.contains(searchWord)) {
            model.setFileNameSp(null);
            return;
        }
        // Every match is wrapped in em tags, then parsed into spans. E.g. name "report", word
        // "port" and ext "pdf" become "re" + styled "port" + ".pdf".
        fileName = fileName.replace(searchWord, "<em>" + searchWord + "</em>");
        HTMLParser htmlParser = new HTMLParser();
        SpannableStringBuilder spannableStringBuilder = htmlParser.parseHtml(fileName);
        if (spannableStringBuilder != null && !TextUtils.isEmpty(model.getFileExt())) {
            spannableStringBuilder.append(".");
            spannableStringBuilder.append(model.getFileExt());
        } else {
            model.getFileType();
        }
        model.setFileNameSp(spannableStringBuilder);
    }

    @Override
    public void reload() {
        if (activity instanceof SearchActivity) {
            // The word is read before retry, so loadPage and highlighting use the new search.
            searchWord = ((SearchActivity) activity).getSearchWord();
        }
        pageListView.retry();
    }

    public boolean onFileRenamed(RenameEvent event) {
        if (event == null) {
            return false;
        }
        for (int i = 0; i < adapter.getDataList().size(); i++) {
            MaterialItemModel model = adapter.getDataList().get(i);
            if (StringUtil.isEqual(model.getId(), event.getOldName())) {
                // The new name is highlighted again before redrawing, so the styled text follows
                // the rename.
                model.setFileName(event.getNewName());
                highlightFileName(model);
                adapter.notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }
}
