/*
 * Runs a timed course test: it posts the course id, builds one question fragment per returned
 * question in a pager and starts a per-second countdown through the handler. The user moves
 * through the questions only with the previous and next buttons, which share the index mark. Time
 * running out or confirming submit sums the question scores and posts them. Success then swaps to
 * a result panel and locks every fragment. The countdown pauses while isStopCountdown is set
 * (onStop, during submit) and resumes from the same second when it clears.
 */
package com.torrabex.app.mlc.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.CourseTestViewPagerAdapter;
import com.torrabex.app.mlc.fragment.CourseTestItemFragment;
import com.torrabex.app.mlc.listener.DialogTestListener;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendCourseTest;
import com.torrabex.app.mlc.remote.request.SendSubmitTestInfo;
import com.torrabex.app.mlc.remote.response.CourseTestInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.ResultSubmitTestInfo;
import com.torrabex.app.mlc.remote.response.TestInfo;
import com.torrabex.app.mlc.util.ActivityManagers;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.mlc.view.UnScrollViewPage;
import com.torrabex.app.widget.WindowView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 课程测试界面
 */
public class CourseTestActivity extends FragmentActivity {

    public static final String COURSE_CHAPTERID = "course_chapterid";
    public static final String COURSEID = "courseid";
    public static final String COURSE_TITLE = "course_title";
    public static final String TYPE_RADIO = "1";
    public static final String TYPE_CHECKBOX = "2";
    public static final String TYPE_JUDGE = "3";

    /**
     * courseid comes from the intent extra COURSEID and is sent with both the paper request and
     * the score submission.
     */
    private String courseid, courseChapterId;
    private UnScrollViewPage mPager;
    private CourseTestViewPagerAdapter mContentAdapter;
    private ArrayList<Fragment> mContentList;
    /**
     * Index of the question on screen, kept between 0 and the last index by the button handler and
     * reset to 0 by show_test.
     */
    private int mark = 0;
    private Button previousButton,
            nextButton, submitButton;
    private ProgressBar progressBar;
    private LinearLayout submitView, testView;
    private HttpResult<CourseTestInfo> testData;
    private TextView tipView, countdownViw;
    /**
     * isSubmit flips only once a submission succeeds and then stays true, switching the buttons
     * into review behaviour.
     */
    private boolean isSubmit = false, isStopCountdown = false;//是否已提交, 是否暂停倒计时
    /**
     * Distinct question types in order of first appearance, handed to getTestTip.
     */
    private ArrayList<String> tips = new ArrayList<String>();

    /**
     * 开始倒计时
     */
    private void beiginCountdown() {
        // Only clears the flag; the handler's reposted message then resumes counting from the
        // second it was holding.
        isStopCountdown = false;
    }

    /**
     * 修改提示信息
     */
    private void changeTip() {
        // Builds the tip for the current question's type together with the collected type list.
        String testTip = testData.data.getTestTip(this, testData.data.questions.get(mark).type, tips);
        tipView.setText(testTip);
    }

    /**
     * 创建视图
     */
    private void createView() {
        // Runs before the loop below, so this first tip is built while tips is still empty.
        changeTip();
        mContentList = new ArrayList<Fragment>();
        ArrayList<TestInfo> questions = testData.data.questions;
        for (int i = 0; i < questions.size(); i++) {
            CourseTestItemFragment fragment = CourseTestItemFragment.newFragmentInstance(i, questions.get(i));
            if (!tips.contains(questions.get(i).type)) {
                tips.add(questions.get(i).type);
            }
            mContentList.add(fragment);
        }
        // Progress counts question indexes, so 5 questions give a max of 4.
        progressBar.setMax(mContentList.size() - 1);
        mContentAdapter = new CourseTestViewPagerAdapter(getSupportFragmentManager());
        mContentAdapter.setmContentList(mContentList);
        mPager.setAdapter(mContentAdapter);
        // The limit equals the question count so every fragment stays alive, which setCannotEdit
        // and showErroeTip rely on when they loop over mContentList.
        mPager.setOffscreenPageLimit(mContentList.size());
    }

    /**
     * 确认退出
     */
    private void exit() {
        DialogTestListener listener = new DialogTestListener() {

            @Override
            public void doSure() {
                finish();
            }

            @Override
            public void doCancel() {

            }
        };
        // Only the confirm action does anything: it closes the activity, with no answers sent.
        new DialogUtil(this).showTestDialog(listener, 4354);
    }

    /**
     * 统计分数
     */
    private int getTotalScore() {
        int marks = 0;
        ArrayList<TestInfo> questions = testData.data.questions;
        for (int i = 0; i < questions.size(); i++) {
            // Adds every question's getScore() value, so the total is the sum over all questions.
            marks += Integer.valueOf(questions.get(i).getScore());
        }
        return marks;
    }

    /**
     * 获取数据
     */
    private void initData() {
        SendCourseTest sendCourseTest = new SendCourseTest();
        sendCourseTest.setToken(LocalStore.getInstance().getUserInfo(this).token);
        sendCourseTest.setCourseid(courseid);
        XUtilsHttpUtil.doPostHttpRequest(this, sendCourseTest, new XUtilsCallBackListener<CourseTestInfo>(CourseTestInfo.class) {
            @Override
            public void refreshUI(HttpResult<CourseTestInfo> result) {
                // Stored before the null check; createView, changeTip and getTotalScore all read
                // the questions from testData.
                testData = result;
                if (result != null) {
                    testView.setVisibility(View.VISIBLE);
                    if (!result.data.questions.isEmpty() && result.data.questions.size() > 0) {
                        //开始倒计时
                        handler.sendEmptyMessage(Integer.valueOf(result.data.time + "") * 60);
                        createView();

                    } else {
                        Util.showToast(CourseTestActivity.this, R.string.nopaper);
                    }
                }
            }
        });
    }

    private int isPassTest(int score) {
        // 60 or above passes: a total of 60 yields status 1 and 59 yields 0.
        if (Integer.valueOf(score) >= 60) {
            return 1;//及格
        } else {
            return 0;//不及格
        }
    }

    /**
     * 显示提交结果
     */
    private void showSubmitView(SendSubmitTestInfo info) {
        // Set first so the next button and the submit button switch to review behaviour from now
        // on.
        isSubmit = true;
        testView.setVisibility(View.GONE);
        submitView.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.course_test_top_submit)).setTextColor(getResources().getColor(R.color.orange));
        ((Button) findViewById(R.id.show_test)).setOnClickListener(clickListener);
        ((Button) findViewById(R.id.show_finish)).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.course_score)).setText(info.getScore());
        TextView view = (TextView) findViewById(R.id.course_score_result_tip);
        // The pass text comes from the status computed locally by isPassTest and not from the
        // server reply.
        if (info.getStatus() == 1) {//及格
            view.setText(getString(R.string.course_test_pass_yes));
        } else {
            view.setText(getString(R.string.course_test_pass_no));
        }
        // Locks every question so the answers can no longer change after submission.
        for (int i = 0; i < mContentList.size(); i++) {
            CourseTestItemFragment fragment = (CourseTestItemFragment) mContentList.get(i);
            fragment.setCannotEdit();
        }
    }

    /**
     * 点击测试入口
     */
    public static void startTest(Context context, String testId) {
        // Opens the test page in a web view with the test id as the testid query parameter, not
        // this activity.
        ZttWebActivity.show(context, R.string.project_list_item_test, URLRecord.MH5_TEST_INFO + "?testid=" + testId);
    }

    /**
     * 点击成绩查看
     */
    public static void startTestResult(Context context, String testId, int userTestId) {
        // The result page takes testId and usertestid query parameters.
        ZttWebActivity.show(context, R.string.project_list_item_test,
                URLRecord.MH5_TEST_INFO_RESULT + "?testId=" + testId + "&usertestid=" + userTestId, -1);
    }

    /**
     * 停止倒计时
     */
    private void stopCountdown() {
        isStopCountdown = true;
    }

    /**
     * 提交
     */
    private void submit() {
        // Pauses the timer so it does not tick while the request is in flight.
        stopCountdown();
        //提交
        final SendSubmitTestInfo info = new SendSubmitTestInfo();
        info.setCourseid(courseid);
        int score = getTotalScore();
        info.setScore(score + "");
        info.setStatus(isPassTest(score));
        submitScore(info);
    }

    private void submitScore(final SendSubmitTestInfo info) {
        XUtilsCallBackListener<ResultSubmitTestInfo> callBack = new XUtilsCallBackListener<ResultSubmitTestInfo>(ResultSubmitTestInfo.class) {
            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
                // On failure the countdown resumes from the paused second and the previous button
                // shows again so the user can carry on.
                beiginCountdown();
                previousButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void refreshUI(HttpResult<ResultSubmitTestInfo> result) {
                if (result != null) {
                    stopCountdown();
                    ResultSubmitTestInfo resultInfo = result.data;
                    if (resultInfo != null) {
                        // Stores the star and level from the reply before the result panel is
                        // shown.
                        LocalStore.getInstance().setSartAndLv(CourseTestActivity.this, resultInfo.star, resultInfo.level);
                        Util.saveUserinfoChange(CourseTestActivity.this, resultInfo);
                    }
                    CourseTestActivity.this.showSubmitView(info);
                }
            }
        };
        // Sends info as a JSON string body, using the same object that showSubmitView later
        // displays.
        XUtilsHttpUtil.doPostHttpRequestByString(this, info, JSON.toJSONString(info), callBack);
    }

    Handler handler = new Handler() {
        //每秒处理一次倒计时, msg.what 为剩余秒数
        @Override
        public void dispatchMessage(Message msg) {
            // While paused the same count is reposted every second, so no time is lost and the
            // loop stays alive.
            if (isStopCountdown) {
                handler.sendEmptyMessageDelayed(msg.what, 1000);
            } else {
                // Shows the remaining time and, above zero, schedules the next second with the
                // count minus one.
                countdownViw.setText(getTimeFromInt((msg.what) * 1000));
                if (msg.what != 0) {
                    handler.sendEmptyMessageDelayed(msg.what - 1, 1000);
                } else {
                    // At zero nothing is reposted, so the loop ends and the test submits itself.
                    Util.showToast(CourseTestActivity.this, R.string.course_countdown_stop);
                    submit();
                }
            }
        }
    };

    public String getTimeFromInt(int secondtime) {//参数为毫秒数
        // Converts milliseconds to mm:ss, for example 125000 gives 125 seconds and the text 02:05.
        int totalSeconds = secondtime / 1000;
        return String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coures_test);
        ActivityManagers.getInstance().pushActivity(this);
        Intent intent = getIntent();
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        courseid = intent.getStringExtra(COURSEID);
        courseChapterId = intent.getStringExtra(COURSE_CHAPTERID);
        String title = intent.getStringExtra(COURSE_TITLE);
        WindowView windowView = (WindowView) findViewById(R.id.windowView);
        windowView.setTitle(!TextUtils.isEmpty(title) ? title : "");
        windowView.setLeftButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                exit();
            }
        });
        submitView = (LinearLayout) findViewById(R.id.course_test_submit_view);
        submitView.setVisibility(View.GONE);
        testView = (LinearLayout) findViewById(R.id.course_test_test_view);
        // INVISIBLE keeps the layout space; initData makes the view visible once a paper arrives.
        testView.setVisibility(View.INVISIBLE);
        tipView = (TextView) findViewById(R.id.course_tip);
        mPager = (UnScrollViewPage) findViewById(R.id.pager);
        mPager.setTouchEnabled(false);
        mPager.setAutoheight(false);//不适应内容高度
        previousButton = (Button) findViewById(R.id.pager_previous);
        countdownViw = (TextView) findViewById(R.id.countdown);
        nextButton = (Button) findViewById(R.id.pager_next);
        previousButton.setOnClickListener(clickListener);
        previousButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(clickListener);
        submitButton = (Button) findViewById(R.id.pager_submit);
        submitButton.setOnClickListener(clickListener);
        submitButton.setVisibility(View.GONE);
        initData();
    }

    @Override
    protected void onDestroy() {
        ActivityManagers.getInstance().popActivity(this);
        // Drops the pending countdown message so the loop cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat count check keeps a held back key from opening the exit dialog more than
        // once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the timer when the screen returns, but not once the test has been submitted.
        if (!isSubmit) {
            beiginCountdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopCountdown();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.pager_previous) {
                // Leaving the last question brings back the next button in place of submit.
                if (mark == mContentList.size() - 1) {
                    submitButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                }
                mark--;
                if (mark > -1) {
                    mPager.setCurrentItem(mark);
                } else {
                    // Stepping back from the first question keeps mark at 0 and does not move the
                    // pager.
                    mark = 0;
                }
                if (mark == 0) {
                    previousButton.setVisibility(View.GONE);
                }
                changeTip();
            } else if (v.getId() == R.id.pager_next) {
                CourseTestItemFragment fragment = (CourseTestItemFragment) mContentAdapter.getItem(mark);
                // Forward moves are blocked until the current question has an answer, in review
                // mode as well.
                if (!fragment.hasAnswer()) {
                    Util.showToast(CourseTestActivity.this, R.string.course_test_no_answar);
                    return;
                }
                if (mark == 0) {
                    previousButton.setVisibility(View.VISIBLE);
                }
                mark++;
                mPager.setCurrentItem(mark);
                if (mark == mContentList.size() - 1) { //最后一题
                    nextButton.setVisibility(View.GONE);
                    submitButton.setVisibility(View.VISIBLE);
                }
                if (isSubmit) {
                    submitButton.setText(R.string.ViewScore);
                } else {
                    // Progress only moves forward: once it reaches the last index, going back and
                    // forward again leaves it there.
                    if (progressBar.getProgress() != mContentList.size() - 1) {
                        progressBar.setProgress(mark);
                    }
                }
                changeTip();
            } else if (v.getId() == R.id.pager_submit) {
                if (isSubmit) {
                    //查看成绩
                    testView.setVisibility(View.GONE);
                    submitView.setVisibility(View.VISIBLE);
                } else {
                    DialogTestListener listener = new DialogTestListener() {

                        @Override
                        public void doSure() {
                            // The current question is checked again here because it is the last
                            // one and next was never pressed on it.
                            CourseTestItemFragment fragment = (CourseTestItemFragment) mContentAdapter.getItem(mark);
                            if (!fragment.hasAnswer()) {
                                Util.showToast(CourseTestActivity.this, R.string.course_test_no_answar);
                                return;
                            }
                            // isSubmit is false whenever this dialog opens, so in practice this
                            // always leads to submit.
                            if (isSubmit) {//点击的查看成绩
                                finish();
                            } else {
                                submit();
                            }
                        }

                        @Override
                        public void doCancel() {

                        }
                    };
                    new DialogUtil(CourseTestActivity.this).showTestDialog(listener, 4353);
                }
            } else if (v.getId() == R.id.show_finish) {//点击完成
                finish();
            } else if (v.getId() == R.id.show_test) {//点击查看试题
                // Review mode: each fragment shows its error tip, then the pager returns to the
                // first question.
                for (int i = 0; i < mContentList.size(); i++) {
                    CourseTestItemFragment fragment = (CourseTestItemFragment) mContentList.get(i);
                    fragment.showErroeTip();
                }
                mPager.setCurrentItem(0);
                mark = 0;
                previousButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.GONE);
                submitView.setVisibility(View.GONE);
                testView.setVisibility(View.VISIBLE);
            }
        }
    };
}
