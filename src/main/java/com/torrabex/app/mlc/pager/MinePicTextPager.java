/*
 * Loads the user's favorites of type 40900 page by page into a pull-to-refresh list backed by
 * MinePicTextPageAdapter. loadData is called by the PushListBasePager base with the page index and
 * size and always goes to loadFavorite. Its callback appends non-empty rows, reports them to the
 * base, puts the server's total in the title and ends the refresh on every path.
 */
package com.torrabex.app.mlc.pager;

import android.app.Activity;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.MinePicTextPageAdapter;
import com.torrabex.app.mlc.adapter.ZttBaseAdapter;
import com.torrabex.app.mlc.model.PageBean;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.request.SendFavoriteMyList;
import com.torrabex.app.mlc.remote.response.mine.MineCollectModel;
import com.torrabex.app.mlc.util.LocalStore;

public class MinePicTextPager extends PushListBasePager<MineCollectModel> {

    public MinePicTextPager( Activity activity) {
        super(activity,new MinePicTextPageAdapter(activity), R.string.string_special_column_pic_file);
    }

    @Override
    public void loadData(ZttBaseAdapter<MineCollectModel> adapter, boolean isPullRefresh, int index, int count) {
        loadFavorite(adapter,isPullRefresh,index,count);
    }

    /**
     * 加载我的收藏的数据
     * @param isPullRefresh
     * @param index
     * @param count
     */
    public void loadFavorite(final ZttBaseAdapter<MineCollectModel> adapter, final boolean isPullRefresh, int index, int count) {
        // Request carries the stored token, the base pager's index and count, and favorite type
        // 40900.
        SendFavoriteMyList sendFavoriteMyList = new SendFavoriteMyList();
        sendFavoriteMyList.setToken(LocalStore.getToken());
        sendFavoriteMyList.setIndex(index);
        sendFavoriteMyList.setCount(count);
        sendFavoriteMyList.setType(40900);
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), sendFavoriteMyList, new ZttCallBackListener<MineCollectModel, PageBean>(MineCollectModel.class, PageBean.class) {

            @Override
            public void refreshUI(ZttResult<MineCollectModel, PageBean> result) {
                if (result != null) {
                    // An empty page adds nothing and is not reported to onloadDataSucess.
                    if (result.rows!=null&&!result.rows.isEmpty()){
                        adapter.addData(result.rows);
                        onloadDataSucess(result.rows,isPullRefresh);
                    }
                    if (result.data!=null){
                        // With a total of 3, the title becomes the column string followed by
                        // "(3)".
                        setTitle(getResources().getString(R.string.string_special_column_pic_file)+"("+result.data.all+")");
                    }
                }
               // Runs even when result is null, so the pull state never stays open.
               onLoadDataFinish();
            }

            @Override
            public void doFaild(int error_code) {
                super.doFaild(error_code);
                // Failure also ends the refresh, after the parent listener handles the error code.
                onLoadDataFinish();
            }


        });
    }
}
