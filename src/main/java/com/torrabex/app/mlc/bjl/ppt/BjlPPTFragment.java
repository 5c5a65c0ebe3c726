/*
 * Hosts a slide view from the live SDK inside a bare FrameLayout and forwards page, drawing and
 * display-mode calls to it. newInstance stores the room in a static field, and onViewCreated
 * attaches that room to a newly built slide view. onStart then installs a click listener that asks
 * the presenter to show the quick page switcher. setPresenter has to run before onStart,
 * setMaxPage or onDestroy, since those use the presenter without a null check. Because the room
 * and slide view are static, a newer fragment replaces what an older one uses.
 */
package com.torrabex.app.mlc.bjl.ppt;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.ppt.PPTView;

/**
 * Fragment to show {@link PPTView}.
 *
 */
public class BjlPPTFragment extends Fragment implements BjlPPTContract.View {
    /**
     * empty constructor.
     *
     */
    public BjlPPTFragment() {
    }

    /**
     * Null until setPresenter is called; the click handler, setMaxPage and onDestroy dereference
     * it directly.
     */
    private BjlPPTContract.Presenter presenter;
    /**
     * Static and shared by every instance. Each onViewCreated replaces it, and onDestroyView clears
     * it; the public methods throw NullPointerException while it is not set.
     */
    private static PPTView mPPTView;
    /**
     * Set by newInstance and read in onViewCreated, so the room from the latest newInstance call
     * is attached by every later view creation.
     */
    private static LiveRoom mLiveRoom;

    private boolean isFirstFlag = true;


    public static BjlPPTFragment newInstance(LiveRoom liveRoom){
        mLiveRoom = liveRoom;
        Bundle args = new Bundle();
        BjlPPTFragment fragment = new BjlPPTFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 清除 PPT 画笔
     */
    public void eraseAllShape() {
        mPPTView.eraseAllShapes();
    }

    /**
     * 判断是否为最大页
     * @return
     */
    public boolean isCurrentMaxPage() {
      return mPPTView.isCurrentMaxPage();
    }

    /**
     * 获取PPT 当前的显示模式
     *
     * @return {@link LPConstants.LPPPTShowWay}
     */
    public LPConstants.LPPPTShowWay getPPTShowWay() {
        return mPPTView.getPPTShowWay();
    }

    /**
     * 设置PPT 当前的显示模式
     *
     * @param pptShowWay {@link LPConstants.LPPPTShowWay}
     */
    public void setPPTShowWay(LPConstants.LPPPTShowWay pptShowWay) {
        mPPTView.setPPTShowWay(pptShowWay);
    }


    /**
     * 跳转到指定页
     *
     * @param index       页码
     * @param withAnim    是否有动画
     */
    public void updatePage( int index,boolean withAnim){
        // The third argument is always false here; callers choose only the page and the animation.
        mPPTView.updatePage(index,withAnim,false);
    }

    /**
     * 设置 PPT 最大页
     *
     * @param index
     */
    public void setMaxPage(int index) {
        mPPTView.setMaxPage(index);
        // Refreshes the switcher with the same value so its page range matches the slide view.
        presenter.updateQuickSwitchPPTView(index);
    }

    /**
     * 是否当前PPT是可编辑的
     */
    public boolean isEditable() {
        return mPPTView.isEditable();
    }

    public void changePPTCanvasMode() {
        mPPTView.changePPTCanvasMode();
    }

    @Override
    public void onDestroyView() {
        // The view is removed only if it still belongs to this fragment's root; if another
        // instance has already replaced the static field, its view is left untouched.
        if (mPPTView != null && mPPTView.getParent() == getView()) {
            ((android.view.ViewGroup) getView()).removeView(mPPTView);
            mPPTView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the framework teardown, so the presenter is released last.
        presenter.destroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        isFirstFlag = false;
        // onStart follows onViewCreated, so the static view exists here; the listener is
        // reinstalled on each start.
        mPPTView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page values are read at click time, so the switcher opens on the page currently
                // shown.
                presenter.showQuickSwitchPPTView(mPPTView.getCurrentPageIndex(), mPPTView.getMaxPage());
            }
        });
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        // A plain FrameLayout root lets onViewCreated and onDestroyView cast the view to
        // ViewGroup.
        return new android.widget.FrameLayout(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPPTView = new PPTView(getActivity());
        mPPTView.attachLiveRoom(mLiveRoom);
        // Slide animations are turned off for each newly built view.
        mPPTView.setAnimPPTEnable(false);
        ((android.view.ViewGroup) view).addView(mPPTView);
    }

    @Override
    public void setPresenter(BjlPPTContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
