/*
 * Shows an indexed city list that lets the user choose a city, either from the device location or
 * from the list, and reports the choice through EventBus with code 1001 before finishing. onCreate
 * wires the views, adapter, search box and data in that order, because later steps use the dialog,
 * fragment and adapter set up earlier. Picking a list entry geocodes its name through the AMap web
 * service and stores the result in LocationUtils.userSelectLocation with forceRefresh cleared.
 * Tapping the location label clears that stored choice and requests a fresh fix. A search fragment
 * covers the list while the search text is non-blank.
 */
package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.coder.zzq.smartshow.dialog.LoadingDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.adapter.CityListAdapter;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.bean.CityBean;
import com.lanrolix.li.dyzx.bean.EventMessage;
import com.lanrolix.li.dyzx.bean.Loca;
import com.lanrolix.li.dyzx.fragment.CitySearchFragment;
import com.lanrolix.li.dyzx.utils.EventBusUtils;
import com.lanrolix.li.dyzx.utils.GsonCovertUtils;
import com.lanrolix.li.dyzx.utils.LocationUtils;
import com.lanrolix.li.dyzx.utils.OkGoUtils;
import com.lanrolix.li.dyzx.utils.PickerUtils;
import com.lanrolix.li.dyzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class CityListActivity extends BaseActivity {

    @BindView(R.id.et_city_search)
    EditText searchEt;
    @BindView(R.id.il_city_list_view)
    IndexableLayout cityView;
    @BindView(R.id.tv_location_city)
    TextView locationCityTv;

    /**
     * Found in the layout rather than created here, so it must exist in activity_city_list for
     * initSearch and onBackPressed to work.
     */
    CitySearchFragment searchFragment;
    CityListAdapter cityAdapter;

    LoadingDialog loadingDialog;

    /**
     * Becomes true only after the user taps the location label; the automatic fix from initData
     * only updates the label.
     */
    boolean isNewFresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        initViews();
        initAdapter();
        initSearch();
        initData();
    }

    private void initViews() {
        loadingDialog = new LoadingDialog().large().withMsg(true).message("加载中.");
        searchFragment = (CitySearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        cityView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initAdapter() {
        cityAdapter = new CityListAdapter(this);
        cityView.setAdapter(cityAdapter);
        cityView.setOverlayStyle_Center();
        // Item clicks geocode the city name instead of returning it directly, so the stored choice
        // carries coordinates as well.
        cityAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityBean entity) {
                CityListActivity.this.getLocation(entity.getName());
            }
        });
    }

    @OnClick({R.id.tv_location_city})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_location_city: {
                isNewFresh = true;
                loadingDialog.showInActivity(this);
                // Clears the city picked from the list and sets forceRefresh, the reverse of what
                // getLocation stores on success.
                LocationUtils.userSelectLocation = null;
                LocationUtils.forceRefresh = true;
                startLocation();
                break;
            }
        }
    }

    @Override
    protected void onLocationResult(AMapLocation mapLocation) {
        if (mapLocation == null) {
            return;
        }
        locationCityTv.setText(StringUtils.security(mapLocation.getCity()));
        // A tap-triggered fix also closes the dialog, posts the city under event code 1001 and
        // finishes the screen.
        if (isNewFresh) {
            loadingDialog.dismiss();
            EventBusUtils.post(new EventMessage<>(1001, StringUtils.security(mapLocation.getCity())));
            finish();
        }
    }

    private void initSearch() {
        // Starts hidden so the full list shows until something is typed.
        getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
        searchEt.addTextChangedListener(new TextWatcher() {//搜索
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString();
                // Whitespace-only text counts as empty and hides the fragment, but the raw query,
                // spaces included, is still passed to bindQueryText.
                if (query.trim().length() > 0) { //当查询文本大于0，显示查询界面
                    if (searchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().show(searchFragment).commit();
                    }
                } else {//否则隐藏
                    if (!searchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
                    }
                }
                searchFragment.bindQueryText(query);
            }
        });
    }

    private void initData() {
        LocationUtils.forceRefresh = true;
        // Starts a location request while the list loads, so the label fills in when
        // onLocationResult receives a fix.
        startLocation();
        final ArrayList<CityBean> cityDatas = getData();
        // setDatas runs twice, first plainly and then after MODE_FAST is set, with a callback that
        // passes the same list to the search fragment once indexing finishes.
        cityAdapter.setDatas(cityDatas);
        cityView.setCompareMode(IndexableLayout.MODE_FAST);
        cityAdapter.setDatas(cityDatas, new IndexableAdapter.IndexCallback<CityBean>() {
            @Override
            public void onFinished(List<EntityWrapper<CityBean>> datas) {
                searchFragment.bindDatas(cityDatas);
            }
        });
    }

    /**
     * Joins the inner lists of PickerUtils.options2Items into one list in order; for example,
     * groups of 2 and 3 cities give 5 entries, and no groups give an empty list.
     */
    public ArrayList<CityBean> getData() {
        ArrayList<CityBean> list = new ArrayList<>();
        for (List<CityBean> item : PickerUtils.options2Items) {
            list.addAll(item);
        }
        return list;
    }

    public void getLocation(final String location) {
        loadingDialog.showInActivity(this);
        // The picked name is appended to the query string as is, and the dialog stays up until one
        // of the callbacks dismisses it.
        OkGoUtils.getRequets(" https://restapi.amap.com/v3/geocode/geo?address=" + location + "&key=YOUR_AMAP_KEY", this, null, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                loadingDialog.dismiss();
                String results = response.body();
                Loca apiData = GsonCovertUtils.fromJson(results, Loca.class);
                // Any status other than 1 shows the error toast; the status string is parsed with
                // Integer.valueOf, so a non-numeric value throws.
                if (Integer.valueOf(apiData.getStatus()) != 1) {
                    showToast("切换错误");
                } else {
                    // With null or empty geocodes the screen stays open with no message, and the
                    // dialog is already dismissed.
                    if (apiData.getGeocodes() == null) {
                        return;
                    }
                    if (apiData.getGeocodes().isEmpty()) {
                        return;
                    }
                    // The first geocode's location is read as "longitude,latitude", so index 0 is
                    // longitude and index 1 is latitude; "116.4,39.9" gives longitude 116.4 and
                    // latitude 39.9.
                    String locationResult = apiData.getGeocodes().get(0).getLocation();
                    String[] positions = locationResult.split(",");
                    String longTude = positions[0];
                    String lautude = positions[1];
                    // The AMapLocation built here carries the picked name as its city, so
                    // userSelectLocation and the 1001 event hold the same name.
                    AMapLocation mapLocation = new AMapLocation("select");
                    mapLocation.setCity(location);
                    mapLocation.setLatitude(Double.valueOf(lautude));
                    mapLocation.setLongitude(Double.valueOf(longTude));
                    LocationUtils.userSelectLocation = mapLocation;
                    LocationUtils.forceRefresh = false;
                    EventBusUtils.post(new EventMessage<>(1001, location));
                    finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingDialog.dismiss();
                showToast("切换错误");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes the search overlay; only when the overlay is already hidden does it
        // leave the screen.
        if (!searchFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
        } else {
            super.onBackPressed();
        }
    }
}
