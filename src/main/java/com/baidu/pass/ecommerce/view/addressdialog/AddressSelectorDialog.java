/*
 * Shows a bottom-anchored dialog where an address is picked level by level (province, city,
 * district, town), each level a ListPagerView page in a ViewPager with a matching tab in a
 * SlidingTabLayout. onCreate builds the views, creates the four pages, restores any preset
 * AddressSelectedBean into the pages, tabs and per-level ResultHelpBean holders, then loads the
 * first page. Each pick arrives in onEntitySelected. An item with children opens the next page
 * through selectLevel. A leaf, or a pick on the last page, is written into the bean by
 * confirmSelection, reported to the listener, and closes the dialog. pagerNumber counts the pages
 * opened so far and limits tab switching.
 */
package com.baidu.pass.ecommerce.view.addressdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.pass.ecommerce.adapter.AddrListPagerAdapter;
import com.baidu.pass.ecommerce.view.SlidingTabLayout;
import com.baidu.sapi2.NoProguard;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.ecommerce.R;
import com.baidu.sapi2.ecommerce.result.AddressBean;
import com.baidu.sapi2.ecommerce.result.AddressSelectedBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the pick callback for every page, since setupPagers passes this to each ListPagerView,
 * and as the tab callback for the tab strip.
 */
public class AddressSelectorDialog extends Dialog implements NoProguard, ListPagerView.OnEntitySelectedListener,
        OnTabSelectListener {

    public Context context;

    public AddrViewPager viewPager;
    public AddressSelectedBean selectedBean;
    public AddrListPagerAdapter adapter;
    /**
     * 对外的接口
     */
    public OnDialogSelectedListenter listener;
    public SlidingTabLayout tabLayout;
    /**
     * Set to 1 in initView, to pagerIndex + 2 in selectLevel, and recomputed in restoreSelection.
     * It is passed to the pager through setRealPagerNumber and bounds onTabSelect.
     */
    public int pagerNumber;

    /**
     * Holds four pages after setupPagers. The list index is used for the level, the tab and the
     * title slot alike.
     */
    public List<ListPagerView> pagerViews = new ArrayList<>();
    /**
     * Read by initView and setupPagers, so onCreate must set it before calling them.
     */
    public boolean darkMode;

    public AddressSelectorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * The bean may be null, and initSelection then replaces it with a fresh bean that carries only
     * the country fields.
     */
    public AddressSelectorDialog(@NonNull Context context, AddressSelectedBean bean) {
        this(context, R.style.sapi_sdk_address_selector_dialog);
        this.selectedBean = bean;
    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Either night mode or dark mode in the account manager configuration turns on the dark
        // styling.
        if (SapiAccountManager.getInstance().getConfignation().isNightMode
                || SapiAccountManager.getInstance().getConfignation().isDarkMode) {
            darkMode = true;
        } else {
            darkMode = false;
        }
        super.onCreate(savedInstanceState);
        // Order matters: views must exist before pages are attached, and pages must exist before
        // restoreSelection indexes pagerViews and calls loadChildren on them.
        initView();
        setupPagers();
        initSelection();
        // Only the first page loads its own list. Deeper pages are filled by loadChildren with a
        // parent id.
        pagerViews.get(0).loadData();
    }

    public final void initView() {
        setContentView(R.layout.layout_sapi_sdk_dialog_address_selector);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
            window.setWindowAnimations(R.style.sapi_sdk_anim_push_bottom);
        }

        tabLayout = (SlidingTabLayout) findViewById(R.id.sapi_sdk_addr_select_tab_layout);
        tabLayout.setOnTabSelectListener(this);
        // This selected color is replaced by setupPagers, which runs right after initView.
        tabLayout.setTextSelectColor(context.getResources().getColor(
                R.color.sapi_sdk_common_select_btn_text_color));
        viewPager = (AddrViewPager) findViewById(R.id.sapi_sdk_vp_address_list);
        // Until something is picked, only the first page is reachable.
        pagerNumber = 1;
        viewPager.setRealPagerNumber(pagerNumber);

        findViewById(R.id.sapi_sdk_iv_address_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (this.darkMode) {
            Resources resources = getContext().getResources();
            findViewById(R.id.sapi_sdk_addr_select_layout).setBackgroundResource(
                    R.drawable.sapi_sdk_dialog_address_selector_dark_bg);
            ((TextView) findViewById(R.id.sapi_sdk_addr_select_title))
                    .setTextColor(resources.getColor(
                            R.color.sapi_sdk_dialog_address_selector_title_text_dark_color));
            findViewById(R.id.sapi_sdk_addr_select_title_bottom_line)
                    .setBackgroundColor(resources.getColor(
                            R.color.sapi_sdk_dialog_address_selector_line_dark_color));
            tabLayout.setIndicatorColor(R.drawable.sapi_sdk_dialog_address_indicator_checked_dark);
        }

    }

    /**
     * 设置当前的选中项
     *
     * @param selectedBean 选中项
     */
    public void setSelectedBean(AddressSelectedBean selectedBean) {
        // A null argument only resets the bean to a country-only default and leaves titles and
        // pages as they are.
        if (selectedBean == null) {
            this.selectedBean = new AddressSelectedBean();
            this.selectedBean.countryId = "CHN";
            this.selectedBean.countryName = "中国";
        } else {
            // 如果相同不再刷新
            if (this.selectedBean.compare(selectedBean)) {
                return;
            }
            this.selectedBean = selectedBean;
            refreshTitles();
            restoreSelection();
        }
    }

    /**
     * 添加listener
     *
     * @param listener 监听器
     */
    public void setOnDialogSelectedListener(OnDialogSelectedListenter listener) {
        this.listener = listener;
    }

    public final void setupPagers() {
        // Each page gets its index i, which it reports back in onEntitySelected.
        for (int i = 0; i < 4; i++) {
            ListPagerView pagerView = new ListPagerView(context, i, darkMode, this);
            pagerViews.add(pagerView);
        }
        adapter = new AddrListPagerAdapter(pagerViews);
        viewPager.setAdapter(adapter);

        // Only the first tab starts with the placeholder title. The others stay blank until their
        // level is reached.
        String[] tabTitles = {"请选择", "", "", ""};
        tabLayout.setViewPager(viewPager, tabTitles);
        if (darkMode) {
            // Selected and unselected tab text share one color in each theme.
            tabLayout.setTextUnselectColor(context.getResources()
                    .getColor(R.color.sapi_sdk_dialog_address_selector_title_text_dark_color));
            tabLayout.setTextSelectColor(context.getResources()
                    .getColor(R.color.sapi_sdk_dialog_address_selector_title_text_dark_color));
        } else {
            tabLayout.setTextUnselectColor(context.getResources()
                    .getColor(R.color.sapi_sdk_dialog_address_selector_title_text_color));
            tabLayout.setTextSelectColor(context.getResources()
                    .getColor(R.color.sapi_sdk_dialog_address_selector_title_text_color));
        }
    }

    /**
     * 刷新标题显示
     */
    public final void refreshTitles() {
        if (selectedBean == null) {
            return;
        }
        // Titles are packed from the left: each present level takes the next slot, so a missing
        // province puts the city name in slot 0.
        List<String> titles = tabLayout.getTitles();
        boolean needTitle = false;
        int index = 0;
        if (!TextUtils.isEmpty(selectedBean.provinceId)) {
            titles.set(0, selectedBean.provinceName);
            index = 1;
        }

        if (!TextUtils.isEmpty(selectedBean.cityId)) {
            titles.set(index, selectedBean.cityName);
            index++;
        }
        if (!TextUtils.isEmpty(selectedBean.districtId)) {
            titles.set(index, selectedBean.districtName);
            index++;
        }
        if (!TextUtils.isEmpty(selectedBean.townId)) {
            titles.set(index, selectedBean.townName);
            index++;
        } else {
            needTitle = true;
        }
        // Example: province and city set, no district or town, gives index 2. The titles become
        // [province, city, placeholder, blank] and tab 1 is selected.
        for (int i = index; i < titles.size(); i++) {
            if (i == index && needTitle) {
                titles.set(i, "请选择");
            } else {
                titles.set(i, "");

            }
        }

        int title = index;
        tabLayout.setTitles(titles);
        tabLayout.notifyDataSetChanged();
        // After 100 ms the strip scrolls to x equal to its own width, moving toward its end.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabLayout != null) {
                    tabLayout.smoothScrollTo(tabLayout.getWidth(), 0);
                }
            }
        }, 100);
        // title - 1 selects the tab of the deepest named level.
        tabLayout.setCurrentTab(title - 1);

    }

    public final void initSelection() {
        if (selectedBean == null) {
            this.selectedBean = new AddressSelectedBean();
            this.selectedBean.countryId = "CHN";
            this.selectedBean.countryName = "中国";
        } else {
            refreshTitles();
            restoreSelection();
        }
    }

    public final void restoreSelection() {
        if (selectedBean == null) {
            return;
        }
        // Each present level marks its id as selected on one page and asks the next page to load
        // that id's children. pagerIndex points at the page for the next level, so a skipped level
        // shifts later ones left.
        int pagerIndex = 0;
        if (!TextUtils.isEmpty(selectedBean.provinceId)) {
            pagerViews.get(0).setSelectedAddressId(selectedBean.provinceId);
            pagerViews.get(1).loadChildren(selectedBean.provinceId);
            // Helpers are seeded here, so a later confirm that leaves higher levels untouched
            // still reports these values.
            provinceHelper.set(selectedBean.provinceId, selectedBean.provinceName);
            pagerIndex = 2;
        } else {
            pagerIndex = 1;
        }
        if (!TextUtils.isEmpty(selectedBean.cityId)) {
            pagerViews.get(pagerIndex - 1).setSelectedAddressId(selectedBean.cityId);
            pagerViews.get(pagerIndex).loadChildren(selectedBean.cityId);
            cityHelper.set(selectedBean.cityId, selectedBean.cityName);
            pagerIndex++;
        }
        if (!TextUtils.isEmpty(selectedBean.districtId)) {
            pagerViews.get(pagerIndex - 1).setSelectedAddressId(selectedBean.districtId);
            pagerViews.get(pagerIndex).loadChildren(selectedBean.districtId);
            districtHelper.set(selectedBean.districtId, selectedBean.districtName);
            pagerIndex++;
        }
        // Town is the last level, so it is only marked selected and no further page loads.
        if (!TextUtils.isEmpty(selectedBean.townId)) {
            pagerViews.get(pagerIndex - 1).setSelectedAddressId(selectedBean.townId);
            townHelper.set(selectedBean.townId, selectedBean.townName);
            pagerIndex++;
        }
        // With all four levels set, pagerIndex ends at 5 and pagerNumber becomes 4.
        pagerNumber = pagerIndex - 1;
        viewPager.setRealPagerNumber(pagerNumber);
    }

    /**
     * Resets each page. Titles, helpers and pagerNumber are left unchanged.
     */
    public void resetPagers() {
        if (pagerViews != null) {
            for (ListPagerView view : pagerViews) {
                view.reset();
            }
        }
    }

    @Override
    public void onEntitySelected(int pagerIndex, AddressBean entity) {
        if (entity == null) {
            return;
        }
        String id = entity.id;
        boolean isHot = entity.isHotCity;
        // An item flagged isNotSelected is titled with the placeholder instead of its own name.
        String name = entity.isNotSelected ? "请选择" : entity.name;
        // Items with children open the next page, unless the pick came from page 3, which has no
        // next page.
        if (entity.hasLeaf && pagerIndex != 3) {
            // A hot city whose parent is not the country fills two levels. The first call names
            // the parent province on this tab and has the next page list the province's children
            // with this city marked. The second call names the city and has the page after that
            // load the city's children.
            if (isHot && !"CHN".equals(entity.pid)) {
                selectLevel(pagerIndex, entity, entity.pid, entity.id, entity.pname);
                selectLevel(pagerIndex + 1, entity, entity.id, null, entity.name);
            } else {
                // Example: a province picked on page 0 titles tab 0 with its name and tab 1 with
                // the placeholder. It also loads its children on page 1 and sets pagerNumber to 2.
                selectLevel(pagerIndex, entity, id, null, name);
            }
            // pagerNumber - 1 is the newest opened page, e.g. tab 1 after the pick above.
            tabLayout.setCurrentTab(pagerNumber - 1);
        } else {
            // A leaf ends the flow: its title is written, later tabs are blanked, helpers take the
            // value, and confirmSelection reports and dismisses.
            updateTitles(pagerIndex, name, true);
            updateHelpers(entity);
            confirmSelection();
        }
    }

    /**
     * With reset false, the next tab gets the placeholder, so titles needs a slot after
     * pagerIndex. Example: pagerIndex 1 with reset false gives [kept, name, placeholder, blank].
     * With reset true, every later tab is blanked.
     */
    public final void updateTitles(int pagerIndex, String name, boolean reset) {
        List<String> titles = tabLayout.getTitles();
        titles.set(pagerIndex, name);
        int start = pagerIndex + 1;
        if (!reset) {
            titles.set(start, "请选择");
            start++;
        }
        for (int i = start; i < titles.size(); i++) {
            titles.set(i, "");
        }
        tabLayout.setTitles(titles);
        tabLayout.notifyDataSetChanged();
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabLayout != null) {
                    tabLayout.smoothScrollTo(tabLayout.getWidth(), 0);
                }
            }
        }, 100);
    }

    /**
     * Holds one level's id and name. The fields start null, and clear sets them to empty strings,
     * which confirmSelection then copies.
     */
    public static class ResultHelpBean {

        public static String getId(ResultHelpBean bean) {
            return bean.id;
        }

        public static String getName(ResultHelpBean bean) {
            return bean.name;
        }

        public void set(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public void clear() {
            this.id = "";
            this.name = "";
        }

        public String id;
        public String name;
    }

    /**
     * One holder per level, filled by updateHelpers and restoreSelection and read by
     * confirmSelection.
     */
    public ResultHelpBean provinceHelper = new ResultHelpBean();
    public ResultHelpBean cityHelper = new ResultHelpBean();
    public ResultHelpBean districtHelper = new ResultHelpBean();
    public ResultHelpBean townHelper = new ResultHelpBean();

    public final void updateHelpers(AddressBean entity) {
        // The entity's type picks the level. Setting a level clears every deeper one and leaves
        // higher ones alone. An unmatched type changes nothing.
        String level = entity.type;
        String id = entity.id;
        String name = entity.name;
        if (AddressLevel.PROVINCE.getName().equals(level)) {
            provinceHelper.set(id, name);
            cityHelper.clear();
            districtHelper.clear();
            townHelper.clear();
        } else if (AddressLevel.CITY.getName().equals(level)) {
            // A hot city can be picked without a province pick, so its parent id and name fill the
            // province holder.
            if (entity.isHotCity) {
                provinceHelper.set(entity.pid, entity.pname);
            }
            cityHelper.set(id, name);
            districtHelper.clear();
            townHelper.clear();
        } else if (AddressLevel.DISTRICT.getName().equals(level)) {
            districtHelper.set(id, name);
            townHelper.clear();
        } else if (AddressLevel.TOWN.getName().equals(level)) {
            // Picking the town placeholder leaves the town empty.
            if (entity.isNotSelected) {
                townHelper.clear();
            } else {
                townHelper.set(id, name);
            }
        }
    }

    public final void selectLevel(int pagerIndex, AddressBean entity, String curId, String selectedId, String name) {
        // curId is the parent whose children the page after pagerIndex should list. If that page
        // already shows curId, nothing reloads and titles, helpers and pagerNumber stay as they
        // were.
        ListPagerView curPagerView = pagerViews.get(pagerIndex + 1);
        if (!curPagerView.getPagerAddressId().equals(curId)) {
            updateHelpers(entity);
            updateTitles(pagerIndex, name, false);
            curPagerView.setSelectedAddressId(selectedId);
            curPagerView.loadChildren(curId);

            // Pages 0 through pagerIndex + 1 become reachable, e.g. pagerIndex 1 gives 3.
            pagerNumber = pagerIndex + 2;
            viewPager.setRealPagerNumber(pagerNumber);
        }
    }

    public final void confirmSelection() {
        // The bean is filled and handed over only when a listener is set. It is the same object
        // given to setSelectedBean or created by initSelection.
        if (listener != null) {
            selectedBean.provinceId = ResultHelpBean.getId(provinceHelper);
            selectedBean.provinceName = ResultHelpBean.getName(provinceHelper);
            selectedBean.cityId = ResultHelpBean.getId(cityHelper);
            selectedBean.cityName = ResultHelpBean.getName(cityHelper);
            selectedBean.districtId = ResultHelpBean.getId(districtHelper);
            selectedBean.districtName = ResultHelpBean.getName(districtHelper);
            selectedBean.townId = ResultHelpBean.getId(townHelper);
            selectedBean.townName = ResultHelpBean.getName(townHelper);
            listener.onItemSelected(selectedBean);
        }
        // The dialog closes whether or not a listener was notified.
        dismiss();
    }

    @Override
    public void onTabSelect(int position) {
        // Tabs at or past pagerNumber belong to pages not yet opened, so taps on them are ignored.
        if (position < pagerNumber) {
            viewPager.setCurrentItem(position, true);
        }
    }

    @Override
    public void onTabReselect(int position) {
        //no-op
    }

}
