/*
 * Shows course questions and answers as a paged, expandable list of discussion groups, and lets
 * the user post or reply. init creates a CourseDialog whose send callback calls
 * sendDiscussAddMessage. That method requires a login, hides the keyboard, posts a SendDiscussAdd
 * request, and on a response saves user-info changes and calls initData. loadData fetches one page
 * and fills the adapter, clearing it first when isFirst is true, then expands all groups and
 * reports the rows to the base pager. onLoadDataFinish runs after a failure and after every
 * response, so the loading state always ends. getAdapter must return a CourseDiscussGroupAdapter,
 * because init casts the adapter to that type.
 */
package com.torrabex.app.sc.pager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.CourseDiscussGroupAdapter;
import com.torrabex.app.mlc.adapter.ZttBaseExpandListAdapter;
import com.torrabex.app.mlc.dialog.CourseDialog;
import com.torrabex.app.mlc.pager.PushExpandListBasePager;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendDiscussAdd;
import com.torrabex.app.mlc.remote.request.SendPage;
import com.torrabex.app.mlc.remote.response.CourseDiscuss;
import com.torrabex.app.mlc.remote.response.CourseDiscussGroup;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.ResultSubmitTestInfo;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.Util;

/**
 * 课后问答
 *
 *
 */
public class InteractionCourseDiscussPager extends
        PushExpandListBasePager<CourseDiscussGroup, CourseDiscuss> {
    /**
     * One dialog shared by all rows for new posts and replies. It is created in init and handed to
     * the adapter so list items can open it.
     */
    CourseDialog coursedialog;

    public InteractionCourseDiscussPager(Activity context) {
        super(context, R.string.question);
    }

    @Override
    public void init() {
        // The base init runs first. The adapter field cast below must already hold the list
        // adapter by then.
        super.init();
        coursedialog = new CourseDialog(context, new CourseDialog.OnClickSendListener() {
            @Override
            public void OnClickSend(View v, CourseDiscuss courseDiscuss, String callBackMsg) {
                // A null discuss means a new top-level question: empty chapter id, rootid 0 and
                // upid 0. Otherwise the reply uses the parent's courseid as the chapter id, its
                // rootid as the root and its id as the parent. For example, replying to post id 42
                // with rootid 7 sends rootid 7 and upid 42.
                if (courseDiscuss == null) {
                    sendDiscussAddMessage("", callBackMsg, 0, 0);
                } else {
                    // callBackMsg为回复内容，CourseDiscuss为父评论
                    sendDiscussAddMessage(courseDiscuss.courseid, callBackMsg,
                            courseDiscuss.rootid, courseDiscuss.id);
                }
            }
        });
        ((CourseDiscussGroupAdapter) adapter).setCourseDialog(coursedialog);
    }

    @Override
    public ZttBaseExpandListAdapter<CourseDiscussGroup, CourseDiscuss> getAdapter() {
        // Must stay a CourseDiscussGroupAdapter, because init casts the adapter to call
        // setCourseDialog.
        return new CourseDiscussGroupAdapter(context);
    }

    /**
     * Per the comments below, rootid > 0 marks a follow-up and upid > 0 marks a reply. Both are 0
     * for a new question.
     */
    public void sendDiscussAddMessage(String chapterid, String callBackMsg, int rootid, int upid) {
        // A user who is not logged in gets the login dialog, and no request is sent.
        if (!LocalStore.isLogin()) {
            new DialogUtil(getActivity()).showLoginDialog(null, R.string.course_discuss_nologin);
            return;
        }
        // getCurrentFocus can return null when no view has focus, so the keyboard is hidden only
        // when a focused view supplies a window token.
        View focusView = getActivity().getCurrentFocus();
        if (focusView != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focusView
                            .getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        SendDiscussAdd sendDiscussAdd = new SendDiscussAdd();
        sendDiscussAdd.setChapterid(chapterid);
        sendDiscussAdd.setToken(LocalStore.getToken());
        // 这里title只是占值，写死就好。
        sendDiscussAdd.setTitle("");
        sendDiscussAdd.setContent(callBackMsg);
        // 大于0是跟评
        sendDiscussAdd.setRootid(rootid);
        // 大于0是回复
        sendDiscussAdd.setUpid(upid);
        // The response is parsed as ResultSubmitTestInfo, and its data is passed on to
        // Util.saveUserinfoChange.
        XUtilsCallBackListener<ResultSubmitTestInfo> callback = new XUtilsCallBackListener<ResultSubmitTestInfo>(
                ResultSubmitTestInfo.class) {

            @Override
            public void refreshUI(HttpResult<ResultSubmitTestInfo> result) {
                // A null result skips both the user-info save and the refresh through initData.
                if (result != null) {
                    // 保存个人信息的变化
                    Util.saveUserinfoChange(getActivity(), result.data);
                    initData();
                }
            }
        };
        // Sent as a POST. The callback above runs when the response arrives.
        XUtilsHttpUtil.doPostHttpRequest(getActivity(), sendDiscussAdd, callback);
    }

    @Override
    public void loadData(final ZttBaseExpandListAdapter<CourseDiscussGroup, CourseDiscuss> ttBaseExpandListAdapter,
            final boolean isFirst, int requestPage, int pageSize) {
        // Request code 17153, with the page index and page size supplied by the base pager.
        SendPage mSend = new SendPage(17153, requestPage, pageSize);
        XUtilsCallBackListener<CourseDiscussGroup> callback = new XUtilsCallBackListener<CourseDiscussGroup>(
                CourseDiscussGroup.class) {

            @Override
            public void doFaild(int status) {
                // On failure the adapter is left untouched, and only the loading state is ended.
                super.doFaild(status);
                onLoadDataFinish();
            }

            @Override
            public void refreshUI(HttpResult<CourseDiscussGroup> result) {
                // Null or empty rows leave the adapter as it was, and onloadDataSucess is not
                // called for this page.
                if (result != null && result.rows != null && !result.rows.isEmpty()) {
                    // On the first page the old groups are cleared, so a refresh replaces the list
                    // instead of appending to it.
                    if (isFirst) {
                        ttBaseExpandListAdapter.clearData();
                    }
                    ttBaseExpandListAdapter.addData(result.rows);
                    // 这一步要放在ExpandListview滑动到底部监听后面
                    ExpandAll();
                    // Hands the new rows and the isFirst flag to the base pager after the adapter
                    // has them.
                    onloadDataSucess(result.rows, isFirst);
                }

                // Runs for every response that reaches refreshUI, including empty ones, so the
                // loading indicator never stays on.
                onLoadDataFinish();

            }
        };
        XUtilsHttpUtil.doGetHttpRequest(getActivity(), mSend, callback);
    }
}
