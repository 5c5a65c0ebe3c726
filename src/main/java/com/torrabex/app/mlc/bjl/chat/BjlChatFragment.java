package com.torrabex.app.mlc.bjl.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livecore.context.LiveRoom;
import com.torrabex.app.mlc.adapter.baijia.ChatRecyclerAdapter;
import com.torrabex.app.mlc.bjl.base.BjlBaseView;

/**
 * The chat list laid over the video. clearScreen hides it, unClearScreen brings it back.
 */
public class BjlChatFragment extends Fragment implements BjlBaseView<BjlChatPresenter> {
    private BjlChatPresenter presenter;
    private RecyclerView recyclerView;
    private ChatRecyclerAdapter adapter;

    @Override
    public void setPresenter(BjlChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LiveRoom liveRoom = presenter == null ? null : presenter.getLiveRoom();
        if (liveRoom != null) {
            adapter = new ChatRecyclerAdapter(getContext(), liveRoom.getChatVM());
            recyclerView.setAdapter(adapter);
        }
        if (presenter != null) {
            presenter.subscribe();
        }
    }

    /**
     * Redraws the list and scrolls to the newest message.
     */
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() > 0) {
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    public void clearScreen() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void unClearScreen() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.unSubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }
}
