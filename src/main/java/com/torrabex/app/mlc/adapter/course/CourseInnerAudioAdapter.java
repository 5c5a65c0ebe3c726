/*
 * Shows one course class as a header row, holding the class title and a find-all button, followed
 * by one clickable row per InnerItem. Position 0 is always the header, so item rows are read at
 * position minus one. A tap on a row parses the item's type, and each value from 1 to 6 opens a
 * different screen. Types 2 and 4 first make a network request and choose the screen from its
 * reply. setData replaces every field without sending a change notification, so the caller must
 * rebind afterwards, as CourseMiddleAudioAdapter does by setting the adapter again.
 */
package com.torrabex.app.mlc.adapter.course;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.CourseDetailMediayActivity;
import com.torrabex.app.mlc.activities.CourseTestActivity;
import com.torrabex.app.mlc.activities.ShalongDetailActivity;
import com.torrabex.app.mlc.activities.ZttWebActivity;
import com.torrabex.app.mlc.activities.audio.AudioPlayActivity;
import com.torrabex.app.mlc.activities.baijia.BjVideoPlayBackActivity;
import com.torrabex.app.mlc.activities.special.PicWebActivity;
import com.torrabex.app.mlc.activities.special.SpecialColumnDetailsExpandActivity;
import com.torrabex.app.mlc.bjl.BjlLiveRoomActivity;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.baijia.SendBjLiveDetailBean;
import com.torrabex.app.mlc.remote.request.special.SendTestBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.baijia.BjLiveDetailBean;
import com.torrabex.app.mlc.remote.response.course.InnerItem;
import com.torrabex.app.mlc.remote.response.special.ClassesDetailBean;
import com.torrabex.app.mlc.util.LocalStore;

import java.util.List;

public class CourseInnerAudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types for the header row and the item rows.
     */
    private static final int TTITLI = 1;
    private static final int CONTENT = 2;
    private Context mContext;
    private String title;
    private int id;
    /**
     * Compared with "0" when the find-all button is tapped, so it must not be null.
     */
    private String external;
    private String courseLink;
    private List<InnerItem> itemList;

    public CourseInnerAudioAdapter(Context context, List<InnerItem> itemList, String title, int id, String external, String courseLink) {
        this.mContext = context;
        // The list must not be null, because getItemCount calls size on it.
        this.itemList = itemList;
        this.title = title;
        this.id = id;
        this.external = external;
        this.courseLink = courseLink;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than TTITLI and CONTENT.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TTITLI:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_title, parent, false);
                holder = new AudioContentTitleViewHolder(view);
                break;
            case CONTENT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list, parent, false);
                holder = new AudioListViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TTITLI:
                AudioContentTitleViewHolder ttitliHolder = (AudioContentTitleViewHolder) holder;
                specialContextTitleLayout(ttitliHolder, title);
                break;
            case CONTENT:
                AudioListViewHolder listHolder = (AudioListViewHolder) holder;
                // The header takes position 0, so with three items the count is 4 and position 3
                // binds itemList index 2.
                specialContextLayout(listHolder, itemList.get(position - 1).getItemName(), position - 1);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still shows the header on its own.
        return itemList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TTITLI;
        }
        return CONTENT;
    }

    private void specialContextLayout(AudioListViewHolder holder, String item, int position) {
        holder.item.setText(item);
        // A new listener replaces the old one on every bind. It stores only the index and reads
        // itemList when it is clicked, so data passed to setData after binding is what the click
        // uses.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getItemType must be a numeric string or the click throws NumberFormatException,
                // and numbers outside 1 to 6 do nothing.
                int videoType = Integer.parseInt(itemList.get(position).getItemType());
                String audioId = itemList.get(position).getItemId();
                switch (videoType) {
                    case 1: {
                        Intent intent = new Intent(mContext, CourseDetailMediayActivity.class);
                        intent.putExtra("chapterid", audioId);
                        mContext.startActivity(intent);
                        break;
                    }
                    case 2:
                        // For live items the item id must also parse as an int.
                        handleLiveData(Integer.parseInt(audioId));
                        break;
                    case 3: {
                        AudioPlayActivity.goToOwnActivity(mContext, audioId);
                        break;
                    }
                    case 4: {
                        getTestData(audioId);
                        break;
                    }
                    case 5: {
                        ShalongDetailActivity.show(mContext, audioId);
                        break;
                    }
                    case 6: {
                        // Type 6 is the only case that also passes the item's tuwenLink.
                        PicWebActivity.goToOwnActivity(mContext, itemList.get(position).getTuwenLink(), audioId);
                        break;
                    }
                }
            }
        });
    }

    private void specialContextTitleLayout(AudioContentTitleViewHolder holder, String title) {
        holder.middleTitle.setText(title);
        holder.finaAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "0" opens courseLink in a web page with the column title, and any other value
                // opens the column detail screen for id.
                if (external.equals("0")) {
                    ZttWebActivity.show(mContext, mContext.getString(R.string.string_special_column_title), courseLink);
                } else {
                    SpecialColumnDetailsExpandActivity.goToOwnActivity(mContext, id, 0, 0);
                }
            }
        });
    }

    //根据id进入测试界面
    private void getTestData(String testId) {
        // The request carries the fixed number 21762, the stored token and the test id, and is
        // sent as a POST below.
        SendTestBean send = new SendTestBean(21762, LocalStore.getToken(), testId);
        XUtilsCallBackListener callBackListener = new XUtilsCallBackListener<ClassesDetailBean>(ClassesDetailBean.class) {
            @Override
            public void doFaild(int errorNo) {
                super.doFaild(errorNo);
            }

            @Override
            public void refreshUI(HttpResult<ClassesDetailBean> result) {
                // A finished test opens its result only when isSeeTest is 1, so a finished but
                // hidden test does nothing. An unfinished test starts the test screen, and a null
                // result is ignored.
                if (result != null) {
                    ClassesDetailBean bean = result.data;
                    if (bean.getIsFinished() == 1) {//已测试
                        if (1 == bean.getIsSeeTest()) {
                            CourseTestActivity.startTestResult(mContext, bean.getTestid(), bean.getId());
                        }
                    } else {
                        CourseTestActivity.startTest(mContext, bean.getTestid());
                    }
                }
            }
        };
        XUtilsHttpUtil.doPostHttpRequest(mContext, send, callBackListener);
    }

    /**
     * 有回放时播放回放，否则进入直播间
     *
     * @param mLiveId
     */
    private void handleLiveData(int mLiveId) {
        // The live detail request carries the fixed number 20752 and the live id, and is sent as a
        // GET with the listener's dialog flag turned off.
        SendBjLiveDetailBean send = new SendBjLiveDetailBean(20752, mLiveId);
        ZttCallBackListener callBackListener = new XUtilsCallBackListener<BjLiveDetailBean>(BjLiveDetailBean.class) {
            @Override
            public void doFaild(int errorNo) {
                super.doFaild(errorNo);
            }

            @Override
            public void refreshUI(HttpResult<BjLiveDetailBean> result) {
                BjLiveDetailBean bean = result.data;
                // A non-empty replay list opens playback with the room's name and head picture,
                // and otherwise the live room itself is opened.
                if (bean.getReplays() != null && bean.getReplays().size() > 0) {
                    BjVideoPlayBackActivity.show(mContext, mLiveId, bean.getRoom().getName(),
                            bean.getRoom().getHeadpic());
                } else {
                    BjlLiveRoomActivity.goToActivity(mContext, mLiveId);
                }
            }
        };
        callBackListener.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(mContext, send, callBackListener);
    }

    /**
     * No notify call is made here, so the rows only change after the list is bound again.
     */
    public void setData(List<InnerItem> itemList, String title, int id, String external, String courseLink) {
        this.itemList = itemList;
        this.title = title;
        this.id = id;
        this.external = external;
        this.courseLink = courseLink;
    }

    /**
     * The header holder, where find_all is the button that opens the whole column.
     */
    class AudioContentTitleViewHolder extends RecyclerView.ViewHolder {

        private TextView middleTitle;
        private RelativeLayout finaAll;

        public AudioContentTitleViewHolder(View itemView) {
            super(itemView);
            middleTitle = (TextView) itemView.findViewById(R.id.middle_title);
            finaAll = (RelativeLayout) itemView.findViewById(R.id.find_all);
        }
    }

    /**
     * The item row holder, with a single text view that takes the click.
     */
    class AudioListViewHolder extends RecyclerView.ViewHolder {

        private TextView item;

        public AudioListViewHolder(View itemView) {
            super(itemView);
            item = (TextView) itemView.findViewById(R.id.audio_item_list);
        }
    }
}
