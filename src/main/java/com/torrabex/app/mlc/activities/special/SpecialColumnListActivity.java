/*
 * Shows a paged list of special columns, optionally limited to a group id from the intent,
 * requesting ten rows at a time. Each accepted reply advances indexPage, computes the page total
 * from the reply's all and count values, and either appends rows or replaces them on refresh. A
 * reply whose rescode differs from the first accepted one restarts from page zero. Tapping a row
 * either notifies the server and opens a web page, or opens SpecialColumnDetailsExpandActivity for
 * a result, which onActivityResult writes back into that row. The subscribe button toggles
 * subscription on the server and then flips the row's local flag.
 */
package com.torrabex.app.mlc.activities.special;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.ZttWebActivity;
import com.torrabex.app.mlc.adapter.live.BaseRecyclerAdapter;
import com.torrabex.app.mlc.adapter.special.SpecialColumnListAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.special.SendNoticeBean;
import com.torrabex.app.mlc.remote.request.special.SendSpecialBookBean;
import com.torrabex.app.mlc.remote.request.special.SendSpecialListBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.special.SpecialColumnItemBean;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 专栏列表Ac
 */
public class SpecialColumnListActivity extends BaseRecyclerViewActivity<SpecialColumnItemBean> implements SpecialColumnListAdapter.SpecialBookClickListener {

    /**
     * Zero-based index of the next page to request; incremented only when a reply is accepted and
     * reset to 0 by onRefreshing.
     */
    private int indexPage = 0;
    private SpecialColumnListAdapter specialColumnListAdapter;
    public static final int REQUEST_DETAIL_CODE = 7;//跳转详情的请求码
    /**
     * The rescode of the first accepted reply since the last refresh; -1 means none has been
     * recorded yet.
     */
    private int recodeCode = -1;
    /**
     * Read from the intent in initTitle and sent with every list request; null when the page is
     * started by the one-argument goToOwnActivity.
     */
    private String groupId;//专栏分组id

    public static void goToOwnActivity(Context context) {
        Intent intent = new Intent(context, SpecialColumnListActivity.class);
        context.startActivity(intent);
    }

    public static void goToOwnActivity(Context context, String s) {
        Intent intent = new Intent(context, SpecialColumnListActivity.class);
        intent.putExtra("groupId", s);
        context.startActivity(intent);
    }

    public static void goToOwnActivity(Context context, String s, String title) {
        Intent intent = new Intent(context, SpecialColumnListActivity.class);
        intent.putExtra("groupId", s);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected BaseRecyclerAdapter<SpecialColumnItemBean> getRecyclerAdapter() {
        specialColumnListAdapter = new SpecialColumnListAdapter(this, true);
        specialColumnListAdapter.setBookClickListener(this);
        return specialColumnListAdapter;
    }

    @Override
    protected void requestData() {
        // The base class's work runs first, then the list request for the current indexPage.
        super.requestData();
        getHttpData();
    }

    private void getHttpData() {
        XUtilsHttpUtil.doGetHttpRequest(this,
                new SendSpecialListBean(20480, indexPage, 10, groupId),
                new XUtilsCallBackListener<SpecialColumnItemBean>(SpecialColumnItemBean.class) {
                    @Override
                    public void doFaild(int flag) {
                        super.doFaild(flag);
                        onLoadDataFail();
                        mAdapter.setState(BaseRecyclerAdapter.STATE_LOAD_ERROR, true);
                    }

                    @Override
                    public void refreshUI(HttpResult<SpecialColumnItemBean> httpResult) {
                        if (httpResult != null) {
                            // A changed rescode mid-paging restarts the list: onRefreshing resets
                            // recodeCode and indexPage, and the early return skips onRequestFinish
                            // for this reply.
                            if (recodeCode != -1 && (recodeCode != httpResult.rescode)) {
                                onRefreshing();
                                return;
                            }
                            recodeCode = httpResult.rescode;
                            indexPage = indexPage + 1;
                            ArrayList<SpecialColumnItemBean> rows = httpResult.rows;
                            // Without data, both values fall back to 10, which yields a single
                            // page.
                            int all = httpResult.data == null ? 10 : httpResult.data.getAll();
                            int count = httpResult.data == null ? 10 : httpResult.data.getCount();
                            // A zero count is replaced by 10 so the division below cannot divide
                            // by zero.
                            count = (count == 0 ? 10 : count);
                            // Rounds up: all 25 with count 10 gives 3 pages, while all 20 gives 2.
                            int pagetotal = (all % count == 0 ? (all / count) : (all / count + 1));//当前总页数
                            setListData(rows, pagetotal);
                        }
                        // Also runs for a null reply, so the loading state still ends.
                        onRequestFinish();
                        setRecyclerViewBg();
                    }
                });


    }

    private void setListData(List<SpecialColumnItemBean> suggestVideoItemBeans, int pagetotal) {
        // On refresh the old rows are dropped and loading more is enabled again, since reaching a
        // last page earlier may have shown the no-more state.
        if (mIsRefresh) {
            mAdapter.clear();
            mAdapter.addAll(suggestVideoItemBeans);
            mRefreshLayout.setCanLoadMore(true);
        } else {
            mAdapter.addAll(suggestVideoItemBeans);
        }
        // With pagetotal 3, this fires after the third accepted page, when indexPage is 3.
        if (indexPage >= pagetotal) {
            mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
        }
    }

    @Override
    public void onRefreshing() {
        recodeCode = -1;
        // Both are reset before the base refresh, so the next request asks for page 0 and a new
        // rescode can be accepted.
        indexPage = 0;
        super.onRefreshing();

    }

    @Override
    public void initTitle(WindowView windowView) {
        super.initTitle(windowView);
        groupId = getIntent().getStringExtra("groupId");
        setSpecialIsTabShow(true);
        String title = getIntent().getStringExtra("title");
        // An empty or missing title falls back to the default column title.
        if (TextUtils.isEmpty(title)) {
            windowView.setTitle(R.string.string_special_column_title);
        } else {
            windowView.setTitle(title);
        }
        windowView.setRightButtonVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_DETAIL_CODE && null != dataIntent) {
                //更新订阅
                if (mAdapter != null && mAdapter.getCount() > 0) {
                    // Missing extras default to row 0 and subscribed flag 1.
                    int position = dataIntent.getIntExtra("position", 0);
                    int issubscribeFlag = dataIntent.getIntExtra("isSubscribeFlag", 1);

                    // The flag is written into the existing item and only that row is redrawn,
                    // without a new request.
                    SpecialColumnItemBean beaan = mAdapter.getItem(position);
                    if (beaan != null) {
                        beaan.setSubscribed(issubscribeFlag);
                        mAdapter.notifyItemChanged(position);
                    }


                }
            }
        }
    }

    @Override
    public void onDataItemClick(int position, long itemId) {
        super.onDataItemClick(position, itemId);
        SpecialColumnItemBean itemBean = mAdapter.getItem(position);
        if (itemBean != null) {
            int external = itemBean.getExternal();
            String courseLink = itemBean.getCourseLink();
            // When external is 0, the server is told of the click and courseLink opens in a web
            // page. Any other value opens the details page for a result, passing the row position
            // so the subscription change can come back.
            if (external == 0) {
                noticeService(itemBean.getId(), LocalStore.getToken());
                ZttWebActivity.show(this, getString(R.string.string_special_column_title), courseLink);
            } else {
                SpecialColumnDetailsExpandActivity.goToOwnBackActivity(this, itemBean.getId(), itemBean.getSubscribed(),position);

            }
        }
    }

    /**
     * 通知服务端专栏被点击
     */
    private void noticeService(int id, String token) {
        XUtilsHttpUtil.doGetHttpRequest(this, new SendNoticeBean(24578, id, token), new XUtilsCallBackListener<String>(String.class) {
            @Override
            public void refreshUI(HttpResult<String> httpResult) {

            }

            {
                // An instance initializer of the anonymous callback turns off toasts for this
                // request; the reply itself is ignored.
                setShowToast(false);
            }

        });
    }

    /**
     * 点击订阅
     */
    @Override
    public void onBookClick(SpecialColumnItemBean specialColumnItemBean, int itemPostion) {
        getHttpBookData(specialColumnItemBean, itemPostion);
    }

    @Override
    public void onSpecialTabListShowClick(boolean isShow) {
        super.onSpecialTabListShowClick(isShow);
        // Keeps the adapter's tab row state in step with the toggle after the base class handles
        // it.
        specialColumnListAdapter.setTabRowShowClick(isShow);
    }

    private void getHttpBookData(final SpecialColumnItemBean itemBean, final int itemPostion) {
        XUtilsHttpUtil.doGetHttpRequest(this,
                new SendSpecialBookBean(20487, (itemBean.getSubscribed() == 0 ? 1 : 0), itemBean.getId()),
                new XUtilsCallBackListener<SpecialColumnItemBean>(SpecialColumnItemBean.class) {
                    @Override
                    public void doFaild(int flag) {
                        super.doFaild(flag);
                        Log.e("专栏列表item订阅----", flag + "");
                    }

                    @Override
                    public void refreshUI(HttpResult<SpecialColumnItemBean> httpResult) {
                        if (httpResult != null) {
                            if (itemBean != null) {
                                // The local flag is flipped the same way only after a reply
                                // arrives; on failure the row keeps its old flag and the error
                                // code is only logged.
                                itemBean.setSubscribed((itemBean.getSubscribed() == 0 ? 1 : 0));
                                mAdapter.notifyItemChanged(itemPostion);
                            }
                        }
                    }
                });

    }
}
