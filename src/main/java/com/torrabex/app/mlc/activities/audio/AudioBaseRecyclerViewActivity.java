/*
 * Builds a reusable audio list screen from a shared layout with a title bar, a pull-to-refresh
 * list, a download toolbar and a bottom player bar, and routes their clicks to overridable hooks.
 * initViews binds every view first and only then runs initTitle, initOtherView and initData,
 * because each of those reads the bound fields. A subclass supplies the adapter through
 * getRecyclerAdapter and loads data in requestData, which is reached by both a pull refresh and a
 * load-more. mIsRefresh tells those two cases apart and is cleared again by onComplete when
 * loading ends or fails.
 */
package com.torrabex.app.mlc.activities.audio;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.adapter.live.BaseRecyclerAdapter;
import com.torrabex.app.mlc.view.RecyclerRefreshLayout;
import com.torrabex.app.widget.WindowView;

/**
 * 音频基础列表基类
 */
public abstract class AudioBaseRecyclerViewActivity<T> extends BaseActivity implements RecyclerRefreshLayout.SuperRefreshLayoutListener {

    protected WindowView windowView;
    protected RecyclerRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;

    protected TextView tvUpdateNum;//更新数量
    protected TextView tvAllDown;//全部下载
    protected RelativeLayout rlAudioList;//音频列表根布局
    protected FrameLayout flAudioList;//音频列表布局
    protected TextView tvSelectDown;//选择下载
    protected TextView tvHadSelectNum;//已选择数量
    protected TextView tvDownWork;//下载作品

    protected RelativeLayout rlAudioDownShow;//音频列表底部工具布局显示与隐藏
    protected RelativeLayout rlAudioPlayShow;//音频播放详情底部工具布局显示与隐藏
    protected ImageView audioPlayButton;//音频播放工具栏播放与暂停视图
    protected TextView audioPopTitle;//音频播放工具栏标题视图
    protected TextView audioPopTime;//音频播放工具栏时长视图
    protected ImageView audioCloseButton;//音频播放工具栏关闭按钮
    protected TextView audioStartTime;//音频播放工具栏播放时间
    /**
     * True from onRefreshing until onComplete, while onLoadMore leaves it unchanged, so
     * requestData can tell a full refresh from a next-page load.
     */
    protected boolean mIsRefresh;
    protected BaseRecyclerAdapter<T> mAdapter;//适配器
    /**
     * Supplies the layout that must hold every id looked up in initViews, since findViewById
     * returns null for an id the layout lacks.
     */
    @Override
    public int loadLayout() {
        return R.layout.activity_audio_base_recycler_view;
    }

    /**
     * Views are bound before the title, click and data steps run, because each later step
     * dereferences these fields.
     */
    @Override
    public void initViews() {
        //title
        windowView = findViewById(R.id.wv_activity_audio_base);
        //refresh数据加载刷新
        mRefreshLayout = findViewById(R.id.rfl_activity_audio_base);
        //列表容器
        mRecyclerView = findViewById(R.id.rcv_activity_audio_base);
        //更新数量视图
        tvUpdateNum = findViewById(R.id.tv_audio_base_update_num);
        //全部下载
        tvAllDown = findViewById(R.id.tv_audio_base_all_down);
        //音频列表根布局
        rlAudioList = findViewById(R.id.rl_audio_audio_list);
        //音频列表
        flAudioList = findViewById(R.id.fl_audio_audio_list);
        //选择下载
        tvSelectDown = findViewById(R.id.tv_audio_base_select_down);
        //已选择下载数量
        tvHadSelectNum = findViewById(R.id.tv_audio_base_had_select_num);
        //下载作品
        tvDownWork = findViewById(R.id.tv_audio_base_down_work);
        //音频列表底部栏
        rlAudioDownShow = findViewById(R.id.rl_audio_audio_down_show);
        //音频播放详情底部栏
        rlAudioPlayShow = findViewById(R.id.music_play_item);
        //音频播放工具栏播放与暂停视图
        audioPlayButton = findViewById(R.id.music_iv_play);
        //音频播放工具栏标题视图
        audioPopTitle = findViewById(R.id.music_pop_title);
        //音频播放工具栏时长视图
        audioPopTime = findViewById(R.id.music_pop_time);
        //音频播放工具栏关闭按钮
        audioCloseButton = findViewById(R.id.music_iv_close);
        //音频播放工具栏播放时间
        audioStartTime = findViewById(R.id.music_pop_start_time);
        //设置标题
        initTitle(windowView);
        //初始化其他组件及事件
        initOtherView();
        //初始化Data数据加载
        initData();
    }

    /**
     * 设置title
     */
    public void initTitle(WindowView windowView) {
        // By default the title setup only refreshes the network indicator, and a subclass can
        // override initTitle to do more with the same WindowView.
        windowView.checkNetStatus();
    }

    /**
     * 初始化其他组件及事件
     */
    private void initOtherView() {
        // All-download switches the screen into download mode by passing false to
        // onAudioTabListShowClick.
        tvAllDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAudioTabListShowClick(false);
            }
        });

        // Download-work lets the subclass act first through workBottomDownClick and then returns
        // the screen to list mode.
        tvDownWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioBaseRecyclerViewActivity.this.workBottomDownClick();
                onAudioTabListShowClick(true);
            }
        });

        // The bottom player bar, its play button and its close button each forward to a hook that
        // does nothing here unless a subclass overrides it.
        rlAudioPlayShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioBaseRecyclerViewActivity.this.onAudioBottomDetailClick();
            }
        });
        audioPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioBaseRecyclerViewActivity.this.onAudioBottomPlayClick();
            }
        });
        audioCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioBaseRecyclerViewActivity.this.onAudioBottomCloseClick();
            }

        });

    }

    /**
     * Empty hook, run just before the screen goes back to list mode after the download-work
     * button.
     */
    public void workBottomDownClick() {

    }

    public void onAudioBottomPlayClick() {

    }

    public void onAudioBottomDetailClick() {

    }

    public void onAudioBottomCloseClick() {

    }

    /**
     * 获取LayoutManager
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        // initData installs whatever this returns, so the default is a vertical linear list and a
        // subclass can return another layout manager.
        return new LinearLayoutManager(this);
    }

    /**
     * True gives list mode, with the list title, the list root visible and the select-download
     * text and bottom download bar hidden. False gives download mode, which flips all four views
     * the other way.
     */
    public void onAudioTabListShowClick(boolean mIsDwonClick) {
        windowView.setTitle(mIsDwonClick ? R.string.string_audio_list_name : R.string.string_audio_list_down);
        rlAudioList.setVisibility(mIsDwonClick ? View.VISIBLE : View.GONE);
        tvSelectDown.setVisibility(mIsDwonClick ? View.GONE : View.VISIBLE);
        rlAudioDownShow.setVisibility(mIsDwonClick ? View.GONE : View.VISIBLE);
    }

    public void setAudioUpdateNum(int updateNum) {
        // Built by concatenation, so updateNum 5 gives the had-update prefix, then 5, then the
        // unit string.
        tvUpdateNum.setText(getString(R.string.string_audio_had_update) + updateNum + getString(R.string.string_audio_num_text));
    }

    public void setAudioDownRecord(int select_num, double select_num_tag) {
        // For 3 items and 12.5 this gives the had-select prefix, 3, the unit, a full-width comma,
        // the total prefix and "12.5M". The double prints as Java renders it, so 12.0 shows as
        // "12.0M".
        tvHadSelectNum.setText(getString(R.string.string_audio_had_select) + select_num + getString(R.string.string_audio_num) + "，" + getString(R.string.string_audio_all) + select_num_tag + "M");
    }

    public void setAudioIsTabShow(boolean mIsTabShow) {
        flAudioList.setVisibility(mIsTabShow ? View.VISIBLE : View.GONE);
    }

    public void setIsShowAudioPlayBar(boolean mIsShowPlayBar) {
        rlAudioPlayShow.setVisibility(mIsShowPlayBar ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化Data数据加载
     */

    public void initData() {
        // The adapter must exist before anything below uses it, and setRecyclerViewBg also reads
        // mAdapter, so initData has to run before that method.
        mAdapter = getRecyclerAdapter();
        mAdapter.setState(BaseRecyclerAdapter.STATE_HIDE, false);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mAdapter.setState(BaseRecyclerAdapter.STATE_HIDE, false);
        mRecyclerView.setLayoutManager(this.getLayoutManager());
        // Only the start of a user drag fires onWorkScrollView, and the settling and idle states
        // are ignored.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    AudioBaseRecyclerViewActivity.this.onWorkScrollView();
                }
            }
        });
        mRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        // Posting defers the first refresh until the layout has been attached, so the spinner can
        // show. onRefreshing then sets mIsRefresh and calls requestData.
        mRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                onRefreshing();
            }
        });
    }

    public void onWorkScrollView() {

    }

    /**
     * 获取适配器
     */
    protected abstract BaseRecyclerAdapter<T> getRecyclerAdapter();

    /**
     * 刷新中
     */
    @Override
    public void onRefreshing() {
        // The flag is set before requestData, so the subclass sees that this load is a refresh,
        // for example to replace rather than append the list.
        mIsRefresh = true;
        requestData();
    }

    /**
     * Empty by default. A subclass fetches data here and should end with onRequestFinish or
     * onLoadDataFail, so the refresh layout stops loading.
     */
    protected void requestData() {

    }

    /**
     * 停止刷新
     */
    protected void onComplete() {
        // Stops the refresh layout's loading state first and then clears the refresh flag.
        mRefreshLayout.onComplete();
        mIsRefresh = false;
    }

    /**
     * 数据加载完成
     */
    protected void onRequestFinish() {
        onComplete();
    }

    /**
     * 设置recyclerView颜色
     */
    public void setRecyclerViewBg() {
        // A list with items gets a plain white background, and a count of zero shows the
        // no-content drawable instead.
        if (mAdapter.getCount() > 0) {
            mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, com.baijiayun.blive.R.color.white));
        } else {
            /**设置没有内容时的背景图片 */
            mRecyclerView.setBackgroundResource(R.drawable.bg_no_content);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Unlike onRefreshing, this does not set mIsRefresh, so requestData runs as a next-page
        // load.
        requestData();
    }


    /**
     * 加载失败通用提示
     */
    public void onLoadDataFail() {
        // On failure this refreshes the network indicator, stops loading, then picks the
        // background from the current item count, so an empty list shows the no-content image.
        windowView.checkNetStatus();
        onRequestFinish();
        setRecyclerViewBg();
    }

}
