/*
 * A debug screen that lists every MockConfig from MockManager in an expandable list, grouped by
 * module name, with a switch per config that turns its mock on or off. init builds the groups
 * once, and the adapter reads them directly. A toggle writes into the shared MockConfig object
 * held in the switch's tag. This screen asks MockManager to save to preferences only in onDestroy,
 * so toggles live only in memory until then.
 */
package com.baidu.newbridge.debug.mock;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.SwitchButton;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.utils.net.MockConfig;
import com.baidu.newbridge.utils.net.MockManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MockActivity extends BaseFragActivity {

    public ExpandableListView expandableListView;

    @Override
    public void init() {

        BGATitleBar titleBar = (BGATitleBar) findViewById(R.id.bar);

        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }
        });

        // Holds one inner list per module. Group order follows HashMap iteration, so it is neither
        // alphabetical nor guaranteed to match insertion order.
        List<List<MockConfig>> groups = new ArrayList<>();

        List<MockConfig> mockConfigs = MockManager.getInstance().getMockList();

        // group the mock configs by module name
        Map<String, List<MockConfig>> m = new HashMap<>();

        // For example, configs for modules A, B and A produce two groups: A with two entries in
        // the order they were met, and B with one.
        for (MockConfig mockConfig : mockConfigs) {

            // HashMap accepts a null key, so configs with a null module name form their own group.
            List<MockConfig> configs = m.get(mockConfig.getModuleName());

            if (configs == null) {

                configs = new ArrayList<>();

                m.put(mockConfig.getModuleName(), configs);
            }

            configs.add(mockConfig);
        }

        groups.addAll(m.values());

        expandableListView = findViewById(R.id.listview);

        // The adapter ignores observers, and the groups are fixed after init. Changing the groups
        // later would not refresh the list.
        expandableListView.setAdapter(new ExpandableListAdapter() {
            @Override
            public void registerDataSetObserver(DataSetObserver observer) {

            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {

            }

            @Override
            public int getGroupCount() {
                return groups.size();
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                return groups.get(groupPosition).size();
            }

            @Override
            public Object getGroup(int groupPosition) {
                return groups.get(groupPosition);
            }

            @Override
            public Object getChild(int groupPosition, int childPosition) {
                return groups.get(groupPosition).get(childPosition);
            }

            @Override
            public long getGroupId(int groupPosition) {
                // Ids are plain positions and hasStableIds is false, so the list does not match
                // rows by id across changes.
                return groupPosition;
            }

            @Override
            public long getChildId(int groupPosition, int childPosition) {
                return childPosition;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

                // Every group was created when its first config was added, so get(0) always exists
                // and supplies the module name.
                List<MockConfig> mockConfigs1 = groups.get(groupPosition);

                TextView textView = null;

                // The row's TextView is cached in its tag on the first inflate and reused when the
                // row is recycled.
                if (convertView == null) {

                    convertView = getLayoutInflater().inflate(R.layout.mock_group_item, null);

                    textView = (TextView) convertView.findViewById(com.necer.R.id.title);

                    convertView.setTag(textView);

                } else {
                    textView = (TextView) convertView.getTag();
                }

                textView.setText( mockConfigs1.get(0).getModuleName() );

                return convertView;

            }

            @Override
            public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

                final MockConfig mockConfig = groups.get(groupPosition).get(childPosition);

                ChildViewHold childViewHold = null;

                if (convertView == null) {

                    convertView = getLayoutInflater().inflate(R.layout.mock_list_child_item, null);

                    childViewHold = new ChildViewHold(convertView);

                    convertView.setTag(childViewHold);

                } else {

                    childViewHold = (ChildViewHold) convertView.getTag();
                }

                // The listener in ChildViewHold writes toggles to whichever config this tag holds,
                // so the tag must be reset on every bind, before the stored state is applied.
                childViewHold.switchButton.setTag(mockConfig);

                childViewHold.switchButton.setEnableEffect(false);

                // If setChecked fires the listener, the tag already points at this config and the
                // value equals its own isMock, so the config is left unchanged.
                childViewHold.switchButton.setChecked(mockConfig.isMock());

                childViewHold.switchButton.setEnableEffect(true);

                childViewHold.titleView.setText( mockConfig.getUrlPath() );

                return convertView;
            }

            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                // Rows are not selectable, so input is handled only by each row's switch.
                return false;
            }

            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            // Reports false even with no configs, and the list then shows zero groups.
            @Override
            public boolean isEmpty() {
                return false;
            }

            @Override
            public void onGroupExpanded(int groupPosition) {

            }

            @Override
            public void onGroupCollapsed(int groupPosition) {

            }

            // Both combined ids are 0 for every item, so no row can be told apart by its combined
            // id.
            @Override
            public long getCombinedChildId(long groupId, long childId) {
                return 0;
            }

            @Override
            public long getCombinedGroupId(long groupId) {
                return 0;
            }
        });

    }

    /**
     * Caches a child row's views. It is built once per inflated row and attaches a single listener
     * that stays with the row and acts on whichever config the switch's tag holds at toggle time.
     */
    public class ChildViewHold {

        public TextView titleView;

        public SwitchButton switchButton;

        public ChildViewHold(View view) {

            // The title id comes from com.necer.R, which must match the id used in the
            // mock_list_child_item layout.
            titleView = (TextView) view.findViewById(com.necer.R.id.title);

            switchButton = (SwitchButton) view.findViewById(R.id.switchbutton);

            switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton buttonView, boolean ischeck) {
                    ((MockConfig)(switchButton.getTag())).setMock(ischeck);
                }
            });

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so every toggle made on this screen is saved in one write.
        MockManager.getInstance().saveToPreferences();
    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mock;
    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public Object getUiScreen() {
        return null;
    }
}
