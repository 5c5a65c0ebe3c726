/*
 * Shows three ShalongPager tabs that share one area id, with an area drop-down opened from the
 * title. onCreate requests fine-location permission, and a grant starts an AMap location client.
 * The first usable fix turns its ad code into a six-character adCode and sends it to the server.
 * The reply supplies the area list and a default areaId, which loadePager pushes into all three
 * pagers before they reload. Until that reply arrives, areaId stays "-1" and tapping the title
 * does nothing. Picking an area in the drop-down changes areaId and reloads every pager.
 */
package com.torrabex.app.mlc.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ralretec.view.pager.ZttTabPager;
import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.LocationAdapter;
import com.torrabex.app.mlc.pager.ShalongPager;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendLocationBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LocationBean;
import com.torrabex.app.mlc.remote.response.LocationData;
import com.torrabex.app.mlc.util.PermissionUtils;
import com.torrabex.app.widget.WindowView;

public class LibShalongActivity extends Activity {
    WindowView windowView;
    private ZttTabPager zttTabPager;
    /**
     * One pager per tab, in the order given to setViewList: all, unbaoming and hasbaoming.
     */
    private ShalongPager shalongAll, shalongUnBaoming, shalongBaoming;

    public static void show() {
        Intent intent = new Intent(MyApplication.getContext(), LibShalongActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getContext().startActivity(intent);
    }

    /**
     * Copies the current areaId into all three pagers, sets each pager's business code and title,
     * and then starts a header refresh on each. It runs at start-up, after the area reply and
     * after every drop-down pick, so a changed areaId reaches every tab.
     */
    private void loadePager() {
        shalongAll.setAreaId(areaId);
        shalongUnBaoming.setAreaId(areaId);
        shalongBaoming.setAreaId(areaId);

        shalongAll.setBusinessCode(40210);
        shalongAll.setTitle(R.string.all);

        shalongUnBaoming.setBusinessCode(40211);
        shalongUnBaoming.setTitle(R.string.unbaoming);

        shalongBaoming.setBusinessCode(40212);
        shalongBaoming.setTitle(R.string.hasbaoming);
        shalongAll.headerRefreshing();
        shalongUnBaoming.headerRefreshing();
        shalongBaoming.headerRefreshing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ztttabpager);
        initViews();
        // The location lookup starts in mPermissionGrant's callback, not here.
        PermissionUtils.requestPermission(LibShalongActivity.this, PermissionUtils.CODE_ACCESS_FINE_LOCATION, mPermissionGrant);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client only if initLocation created one.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            mOption = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads all three tabs, including the first resume after onCreate, where
        // loadePager has already asked for a refresh.
        windowView.checkNetStatus();
        shalongAll.headerRefreshing();
        shalongUnBaoming.headerRefreshing();
        shalongBaoming.headerRefreshing();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result together with mPermissionGrant, so the granted path can start the
        // location lookup.
        PermissionUtils.requestPermissionsResult(LibShalongActivity.this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    public void initViews() {
        // Overlay shown behind the drop-down. Tapping it closes the popup, and the popup's dismiss
        // listener hides the overlay again.
        back_pop = (FrameLayout) findViewById(R.id.fl_ztt_bg_show_pop);
        back_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        zttTabPager = (ZttTabPager) findViewById(R.id.zttTabPager);
        windowView = (WindowView) findViewById(R.id.windowView);
        windowView.setLocationVisible();
        windowView.setRightButtonSearch(40200);
        // A title tap toggles the area drop-down, but only once isRightArea has been set by an
        // area reply.
        windowView.findViewById(R.id.rl_Title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRightArea) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        showPopupWindow();
                    }
                }
            }
        });

        windowView.checkNetStatus();
        // The pagers are created while areaId still holds its starting value "-1".
        shalongAll = new ShalongPager(this, areaId);
        shalongUnBaoming = new ShalongPager(this, areaId);
        shalongBaoming = new ShalongPager(this, areaId);

        loadePager();
        zttTabPager.setViewList(shalongAll, shalongUnBaoming, shalongBaoming);
    }

    /* popuwindow start */
    private LocationBean locationBean;
    private LocationAdapter locationAdapter;
    private PopupWindow popupWindow;
    private FrameLayout back_pop;
    private boolean isRightArea;
    /**
     * areaId stays "-1" until an area reply or a drop-down pick replaces it. adCode holds the code
     * sent in the area request.
     */
    private String areaId = "-1", adCode;

    /**
     * Builds a new PopupWindow and a new adapter each time the drop-down opens, anchored below the
     * title line. Because outside touches are off, the popup closes through the overlay, a title
     * tap or an item pick.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.shalong_popubwindow, null);
        ListView shalongPopubwindow = (ListView) view.findViewById(R.id.shalong_popubwindow);
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(shalongPopubwindow);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        back_pop.setVisibility(View.VISIBLE);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                back_pop.setVisibility(View.GONE);
            }
        });
        View title = windowView.findViewById(R.id.title_line);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAsDropDown(title, 0, 0);
        locationAdapter = new LocationAdapter(this, locationBean);
        shalongPopubwindow.setAdapter(locationAdapter);
        shalongPopubwindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same area list the adapter was built from, so the tapped
                // row maps straight to an entry.
                LocationData locationData = locationBean.getAreaList().get(i);
                windowView.setTitle(locationData.getAreaName());
                // Marks only the tapped entry as selected and clears the rest. For example,
                // tapping row 2 of 4 unselects entries 0, 1 and 3 and takes areaId from entry 2.
                int realAreaI = 0;
                for (LocationData location : locationBean.getAreaList()) {
                    if (realAreaI == i) {
                        location.setSelect(true);
                        areaId = location.getId();
                    } else {
                        location.setSelect(false);
                    }
                    realAreaI++;
                }
                // The pagers are reloaded before the adapter is refreshed and the popup closes, so
                // the new areaId takes effect at once.
                loadePager();
                locationAdapter.setData(locationBean);
                locationAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption mOption;
    private boolean hasLocation;

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

    /**
     * Asks for the area list that matches adCode. A reply stores the LocationBean, enables the
     * title drop-down, adopts the server's areaId and reloads the pagers. It then marks the
     * matching entry as selected and shows that entry's name as the title.
     */
    private void getHttpData() {
        SendLocationBean sendLocationBean = new SendLocationBean(18435, adCode);
        XUtilsCallBackListener callback = new XUtilsCallBackListener<LocationBean>(LocationBean.class) {
            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
            }

            @Override
            public void refreshUI(HttpResult<LocationBean> result) {
                locationBean = result.data;
                isRightArea = true;
                areaId = locationBean.getAreaId();
                loadePager();
                // Stops at the first entry whose id equals areaId. If no entry matches, no entry
                // is marked and the title keeps its previous text.
                for (LocationData location : locationBean.getAreaList()) {
                    if (location.getId().equals(areaId)) {
                        location.setSelect(true);
                        windowView.setTitle(location.getAreaName());
                        break;
                    }
                }
            }
        };
        XUtilsHttpUtil.doGetHttpRequest(getApplication(), sendLocationBean, callback);
    }

    /**
     * Called from the permission grant. It starts continuous updates at the 2-second interval, and
     * onLocationChanged stops them after its first non-null callback.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            initLocation();
        }
    };

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(final AMapLocation location) {
            // hasLocation flips on each non-null callback. A callback that finds it already true
            // only resets it and returns, so it does not send a second area request.
            if (hasLocation) {
                hasLocation = false;
                return;
            }
            if (location != null) {
                hasLocation = true;
                if (location.getErrorCode() == 0) {//定位成功回调信息，设置相关消息
                    adCode = location.getAdCode();
                    // Keeps the first two characters and appends four zeros, so 440305 becomes
                    // 440000. The ad code needs at least two characters, or substring throws.
                    adCode = adCode.substring(0, 2) + "0000";
                    // Stopping and unregistering after the first fix limits each location run to
                    // one getHttpData call.
                    locationClient.stopLocation();
                    locationClient.unRegisterLocationListener(locationListener);
                    getHttpData();
                } else {
                    //定位失败
                    adCode = "";
                    locationClient.stopLocation();
                    locationClient.unRegisterLocationListener(locationListener);
                    getHttpData();
                }
            }
        }
    };
}
