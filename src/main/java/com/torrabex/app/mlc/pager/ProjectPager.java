/*
 * Lists MyCertInfo entries in a pull-to-refresh list through ClassRoomAdvitionAdapter and fetches
 * them from one of two requests chosen by business code. loadData sends code 60100 to
 * loadMyStudyProject, which sends a SendMyProject request with the token and zttid. Code 60200
 * goes to loadFavoriteProject, which asks for favorites of type 40100, and any other code sends
 * nothing. Both callbacks have the same shape: append non-empty rows, report them to the base,
 * show the server total in the title, then finish the refresh. The caller sets the business code
 * and the user id before loading.
 */
package com.torrabex.app.mlc.pager;

import android.app.Activity;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.ClassRoomAdvitionAdapter;
import com.torrabex.app.mlc.adapter.ZttBaseAdapter;
import com.torrabex.app.mlc.model.PageBean;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.request.SendFavoriteMyList;
import com.torrabex.app.mlc.remote.request.SendMyProject;
import com.torrabex.app.mlc.remote.response.MyCertInfo;
import com.torrabex.app.mlc.util.LocalStore;

/**
 * 专栏列表页
 */
public class ProjectPager extends PushListBasePager<MyCertInfo> {

    /**
     * Picks the request in loadData; it starts at 0, which matches neither branch.
     */
    private int businessCode;
    /**
     * User id for the SendMyProject request; it stays 0 until setUserid is called.
     */
    private int zttid;

    public ProjectPager(Activity activity) {
        super(activity,new ClassRoomAdvitionAdapter(activity), R.string.special);
        // Sets the padding of the base pager's list to 0 on all sides.
        list.setPadding(0,0,0,0);
    }

    @Override
    public void loadData(ZttBaseAdapter<MyCertInfo> adapter,boolean isPullRefresh, int index, int count) {
        if (businessCode==60100){
            loadMyStudyProject(adapter,isPullRefresh,index,count);
        }else if (businessCode==60200){
            loadFavoriteProject(adapter,isPullRefresh,index,count);
        }
    }

    /**
     *加载收藏的专栏
     * @param isPullRefresh
     * @param index
     * @param count
     */
    public void loadFavoriteProject(final ZttBaseAdapter<MyCertInfo> adapter, final boolean isPullRefresh, int index, int count) {
        SendFavoriteMyList sendFavoriteMyList = new SendFavoriteMyList();
        sendFavoriteMyList.setToken(LocalStore.getToken());
        sendFavoriteMyList.setIndex(index);
        sendFavoriteMyList.setCount(count);
        // Favorite type 40100 selects which favorites this request returns.
        sendFavoriteMyList.setType(40100);
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), sendFavoriteMyList, new ZttCallBackListener<MyCertInfo, PageBean>(MyCertInfo.class, PageBean.class) {
            @Override
            public void refreshUI(ZttResult<MyCertInfo, PageBean> result) {
                if (result != null) {
                    // Rows are appended and reported only when the page is non-empty.
                    if (result.rows!=null&&!result.rows.isEmpty()){
                        adapter.addData(result.rows);
                        onloadDataSucess(result.rows,isPullRefresh);
                    }
                    if (result.data!=null){
                        // Title shows the server total, so a total of 12 makes it end in "(12)".
                        setTitle(getResources().getString(R.string.special)+"("+result.data.all+")");
                    }
                }
                // Called for null and non-null results alike, so the spinner always stops.
                onLoadDataFinish();
            }

            @Override
            public void doFaild(int error_code) {
                super.doFaild(error_code);
                onLoadDataFinish();
            }


        });
    }
    /**
     * 加载我的计划
     * @param isPullRefresh
     * @param index
     * @param count
     */
    public void loadMyStudyProject(final ZttBaseAdapter<MyCertInfo> adapter, final boolean isPullRefresh, int index, int count) {
        SendMyProject sendMyProject = new SendMyProject();
        sendMyProject.setToken(LocalStore.getToken());
        sendMyProject.setIndex(index);
        sendMyProject.setCount(count);
        // zttid is sent even when it is still 0, meaning setUserid was never called.
        sendMyProject.setZttid(zttid);
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), sendMyProject, new ZttCallBackListener<MyCertInfo, PageBean>(MyCertInfo.class, PageBean.class) {

            @Override
            public void refreshUI(ZttResult<MyCertInfo, PageBean> result) {
                if (result != null) {
                    if (result.rows!=null&&!result.rows.isEmpty()){
                        adapter.addData(result.rows);
                        onloadDataSucess(result.rows,isPullRefresh);
                    }
                    if (result.data!=null){
                        setTitle(getResources().getString(R.string.special)+"("+result.data.all+")");
                    }
                }
                // Closes the refresh on every successful callback, empty pages included.
                onLoadDataFinish();
            }

            @Override
            public void doFaild(int error_code) {
                super.doFaild(error_code);
                // The error path must close the refresh too, or the pull view stays busy.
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
