/*
 * Builds the search screen: an input box with a clear icon and a cancel link, plus three sections
 * for category tags, hot tags and history. Each section has a title, a progress bar and a content
 * view. onCreateView inflates and binds the views, sets the titles and wires the input, then calls
 * showLoading so every section starts with its progress bar shown and its content hidden. Input
 * events reach resultListener only when one is set. The search key submits and then finishes the
 * host activity, and every edit forwards the full text. Cancel finishes the activity without
 * reporting anything.
 */
package com.baidu.topsaler.customui.searchview;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.topsaler.customui.R;
import com.baidu.topsaler.customui.taglayout.TagLayout;

public class SearchHotHisttoryFragment extends Fragment {
    /**
     * Public because the type tag click listener changes its hint.
     */
    public EditText searchEditText;
    private ImageView clearButton;
    private TextView cancelView;
    private LinearLayout typeLayout;
    private LinearLayout hotLayout;
    private LinearLayout historyLayout;
    private SearchHistoryLayout historyListLayout;
    private ProgressBar typeProgress;
    private ProgressBar hotProgress;
    private ProgressBar historyProgress;
    /**
     * Package-visible so the tag click listener classes can mark the checked tag on these layouts.
     */
    TagLayout typeTagLayout;
    TagLayout hotTagLayout;


    /**
     * Null unless it is set from outside this class. Every use, here and in the listener classes,
     * checks for null first.
     */
    SearchResultListener resultListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Passes attachToRoot as false because the view is returned to the fragment framework
        // rather than added to the container here.
        View view = inflater.inflate(R.layout.fragment_search_view, container, false);

        searchEditText = view.findViewById(R.id.search_fragment_edittext);
        cancelView = view.findViewById(R.id.tv_search_cancel_searchfragment);
        clearButton = view.findViewById(R.id.iv_search_delete_content_searchfragment);

        typeLayout = view.findViewById(R.id.search_type);
        // Each section uses its own ids, so its title, progress bar and content are looked up
        // inside that section's layout.
        TextView typeTitleView = typeLayout.findViewById(R.id.tv_taglayout_item_title_searchtype);
        typeTitleView.setText("搜索类别");
        typeProgress = typeLayout.
                findViewById(R.id.pb_tag_layout_item_searchtype);
        typeTagLayout = typeLayout.findViewById(
                R.id.tl_tag_layout_content_searchtype);

        hotLayout = view.findViewById(R.id.select_hot);
        TextView tagTitleView = hotLayout.findViewById(R.id.tv_taglayout_item_title_searchfragment);
        tagTitleView.setText("热门搜索");
        hotProgress = hotLayout.
                findViewById(R.id.pb_tag_layout_item_searchfragment);
        hotTagLayout = hotLayout.findViewById(
                R.id.tl_tag_layout_content_searchfragment);

        historyLayout = view.findViewById(R.id.select_history);
        TextView historyTitleView = historyLayout.findViewById(R.id.tv_history_title_searchfragment);
        historyTitleView.setText("历史搜索");
        historyProgress = historyLayout.findViewById(R.id.pb_history_content_searchfragment);
        historyListLayout = historyLayout.findViewById(R.id.lv_history_content_searchfragment);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是“搜索”键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (resultListener != null) {
                        resultListener.onSearchSubmit();
                    }
                    // Runs whether or not a listener is set, so the screen closes on every search
                    // key press.
                    finishActivity();
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text. For example, deleting the last
                // character hides it.
                if (TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                if (resultListener != null) {
                    // The listener receives the whole current text after each edit, not just the
                    // changed part.
                    resultListener.onSearchTextChanged(s.toString());
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without calling any resultListener method.
                finishActivity();
            }
        });

        // Every section is left in the loading state until another caller changes the visibility.
        showLoading();

        return view;
    }

    /**
     * Works only after onCreateView has bound the views, because the fields are null before that.
     */
    public void showLoading() {
        typeProgress.setVisibility(View.VISIBLE);
        typeTagLayout.setVisibility(View.GONE);
        hotProgress.setVisibility(View.VISIBLE);
        hotTagLayout.setVisibility(View.GONE);
        historyProgress.setVisibility(View.VISIBLE);
        historyListLayout.setVisibility(View.GONE);
    }

    private void finishActivity(){
        // Requires the fragment to be attached, because getActivity() returns null otherwise.
        getActivity().finish();
    }

    public interface SearchResultListener {
        /**
         * Carries no text. The current query is in the public searchEditText.
         */
        void onSearchSubmit();

        void onSearchTextChanged(String text);

        void onHotTagSelected(int position, String tag);

        void onCategoryTagSelected(int position, String tag);

        void onHistoryItemSelected(int position, String text);

        void onHistoryCleared();
    }
}
