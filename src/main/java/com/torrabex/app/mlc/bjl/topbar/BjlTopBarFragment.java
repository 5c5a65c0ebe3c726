/*
 * Shows the live room's top bar and routes its three buttons. init looks up the back and collect
 * images, reads the room bean and live id from the arguments, wires throttled click streams, and
 * starts a rotation observer. Back and full-screen clicks go to the presenter, which forwards them
 * to the router. A collect click is handled here by posting a favorite request. System
 * rotation-setting changes are passed to presenter.setSysRotationSetting. setPresenter has to run
 * before the first click or rotation change arrives, and onDestroyView releases the full-screen
 * subscription and the observer.
 */
package com.torrabex.app.mlc.bjl.topbar;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.baijiayun.livecore.utils.LPRxUtils;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.bjl.base.BjlBaseFragment;
import com.torrabex.app.mlc.bjl.util.BjlRotationObserver;
import com.torrabex.app.mlc.bjl.util.BjlRxUtils;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendFavoriteAdd;
import com.torrabex.app.mlc.remote.response.FavoriteInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.baijia.BjRoomBean;
import com.torrabex.app.mlc.util.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 导航按钮（旋屏／返回／收藏）界面
 */

public class BjlTopBarFragment extends BjlBaseFragment implements BjlTopBarContract.View, BjlRotationObserver.OnRotationSettingChangedListener {

    /**
     * Dereferenced by back, full-screen and rotation callbacks, so it must be set through
     * setPresenter before any of them fire.
     */
    private BjlTopBarContract.Presenter presenter;
    /**
     * Only the full-screen click subscription is kept, so that onDestroyView can unsubscribe it.
     */
    private Subscription subscriptionOfZoomClick;
    private ImageView ivCollect;

    private void onBackClicked(Integer integer) {
        presenter.workBackFun();
    }

    private void onCollectClicked(Integer integer) {
        workBjLiveFavorite();
    }

    private BjlRotationObserver rotationObserver;


    @Override
    public int getLayoutId() {
        return R.layout.bjl_layout_fragment_topbar;
    }

    @Override
    public void showHideBack(boolean isShow) {
        if (isShow) {
            $.id(R.id.iv_bjl_top_bar_back).visible();
        } else {
            $.id(R.id.iv_bjl_top_bar_back).gone();
        }
    }

    @Override
    public void showHideCollect(boolean isShow) {
        if (isShow) {
            $.id(R.id.iv_bjl_top_bar_collect).visible();
        } else {
            $.id(R.id.iv_bjl_top_bar_collect).gone();
        }
    }

    @Override
    public void showHideFull(boolean isShow) {
        if (isShow) {
            $.id(R.id.iv_bjl_top_bar_full).visible();
        } else {
            $.id(R.id.iv_bjl_top_bar_full).gone();
        }
    }

    @Override
    public void workCollectState(int fromStatus) {
        // A value of 1 selects the collected drawable and any other value the plain one, which
        // matches the isfavorited flag that workBjLiveFavorite sets to 1 after success.
        ivCollect.setImageResource(fromStatus == 1 ? R.drawable.video_collection_d : R.drawable.video_collection);
    }


    @Override
    public void setPresenter(BjlTopBarContract.Presenter presenter) {
        // Hands the presenter to the base class and keeps a typed copy for the contract calls this
        // class makes.
        super.setBjlBasePresenter(presenter);
        this.presenter = presenter;
    }

    private ImageView ivBack;
    private BjRoomBean bjRoomBean;
    private String liveId;

    @Override
    public void init(Bundle savedInstanceState) {
        ivBack = (ImageView) $.id(R.id.iv_bjl_top_bar_back).view();
        ivCollect = (ImageView) $.id(R.id.iv_bjl_top_bar_collect).view();
        getIntentData();
        // Runs after ivBack and ivCollect are looked up, because the click streams subscribe to
        // those two views.
        workLiveRoomClick();
        //旋屏
        rotationObserver = new BjlRotationObserver(new Handler(), getActivity().getContentResolver());
        // The observer calls onRotationSettingChanged whenever the system rotation setting
        // changes, until onDestroyView stops it.
        rotationObserver.startObserver();
        rotationObserver.setOnRotationSettingChangedListener(this);
    }

    private void getIntentData() {
        // Keys must match the ones newInstance writes; getArguments() returns null for a fragment
        // created without arguments.
        bjRoomBean = (BjRoomBean) getArguments().getSerializable("roomBean");
        liveId = getArguments().getString("liveId");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the full-screen clicks and the rotation observer so neither calls into the
        // presenter after the view is gone.
        BjlRxUtils.unSubscribe(subscriptionOfZoomClick);
        rotationObserver.stopObserver();
        $ = null;
    }

    /**
     * 启动Fragment
     */
    public static BjlTopBarFragment newInstance(BjRoomBean roomBean, String liveId) {
        Bundle bundle = new Bundle();
        BjlTopBarFragment fragment = new BjlTopBarFragment();
        // Read back under the same keys in getIntentData.
        bundle.putSerializable("roomBean", roomBean);
        bundle.putString("liveId", liveId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void workBjLiveFavorite() {
        // Without room data there is nothing to send, so the click is ignored.
        if (bjRoomBean == null) {
            return;
        }
        // A request goes out only while the flag is 0; after a successful reply sets it to 1,
        // later clicks do nothing.
        if (bjRoomBean.getIsfavorited() == 0) {
            SendFavoriteAdd request = new SendFavoriteAdd();
            request.setToken();
            request.setFavorite_id(liveId);
            request.setType(40300);
            request.setTitle(bjRoomBean.getName());
            request.setImgurl(bjRoomBean.getHeadpic());
            XUtilsCallBackListener callBackListener = new XUtilsCallBackListener<FavoriteInfo>(FavoriteInfo.class) {
                @Override
                public void doFaild(int statusCode) {
                    super.doFaild(statusCode);
                }

                @Override
                public void refreshUI(HttpResult<FavoriteInfo> result) {
                    // Any non-null result updates the local flag and the icon together, so a
                    // second click no longer sends a request.
                    if (result != null) {
                        ToastUtil.showShort(R.string.favorite_sucess);
                        bjRoomBean.setIsfavorited(1);
                        ivCollect.setImageResource(R.drawable.video_collection_d);
                    }
                }
            };
            // Posts with the hosting activity as context; the reply arrives in
            // callBackListener.refreshUI or doFaild.
            XUtilsHttpUtil.doPostHttpRequest(getActivity(), request, callBackListener);
        }
    }

    private void workLiveRoomClick() {
        // Back and collect clicks pass at most one per 500 ms, so a quick double tap triggers a
        // single action.
        LPRxUtils.clicks(ivBack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(integer -> onBackClicked(integer));
        LPRxUtils.clicks(ivCollect)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(integer -> onCollectClicked(integer));
        //全屏横竖屏按钮
        subscriptionOfZoomClick = $.id(R.id.iv_bjl_top_bar_full)
                .clicked()
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        presenter.changeFullScreenFun();
                    }
                });
    }

    @Override
    public void onRotationSettingChanged() {
        // The presenter rereads the system setting and unlocks or locks rotation to match.
        presenter.setSysRotationSetting();
    }
}
