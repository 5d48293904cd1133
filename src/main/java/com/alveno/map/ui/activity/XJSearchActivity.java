/*
 * Lets the user enter a place search by typing or by speech, sends it to the RegionPresenter and
 * returns the matching regions to the caller as an activity result. initData reads the location id
 * and search type from the launch intent, builds or restores the genre and history fragments, and
 * creates a SearchSession whose bridge calls setHistoryVisible. Both input paths end in
 * performSearch, which records the query in the stored history before asking the presenter for
 * synonyms. The RegionView callback onSearchResult then either shows a no-result message or
 * finishes with RESULT_OK.
 */
package com.alveno.map.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alveno.location.xunjimap.model.bean.DataHolder;
import com.alveno.location.xunjimap.model.bean.LocationRegionData;
import com.alveno.location.xunjimap.model.bean.LocationRegionIconData;
import com.alveno.location.xunjimap.model.bean.LocationRegionTagData;
import com.alveno.location.xunjimap.utils.KeyboardUtils;
import com.alveno.location.xunjimap.utils.MixpanelEvent;
import com.alveno.location.xunjimap.utils.SpUtils;
import com.alveno.location.xunjimap.utils.T;
import com.alveno.map.R;
import com.alveno.map.query.RegionPresenter;
import com.alveno.map.query.contract.RegionView;
import com.alveno.map.base.BasePresenterActivity;
import com.alveno.map.search.SearchGenreFragment;
import com.alveno.map.search.SearchHistoryFragment;
import com.alveno.map.speech.session.SearchSession;
import com.alveno.map.speech.session.SearchSessionFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class XJSearchActivity extends BasePresenterActivity<RegionPresenter>
        implements View.OnClickListener, RegionView {
    private ImageView searchIcon;
    private EditText searchInput;

    /**
     * Comes from the "id" extra set by createIntent and is passed to both fragments and to every
     * presenter search.
     */
    private String locationId;
    /**
     * Comes from the "type" extra: "target" selects the destination hint and any other value the
     * starting-point hint; it is returned unchanged in the result intent.
     */
    private String searchType;
    /**
     * Fetched once from DataHolder in initData and handed to the presenter with each search.
     */
    private ArrayList<LocationRegionData> locationRegions;

    private SearchSession searchSession;

    /**
     * This fragment and the next are shown alternately; after any transaction made here, at most
     * one of them is visible.
     */
    private SearchGenreFragment genreFragment;
    private SearchHistoryFragment historyFragment;

    /**
     * Gives SearchActivityBridge, which holds the activity only as Object, a static way to switch
     * between the two lists.
     */
    public static void setHistoryVisibleFrom(XJSearchActivity activity, boolean visible) {
        activity.setHistoryVisible(visible);
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden after super.finish(); the activity still exists at that point
        // because finish only schedules its teardown.
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the startActivityForResult call in onStoragePermissionGranted;
        // cancelled recognition and other request codes are ignored.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Starts empty, so an empty candidate list or a list of only empty strings leaves
            // nothing to search.
            String result = "";
            // Only the first non-empty recognizer candidate is used, e.g. ["ab", "cd"] gives
            // "ab".
            for (int i = 0; i < matches.size() && result.isEmpty(); i++) {
                result = matches.get(i);
            }
            if (!result.isEmpty()) {
                // Recognised speech goes through convertSearchContent first, so the saved history
                // holds the converted text and not the raw phrase.
                String search = presenter.convertSearchContent(result);
                // The field is emptied and the spoken query is not written into it.
                searchInput.setText("");
                performSearch(search, "Search Voice");
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Back finishes without calling setResult, so the caller receives RESULT_CANCELED.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_search) {
            // With the permissions already held, speech input starts at once; otherwise they are
            // requested with code 2 and recognition does not start here.
            if (hasPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
                    "android.permission.RECORD_AUDIO"})) {
                onStoragePermissionGranted();
            } else {
                requestAppPermissions(2, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"});
            }
        }
    }

    @Override
    public void onDestroy() {
        // The check covers an activity destroyed before initData reached its last line, where the
        // session is created.
        if (searchSession != null) {
            searchSession.release();
        }
        super.onDestroy();
    }

    private void setupFragments(Bundle savedInstanceState) {
        // After a configuration change or restore, the fragment manager has already re-added both
        // fragments, so they are looked up by tag; creating them again would stack duplicates in
        // flContent.
        if (savedInstanceState != null) {
            genreFragment = (SearchGenreFragment) getSupportFragmentManager().findFragmentByTag("genre");
            historyFragment = (SearchHistoryFragment) getSupportFragmentManager().findFragmentByTag("history");
            // A restore always shows the genre list, so a history list that was visible before is
            // hidden again.
            getSupportFragmentManager().beginTransaction().show(genreFragment).hide(historyFragment).commit();
        } else {
            // Both fragments get the same location id and search type; the history one is added
            // hidden, so the genre list appears first.
            genreFragment = SearchGenreFragment.newInstance(locationId, searchType);
            historyFragment = SearchHistoryFragment.newInstance(locationId, searchType);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flContent, genreFragment, "genre")
                    .add(R.id.flContent, historyFragment, "history")
                    .hide(historyFragment)
                    .commit();
        }
    }

    @Override
    public void onGenreSearchResult(LocationRegionIconData bulidIcons, ArrayList<LocationRegionData> buliding) {

    }

    @Override
    public void showIcons(List<LocationRegionIconData> datas) {

    }

    @Override
    public void showTags(List<LocationRegionTagData> datas) {

    }

    @Override
    public void onSuggestionsLoaded(List<String> suggestions, List<LocationRegionIconData> searchContentRegions) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.ipsmap_activity_search;
    }

    /**
     * The "id" and "type" keys set here are exactly the ones initData reads, so the two must
     * change together.
     */
    public static Intent createIntent(Context context, String locationId, String type) {
        Intent intent = new Intent(context, XJSearchActivity.class);
        intent.putExtra("id", locationId);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        searchIcon = findViewById(R.id.iv_search);
        searchInput = findViewById(R.id.et_search);

        findViewById(R.id.iv_back).setOnClickListener(this);
        searchIcon.setOnClickListener(this);

        locationId = getIntent().getStringExtra("id");
        searchType = getIntent().getStringExtra("type");

        // 获取全局地图中的楼宇信息列表。
        locationRegions = DataHolder.getInstance().getLocationRegions();
        // 初始化genreFragment和historyFragment。
        setupFragments(savedInstanceState);

        if (searchType.equals("target")) {
            searchInput.setHint(R.string.ipsmap_destination);
        } else {
            searchInput.setHint(R.string.ipsmap_starting_point);
        }
        // 为searchInput绑定键盘搜索事件。
        searchInput.setOnEditorActionListener(this::onEditorAction);

        // 创建搜索会话
        searchSession = SearchSessionFactory.create(this, new SearchActivityBridge(this));
    }

    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Handles the keyboard's search action or an Enter key; returning true consumes the event,
        // while false leaves other editor actions to their normal handling.
        if (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Only the key-down half of a hardware key press runs the search.
            if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                // The matching key-up is still consumed, so it is not passed on.
                return true;
            }
            String content = searchInput.getText().toString();
            // A query of only spaces counts as empty and just shows a message. For example, "  "
            // shows the empty-search message while " a " is searched without trimming.
            if (TextUtils.isEmpty(content.trim())) {
                T.showShort(R.string.ipsmap_empty_search_content);
            } else {
                KeyboardUtils.hideKeyboard(this);
                performSearch(content, "Search Text");
            }
            return true;
        }
        return false;
    }

    /**
     * 切换搜索历史列表与分类列表的显示。
     *
     * @param visible 为true时显示搜索历史列表
     */
    private void setHistoryVisible(boolean visible) {
        if (visible) {
            getSupportFragmentManager().beginTransaction().show(historyFragment).hide(genreFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(genreFragment).hide(historyFragment).commit();
        }
    }

    // 保存搜索历史，数据以Json格式存储
    private void saveSearchHistory(String content) {
        // History is one JSON array of strings stored through SpUtils; a missing or empty value
        // starts a new array.
        String searchHistoryJson = SpUtils.getSearchHistoryJson(appContext);
        try {
            JSONArray jsonArray = new JSONArray();
            if (!TextUtils.isEmpty(searchHistoryJson)) {
                jsonArray = new JSONArray(searchHistoryJson);
            }
            // b stays true unless an identical entry exists, so duplicates are skipped and
            // existing entries keep their place; for example ["a","b"] plus "a" stays ["a","b"],
            // while plus "c" becomes ["a","b","c"].
            boolean b = true;
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.optString(i).equals(content)) {
                    b = false;
                    break;
                }

            }
            if (b) {
                jsonArray.put(content);
            }
            // Written back even when nothing changed, then the history list reloads from storage.
            SpUtils.setSearchHistory(appContext, jsonArray.toString());
            historyFragment.loadSearchHistory();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void performSearch(String content, String source) {
        // History is saved before the presenter is asked, so a query is recorded even if it later
        // yields no results.
        saveSearchHistory(content);
        presenter.searchSynonyms(locationId, content, source, locationRegions);
    }

    @Override
    public void onStoragePermissionGranted() {
        // Free-form recognition with a spoken prompt; its result comes back to onActivityResult
        // under request code 2.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.ipsmap_start_speak));
        try {
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            T.showShort(R.string.ipsmap_device_not_support_voice);
        }
    }

    @Override
    public void onSearchResult(String content, String source, ArrayList<LocationRegionData> itemData) {
        // Every search is logged through MixpanelEvent with its hit count, zero included.
        MixpanelEvent.search(content, itemData.size(), source);
        if (itemData.size() == 0) {
            // With no matches the activity stays open and no result is set.
            T.showShort(getString(R.string.ipsmap_no_search_result, content));
        } else {
            // The result carries the query, the matched regions and the original search type; the
            // "type" key is the same one createIntent uses for the launch intent.
            Intent data = new Intent();
            data.putExtra("result_search_content", content);
            data.putExtra("result_search_result", itemData);
            data.putExtra("type", searchType);
            setResult(RESULT_OK, data);
            finish();
        }
    }

}
