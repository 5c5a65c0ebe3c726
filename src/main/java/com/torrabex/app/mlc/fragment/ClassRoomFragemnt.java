/*
 * Shows a logged-in user's courses in a pull-to-refresh list that loads one page at a time, and
 * shows placeholder views when the user is not logged in or has no courses. onResume calls
 * initData, which posts a SendMyCourse request through getDataFromHttp(true). Its callback either
 * builds the list with contentListview, appends a later page, or shows contentNoData. For users
 * who are not the personal type, both of those views call startAD, which GETs MyCertInfo rows and
 * places them as a banner or single card above the list or placeholder. The adapter,
 * mPullToRefreshView, index and the isHidden/isfirst flags are shared across these callbacks.
 */
package com.torrabex.app.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.activities.ProjectDetailActivity;
import com.torrabex.app.mlc.adapter.ClassRoomAdapter;
import com.torrabex.app.mlc.adapter.ClassRoomAdvitionAdapter;
import com.torrabex.app.mlc.fragment.base.BaseFragment;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendMyCourse;
import com.torrabex.app.mlc.remote.request.SendMyProject;
import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.MyCertInfo;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.mlc.view.PullToRefreshView;
import com.torrabex.app.sc.util.ConnectUtils;
import com.torrabex.app.widget.CircleFlowIndicator;
import com.torrabex.app.widget.ViewFlow;

import java.util.ArrayList;

@Deprecated
public class ClassRoomFragemnt extends BaseFragment implements PullToRefreshView.IRefreshListener {
    private LayoutInflater inflater;
    private ClassRoomAdapter adapter;
    private ListView list;
    private View listhearView;
    private ViewFlow mViewFlow; // 显示自动滚动的广告
    private View view; // 总布局
    private LinearLayout layoutContent;
    private LinearLayout constatebg;
    /**
     * count is the page size sent with every course request. index is the page number sent next:
     * it is reset to 0 on a first load or header refresh and incremented after each page is shown.
     */
    private int count = 10, index = 0;
    private View nodataview;

    private PullToRefreshView mPullToRefreshView;

    /**
     * Backing list handed to every ClassRoomAdapter this fragment creates.
     */
    private ArrayList<ClassInfo> datas = new ArrayList<ClassInfo>();
    /**
     * When true, course and ad requests run without a loading dialog. It is set after the list is
     * first shown and mirrored from onHiddenChanged.
     */
    private boolean isHidden = false;
    /**
     * initData only requests data while this is true. It turns false once a course request returns
     * a non-null result, so later resumes keep the content already shown.
     */
    private boolean isfirst = true;

    /**
     * 未登录显示
     *
     * @Title: Notlogin
     * @Return void
     */
    private void Notlogin() {
        // Clearing first keeps the content area down to the single placeholder child.
        layoutContent.removeAllViews();
        View view = inflater.inflate(R.layout.class_room_content_nodata, null);
        ImageView imgnodata = (ImageView) view.findViewById(R.id.noClassroomdataimg);
        imgnodata.setImageResource(R.drawable.class_room_no_data_img);
        imgnodata.setVisibility(View.VISIBLE);
        layoutContent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 显示我的课程列表
     *
     * @Title: contentListview
     * @Return void
     */
    private void contentListview(HttpResult<ClassInfo> result) {
        // A fresh list layout is inflated on every first-page response, including each header
        // refresh, so the pull view and adapter fields are replaced each time.
        View view = inflater.inflate(R.layout.class_room_content_listview, null);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnRefreshListener(this);
        mPullToRefreshView.setEnablePullTorefresh(true);

        list = (ListView) view.findViewById(R.id.list);
        adapter = new ClassRoomAdapter(getActivity(), datas);
        // 添加广告
        if (LocalStore.getInstance().isPersonalUsreType(getActivity())) {
            View headView = inflater.inflate(R.layout.class_room_class_head, null);
            list.addHeaderView(headView);
            list.setAdapter(adapter);
            adapter.addData(result.rows);
            mPullToRefreshView.onHeaderRefreshComplete();
            // 判断当前是否还有数据，如果没有则不能再进行上拉
            if (result.rows.size() < Integer.valueOf("10")) {
                mPullToRefreshView.onFooterRefreshComplete(-1);
                mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
            } else {
                mPullToRefreshView.onFooterRefreshComplete(1);
                mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
            }
        } else {
            startAD(list, null, result);
        }

        // Advancing here makes the next footer refresh ask for page 1.
        index++;
        // After the first list is shown, later requests run without the loading dialog.
        isHidden = true;
        layoutContent.removeAllViews();
        layoutContent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 显示登录之后没有课程
     *
     * @Title: contentNoData
     * @Return void
     */
    private void contentNoData() {
        View view = inflater.inflate(R.layout.class_room_content_nodata, null);
        // Kept so startAD's callback can swap this placeholder's image once an ad head has been
        // added.
        nodataview = view;
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.head_content);
        ImageView imgnodata = (ImageView) view.findViewById(R.id.noClassroomdataimg);
        imgnodata.setBackgroundResource(R.drawable.class_room_no_data_img);
        imgnodata.setVisibility(View.VISIBLE);
        // Personal-type users see only the no-data image. Others also get the ad head placed in
        // head_content.
        if (LocalStore.getInstance().isPersonalUsreType(getActivity())) {
        } else {
            startAD(null, layout, null);
        }
        layoutContent.removeAllViews();
        layoutContent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 底bar
     *
     * @Title: footerView
     * @return View
     */
    private View footerView() {
        // Bottom bar that startAD appends under a first page shorter than 10 rows when no ad head
        // exists.
        View view = inflater.inflate(R.layout.activity_bottom_view, null);

        return view;
    }

    /**
     * http请求,页面已显示过时不再显示加载框
     *
     * @Title: getDataFromHttp
     * @Return void
     */

    private void getDataFromHttp(final boolean isFirst) {
        // isFirst true replaces the content through contentListview, and false appends to the
        // existing adapter. The token, count and index select whose courses and which page are
        // requested.
        SendMyCourse course = new SendMyCourse();
        course.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
        course.setCount(count);
        course.setIndex(index);
        ZttCallBackListener<ClassInfo, ClassInfo> classreq = new XUtilsCallBackListener<ClassInfo>(ClassInfo.class) {

            @Override
            public void doFaild(int bussinessCode) {
                // mPullToRefreshView is still null if the list was never built. Both refresh
                // animations are ended and the connection tip bar is shown.
                super.doFaild(bussinessCode);
                if (mPullToRefreshView != null) {
                    mPullToRefreshView.onFooterRefreshComplete();
                    mPullToRefreshView.onHeaderRefreshComplete();
                }
                showTip();
            }

            public void refreshUI(HttpResult<ClassInfo> result) {
                if (result != null) {
                    if (result.rows != null && !result.rows.isEmpty()) {
                        // Only later pages advance index here, because contentListview advances it
                        // for the first page.
                        if (isFirst) {
                            contentListview(result);
                        } else {
                            adapter.addData(result.rows);
                            index++;
                        }
                        mPullToRefreshView.onHeaderRefreshComplete();
                        mPullToRefreshView.onFooterRefreshComplete();
                        // 判断当前是否还有数据，如果没有则不能再进行上拉
                        if (null != mPullToRefreshView && !isFirst && result.rows.size() < Integer.valueOf("10")) {
                            mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
                        }

                    } else if (isFirst) {
                        // A null or empty first page shows the no-data view instead.
                        contentNoData();
                    } else {
                        // An empty later page means the list is complete, so pull-up loading
                        // stops.
                        mPullToRefreshView.onFooterRefreshComplete();
                        mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
                    }
                    // Any non-null response, even an empty one, stops initData from reloading on
                    // later resumes.
                    isfirst = false;
                }

            }

        };
        // The loading dialog is skipped once the page has been shown or while the fragment is
        // hidden.
        if (isHidden) {
            classreq.setShowDialog(false);
        }
        XUtilsHttpUtil.doPostHttpRequest(getActivity(), course, classreq);
    }

    private void initData() {
        // Logged-out users get the placeholder on every resume. Logged-in users reload only while
        // isfirst is true.
        if (LocalStore.getInstance().isLogin(getActivity())) {
            if (isfirst) {
                // Starting again from page 0 with an empty adapter, so the first page does not
                // duplicate rows already shown.
                layoutContent.removeAllViews();
                index = 0;
                if (adapter != null) {
                    adapter.clearData();
                }
                // When offline, the tip bar is shown and no request is made. isfirst stays true,
                // so the next resume tries again.
                if (!ConnectUtils.IsConnection(getActivity())) {
                    showTip();
                    return;
                }
                getDataFromHttp(true);
            }

        } else {
            Notlogin();
        }
    }

    /**
     * 显示广告头
     *
     * @Title: showFace
     * @param result
     * @Return View
     */
    private View showFace(HttpResult<MyCertInfo> result) {
        // Builds the ad head: more than one row gives an auto-scrolling carousel with an
        // indicator, exactly one gives a detail card, and no rows or null rows give null.
        if (result.rows != null && !result.rows.isEmpty()) {
            if (result.rows.size() > 1) {
                listhearView = inflater.inflate(R.layout.listview_headview, null);
                mViewFlow = (ViewFlow) listhearView.findViewById(R.id.viewflow);
                if (result.rows != null && !result.rows.isEmpty()) {
                    mViewFlow.setAdapter(new ClassRoomAdvitionAdapter(getActivity(), result.rows));
                    // The side buffer is set to the real number of pictures so the carousel's loop
                    // covers exactly those rows.
                    mViewFlow.setmSideBuffer(result.rows.size()); // 实际的图片张数
                    // 滚动是无限循环的，先滚到中间位置
                    CircleFlowIndicator circleflowindic = (CircleFlowIndicator) listhearView
                            .findViewById(R.id.viewflowindic);
                    mViewFlow.setFlowIndicator(circleflowindic);
                    circleflowindic.setVisibility(View.VISIBLE);
                    mViewFlow.setSelection(3000);
                    mViewFlow.startAutoFlowTimer(); // 启动自动播放
                } else {
                    // 一张广告图片都没有时，就要隐藏了
                    listhearView.setPadding(0, -1 * listhearView.getHeight(), 0, 0);
                    listhearView.setVisibility(View.GONE);
                }

                return listhearView;

            } else if (result.rows.size() == 1) {
                // A single ad row is shown as a card with its name, exp, medal, member and course
                // counts and time span. Its image opens the project detail.
                MyCertInfo info = result.rows.get(0);
                View items = inflater.inflate(R.layout.class_room_adv_one_head, null);
                ImageView imageview = (ImageView) items.findViewById(R.id.class_room_ad_item_img);
                ImageView playimageview = (ImageView) items.findViewById(R.id.class_room_ad_item_play);

                TextView titletextview = (TextView) items.findViewById(R.id.class_room_ad_item_title);
                TextView exptextview = (TextView) items.findViewById(R.id.class_room_ad_item_exp);
                TextView xztextview = (TextView) items.findViewById(R.id.class_room_ad_item_xz);
                TextView numtextview = (TextView) items.findViewById(R.id.class_room_ad_item_num);
                TextView persontextview = (TextView) items.findViewById(R.id.class_room_ad_item_person);
                TextView timetextview = (TextView) items.findViewById(R.id.class_room_ad_item_time);

                titletextview.setText(info.classesname);
                exptextview.setText(String.format(getActivity().getString(R.string.class_room_item_exp), info.exp));
                xztextview.setText(String.format(getActivity().getString(R.string.class_room_ad_item_xz), info.medal));
                persontextview.setText(String.format(getActivity().getString(R.string.class_room_adv_person),
                        info.membernum));
                numtextview
                        .setText(String.format(getActivity().getString(R.string.class_room_adv_num), info.coursenum));
                // If formatting the times throws, only the time text stays at its layout default,
                // and the rest of the card is still returned.
                try {
                    timetextview.setText(String.format(getActivity().getString(R.string.class_room_adv_title),
                            Util.formatTime(info.createtime), Util.formatTime(info.endtime)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ImageLoader.loadImage(getActivity(), imageview, info.pic);
                // The tag carries the row so the shared click listener knows which project to
                // open.
                imageview.setTag(info);
                imageview.setOnClickListener(listener);
                return items;
            }
        }
        return null;
    }

    /**
     * Reads the MyCertInfo tag set in showFace and opens ProjectDetailActivity with it and the
     * value 2.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View clickedView) {
            MyCertInfo info = (MyCertInfo) clickedView.getTag();
            ProjectDetailActivity.show(getActivity(), info, 2);
        }
    };

    /**
     * The tip bar stays visible until onResume finds a connection and hides it again.
     */
    private void showTip() {
        constatebg.setVisibility(View.VISIBLE);
    }

    /**
     * Fallback when no ad head can be built: the rows are attached without a header. It does
     * nothing for the no-data layout, where list is null.
     */
    private void showCourseRows(ListView list, HttpResult<ClassInfo> resultDatas) {
        if (list != null) {
            list.setAdapter(adapter);
            adapter.addData(resultDatas.rows);
        }
    }

    /**
     * 广告 添加到列表头部或内容头部中
     *
     * @Title: startAD
     * @Return void
     */
    @SuppressWarnings("unchecked")
    private void startAD(final ListView list, final LinearLayout contentHead, final HttpResult<ClassInfo> resultDatas) {
        
        // Called either with a list and its first-page rows from contentListview, or with a head
        // container from contentNoData, so each branch below checks which one is non-null.
        SendMyProject request = new SendMyProject();
        request.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
        ZttCallBackListener<MyCertInfo, MyCertInfo> cerreq = new XUtilsCallBackListener<MyCertInfo>(MyCertInfo.class) {
            @Override
            public void doFaild(int bussinessCode) {
                // A failed ad request still shows the course rows, just without a head.
                super.doFaild(bussinessCode);
                showCourseRows(list, resultDatas);
                if (mPullToRefreshView != null) {
                    mPullToRefreshView.onFooterRefreshComplete(1);
                    mPullToRefreshView.onHeaderRefreshComplete();
                }
            }

            public void refreshUI(HttpResult<MyCertInfo> result) {
                if (mPullToRefreshView != null) {
                    mPullToRefreshView.onFooterRefreshComplete(1);
                }
                // 进行数据填充
                if (result != null) {
                    View view = showFace(result);
                    // The header is added before setAdapter, so the ListView wraps the adapter
                    // with its header in place.
                    if (view != null) {
                        if (list != null) {
                            list.addHeaderView(view);
                            list.setAdapter(adapter);
                            adapter.addData(resultDatas.rows);
                        }
                        if (null != contentHead) {
                            contentHead.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                        // nodataview is set only after contentNoData has run. Once an ad head is
                        // shown, its image is swapped to a different drawable.
                        if (nodataview != null) {
                            ImageView imgnodata = (ImageView) nodataview.findViewById(R.id.noClassroomdataimg);
                            imgnodata.setBackgroundResource(R.drawable.class_room_no_zixuan_data_img);
                            imgnodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // With no ad head, rows are shown only if there are any. A first page
                        // shorter than 10 rows also gets the bottom bar as a footer.
                        if (list != null && resultDatas.rows != null && !resultDatas.rows.isEmpty()) {
                            if (resultDatas.rows.size() < Integer.valueOf("10")) {
                                View footerView = footerView();
                                list.addFooterView(footerView);
                            }
                            list.setAdapter(adapter);
                            adapter.addData(resultDatas.rows);
                        }
                    }
                    try {
                        // Same 10-row rule as the personal path. On the no-data path resultDatas
                        // is null, so the else branch disables load-more.
                        if (resultDatas != null && resultDatas.rows != null
                                && resultDatas.rows.size() >= Integer.valueOf("10")) {
                            if (mPullToRefreshView != null) {
                                mPullToRefreshView.onFooterRefreshComplete(1);
                                mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
                            }

                        } else {
                            if (mPullToRefreshView != null) {
                                mPullToRefreshView.onFooterRefreshComplete(-1);
                                mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A null ad result still shows the course rows without a head.
                    showCourseRows(list, resultDatas);
                }
            }

        };
        // The ad request follows the same rule as the course request for hiding the loading
        // dialog.
        if (isHidden) {
            cerreq.setShowDialog(false);
        }
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), request, cerreq);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layoutContent is the container that every content variant replaces, and constatebg is
        // the connection tip bar that showTip reveals.
        view = inflater.inflate(R.layout.fragment_classroom, null);
        this.inflater = inflater;
        layoutContent = (LinearLayout) view.findViewById(R.id.layout_content);

        // 广告的头
        listhearView = inflater.inflate(R.layout.listview_headview, null);
        constatebg = (LinearLayout) view.findViewById(R.id.constatebg);

        return view;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onExit() {

    }

    @Override
    public void onLogin() {

    }

    @Override
    public void receiveNewMsg() {

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Loads the page at the current index and appends it.
        getDataFromHttp(false);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarts from page 0 with an empty adapter, and the first-page path then rebuilds the
        // list view.
        index = 0;
        if (adapter != null) {
            adapter.clearData();
        }
        getDataFromHttp(true);
    }

    @Override
    public int getNewMsgNum() {
        return 0;
    }

    @Override
    public int beforeActivity() {
        return 0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracking hidden state here makes the next request skip its loading dialog while hidden.
        isHidden = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads data first, then hides the tip bar if a connection exists, and asks logged-out
        // users to log in.
        initData();
        if (ConnectUtils.IsConnection(getActivity())) {
            constatebg.setVisibility(View.GONE);
        }
        if(!LocalStore.getInstance().isLogin(getActivity())){
        	DialogUtil.showLoginDialog(getActivity());
        }
    }
}
