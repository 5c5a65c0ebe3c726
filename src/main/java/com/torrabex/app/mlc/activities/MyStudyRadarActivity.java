/*
 * Shows the user's study map. A first GET fetches the map summary, and only its reply starts two
 * follow-up loads: a project list whose rows become a radar chart, and a paged course list run by
 * the inner pager. The pager borrows this activity's ListView and PullToRefreshView, so those
 * widgets are looked up before the pager is built. The map id is handed to the pager before its
 * data is loaded. Tapping a radar item opens the project detail screen for that project.
 */
package com.torrabex.app.mlc.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.limc.androidcharts.view.SpiderWebChart;

import com.ralretec.view.LifeWheelRadarGraph;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.adapter.ClassRoomAdapter;
import com.torrabex.app.mlc.adapter.ZttBaseAdapter;
import com.torrabex.app.mlc.pager.PushListBasePager;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendStudyMapCourseList;
import com.torrabex.app.mlc.remote.request.SendStudyMapMyList;
import com.torrabex.app.mlc.remote.request.SendStudyMapProjectList;
import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.MyCertInfo;
import com.torrabex.app.mlc.remote.response.StudyMapInfo;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.view.PullToRefreshView;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;
import java.util.List;

public class MyStudyRadarActivity extends BaseActivity {

    private Context mContext;
    WindowView windowView;
    /**
     * Page size sent with both the map request and the project-list request.
     */
    private int count = 10;
    /**
     * Nothing in this class assigns index, so the project-list request always asks for page 0.
     */
    private int index;
    private PullToRefreshView mPullToRefreshView;
    private ListView list;
    private SpiderWebChart spiderwebchart;
    private LinearLayout studyLayout;
    private TextView sm_course_num;

    /**
     * Built in initViews, after list and mPullToRefreshView are found, because its initView copies
     * those two fields.
     */
    StudyMapCoursePager courses_pager;
    public static int RES_CODE = 0x0400;

    /**
     * Launch helper. It adds no extras, since everything on the screen is loaded from the server.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, MyStudyRadarActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_my_study_radar;
    }

    @Override
    public void initViews() {
        mContext = this;

        windowView = (WindowView) findViewById(R.id.windowView);

        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        list = (ListView) findViewById(R.id.list);

        // Must come after the two findViewById calls above, because the pager's initView takes
        // list and mPullToRefreshView from this activity.
        courses_pager = new StudyMapCoursePager(this);
        studyLayout = (LinearLayout) findViewById(R.id.studyLayout);

        sm_course_num = (TextView) findViewById(R.id.sm_course_num);

        // Starts the request chain. The title, course count, radar and course list are all filled
        // from this reply and the requests it triggers.
        getHttpDataStudyMap();


    }


    /**
     * Requests the user's study maps and uses only the first row. A null result is ignored, and
     * null or empty rows show the no-map toast.
     */
    private void getHttpDataStudyMap() {
        SendStudyMapMyList sendStudyMapList = new SendStudyMapMyList();
        sendStudyMapList.setToken();
        sendStudyMapList.setCount(count);
        XUtilsHttpUtil.doGetHttpRequest(this,
                sendStudyMapList, new XUtilsCallBackListener<StudyMapInfo>(
                        StudyMapInfo.class) {
                    @Override
                    public void doFaild(int resCode) {
                        super.doFaild(resCode);
                    }

                    @Override
                    public void refreshUI(HttpResult<StudyMapInfo> result) {
                        if (result != null) {
                            if (null != result.rows && !result.rows.isEmpty()) {
                                StudyMapInfo studymap = result.rows.iterator().next();
                                TextView studymap_title_tv = (TextView) findViewById(R.id.studymap_title_tv);
                                studymap_title_tv.setText(studymap.getName());
                                windowView.setTitle(studymap.getName());
                                // Shows the remaining courses over the total. For example, total
                                // 12 and finish 5 give "7/12" followed by the course unit string.
                                sm_course_num.setText((studymap.getTotal() - studymap.getFinish()) + "/" + studymap.getTotal() + getString(R.string.courseunit));

                                // Both follow-up loads need the map id, so neither can start
                                // before this reply arrives.
                                getHttpDataStudyMapProjectList(studymap.getId());
                                // The id is set before initData so that the course requests carry
                                // this map's id instead of the default 0.
                                courses_pager.setStudymapId(studymap.getId());
                                courses_pager.initData();
                            } else {
                                ToastUtil.showLong(R.string.nostudymap);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the projects of one study map. Non-empty rows are drawn as a radar. Null or empty
     * rows show a fixed toast, and a null result does nothing.
     */
    private void getHttpDataStudyMapProjectList(int studymapId) {
        SendStudyMapProjectList sendStudyMapList = new SendStudyMapProjectList();
        sendStudyMapList.setToken();
        sendStudyMapList.setId(studymapId);
        sendStudyMapList.setCount(count);
        sendStudyMapList.setIndex(index);

        XUtilsHttpUtil.doGetHttpRequest(this,
                sendStudyMapList, new XUtilsCallBackListener<MyCertInfo>(
                        MyCertInfo.class) {
                    @Override
                    public void doFaild(int resCode) {
                        super.doFaild(resCode);
                    }

                    @Override
                    public void refreshUI(HttpResult<MyCertInfo> result) {
                        if (result != null) {
                            if (null != result.rows && !result.rows.isEmpty()) {
                                setRadar(result.rows);
                            } else {
                                ToastUtil.showLong("没有学习地图专题");
                            }
                        }
                    }
                });
    }

    /**
     * Paged course list for the current study map. It is shown in the activity's own list, under a
     * header inflated from the radar header layout.
     */
    public class StudyMapCoursePager extends PushListBasePager<ClassInfo> {
        private int studymapId;

        public void setStudymapId(int studymapId) {
            this.studymapId = studymapId;
        }

        public StudyMapCoursePager(Activity activity) {
            super(activity, new ClassRoomAdapter(activity),
                    R.string.course);
        }

        @Override
        protected void init() {
            super.init();
            initHeader();
        }


        public void initHeader() {
            View headView = View.inflate(context, R.layout.activity_my_study_radar_header, null);
            list.addHeaderView(headView);
        }

        @Override
        public void initView() {
            // Reuses the activity's widgets instead of looking up its own, so the pager and the
            // activity drive the same list and pull view.
            this.list = MyStudyRadarActivity.this.list;
            this.mPullToRefreshView = MyStudyRadarActivity.this.mPullToRefreshView;
        }

        /**
         * The index and count come from the calling base pager. Each reply is appended to the
         * adapter and reported with isFirst.
         */
        @Override
        public void loadData(final ZttBaseAdapter<ClassInfo> adapter,
                                final boolean isFirst, int index, int count) {

            SendStudyMapCourseList sendCourseList = new SendStudyMapCourseList();
            sendCourseList.setToken();
            sendCourseList.setId(studymapId);
            sendCourseList.setCount(count);
            sendCourseList.setIndex(index);
            XUtilsCallBackListener<ClassInfo> callBack = new XUtilsCallBackListener<ClassInfo>(
                    ClassInfo.class) {
                @Override
                public void doFaild(int resCode) {
                    super.doFaild(resCode);
                    // Ends the pull view's loading state on failure too, so the spinner does not
                    // hang.
                    onLoadDataFinish();
                    ZttUtils.println("loadData.resCode:" + resCode);
                }

                @Override
                public void refreshUI(HttpResult<ClassInfo> result) {
                    ZttUtils.println("loadData:" + (result != null && result.rows != null ? result.rows.size() : 0));
                    if (result != null) {
                        if (null != result.rows && !result.rows.isEmpty()) {
                            // Rows are added before onloadDataSucess is called. A null or empty
                            // reply adds nothing.
                            adapter.addData(result.rows);
                            onloadDataSucess(result.rows, isFirst);
                        }
                    }
                    // Runs on every reply, including null or empty ones, so loading always
                    // finishes.
                    onLoadDataFinish();
                }
            };
            XUtilsHttpUtil.doGetHttpRequest(this.getActivity(), sendCourseList,
                    callBack);
        }
    }


    /**
     * Turns each project into a radar item labelled with classesname and valued by progress. The
     * MyCertInfo itself is kept as the item's data. Each call adds another radar to studyLayout
     * and does not remove earlier ones.
     */
    public LifeWheelRadarGraph setRadar(ArrayList<MyCertInfo> itemCount) {
        final List<LifeWheelRadarGraph.RadarItem> mItem = new ArrayList<LifeWheelRadarGraph.RadarItem>();

        for (MyCertInfo item : itemCount) {
            mItem.add(new LifeWheelRadarGraph.RadarItem(item, item.classesname, item.progress));
        }

        final LifeWheelRadarGraph radar = new LifeWheelRadarGraph(this, mItem);
        radar.setOnClickRadar(new LifeWheelRadarGraph.IOnClickListener() {
            @Override
            public void OnClickRadar(View view, LifeWheelRadarGraph.RadarItem item) {
                // This cast holds because every item built above wraps a MyCertInfo.
                MyCertInfo model = (MyCertInfo) item.data;
                ProjectDetailActivity.show(mContext, model, 2);


            }
        });
        studyLayout.addView(radar, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));


        return radar;

    }


}
