/*
 * Shows the chat messages of a playback room in a list that follows new messages. setRoom must
 * supply the room before onCreateView, which builds the adapter over the room's chat model and
 * subscribes to its change stream. Each change hides the empty-chat placeholder once messages
 * exist, refreshes the list and scrolls to the end. onDestroyView disposes the subscription.
 */
package com.torrabex.app.mlc.fragment.baijia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.baijia.PlayBackChatRecyclerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 类名: MessageListFragment
 * 功能: 录播聊天fragment
 */
public class MessageListFragment extends Fragment {
    //声明变量
    private PlayBackChatRecyclerAdapter messageAdapter;
    private RecyclerView mRecyclerView;
    private PBRoom mRoom;
    private ImageView newBg;
    private TextView newTv;
    /**
     * Held so that onDestroyView can stop the change subscription.
     */
    private Disposable mDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置布局的信息
        View view = inflater.inflate(R.layout.fragment_playback_message, container, false);
        newBg = view.findViewById(R.id.news_bg);
        newTv = view.findViewById(R.id.news_tip);
        mRecyclerView = view.findViewById(R.id.message_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The placeholder is hidden right away when the chat already holds messages.
        if (mRoom.getChatVM().getMessageCount() > 0){
            newBg.setVisibility(View.GONE);
            newTv.setVisibility(View.GONE);
        }
        messageAdapter = new PlayBackChatRecyclerAdapter(getContext(), mRoom.getChatVM());
        mRecyclerView.setAdapter(messageAdapter);
        // Updates are observed on the main thread because the handler changes views.
        mDisposable = mRoom.getChatVM().getObservableOfNotifyDataChange().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<IMessageModel>>() {
            @Override
            public void accept(List<IMessageModel> iMessageModels) {
                if (mRoom.getChatVM().getMessageCount() > 0){
                    newBg.setVisibility(View.GONE);
                    newTv.setVisibility(View.GONE);
                }
                //录播聊天更新通知
                messageAdapter.notifyDataSetChanged();
                //设置聊天的跳转位置
                mRecyclerView.smoothScrollToPosition(messageAdapter.getItemCount());
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        super.onDestroyView();
    }

    /**
     * Must be called before the view is created, since onCreateView dereferences the room.
     */
    public void setRoom(PBRoom room) {
        mRoom = room;
        //获取当前房间的ChatVM
        mRoom.getChatVM();
    }
}
