/*
 * Lets the user pick a place and hands it back to the calling screen as an activity result. On
 * creation it shows the device location on the map and asks for a location fix. onLocationResult
 * turns that fix into a POI search within 1000 metres, and the search button runs a keyword search
 * instead. Both searches report to onPoiSearched, which appends results to addressDatas and swaps
 * the empty view between loading, empty and error layouts. Tapping a row returns that place's
 * coordinates and region names, then closes the screen.
 */
package com.lanrolix.li.dyzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.decoration.RecycleViewDivider;
import com.lanrolix.li.dyzx.utils.DensityUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MapAddressActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener{
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.mv_map_view)
    MapView mMapView;
    @BindView(R.id.rv_address_list_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_search_text)
    EditText searchEt;
    /**
     * The adapter is built on addressDatas itself, so adapter.addData grows that list and a
     * clicked position indexes straight into it.
     */
    BaseQuickAdapter adapter;

    AMap aMap;
    List<PoiItem> addressDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_address);
        // The MapView needs its own onCreate with the saved state before the map is used, and it
        // can only follow setContentView, which inflates the view.
        mMapView.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        // The map controller is fetched once and a non-null aMap is kept.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Location refreshes every 2000 ms; FOLLOW_NO_CENTER moves the marker without re-centring
        // the camera, so the user's own panning is not undone.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The divider is a 1 dp line drawn between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(this,RecyclerView.HORIZONTAL, DensityUtils.dp2px(this,1), ContextCompat.getColor(this,R.color.color_line_2)));
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<PoiItem,BaseViewHolder>(R.layout.item_address_list,addressDatas)
        {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, PoiItem bean) {
                helper.setText(R.id.tv_title,bean.getTitle());
                helper.setText(R.id.tv_detail,bean.getSnippet());
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PoiItem poiItem = addressDatas.get(position);
                Intent intent = new Intent();
                // Coordinates go back as strings, for example 31.23 becomes "31.23", so the caller
                // must read them with getStringExtra and parse them; the keys lat, lng, province,
                // city, area and address are what the caller relies on.
                intent.putExtra("lat", String.valueOf(poiItem.getLatLonPoint().getLatitude()));
                intent.putExtra("lng", String.valueOf(poiItem.getLatLonPoint().getLongitude()));
                intent.putExtra("province", poiItem.getProvinceName());
                intent.putExtra("city", poiItem.getCityName());
                intent.putExtra("area", poiItem.getAdName());
                intent.putExtra("address", poiItem.getTitle());
                // RESULT_OK is only set here; leaving the screen any other way keeps the
                // activity's default cancelled result.
                setResult(RESULT_OK, intent);
                MapAddressActivity.this.finish();
            }
        });
    }



    @OnClick({R.id.bt_search})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.bt_search:
                // The keyword is trimmed, so input of only spaces counts as empty and shows a
                // toast without searching.
                String searchKeyword = searchEt.getText().toString().trim();
                if (StringUtils.isEmpty(searchKeyword)) {
                    showToast("请输入搜索关键字");
                    return;
                }
                getKeyWordPoiData(searchKeyword);
                break;
        }
    }

    private void initData() {
        navTitleTv.setText("选择地址");
        // The loading layout stays as the empty view until a search result or a null location
        // replaces it.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        // The fix from startLocation comes back through onLocationResult.
        startLocation();
    }

    @Override
    protected void onLocationResult(AMapLocation location) {
        // null when location permission is denied: nothing nearby to show, the keyword search still works
        if (location == null) {
            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
            return;
        }
        // The city name from the fix becomes the search keyword, and the coordinates become the
        // centre of the bound.
        getBoundPoiData(location.getLatitude(),location.getLongitude(),location.getCity());
    }

    private void getKeyWordPoiData(String keyword) {
        // The old rows are cleared and redrawn at once, so the new results replace them rather
        // than joining them, and the empty or error view can apply to the new search.
        addressDatas.clear();
        adapter.notifyDataSetChanged();
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        // Only the first page of up to 20 results is requested; no further pages are fetched.
        query.setPageSize(20);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void getBoundPoiData(double latitude, double longitude, String city) {
        PoiSearch.Query query = new PoiSearch.Query(city, "", "");
        query.setPageSize(20);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        LatLonPoint point = new LatLonPoint(latitude, longitude);
        // The search is limited to a 1000 metre radius around the fix. Unlike the keyword search,
        // this path does not clear the list, it only appends.
        poiSearch.setBound(new PoiSearch.SearchBound(point, 1000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // a failed search gives a null result
        if (resultCode != AMapException.CODE_AMAP_SUCCESS) {
            // An empty view is shown only while the list has no rows, so results from an earlier
            // search stay on screen after a failure.
            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
            return;
        }
        ArrayList<PoiItem> datas = poiResult.getPois();
        // The same callback serves both searches; results are appended, so a bound search into an
        // empty list yields at most 20 rows.
        adapter.addData(datas);
        // A successful search with no POIs, and nothing listed before, swaps the loading layout
        // for the empty one.
        if (addressDatas.size() == 0) {
            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Each MapView lifecycle call mirrors the activity's own, which the map needs in order to
     * pause, resume and release its resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView stores its state in the same bundle that onCreate later passes back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }
}
