/*
 * Shows the chat of a live room and lets the user send text and emoji messages through the room's
 * chat model. setRoom must be called before the view is created, because onCreateView reads the
 * room at once. The adapter reads the chat model directly. A subscription to the model's change
 * stream refreshes the list on the main thread and scrolls it down, and it lives from onCreateView
 * to onDestroyView. Touches on the list, and those reported by the host activity, are passed on to
 * the input layout.
 */
package com.torrabex.app.mlc.fragment.baijia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IExpressionModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.bjl.BjlLiveRoomActivity;
import com.torrabex.app.mlc.adapter.baijia.ChatRecyclerAdapter;
import com.torrabex.app.mlc.view.baijia.BjEditInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 类名: BjInformFragment
 * 功能: 直播聊天fragment
 */
public class BjInformFragment extends Fragment implements BjEditInputLayout.BjEditInputStateListener, View.OnTouchListener, BjlLiveRoomActivity.OnTouchEveryKeyBordListener {
    //声明变量
    private ChatRecyclerAdapter messageAdapter;
    private RecyclerView mRecyclerView;
    private BjEditInputLayout bjEditInputLayout;
    private LiveRoom mRoom;
    /**
     * Set by setRoom; decides whether the input bar is visible or gone.
     */
    private boolean isShowEditFlag;
    /**
     * newBg and newTv form the empty-chat placeholder, which is hidden once any message exists.
     */
    private ImageView newBg;
    private TextView newTv;
    /**
     * Subscription to chat changes; onDestroyView disposes it and clears the field.
     */
    private Disposable mChatDisposable;

    @Override
    public void onActivityTouch() {
        if (bjEditInputLayout != null){
            //通知输入布局发生了触摸
            bjEditInputLayout.onRvTouchClick();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BjlLiveRoomActivity; any other context throws ClassCastException
        // here.
        if (context != null){
            //注册Activity的触摸监听
            ((BjlLiveRoomActivity) context).setEveryKeyBordListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置聊天布局
        View view = inflater.inflate(R.layout.fragment_bj_live_inform, container, false);
        newBg = view.findViewById(R.id.iv_bj_fragment_no_new);
        newTv = view.findViewById(R.id.tv_bj_fragment_tip_new);
        mRecyclerView = view.findViewById(R.id.rv_bj_fragment_content);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bjEditInputLayout = view.findViewById(R.id.cus_bj_fragment_edit_input);
        bjEditInputLayout.setBjEditStateListener(this);
        // Hands the room to the input layout, so mRoom must already be set.
        bjEditInputLayout.setLayoutData(mRoom);
        bjEditInputLayout.setVisibility(isShowEditFlag ? View.VISIBLE : View.GONE);
        mRecyclerView.setOnTouchListener(this);
        // Hides the placeholder at once when messages arrived before the view was built.
        if (mRoom.getChatVM().getMessageCount() > 0){
            newBg.setVisibility(View.GONE);
            newTv.setVisibility(View.GONE);
        }
        messageAdapter = new ChatRecyclerAdapter(getContext(), mRoom.getChatVM());
        mRecyclerView.setAdapter(messageAdapter);
        // Change events are delivered on the main thread because the handler touches views.
        mChatDisposable = mRoom.getChatVM().getObservableOfNotifyDataChange().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<IMessageModel>>() {
            @Override
            public void accept(List<IMessageModel> iMessageModels) {
                if (mRoom.getChatVM().getMessageCount() > 0){
                    newBg.setVisibility(View.GONE);
                    newTv.setVisibility(View.GONE);
                }
                //刷新聊天列表
                messageAdapter.notifyDataSetChanged();
                //滚动到最新消息
                mRecyclerView.smoothScrollToPosition(messageAdapter.getItemCount());
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops change events from reaching views that are being torn down.
        if (mChatDisposable != null) {
            mChatDisposable.dispose();
            mChatDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSayExpClick(IExpressionModel emoticon) {
        // The emoticon key is wrapped in square brackets, so a key smile is sent as [smile];
        // without a room nothing is sent.
        if (mRoom != null) {
            //发送表情消息
            mRoom.getChatVM().sendEmojiMessage("[" + emoticon.getKey() + "]");
        }
    }

    @Override
    public void onSayImageClick() {
        //不处理图片发送
    }

    @Override
    public void onSayPubClick(String msg) {
        if (mRoom != null) {
            //发送公开聊天消息
            mRoom.getChatVM().sendMessage(msg);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the press-down is passed on, and returning false lets the RecyclerView still handle
        // the touch and scroll.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            //按下聊天列表时通知输入布局
            if (bjEditInputLayout != null){
                bjEditInputLayout.onRvTouchClick();
            }
        }
        return false;
    }

    /**
     * Call this before the fragment's view is created; room must not be null.
     */
    public void setRoom(LiveRoom room, boolean isShowEdit) {
        mRoom = room;
        mRoom.getChatVM();
        //设置是否显示布局
        isShowEditFlag = isShowEdit;
    }
}
