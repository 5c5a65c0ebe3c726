/*
 * Fetches pages of live-room entries for a pull-to-refresh list and picks one of two server
 * requests by a business code set from outside. loadData is called by the PushListBasePager base
 * and routes code 60100 to loadMyStudy and code 60200 to loadFavorite; any other code sends no
 * request. Each callback appends the returned rows to the adapter, reports them to the base,
 * rewrites the title with the server's total and ends the refresh. setBusinessCode and setUserid
 * should be called before the first load, because both fields start at 0.
 */
package com.torrabex.app.mlc.pager;

import android.app.Activity;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.LiveAdapter;
import com.torrabex.app.mlc.adapter.ZttBaseAdapter;
import com.torrabex.app.mlc.model.PageBean;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.request.SendFavoriteMyList;
import com.torrabex.app.mlc.remote.request.SendPageUser;
import com.torrabex.app.mlc.remote.response.LiveRoomInfo;
import com.torrabex.app.mlc.util.LocalStore;

public class LivePager extends PushListBasePager<LiveRoomInfo> {

    /**
     * Chooses the request in loadData; while it is still 0, loadData sends nothing.
     */
    private int businessCode;
    /**
     * User id placed in the 60100 request; it stays 0 until setUserid is called.
     */
    private int zttid;

    public LivePager( Activity activity) {
        super(activity,new LiveAdapter(activity), R.string.live);
    }

    @Override
    public void loadData(ZttBaseAdapter<LiveRoomInfo> adapter,boolean isPullRefresh, int index, int count) {
        if (businessCode==60100){
            loadMyStudy(adapter,isPullRefresh, index, count);
        }else if (businessCode==60200){
            loadFavorite(adapter,isPullRefresh, index, count);

        }
    }

    /**
     * Builds the favorites request from the stored token, the page index and count given by the
     * base pager, and favorite type 40300. isFirst carries the caller's pull-refresh flag.
     */
    public void loadFavorite(final ZttBaseAdapter<LiveRoomInfo> adapter,final boolean isFirst, int index, int count) {
        SendFavoriteMyList sendFavoriteMyList = new SendFavoriteMyList();
        sendFavoriteMyList.setToken(LocalStore.getToken());
        sendFavoriteMyList.setIndex(index);
        sendFavoriteMyList.setCount(count);
        sendFavoriteMyList.setType(40300);

        XUtilsHttpUtil.doGetHttpRequest(getActivity(), sendFavoriteMyList, new ZttCallBackListener<LiveRoomInfo, PageBean>(LiveRoomInfo.class, PageBean.class) {

            @Override
            public void refreshUI(ZttResult<LiveRoomInfo, PageBean> result) {
                if (result != null) {
                    // A missing or empty row list adds nothing and skips onloadDataSucess, so the
                    // base pager is not told about that page.
                    if (result.rows!=null&&!result.rows.isEmpty()){
                        adapter.addData(result.rows);
                        onloadDataSucess(result.rows,isFirst);
                    }

                    if (result.data!=null){
                        // Title becomes the live string followed by the server total in brackets;
                        // with all = 25 it ends in "(25)".
                        setTitle(getResources().getString(R.string.live)+"("+result.data.all+")");
                    }

                }
                // Reached for every response, a null result included, so the refresh state is
                // always closed.
                onLoadDataFinish();
            }

            @Override
            public void doFaild(int error_code) {
                super.doFaild(error_code);
                // The failure path also closes the refresh, after the parent listener has handled
                // the error code.
                onLoadDataFinish();
            }


        });
    }

    public void loadMyStudy(final ZttBaseAdapter<LiveRoomInfo> adapter, final boolean isFirst, int index, int count) {

        // Request is built from the fixed code 16528, the page index and count, and zttid. Unlike
        // loadFavorite, no token is set here.
        SendPageUser sendMyCert = new SendPageUser(16528,index,count,zttid);
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), sendMyCert, new ZttCallBackListener<LiveRoomInfo, PageBean>(LiveRoomInfo.class, PageBean.class) {

            @Override
            public void refreshUI(ZttResult<LiveRoomInfo, PageBean> result) {
                if (result != null) {
                    if (result.rows!=null&&!result.rows.isEmpty()){
                        adapter.addData(result.rows);
                        onloadDataSucess(result.rows,isFirst);
                    }

                    if (result.data!=null){
                        setTitle(getResources().getString(R.string.live) + "(" + result.data.all + ")");
                    }

                }
                onLoadDataFinish();
            }

            @Override
            public void doFaild(int error_code) {
                super.doFaild(error_code);
                onLoadDataFinish();
            }
        });
    }

    public void setBusinessCode(int businessCode) {
        this.businessCode = businessCode;
    }


    public void setUserid(int zttid) {
        this.zttid = zttid;
    }
}
