/*
 * Shows a playback's title and summary, the playback room's announcement, and, when there is more
 * than one session, a numbered grid for switching sessions. The host must call setData, and
 * setPbRoom if there is a room, before the view is created, because onCreateView runs initView,
 * which reads those fields at once. Announcement updates are observed on the main thread and set
 * the visibility of three text views. Tapping a cell marks that session as selected, tells the
 * listener only when the session id changes, and redraws the grid. The announcement subscription
 * is released in onDestroyView.
 */
package com.torrabex.app.mlc.fragment.baijia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.bean.models.imodels.IAnnouncementModel;
import com.ralretec.view.ZttGridView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.bjl.util.BjlRxUtils;
import com.torrabex.app.mlc.listener.baijia.OnLiveBackEventListener;
import com.torrabex.app.mlc.remote.response.baijia.BjyLiveReplayBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class PlaybackIntroductionFragment extends Fragment {
    private View view;
    private ZttGridView chapter_gridView;
    private TextView item_content, item_title, chapter_tv;
    private String title, summary;
    private List<BjyLiveReplayBean> replayBeens;
    private ChapterAdapter chapterListAdapter;
    /**
     * Written by getView for each cell as it is drawn, so it holds the last row rendered, not the
     * user's current choice.
     */
    private BjyLiveReplayBean selectInfo;

    // 公告
    private TextView tvAnTip;
    private TextView tvAnContent;
    private TextView tvAnUrl;
    private PBRoom pbRoom;

    /**
     * Kept so onDestroyView can release it; it stays null when no room was set.
     */
    private Disposable subscriptionOfAnnouncementChange;
    /**
     * Latest announcement link, read at click time by the tvAnUrl handler, so a tap opens whatever
     * link arrived most recently.
     */
    private String anUrlStr;

    private void initView() {
        item_title.setText(title);
        item_content.setText(summary);

        // Without a room nothing is subscribed, and the announcement views keep the visibility set
        // in the layout.
        if (pbRoom != null) {
            // 公告
            subscriptionOfAnnouncementChange = pbRoom.getObservableOfAnnouncementChange()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<IAnnouncementModel>() {
                        @Override
                        public void accept(IAnnouncementModel announcementModel)
                                throws Exception {
                            String an_content = announcementModel.getContent();
                            anUrlStr = announcementModel.getLink();
                            showIsAn(an_content, anUrlStr);
                        }
                    });
            // The observer is attached before the request is made, so an announcement delivered
            // after this call already has a consumer.
            pbRoom.requestAnnouncement();
        }

        chapterListAdapter = new ChapterAdapter();
        // A single session gets no chapter grid: the label and grid keep their layout visibility
        // and the adapter is never attached. replayBeens must be non-null here, which setData has
        // to guarantee.
        if (replayBeens.size() == 1) {
            return;
        } else {
            chapter_tv.setVisibility(View.VISIBLE);
            // For three sessions the label reads "共3课时".
            chapter_tv.setText("共" + replayBeens.size() + "课时");
            chapter_gridView.setVisibility(View.VISIBLE);
            // The first session starts selected and its id is stored in lastId, so tapping cell 1
            // first does not fire onSelectChapter.
            replayBeens.get(0).setSelect(true);
            lastId = replayBeens.get(0).getSession_id();
            chapter_gridView.setAdapter(chapterListAdapter);
        }
    }

    /**
     * The four branches cover every mix of empty and non-empty content and link. INVISIBLE keeps
     * the space in the layout. Only the content text is set; tvAnUrl keeps its layout text. With
     * empty content and a non-empty link, the tip and link show and the content is hidden.
     */
    private void showIsAn(String an_content, String anUrlStr) {
        if (TextUtils.isEmpty(an_content) && TextUtils.isEmpty(anUrlStr)) {
            tvAnTip.setVisibility(View.INVISIBLE);
            tvAnContent.setVisibility(View.INVISIBLE);
            tvAnUrl.setVisibility(View.INVISIBLE);
        } else if (!TextUtils.isEmpty(an_content) && TextUtils.isEmpty(anUrlStr)) {
            tvAnTip.setVisibility(View.VISIBLE);
            tvAnContent.setVisibility(View.VISIBLE);
            tvAnUrl.setVisibility(View.INVISIBLE);
            tvAnContent.setText(an_content);
        } else if (TextUtils.isEmpty(an_content) && !TextUtils.isEmpty(anUrlStr)) {
            tvAnTip.setVisibility(View.VISIBLE);
            tvAnContent.setVisibility(View.INVISIBLE);
            tvAnUrl.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(an_content) && !TextUtils.isEmpty(anUrlStr)) {
            tvAnTip.setVisibility(View.VISIBLE);
            tvAnContent.setVisibility(View.VISIBLE);
            tvAnUrl.setVisibility(View.VISIBLE);
            tvAnContent.setText(an_content);
        }
    }

    /**
     * Session id of the selected cell. It starts empty and is set in initView only when the grid
     * is shown.
     */
    private String lastId = "";
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every flag is cleared before the tapped bean is marked, so exactly one cell is drawn
            // as selected.
            for (BjyLiveReplayBean replayBean : replayBeens) {
                replayBean.setSelect(false);
            }
            BjyLiveReplayBean replayBean = (BjyLiveReplayBean) view.getTag();
            // Only a change of session reaches the listener. If lastId is "A" and cell "A" is
            // tapped again, no callback fires and the grid just redraws.
            if (!replayBean.getSession_id().equals(lastId)) {
                onAdapterClickLister.onSelectChapter(replayBean);
            }
            lastId = replayBean.getSession_id();
            replayBean.setSelect(true);
            chapterListAdapter.notifyDataSetChanged();
        }
    };

    private OnLiveBackEventListener onAdapterClickLister;

    /**
     * Positions map straight to indexes in replayBeens, and the cell labels are 1-based.
     */
    class ChapterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return replayBeens.size();
        }

        @Override
        public Object getItem(int i) {
            return replayBeens.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled cell is reused, and a new one is inflated only when none is passed in.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.class_room_detail_induction_item, null);
            }
            TextView textView = (TextView) view.findViewById(R.id.item_txt);
            selectInfo = replayBeens.get(i);
            textView.setText("" + (i + 1));
            // Both branches set the background and the text color, so a recycled cell never keeps
            // the style of its previous row.
            if (selectInfo.isSelect()) {
                textView.setBackgroundResource(R.drawable.common_btn_red);
                textView.setTextColor(getResources().getColor(com.baijiayun.blive.R.color.white));
            } else {
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.ab_gray9));
                textView.setBackgroundResource(R.drawable.common_btn_white);
            }
            // The tag carries the bean so the one shared click listener can tell which session was
            // tapped.
            textView.setTag(selectInfo);
            textView.setOnClickListener(onClickListener);
            return view;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_playback_introduction, null);
        item_content = view.findViewById(R.id.item_content);
        item_title = view.findViewById(R.id.item_title);
        chapter_tv = view.findViewById(R.id.chapter_tv);
        chapter_gridView = view.findViewById(R.id.chapter_gridView);
        tvAnTip = view.findViewById(R.id.tv_fragment_bjl_an_tip_back);
        tvAnContent = view.findViewById(R.id.tv_fragment_bjl_an_content_back);
        tvAnUrl = view.findViewById(R.id.tv_fragment_bjl_an_url_back);
        // If no installed app can handle the link, ActivityNotFoundException is swallowed and the
        // tap does nothing.
        tvAnUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(anUrlStr);
                intent.setData(content_url);
                try {
                    PlaybackIntroductionFragment.this.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });

        // Runs after every findViewById above, because initView writes to those views.
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscription is released along with the views its consumer updates.
        BjlRxUtils.unSubscribe(subscriptionOfAnnouncementChange);
    }

    /**
     * positionInfo becomes the title. The fields are only stored here and are read when
     * onCreateView runs.
     */
    public void setData(List<BjyLiveReplayBean> replayBeens, String positionInfo, String summary, OnLiveBackEventListener onAdapterClickLister) {
        this.title = positionInfo;
        this.summary = summary;
        this.replayBeens = replayBeens;
        this.onAdapterClickLister = onAdapterClickLister;
    }

    /**
     * A room set after onCreateView is not used until the view is created again.
     */
    public void setPbRoom(PBRoom pbRoom) {
        this.pbRoom = pbRoom;
    }
}
