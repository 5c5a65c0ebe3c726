/*
 * Shows a paged discussion list for one course and lets a logged-in user post top-level messages
 * or replies. addView must run after onCreateView, because it wires the submit button and refresh
 * listener to views created there and issues the first page request using the course detail it
 * stores. Each page request asks for ten items at the current page index; rows are appended to the
 * adapter and the index advances. A successful post clears the list and reloads from page zero.
 * Touches on the talk area, or forwarded by the host activity, hide the soft keyboard.
 */
package com.torrabex.app.mlc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.CourseDetailMediayActivity;
import com.torrabex.app.mlc.bjl.BjlLiveRoomActivity;
import com.torrabex.app.mlc.adapter.CourseDiscussAdapter;
import com.torrabex.app.mlc.dialog.CourseDialog;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendCoruseDiscuss;
import com.torrabex.app.mlc.remote.request.SendDiscussAdd;
import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.remote.response.CourseDiscuss;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.ResultSubmitTestInfo;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.mlc.view.PullToRefreshView;

public class ClassRoomDetailTalkFragment extends BaseClassRoomDitailFragment
        implements PullToRefreshView.IRefreshListener, BjlLiveRoomActivity.OnTouchEveryKeyBordListener, View.OnTouchListener{
    private PullToRefreshView mPullToRefreshView;
    private ListView list;
    private CourseDiscussAdapter adapter;

    /**
     * Last page response; it is overwritten by every successful page load.
     */
    private HttpResult<CourseDiscuss> resultDatas;
    /**
     * Course detail given to addView; every request reads data.courseid from it, so it stays null
     * until addView runs.
     */
    private HttpResult<ClassInfo> resultDetailDatas;
    /**
     * Zero-based page number sent with each list request; it is incremented after each non-null
     * page response and reset to 0 by refresh.
     */
    private int index = 0;
    private EditText sendEdit;
    private LinearLayout sendEditbg;
    private LinearLayout newTip;
    private Button submit;
    CourseDialog coursedialog;
    private LinearLayout room_talk;
    /**
     * submit and mPullToRefreshView are assigned in onCreateView, so calling this earlier would
     * throw a NullPointerException.
     */
    public void addView(HttpResult<ClassInfo> resultDetailDatas) {
        this.resultDetailDatas = resultDetailDatas;

        submit.setOnClickListener(onClickListener);

        mPullToRefreshView.setOnRefreshListener(this);
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to CourseDetailMediayActivity, so attaching to any other activity
        // throws ClassCastException.
        if(context!=null){
            ((CourseDetailMediayActivity)context).setEveryKeyBordListener(this);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.class_room_talk, null);
        mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.main_pull_refresh_view);
        // Pull-down is switched off; more pages are requested through the footer, which calls
        // initData.
        mPullToRefreshView.setEnablePullTorefresh(false);
        list  = (ListView) v.findViewById(R.id.list);
        sendEditbg = (LinearLayout) v.findViewById(R.id.talkbg);
        newTip = (LinearLayout) v.findViewById(R.id.news_tip);
        room_talk = (LinearLayout) v.findViewById(R.id.room_talk);
        room_talk.setOnTouchListener(this);
        sendEditbg.requestFocus();
        sendEdit = (EditText) v.findViewById(R.id.send_msg_edit);
        coursedialog = new CourseDialog(getActivity(), new CourseDialog.OnClickSendListener() {
            @Override
            public void OnClickSend(View view, CourseDiscuss discuss, String info) {

                // A null discuss means a new top-level post (rootid 0, upid 0); otherwise it is a
                // reply that keeps the item's rootid as the thread root and uses the item's id as
                // the parent.
                if(discuss==null){
                    sendDiscussAddMessage(info,0,0);

                }else {
                    sendDiscussAddMessage(info,discuss.rootid,discuss.id);



                }
            }
        });
        submit = (Button) v.findViewById(R.id.talk_submit);
        adapter = new CourseDiscussAdapter(getActivity(),coursedialog);
        list.setAdapter(adapter);
        return v;
    }




    /**
     * 隐藏输入法
     */
    private void hideInput()
    {
        // Uses the input field's window token, so the keyboard is hidden even when another view
        // holds focus.
        InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(sendEdit.getWindowToken(),0);
    }
    @Override
    public void onActivityTouch() {
        hideInput();
    }


    /**
     * The course id is sent as the chapter id, with a page size of "10" and the current index as
     * strings.
     */
    private void initData() {
        SendCoruseDiscuss dinfo = new SendCoruseDiscuss();
        dinfo.setChapterid(resultDetailDatas.data.courseid);
        dinfo.setToken(LocalStore.getToken());
        dinfo.setCount("10");
        dinfo.setIndex(index+"");
        ZttCallBackListener<CourseDiscuss, CourseDiscuss> listener = new XUtilsCallBackListener<CourseDiscuss>(CourseDiscuss.class) {
            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
                // The footer loading state is ended on failure too, so the user can trigger
                // another load.
                mPullToRefreshView.onFooterRefreshComplete();
            }

            @Override
            public void refreshUI(HttpResult<CourseDiscuss> result) {
                mPullToRefreshView.onFooterRefreshComplete();
                if (result != null) {
                    resultDatas = result;
                    if (resultDatas != null) {
                        // Rows are appended, not replaced; refresh clears the adapter first when a
                        // fresh list is wanted. An empty adapter shows the newTip view instead of
                        // the list.
                        adapter.addData(resultDatas.rows);
                        if (adapter.getCount()>0){
                            mPullToRefreshView.setVisibility(View.VISIBLE);
                            newTip.setVisibility(View.GONE);
                        }    else{
                            newTip.setVisibility(View.VISIBLE);
                            mPullToRefreshView.setVisibility(View.GONE);
                        }

                        index++;
                        // A short page marks the end: 7 rows disables load-more, while exactly 10
                        // keeps it enabled even if the next page turns out empty.
                        if(resultDatas.rows.size() < Integer.valueOf("10")){
                            mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
                        }else{
                            mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
                        }
                    }
                }
            }
        };
        // Page loads run without a progress dialog.
        listener.setShowDialog(false);
        XUtilsHttpUtil.doPostHttpRequest(getActivity(), dinfo, listener);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refresh();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        initData();

    }

    /**
     * Clears the typed text, resets the index and empties the adapter before requesting page 0, so
     * the list is rebuilt from the first page.
     */
    private void refresh() {
        sendEdit.setText("");
        index = 0;
        adapter.clearData();
        initData();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String content = sendEdit.getText().toString();

            // TextUtils.isEmpty treats only null or zero-length text as empty, so whitespace-only
            // content is still sent.
            if (TextUtils.isEmpty(content))
            {
                Util.showToast(getActivity(), R.string.talk_emput_msg);
                return;
            }

            // The submit button always posts a top-level message; replies come only through the
            // dialog callback.
            sendDiscussAddMessage(content,0,0);
        }
    };

    public void sendDiscussAddMessage(String content,int rootid,int upid) {

        // Without a login a login dialog is shown and no request is made.
        if (!LocalStore.getInstance().isLogin(getActivity())) {

            DialogUtil dialogUtil = new DialogUtil(getActivity());
            dialogUtil.showLoginDialog(null, R.string.course_discuss_nologin);
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                .getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        SendDiscussAdd dinfo = new SendDiscussAdd();
        dinfo.setChapterid(resultDetailDatas.data.courseid);
        // The token comes from the stored user info here, whereas initData uses
        // LocalStore.getToken().
        dinfo.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
        dinfo.setTitle(resultDetailDatas.data.title);
        dinfo.setContent(content);
        dinfo.setRootid(rootid);
        dinfo.setUpid(upid);
        XUtilsCallBackListener listener = new XUtilsCallBackListener<ResultSubmitTestInfo>(ResultSubmitTestInfo.class) {
            @Override
            public void refreshUI(HttpResult<ResultSubmitTestInfo> result) {
                if (result != null) {
                    // The response data is handed to Util.saveUserinfoChange, and the list is then
                    // reloaded from page 0 so the new message shows and the input is cleared.
                    Util.saveUserinfoChange(getActivity(),result.data);
                    refresh();
                }
            }
        };

        XUtilsHttpUtil.doPostHttpRequest(getActivity(), dinfo, listener);
    }
    public void showDiscussCourseEditDialog() {
        CourseDiscuss discuss = new CourseDiscuss();
        // Without loaded course data there is no course id to post against, so a toast is shown
        // instead of the dialog.
        if(resultDetailDatas!=null&&resultDetailDatas.data!=null) {
            // The new discussion's mainid is set to the course id before the dialog opens.
            discuss.mainid = resultDetailDatas.data.courseid;
            coursedialog.showDiscussCourseEditDialog(discuss, getString(R.string.class_room_talk_edit_hint));
        }else {
            Util.showToast(getActivity(), R.string.class_media_no_class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if( event.getAction() == MotionEvent.ACTION_DOWN){
            hideInput();
        }
        // Returning false leaves the touch unconsumed, so the touched views still handle it after
        // the keyboard is hidden.
        return false;
    }
}
