/*
 * Shows a paginated list of footprint entries for the map id passed in the launching intent, with
 * pull-to-refresh and load-more. initData binds the views and configures the list and refresh
 * control. initListeners then builds the adapter over the shared footprints list and starts the
 * first load, so it needs initData to have run first. onRefresh and onAttach set the presenter's
 * page and request data, and the presenter reports results back through onFootprintsLoaded.
 */
package com.alveno.map.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alveno.location.xunjimap.utils.DensityUtils;
import com.alveno.location.xunjimap.utils.IpsUtils;
import com.alveno.location.xunjimap.utils.SpUtils;
import com.alveno.map.R;
import com.alveno.map.adapter.LoadMoreAdapter;
import com.alveno.map.adapter.OnAdapterAttachListener;
import com.alveno.map.adapter.core.RegionAdapter;
import com.alveno.map.base.BasePresenterActivity;
import com.alveno.map.footprint.BackgroundFootprintAdapter;
import com.alveno.map.footprint.DateFootprintAdapter;
import com.alveno.map.query.BackgroundPresenter;
import com.alveno.map.query.view.BackgroundView;
import com.alveno.map.ui.utils.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图足迹列表，支持下拉刷新和加载更多
 */
public class XJFootprintActivity extends BasePresenterActivity<BackgroundPresenter> implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnAdapterAttachListener,
        BackgroundView {

    private TextView idText;
    private RelativeLayout topLayout;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private RegionAdapter adapter;
    private List<Object> footprints;

    /**
     * The map id is stored under "map_id"; onRefresh and onAttach read it back from the intent for
     * every request.
     */
    public static void launch(Context from, String mapId) {
        Intent intent = new Intent(from, XJFootprintActivity.class);
        intent.putExtra("map_id", mapId);
        from.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ipsmap_activity_footprint;
    }

    @Override
    public void initListeners() {
        // This list backs the adapter; later loads change its contents in place and then notify,
        // so the same adapter is kept.
        footprints = new ArrayList<>();
        adapter = new RegionAdapter(footprints);
        // Both delegates are registered before the adapter is attached, so the first results can
        // be rendered.
        adapter.addDelegate(new BackgroundFootprintAdapter(appContext));
        adapter.addDelegate(new DateFootprintAdapter(appContext));
        recyclerView.setAdapter(adapter);
        // This starts the first load, which uses swipeLayout and the presenter; both fields must
        // be ready by this point.
        onRefresh();
    }

    @Override
    public void setStatusBarColor() {
        StatusBarHelper.apply(this, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner stays visible until onFootprintsLoaded or onAttach clears it.
        swipeLayout.setRefreshing(true);
        String did = IpsUtils.getDeviceID();
        // Setting the page back to 1 makes the next onFootprintsLoaded treat its result as the
        // first page, which is the only case that adds the load-more delegate.
        presenter.setPage(1);
        presenter.loadBackgrounds(getIntent().getStringExtra("map_id"), did);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle bundle) {
        idText = (TextView) findViewById(R.id.tv_id);
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        findViewById(R.id.iv_back).setOnClickListener(this);

        String userId = SpUtils.getUserMobile(appContext);
        idText.setText(userId);
        // The top bar is fixed at 48 dp tall and pushed down by the status bar height; for a 24 px
        // status bar, its top margin is 24 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(appContext, 48.0f));
        layoutParams.setMargins(0, DensityUtils.getStatusBarHeight(appContext), 0, 0);
        topLayout.setLayoutParams(layoutParams);

        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext,
                LinearLayoutManager.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(appContext, DividerItemDecoration.VERTICAL));
        swipeLayout.setColorSchemeResources(R.color.ipsmap_colorAccent);
        // The spinner's start and end offsets are -20 and 150 pixels.
        swipeLayout.setProgressViewOffset(false, -20, 150);
        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void onFootprintsLoaded(List<Object> footprintList) {
        swipeLayout.setRefreshing(false);
        footprints.clear();
        footprints.addAll(footprintList);
        // The load-more delegate is added only when the first page reports that more pages exist.
        if (presenter.getPage() == 1 && presenter.hasMorePages()) {
            adapter.addDelegate(new LoadMoreAdapter(this));
        }
        // When the presenter reports no further pages, the adapter is marked so it stops offering
        // more.
        if (!presenter.hasMorePages()) {
            adapter.setNoMoreData();
        }
        adapter.finishLoading();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(RegionAdapter regionAdapter) {
        // If a pull-to-refresh is still running, no next page is fetched and both indicators are
        // stopped. Otherwise the page advances, for example from 1 to 2, and the same map id and
        // device id are requested again.
        if (swipeLayout.isRefreshing() && regionAdapter != null) {
            swipeLayout.setRefreshing(false);
            regionAdapter.finishLoading();
        } else {
            String did = IpsUtils.getDeviceID();
            presenter.setPage(presenter.getPage() + 1);
            presenter.loadBackgrounds(getIntent().getStringExtra("map_id"), did);
        }
    }
}
