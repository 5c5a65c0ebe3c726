/*
 * Shows a live room's chat messages in a list, and hides a placeholder image and tip once any
 * message exists. setRoom must be called before the view is created, because onCreateView reads
 * the room's chat view model to check the message count, build the adapter and subscribe to change
 * notifications. Each notification arrives on the main thread, then refreshes the adapter and
 * scrolls to the end. The subscription is disposed in onDestroyView.
 */
package com.torrabex.app.mlc.bjl.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.baijia.ChatRecyclerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class BjlInformFragment extends Fragment{

    private LiveRoom mLiveRoom;
    private ChatRecyclerAdapter messageAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Kept so onDestroyView can end the chat subscription; it is null when no subscription is
     * active.
     */
    private Disposable mNotifyDisposable;

    private ImageView newBg;
    private TextView newTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playback_message, container, false);

        newBg=rootView.findViewById(R.id.news_bg);
        newTv=rootView.findViewById(R.id.news_tip);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.message_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Checked here as well as on each notification, so messages already present when the view
        // is built hide the placeholder without waiting for a change; nothing shows it again
        // afterwards.
        if (mLiveRoom.getChatVM().getMessageCount() > 0) {
            newBg.setVisibility(View.GONE);
            newTv.setVisibility(View.GONE);
        }

        messageAdapter = new ChatRecyclerAdapter(getContext(), mLiveRoom.getChatVM());
        mRecyclerView.setAdapter(messageAdapter);

        mNotifyDisposable = mLiveRoom.getChatVM().getObservableOfNotifyDataChange().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMessageModel>>() {
                    @Override
                    public void accept(List<IMessageModel> messageModels) throws Exception {
                        if (mLiveRoom.getChatVM().getMessageCount() > 0) {
                            newBg.setVisibility(View.GONE);
                            newTv.setVisibility(View.GONE);
                        }
                        messageAdapter.notifyDataSetChanged();
                        // Scrolls toward the adapter's item count so the newest message comes into
                        // view.
                        mRecyclerView.smoothScrollToPosition(messageAdapter.getItemCount());
                    }
                });


        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Disposing before super stops notifications from touching views that are being torn down,
        // and nulling the field lets a later view start a fresh subscription.
        if (mNotifyDisposable != null) {
            mNotifyDisposable.dispose();
            mNotifyDisposable = null;
        }
        super.onDestroyView();
    }

    /**
     * Must run before onCreateView, which uses mLiveRoom with no null check.
     */
    public void setRoom(LiveRoom liveRoom) {
        mLiveRoom = liveRoom;
        mLiveRoom.getChatVM();
    }
}
