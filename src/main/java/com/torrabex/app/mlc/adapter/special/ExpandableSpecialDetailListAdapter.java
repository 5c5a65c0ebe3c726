/*
 * Feeds an expandable list in which each group is one category of a detail bean and each child is
 * one item of that category, drawn with one of seven row layouts. getChildType turns the item's
 * numeric itemType string, plus its finished flag for exams, into a view type. getChildView uses
 * that type both to pick the layout and to cast a recycled view's tag back to the matching holder.
 * Each layout method reads the item's ClassesDetailBean, fills the holder and sets click handlers
 * that open other screens, with login checks for salons and exams. Audio rows also use the
 * download manager and play service singletons, and a task listener set on each bind updates the
 * row while its tag matches the task's download URL.
 */
package com.torrabex.app.mlc.adapter.special;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.displaylist.swipe.DlSwipeMenuRecyclerView;
import com.teltevik.download.EasyDownloadManager;
import com.teltevik.download.EasyDownloadTask;
import com.teltevik.download.EasyDownloadTaskListener;
import com.teltevik.download.EasyTaskEntity;
import com.ralretec.view.RoundProgressBar;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.CourseTestActivity;
import com.torrabex.app.mlc.activities.LoginActivity;
import com.torrabex.app.mlc.activities.ShalongDetailActivity;
import com.torrabex.app.mlc.activities.audio.AudioWebActivity;
import com.torrabex.app.mlc.activities.baijia.BjVideoPlayBackActivity;
import com.torrabex.app.mlc.activities.special.PicWebActivity;
import com.torrabex.app.mlc.bjl.BjlLiveRoomActivity;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;
import com.torrabex.app.mlc.remote.response.special.ClassesDetailBean;
import com.torrabex.app.mlc.remote.response.special.SpecialCategoryItem;
import com.torrabex.app.mlc.remote.response.special.SpecialColumnDetailsBean;
import com.torrabex.app.mlc.remote.response.special.SpecilaItem;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ExpandableSpecialDetailListAdapter extends BaseExpandableListAdapter {

    /**
     * Used for resources, colors and strings, and as the context every click handler starts
     * screens from.
     */
    private Context mContext;
    /**
     * The single source for group and child data. Every count and lookup reads it afresh, so a
     * change to its lists shows only after notifyDataSetChanged.
     */
    private SpecialColumnDetailsBean detailBean;
    /**
     * Download manager instance shared through getInstance. Audio rows look tasks up in it by
     * audio id.
     */
    private EasyDownloadManager easyDownloadManager;
    /**
     * Glide request manager created from the constructor's context, so image loads follow that
     * context's lifecycle.
     */
    private RequestManager reqManager;
    /**
     * May be null. The play and row click handlers check it before calling out.
     */
    private AudioWorkClickListener workClickListener;
    /**
     * Fetched once in the constructor and used without a null check when audio rows are bound and
     * clicked, so LocalStore must hold a play service before the adapter is built.
     */
    private PlayService playService;

    /**
     * getChildType returns itemType minus one, so each constant is one less than the itemType it
     * matches. For example, itemType 5 gives TYPE_FIVE (4). TYPE_EIGHT is the exception, returned
     * for unfinished exams.
     */
    private static final int TYPE_ONE = 0;//录播课
    private static final int TYPE_TWO = 1;//直播课
    private static final int TYPE_THREE = 2;//音频
    private static final int TYPE_FOUR = 3;//已考试
    private static final int TYPE_FIVE = 4;//沙龙
    private static final int TYPE_SIX = 5;//图文
    private static final int TYPE_SEVEN = 6;
    private static final int TYPE_EIGHT = 7;//正在考试

    public static final int HAD_EXAM_TYPE = 1;

    /**
     * The play button reports its group and child position after playback has already been
     * started. A tap on the row body passes the row's AudioItemBean, always with isType 0 from
     * this adapter.
     */
    public interface AudioWorkClickListener {
        /**
         * 音频item 播放按钮点击事件
         *
         * @param groupPosition
         * @param childPosition
         */
        void onAudioPlayClick(int groupPosition, int childPosition);

        /**
         * 音频item 点击事件
         *
         * @param workClasBean
         * @param isType
         */
        void onAudioItemClick(AudioItemBean workClasBean, int isType);
    }

    /**
     * Only stores references and fetches the singletons. The category list is read on demand,
     * never copied.
     */
    public ExpandableSpecialDetailListAdapter(Context context, SpecialColumnDetailsBean bean, AudioWorkClickListener audioWorkClickListener) {
        this.mContext = context;
        detailBean = bean;
        easyDownloadManager = EasyDownloadManager.getInstance();
        reqManager = Glide.with(context);
        this.workClickListener = audioWorkClickListener;
        playService = LocalStore.getInstance().getPlayService();

    }

    @Override
    public int getGroupCount() {
        return detailBean.getCategoryList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return detailBean.getCategoryList().get(groupPosition).getItemList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return detailBean.getCategoryList().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return detailBean.getCategoryList().get(groupPosition).getItemList().get(childPosition);
    }

    /**
     * Group ids are the positions themselves.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids are the child positions alone, so different groups repeat the same ids.
     * hasStableIds returns false, so the list does not treat these ids as lasting identities.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        SpecialDetailHolder specialHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.layout_special_rl_item, parent, false);
            specialHolder = new SpecialDetailHolder();
            specialHolder.title = convertView.findViewById(R.id.special_title);
            specialHolder.imageView = convertView.findViewById(R.id.special_iv);
            specialHolder.specialItemTitle = convertView.findViewById(R.id.special_title_item);
            specialHolder.titleBottonLine = convertView.findViewById(R.id.titleBottonLine);
            convertView.setTag(specialHolder);
        } else {
            specialHolder = (SpecialDetailHolder) convertView.getTag();
        }
        List<SpecialCategoryItem> groupData = detailBean.getCategoryList();
        specialHolder.title.setText(groupData.get(groupPosition).getCategoryName() + "(" + groupData.get(groupPosition).getItemList().size() + ")");
        // Expanded headers get the gray background, the expanded arrow image and a hidden bottom
        // line. Collapsed headers get white and the other arrow.
        if (isExpanded) {
            specialHolder.specialItemTitle.setBackgroundColor(mContext.getResources().getColor(R.color.ab_gray3));
            specialHolder.imageView.setBackground(mContext.getResources().getDrawable(R.drawable.college_jt_s));
            specialHolder.titleBottonLine.setVisibility(View.GONE);
        } else {
            specialHolder.specialItemTitle.setBackgroundColor(mContext.getResources().getColor(com.baijiayun.blive.R.color.white));
            specialHolder.imageView.setBackground(mContext.getResources().getDrawable(R.drawable.college_jt_x));
            // The bottom line is shown only for the last header. With 3 groups, only groupPosition
            // 2 qualifies, since 3 == 2 + 1. This branch never hides the line.
            if (detailBean.getCategoryList().size() == groupPosition + 1) {
                specialHolder.titleBottonLine.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public int getChildTypeCount() {
        return 8;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        int type;
        List<SpecilaItem> itemList = detailBean.getCategoryList().get(groupPosition).getItemList();
        // Example: itemType "4" gives 4 - 1 = 3, equal to TYPE_FOUR, so isFinished then decides
        // between 7 and 3.
        if (Integer.parseInt(itemList.get(childPosition).getItemType()) - 1 == TYPE_FOUR) {
            if (itemList.get(childPosition).getIsFinished() == 0) {
                return TYPE_EIGHT;
            } else {
                type = Integer.parseInt(itemList.get(childPosition).getItemType());
            }
        } else {
            type = Integer.parseInt(itemList.get(childPosition).getItemType());
        }
        type = type - 1;
        return type;
    }

    /**
     * Each branch reuses convertView only because the list hands back views that were created for
     * the same child type. The tag cast depends on that: a view of another type would fail with
     * ClassCastException. Every branch creates its holder once per inflated view and stores it in
     * the tag, and the layout method then rewrites the row on each bind.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Type 6 and any other unmatched type reach default, which inflates nothing and returns
        // convertView, or an empty view when none was passed in.
        switch (getChildType(groupPosition, childPosition)) {
            case TYPE_ONE:
                SpecialCourseHolder coursesHolder;
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    convertView = inflater.inflate(R.layout.item_course, parent, false);
                    coursesHolder = new SpecialCourseHolder(convertView);
                    convertView.setTag(coursesHolder);
                } else {
                    coursesHolder = (SpecialCourseHolder) convertView.getTag();
                }
                specialCoursetLayout(coursesHolder, groupPosition, childPosition);
                break;
            case TYPE_TWO:
                SpecialLiveHolder liveHolder;
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    convertView = inflater.inflate(R.layout.item_live, parent, false);
                    liveHolder = new SpecialLiveHolder(convertView);
                    convertView.setTag(liveHolder);
                } else {
                    liveHolder = (SpecialLiveHolder) convertView.getTag();
                }
                specialLivetLayout(liveHolder, groupPosition, childPosition);
                break;
            // Audio rows keep the holder in the tag because the download listener registered
            // during layout refers to this holder.
            case TYPE_THREE:
                SpecialAudioHolder specialAudioHolder;
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    convertView = inflater.inflate(R.layout.layout_item_audio_audio_list, parent, false);
                    specialAudioHolder = new SpecialAudioHolder(convertView);
                    convertView.setTag(specialAudioHolder);
                } else {
                    specialAudioHolder = (SpecialAudioHolder) convertView.getTag();
                }
                specialAudiotLayout(specialAudioHolder, groupPosition, childPosition);
                break;
            case TYPE_FOUR:
                SpecialExamHadHolder specialExamHadHolder;
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    convertView = inflater.inflate(R.layout.layout_item_special_exam_had, parent, false);
                    specialExamHadHolder = new SpecialExamHadHolder(convertView);
                    convertView.setTag(specialExamHadHolder);
                } else {
                    specialExamHadHolder = (SpecialExamHadHolder) convertView.getTag();
                }
                specialExamHadLayout(specialExamHadHolder, groupPosition, childPosition);
                break;
            case TYPE_FIVE:
                SpecialRowHolderView rowHolderView;
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    convertView = inflater.inflate(R.layout.special_detail_item_salon, parent, false);
                    rowHolderView = new SpecialRowHolderView(convertView);
                    convertView.setTag(rowHolderView);
                } else {
                    rowHolderView = (SpecialRowHolderView) convertView.getTag();
                }
                specialshaLongLayout(rowHolderView, groupPosition, childPosition);
                break;
            case TYPE_SIX:
                SpecialPicHolder specialPicHolder;
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    convertView = inflater.inflate(R.layout.layout_item_special_list_pic, parent, false);
                    specialPicHolder = new SpecialPicHolder(convertView);
                    convertView.setTag(specialPicHolder);
                } else {
                    specialPicHolder = (SpecialPicHolder) convertView.getTag();
                }
                specialPicLayout(specialPicHolder, groupPosition, childPosition);
                break;
            // Unfinished exams get their own layout and holder, separate from the finished-exam
            // row of TYPE_FOUR.
            case TYPE_EIGHT:
                SpecialExamNotHolder specialExamNotHolder;
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    convertView = inflater.inflate(R.layout.layout_item_special_exam_run, parent, false);
                    specialExamNotHolder = new SpecialExamNotHolder(convertView);
                    convertView.setTag(specialExamNotHolder);
                } else {
                    specialExamNotHolder = (SpecialExamNotHolder) convertView.getTag();
                }
                specialExamNotLayout(specialExamNotHolder, groupPosition, childPosition);
                break;
            default:
                if (convertView == null) {
                    convertView = new View(parent.getContext());
                }
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holder for salon rows. ButterKnife.bind in the constructor fills the annotated fields from
     * the row view, and throws if any id is missing.
     */
    class SpecialRowHolderView {
        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.hasbaoming)
        TextView hasBaoMing;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.item_cur_member)
        TextView itemCurMember;
        @BindView(R.id.item_remaining_member)
        TextView itemRemainingMember;
        @BindView(R.id.special_shalong_item)
        LinearLayout shalongItem;

        public SpecialRowHolderView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for course rows, bound the same way. item_img, item_title, item_teacher and lv_tv are
     * also used by the live and salon layouts, each looked up inside its own row.
     */
    class SpecialCourseHolder {
        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.special_item)
        LinearLayout courseItem;
        @BindView(R.id.item_study_status)
        TextView itemStudyStatus;
        @BindView(R.id.item_teacher)
        TextView itemTeacher;
        @BindView(R.id.lv_tv)
        TextView lvTv;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.item_learn_num)
        TextView itemLearnNum;
        @BindView(R.id.item_discuss_num)
        TextView itemDiscussNum;

        public SpecialCourseHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for live rows. liveItem is the click target set by specialLivetLayout.
     */
    class SpecialLiveHolder {
        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.special_live_item)
        LinearLayout liveItem;
        @BindView(R.id.item_teacher)
        TextView itemTeacher;
        @BindView(R.id.lv_tv)
        TextView lvTv;
        @BindView(R.id.item_btime)
        TextView itemBtime;
        @BindView(R.id.item_etime)
        TextView itemEtime;

        public SpecialLiveHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for audio rows. audioAllItem also carries the row's audio link as its tag, which
     * every download listener callback checks before touching any view.
     */
    class SpecialAudioHolder {
        @BindView(R.id.rb_item_audio_play)
        RadioButton rbPlay;
        @BindView(R.id.tv_item_audio_title)
        TextView tvTitle;
        @BindView(R.id.tv_item_audio_down_progress)
        TextView tvProgress;
        @BindView(R.id.tv_item_audio_down_finish)
        TextView tvDownFinish;
        @BindView(R.id.tv_item_audio_play_time)
        TextView tvPlayTime;
        @BindView(R.id.tv_item_audio_play_duration)
        TextView tvPlayDuration;
        @BindView(R.id.tv_item_audio_size)
        TextView tvSize;
        @BindView(R.id.tv_item_audio_play_progress)
        TextView tvPlayProgress;
        @BindView(R.id.rb_item_audio_down_work)
        RadioButton rbDownWork;
        @BindView(R.id.tv_item_audio_file)
        TextView audioFile;
        @BindView(R.id.ll_item_audio_all_click)
        LinearLayout audioAllItem;

        public SpecialAudioHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for picture-text rows. picItem receives the click that opens the web page.
     */
    class SpecialPicHolder {
        @BindView(R.id.iv_item_special_list_pic_bg)
        ImageView ivSpecialListRowBg;
        @BindView(R.id.tv_item_special_list_pic_title)
        TextView tvSpecialListRowTitle;
        @BindView(R.id.tv_item_special_list_pic_source)
        TextView tvSpecialListRowSource;
        @BindView(R.id.pic_time)
        TextView tvTime;
        @BindView(R.id.pic_people)
        TextView tvPeople;
        @BindView(R.id.ll_special_pic_text_click)
        LinearLayout picItem;


        public SpecialPicHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for unfinished exam rows. tvItemJoin is both styled and labelled from the exam's
     * status, expiry flag and attempt count.
     */
    class SpecialExamNotHolder {
        @BindView(R.id.tv_item_special_exam_run_title)
        TextView tvItemTitle;
        @BindView(R.id.tv_item_special_exam_run_type)
        TextView tvItemType;
        @BindView(R.id.tv_item_special_exam_run_time)
        TextView tvItemTime;
        @BindView(R.id.tv_item_special_exam_run_join)
        TextView tvItemJoin;
        @BindView(R.id.special_exam_not_item)
        LinearLayout examNotItem;

        public SpecialExamNotHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for finished exam rows. workIsState colours tvHadState and the round progress bar
     * from the pass status.
     */
    class SpecialExamHadHolder {
        @BindView(R.id.tv_item_special_exam_had_title)
        TextView tvHadTitle;
        @BindView(R.id.tv_item_special_exam_had_state)
        TextView tvHadState;
        @BindView(R.id.tv_item_special_exam_had_type)
        TextView tvHadType;
        @BindView(R.id.tv_item_special_exam_had_duration)
        TextView tvHadDuration;
        @BindView(R.id.tv_item_special_exam_had_num)
        TextView tvHadNum;
        @BindView(R.id.tv_item_special_exam_had_time)
        TextView tvHadTime;
        @BindView(R.id.rpb_item_special_exam_had_pro)
        RoundProgressBar rpbHadPro;
        @BindView(R.id.tv_item_special_exam_had_un)
        TextView tvHadUn;
        @BindView(R.id.special_exam_had_item)
        LinearLayout examHadItem;

        public SpecialExamHadHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Group header holder, filled by hand with findViewById in getGroupView rather than through
     * ButterKnife, and kept in the header view's tag.
     */
    class SpecialDetailHolder {
        private TextView title;
        private ImageView imageView;
        private RelativeLayout specialItemTitle;
        private View titleBottonLine;
        private DlSwipeMenuRecyclerView dlSwipeMenuRecyclerView;
    }


    /**
     * Fills a salon row from the item's ClassesDetailBean: image, title, date, sign-up counts, a
     * fill percentage and a status label coloured red or gray by getColor. Tapping the row opens
     * the salon detail for the bean's id when logged in, and otherwise the login screen.
     */
    private void specialshaLongLayout(final SpecialRowHolderView rowHolderView, int groupPosition, int childPosition) {

        SpecialCategoryItem specialCategoryItem = detailBean.getCategoryList().get(groupPosition);
        SpecilaItem specilaItem = specialCategoryItem.getItemList().get(childPosition);
        final ClassesDetailBean cdBean = specilaItem.getCdBean();
        String headpic = cdBean.getHeadpic();
        // An empty or null head picture loads the default drawable. Otherwise the same drawable
        // serves as the placeholder and the error image.
        if (TextUtils.isEmpty(headpic)) {
            reqManager.load(R.drawable.icon_ab_default_bg).into(rowHolderView.itemImg);
        } else {
            reqManager.load(headpic).placeholder(R.drawable.icon_ab_default_bg).error(R.drawable.icon_ab_default_bg).into(rowHolderView.itemImg);
        }
        rowHolderView.itemTitle.setText(cdBean.getTitle());

        rowHolderView.itemTime.setText(cdBean.getDate());
        int limitNum = cdBean.getLimitPepole();
        int baomingcount = cdBean.getBaomingcount();
        rowHolderView.itemCurMember.setText(mContext.getResources().getString(R.string.curmember, baomingcount));
        // Remaining places are clamped at zero. A limit of 20 with 25 sign-ups shows 0 rather than
        // -5.
        int reanim = limitNum - baomingcount;
        if (reanim < 0) {
            reanim = 0;
        }
        rowHolderView.itemRemainingMember.setText(mContext.getResources().getString(R.string.remaining_member, reanim));
        // The fill is sign-ups times 100 over the limit, cast down to an int. For example, 7 of 30
        // gives 23.33 and sets 23. A limit of 0 or below leaves 0 and avoids dividing by zero.
        float numSize = 0;
        if (limitNum > 0) {
            numSize = (baomingcount * 100f) / limitNum;
        }
        rowHolderView.progress.setProgress((int) numSize);
        if (cdBean.getColor()) {
            rowHolderView.hasBaoMing.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
        } else {
            rowHolderView.hasBaoMing.setTextColor(ContextCompat.getColor(mContext, R.color.ab_gray1));
        }
        rowHolderView.hasBaoMing.setText(cdBean.getShowStatusStr());

        rowHolderView.shalongItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LocalStore.isLogin()) {
                    ShalongDetailActivity.show(mContext, cdBean.getId());
                } else {
                    LoginActivity.show(mContext);
                }
            }
        });
    }

    /**
     * Fills a course row and sets its click. btnstatus 2 or 3 starts the course test for mainid;
     * any other status opens the classroom detail with mainid as a string.
     */
    private void specialCoursetLayout(SpecialCourseHolder holder, int groupPosition, int childPosition) {
        SpecialCategoryItem specialCategoryItem = detailBean.getCategoryList().get(groupPosition);
        SpecilaItem specilaItem = specialCategoryItem.getItemList().get(childPosition);
        final ClassesDetailBean data = specilaItem.getCdBean();
        if (TextUtils.isEmpty(data.getPicurl())) {
            reqManager.load(R.drawable.icon_ab_default_bg).into(holder.itemImg);
        } else {
            reqManager.load(data.getPicurl())
                    .placeholder(R.drawable.icon_ab_default_bg)
                    .error(R.drawable.icon_ab_default_bg)
                    .into(holder.itemImg);
        }

        holder.itemTitle.setText(data.getTitle());
        // Unknown btnstatus values hide the status text; the known ones show it with its text.
        workState(data.getBtnstatus(), holder.itemStudyStatus);
        // The counts and teacher are concatenated with an empty string so that setText gets text;
        // an int would be taken as a resource id.
        holder.itemTime.setText(Util.getDurFormat(data.getDurtion()));
        holder.itemLearnNum.setText(data.getLearnnum() + "");
        holder.itemDiscussNum.setText(data.getDiscussnum() + "");
        holder.itemTeacher.setText(data.getTeacher() + "");
        // Teacher level gets a prefix: level 3 reads LV3.
        holder.lvTv.setText("LV" + data.getTeacherlv());
        holder.courseItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    int btnstatus = data.getBtnstatus();
                    if (2 == btnstatus || 3 == btnstatus) { //考试
                        CourseTestActivity.startTest(mContext, data.getMainid());
                    } else {
                        Util.startClassRoomDetailIntent(mContext, String.valueOf(data.getMainid()));
                    }
                }
            }
        });
    }

    /**
     * Fills a live row from name, start and end times, teacher and level. The image comes from
     * liveHeadpic, while the playback screen receives headpic.
     */
    private void specialLivetLayout(SpecialLiveHolder holder, int groupPosition, int childPosition) {
        SpecialCategoryItem specialCategoryItem = detailBean.getCategoryList().get(groupPosition);
        SpecilaItem specilaItem = specialCategoryItem.getItemList().get(childPosition);
        final ClassesDetailBean data = specilaItem.getCdBean();
        if (TextUtils.isEmpty(data.getLiveHeadpic())) {
            reqManager.load(R.drawable.icon_ab_default_bg).into(holder.itemImg);
        } else {
            reqManager.load(data.getLiveHeadpic())
                    .placeholder(R.drawable.icon_ab_default_bg)
                    .error(R.drawable.icon_ab_default_bg)
                    .into(holder.itemImg);
        }
        holder.itemTitle.setText(data.getName());
        holder.itemBtime.setText(data.getStarttime());
        holder.itemEtime.setText(data.getEndtime());
        holder.itemTeacher.setText(data.getTeacher());
        holder.lvTv.setText("LV" + data.getTeacherlv());
        holder.liveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    // replayable 0 opens playback with id, name and headpic. Any other value opens
                    // the live room by id.
                    if (data.getReplayable() == 0) {
                        BjVideoPlayBackActivity.show(mContext, data.getId(), data.getName(), data.getHeadpic());
                    } else {
                        BjlLiveRoomActivity.goToActivity(mContext, data.getId());
                    }
                }
            }
        });
    }

    /**
     * Builds a one-item AudioItemBean from the ClassesDetailBean, used for playback, the file
     * screen and downloads. Then it shows the download state, title, play count, duration, size
     * and play progress, and sets four click handlers. The closures capture this bind's holder and
     * bean, and they are replaced on the next bind of the same view.
     */
    private void specialAudiotLayout(final SpecialAudioHolder holder, final int groupPosition, final int childPosition) {
        SpecialCategoryItem specialCategoryItem = detailBean.getCategoryList().get(groupPosition);
        SpecilaItem specilaItem = specialCategoryItem.getItemList().get(childPosition);
        final ClassesDetailBean cdBean = specilaItem.getCdBean();
        final AudioItemBean audioItemBean = new AudioItemBean();
        audioItemBean.setDiscussNum(cdBean.getDiscussNum());
        audioItemBean.setLikeAudioNum(cdBean.getLikeAudioNum());
        audioItemBean.setIsCollectAudio(cdBean.getIsCollectAudio());
        audioItemBean.setIsLikeAudio(cdBean.getIsLikeAudio());
        audioItemBean.setIsShare(cdBean.getIsShare());
        audioItemBean.setAudioId(cdBean.getAudioId());
        audioItemBean.setAudioTitle(cdBean.getAudioTitle());
        audioItemBean.setAudioLink(cdBean.getAudioLink());
        audioItemBean.setAudioFileLink(cdBean.getAudioFileLink());
        // The play link is filled from audioLink, the same value as the link field set above.
        audioItemBean.setAudioPlayLink(cdBean.getAudioLink());
        audioItemBean.setShareAudioLink(cdBean.getShareAudioLink());
        audioItemBean.setAudioPic(cdBean.getAudioPic());
        audioItemBean.setAudioSize(cdBean.getAudioSize());
        audioItemBean.setAudioTotalTime(cdBean.getAudioTotalTime());
        // Single-item list handed to the file screen with index 0.
        final List<AudioItemBean> mMusicList = new ArrayList<>();
        mMusicList.add(audioItemBean);

        String audioId = cdBean.getAudioId();
        String audioPlayLink = cdBean.getAudioLink();
        // Tagged before workDownState registers the task listener. Every listener callback calls
        // equals on this tag with the task's download URL, so a missing tag would throw. A
        // recycled row then holds the new item's link and ignores callbacks from the old task.
        holder.audioAllItem.setTag(audioPlayLink);
        // Looked up by audio id. It is null when the manager has no task for this audio, and that
        // shows as not downloaded.
        EasyDownloadTask easyDownloadTask = easyDownloadManager.getTask(audioId);

        workDownState(easyDownloadTask, holder);
        holder.tvTitle.setText(cdBean.getAudioTitle());
        holder.tvPlayTime.setText(cdBean.getPlayNum() + "");
        // The duration label is the localized prefix, a colon and the formatted total time.
        holder.tvPlayDuration.setText(mContext.getString(R.string.test_item_time) + ":" + Util.getDurFormat(cdBean.getAudioTotalTime()));
        holder.tvSize.setText(cdBean.getAudioSize() + "MB");
        // Finished audio shows the finished text with gray title and progress. Otherwise the
        // progress reads the running text plus playResultState in red. The title is red when the
        // audio is flagged as playing or isRunPauseFlag is 1, and ab_back otherwise.
        if (cdBean.getIsPlayFinish() == 1) {
            holder.tvPlayProgress.setText(mContext.getString(R.string.string_audio_had_play_finish));
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.ab_gray6));
            holder.tvPlayProgress.setTextColor(ContextCompat.getColor(mContext, R.color.ab_gray6));
        } else {
            holder.tvPlayProgress.setText(mContext.getString(R.string.string_audio_had_play_run) + cdBean.getPlayResultState());
            if (cdBean.isRunPlayFlag()) {
                holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
            } else {
                if (cdBean.getIsRunPauseFlag() == 1) {
                    holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
                } else {
                    holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.ab_back));
                }
            }
            holder.tvPlayProgress.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
        }
        // The play button is checked only for the audio whose id matches the play service's
        // current id.
        if (playService.getPalyingId().equals(cdBean.getAudioId())) {
            holder.rbPlay.setChecked(true);
        } else {
            holder.rbPlay.setChecked(false);
        }
        holder.rbPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (workClickListener != null) {
                    if (cdBean != null) {
                        List<AudioItemBean> cdList = new ArrayList<>();
                        cdList.add(audioItemBean);
                        // Checks the button as the opposite of the service's state before play is
                        // called, so it shows unchecked while something is already playing. Then
                        // it plays the one-item list with the two zero arguments and notifies the
                        // listener.
                        holder.rbPlay.setChecked(playService.isPlaying() ? false : true);
                        playService.play(cdList, 0, 0);
                        workClickListener.onAudioPlayClick(groupPosition, childPosition);
                    }
                }
            }
        });
        holder.audioFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the file screen only when the audio has a file link.
                if (!TextUtils.isEmpty(audioItemBean.getAudioFileLink())) {
                    AudioWebActivity.goToOwnActivity(mContext, (ArrayList<AudioItemBean>) mMusicList, 0, 0);
                }
            }
        });
        holder.rbDownWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the task up again at click time, since a download may have been added
                // after the row was bound.
                AudioItemBean audioBean = audioItemBean;
                if (audioBean != null) {
                    String audioId = audioBean.getAudioId();
                    EasyDownloadTask easyDownloadTask = easyDownloadManager.getTask(audioId);
                    onWorkDownClick(easyDownloadTask, audioItemBean, holder);
                }
            }
        });
        // A tap on the row body reports the item with isType 0.
        holder.audioAllItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (workClickListener != null) {
                    workClickListener.onAudioItemClick(audioItemBean, 0);
                }
            }
        });
    }

    /**
     * Fills a picture-text row: image or default, title, author name after a leading space, update
     * time and read count. Tapping it opens the web page for tuwenLink and tuwenId.
     */
    private void specialPicLayout(SpecialPicHolder holder, int groupPosition, int childPosition) {
        SpecialCategoryItem specialCategoryItem = detailBean.getCategoryList().get(groupPosition);
        SpecilaItem specilaItem = specialCategoryItem.getItemList().get(childPosition);
        final ClassesDetailBean cdBean = specilaItem.getCdBean();
        String tuwenPic = cdBean.getTuwenPic();
        if (TextUtils.isEmpty(tuwenPic)) {
            reqManager.load(R.drawable.icon_ab_default_bg).into(holder.ivSpecialListRowBg);
        } else {
            reqManager.load(tuwenPic).placeholder(R.drawable.icon_ab_default_bg).error(R.drawable.icon_ab_default_bg).into(holder.ivSpecialListRowBg);
        }
        holder.tvSpecialListRowTitle.setText(cdBean.getTuwenTitle());
        holder.tvSpecialListRowSource.setText(" " + cdBean.getUsername());
        holder.tvTime.setText(cdBean.getUpdate_time());
        holder.tvPeople.setText(cdBean.getReadNum() + "");
        holder.picItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicWebActivity.goToOwnActivity(mContext, cdBean.getTuwenLink(), cdBean.getTuwenId());
            }
        });
    }

    /**
     * Toggles the audio's download. With no task, it builds one from the bean, getDurFormat of the
     * total time divided by 1000 and a status string, attaches the row listener, then adds the
     * task. With a task, it reattaches the listener and acts on the task status: 0, 6, 7 and 8 add
     * it, 1 to 4 pause it, 5 resumes it, and any other status does nothing.
     */
    private void onWorkDownClick(EasyDownloadTask easyDownloadTask, AudioItemBean audioItemBean, SpecialAudioHolder holder) {
        if (null == easyDownloadTask) {
            int playFinish = audioItemBean.getIsPlayFinish();
            String playResultState = audioItemBean.getPlayResultState();
            // The status string is playResultState, replaced by hadFinish when isPlayFinish is 1.
            String taskStatus = playResultState;
            if (playFinish == 1) {
                taskStatus = "hadFinish";
            }
            EasyDownloadTask addEasyDownloadTask = new EasyDownloadTask(new EasyTaskEntity.Builder().
                    downloadUrl(audioItemBean, Util.getDurFormat(audioItemBean.getAudioTotalTime() / 1000), taskStatus).
                    build());
            // The listener goes on before addTask, so it is already in place when the manager
            // starts reporting states for the new task.
            responseUIListener(addEasyDownloadTask, holder);
            easyDownloadManager.addTask(addEasyDownloadTask);
        } else {
            responseUIListener(easyDownloadTask, holder);
            switch (easyDownloadTask.getTaskEntity().getTaskStatus()) {
                case 0:
                    easyDownloadManager.addTask(easyDownloadTask);
                    break;
                case 1:
                    easyDownloadManager.pauseTask(easyDownloadTask);
                    break;
                case 2:
                    easyDownloadManager.pauseTask(easyDownloadTask);
                    break;
                case 3:
                case 4:
                    easyDownloadManager.pauseTask(easyDownloadTask);
                    break;
                case 5:
                    easyDownloadManager.resumeTask(easyDownloadTask);
                    break;
                case 6:
                    easyDownloadManager.addTask(easyDownloadTask);
                    break;
                case 7:
                case 8:
                    easyDownloadManager.addTask(easyDownloadTask);
                    break;
            }
        }
    }


    // state 2: 显示进度, 3: 显示下载完成, 其他: 都隐藏
    private void updateDownFinishState(SpecialAudioHolder holder, int state) {
        // Callers pass 1 to hide both labels. The progress and finished labels are never visible
        // together.
        boolean isProgressShow = false;
        boolean isDbLoadFinish = false;
        switch (state) {
            case 2:
                isProgressShow = true;
                break;
            case 3:
                isDbLoadFinish = true;
                break;
        }
        holder.tvProgress.setVisibility(isProgressShow ? View.VISIBLE : View.GONE);
        holder.tvDownFinish.setVisibility(isDbLoadFinish ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the download button and labels from the stored task, and registers the row listener
     * whenever a task exists so that later progress reaches this row. No task shows an unchecked
     * button with both labels hidden. Statuses 1 to 4, 7 and 8 check the button and show the
     * percent. Status 5 shows the percent unchecked, 6 hides both labels unchecked, 9 checks and
     * shows the finished label, and other statuses change nothing.
     */
    private void workDownState(EasyDownloadTask easyDownloadTask, SpecialAudioHolder holder) {
        if (null == easyDownloadTask) {
            holder.rbDownWork.setChecked(false);
            updateDownFinishState(holder, 1);
        } else {
            EasyTaskEntity easyTaskEntity = easyDownloadTask.getTaskEntity();
            int taskStatus = easyTaskEntity.getTaskStatus();
            responseUIListener(easyDownloadTask, holder);
            // The percent is computed once for every status, e.g. 3 MB done of 4 MB reads 75%.
            String percent = getPercent(easyTaskEntity.getCompletedSize(), easyTaskEntity.getTotalSize());
            switch (taskStatus) {
                case 0:
                    // For status 0, the manager's finished check wins over its paused check: a
                    // task reported as both shows finished. A task reported as neither shows as
                    // not downloaded.
                    boolean isTaskPause = easyDownloadManager.isPauseTask(easyTaskEntity.getTaskId());
                    boolean isTaskFinish = easyDownloadManager.isFinishTask(easyTaskEntity.getTaskId());
                    if (isTaskFinish) {
                        holder.rbDownWork.setChecked(true);
                        updateDownFinishState(holder, 3);
                    } else if (isTaskPause) {
                        holder.rbDownWork.setChecked(true);
                        updateDownFinishState(holder, 2);
                        holder.tvProgress.setText(percent);
                    } else {
                        holder.rbDownWork.setChecked(false);
                        updateDownFinishState(holder, 1);
                    }
                    break;
                case 1:
                case 2:
                    holder.rbDownWork.setChecked(true);
                    updateDownFinishState(holder, 2);
                    holder.tvProgress.setText(percent);
                    break;
                case 5:
                    holder.rbDownWork.setChecked(false);
                    updateDownFinishState(holder, 2);
                    holder.tvProgress.setText(percent);
                    break;
                case 3:
                case 4:
                    holder.rbDownWork.setChecked(true);
                    updateDownFinishState(holder, 2);
                    holder.tvProgress.setText(percent);
                    break;
                case 6:
                    holder.rbDownWork.setChecked(false);
                    updateDownFinishState(holder, 1);
                    break;
                case 9:
                    holder.rbDownWork.setChecked(true);
                    updateDownFinishState(holder, 3);
                    break;
                case 7:
                case 8:
                    holder.rbDownWork.setChecked(true);
                    updateDownFinishState(holder, 2);
                    holder.tvProgress.setText(percent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets a listener on the task that drives only this holder. The captured taskEntity supplies
     * the sizes on each callback. Every callback first checks that the row's tag still equals the
     * task's download URL, so a row rebound to another audio is left alone.
     */
    private void responseUIListener(EasyDownloadTask easyDownloadTask, final SpecialAudioHolder holder) {
        final EasyTaskEntity taskEntity = easyDownloadTask.getTaskEntity();
        easyDownloadTask.setDownloadTaskListener(new EasyDownloadTaskListener() {
            @Override
            public void onQueue(EasyDownloadTask task) {
                //显示等待队列视图
                if (holder.audioAllItem.getTag().equals(taskEntity.getDownloadUrl())) {
                    // Queued, connecting and started tasks all get the same view as downloading:
                    // checked button and the current percent.
                    updateDownFinishState(holder, 2);
                    holder.rbDownWork.setChecked(true);
                    holder.tvProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
                }

            }

            @Override
            public void onConnecting(EasyDownloadTask task) {
                //显示连接中视图
                if (holder.audioAllItem.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holder, 2);
                    holder.rbDownWork.setChecked(true);
                    holder.tvProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
                }
            }

            @Override
            public void onDownloadStart(EasyDownloadTask task) {
                //显示准备开始下载视图
                if (holder.audioAllItem.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holder, 2);
                    holder.rbDownWork.setChecked(true);
                    holder.tvProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
                }
            }

            @Override
            public void onDownloading(EasyDownloadTask task) {
                //显示正在下载视图
                if (holder.audioAllItem.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holder, 2);
                    holder.rbDownWork.setChecked(true);
                    String percent = getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize());
                    holder.tvProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
                    // notifyDataSetChanged makes the list rebind its visible rows on every
                    // progress callback. That runs workDownState again and sets a fresh listener
                    // for each visible audio row that has a task.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish(EasyDownloadTask task) {
                //显示下载完成视图
                if (holder.audioAllItem.getTag().equals(taskEntity.getDownloadUrl())) {
                    // Finishing swaps the progress label for the finished label and keeps the
                    // button checked.
                    updateDownFinishState(holder, 3);
                    holder.rbDownWork.setChecked(true);
                }
            }

            @Override
            public void onPause(EasyDownloadTask task) {
                //显示暂停视图
                if (holder.audioAllItem.getTag().equals(taskEntity.getDownloadUrl())) {
                    // A paused row keeps the progress label but unchecks the button, the same view
                    // as status 5 in workDownState.
                    updateDownFinishState(holder, 2);
                    holder.rbDownWork.setChecked(false);
                }
            }

            @Override
            public void onCancel(EasyDownloadTask task) {
                //显示未下载视图
                if (holder.audioAllItem.getTag().equals(taskEntity.getDownloadUrl())) {
                    // Cancel hides both labels and unchecks, matching the no-task state in
                    // workDownState.
                    updateDownFinishState(holder, 1);
                    holder.rbDownWork.setChecked(false);
                }
            }

            @Override
            public void onError(EasyDownloadTask task, int errorCode) {
                //显示错误视图
                if (holder.audioAllItem.getTag().equals(taskEntity.getDownloadUrl())) {
                    updateDownFinishState(holder, 2);
                    holder.rbDownWork.setChecked(true);
                    holder.tvProgress.setText(getPercent(taskEntity.getCompletedSize(), taskEntity.getTotalSize()));
                    // Only error codes 7 and 8 show a toast. Other codes only leave the progress
                    // shown.
                    switch (errorCode) {
                        case 7:
                            // URL异常不能下载
                            ToastUtil.showShort(R.string.string_audio_down_url_error);
                            break;
                        case 8:
                            ToastUtil.showShort(R.string.string_audio_down_save_error);
                            break;
                    }
                }

            }
        });
    }


    /**
     * Rounds completed over total to a whole percent with DecimalFormat's default half-even
     * rounding. For example, 2 of 3 gives 66.67 and reads 67%, and 1 of 8 gives 12.5 and reads
     * 12%. A total of 0 or less returns 0% without dividing.
     */
    private String getPercent(long completedSize, long totalSize) {
        String percent = "0%";
        if (totalSize > 0) {
            DecimalFormat df = new DecimalFormat("0");//格式化小数
            double pro = (double) completedSize / (double) totalSize;
            double perPro = pro * 100;
            percent = df.format(perPro) + "%";
        }
        return percent;
    }


    /**
     * Fills an unfinished exam row: title, course or salon type (type 1 is course), duration with
     * the minute unit, and a join button styled from status, isexpired and testnum.
     */
    private void specialExamNotLayout(SpecialExamNotHolder holder, int groupPosition, int childPosition) {
        SpecialCategoryItem specialCategoryItem = detailBean.getCategoryList().get(groupPosition);
        SpecilaItem specilaItem = specialCategoryItem.getItemList().get(childPosition);
        final ClassesDetailBean cdBean = specilaItem.getCdBean();

        holder.tvItemTitle.setText(cdBean.getTitle());

        String type;
        if (cdBean.getType() == 1) {
            type = mContext.getString(R.string.string_special_exam_course_type);
        } else {
            type = mContext.getString(R.string.string_special_exam_solon_type);
        }
        holder.tvItemType.setText(type);
        holder.tvItemTime.setText(mContext.getString(R.string.string_special_exam_duration) + cdBean.getTime() + mContext.getString(R.string.minute));
        int testnum = cdBean.getTestnum();
        int isexpired = cdBean.getIsexpired();
        int status = cdBean.getStatus();
        // status 0 with isexpired 0 greys the button and shows the expired text. Every other
        // combination uses the red style, with the label chosen below.
        if (status == 0 && isexpired == 0) {
            holder.tvItemJoin.setBackgroundResource(R.drawable.shape_btn_live_run_book_false);
            holder.tvItemJoin.setTextColor(ContextCompat.getColor(mContext, R.color.ab_gray8));
            holder.tvItemJoin.setText(R.string.test_expired);
        } else {
            holder.tvItemJoin.setBackgroundResource(R.drawable.shape_btn_live_run_book_true);
            holder.tvItemJoin.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
            // With attempts (testnum above 0), status 0 with isexpired 1 reads join-again and
            // status 2 reads the look-run text. With no attempts, isexpired 1 or 2 reads join.
            // Other combinations set no label, so the button keeps the text the view already had.
            if (testnum > 0) {
                if (status == 0 && isexpired == 1) {
                    holder.tvItemJoin.setText(R.string.string_special_exam_join_again);
                }
                if (status == 2) {
                    holder.tvItemJoin.setText(R.string.string_special_exam_look_run);
                }

            } else {
                if (testnum == 0 && (isexpired == 1 || isexpired == 2)) {
                    holder.tvItemJoin.setText(R.string.test_join);
                }
            }
        }

        // A logged-in tap on a finished exam opens the result report, by testid and id, only when
        // isSeeTest is 1. A logged-in tap on an unfinished exam starts the test by testid, except
        // in the two cases returned below. Logged-out taps open login.
        holder.examNotItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LocalStore.isLogin()) {
                    if (null != cdBean) {
                        int isFinished = cdBean.getIsFinished();
                        if (1 == isFinished) {//已经考试完成
                            int isSeeTest = cdBean.getIsSeeTest();
                            if (1 == isSeeTest) {
                                //考试详情报告
                                CourseTestActivity.startTestResult(mContext, cdBean.getTestid(), cdBean.getId());
                            }
                        } else {
                            int testnum = cdBean.getTestnum();
                            int isexpired = cdBean.getIsexpired();
                            int status = cdBean.getStatus();
                            // Blocked cases: attempts made with status 2, and status 0 with
                            // isexpired 0, the state shown as expired above.
                            if (testnum > 0 && status == 2) {
                                return;
                            }
                            if (status == 0 && isexpired == 0) {
                                return;
                            }
                            CourseTestActivity.startTest(mContext, cdBean.getTestid());
                        }
                    }
                } else {
                    LoginActivity.show(mContext);
                }
            }
        });
    }

    /**
     * Fills a finished exam row: pass state and score via workIsState, type label, duration,
     * attempt count and end time. tvHadUn is gray when isSeeTest is 0 and black otherwise. The
     * click handler follows the same rules as the unfinished exam row.
     */
    private void specialExamHadLayout(SpecialExamHadHolder holder, int groupPosition, int childPosition) {
        SpecialCategoryItem specialCategoryItem = detailBean.getCategoryList().get(groupPosition);
        SpecilaItem specilaItem = specialCategoryItem.getItemList().get(childPosition);
        final ClassesDetailBean cdBean = specilaItem.getCdBean();
        holder.tvHadTitle.setText(cdBean.getTitle());
        workIsState(holder, cdBean, mContext);
        String type;
        if (cdBean.getType() == 1) {
            type = mContext.getString(R.string.string_special_exam_course_type);
        } else {
            type = mContext.getString(R.string.string_special_exam_solon_type);
        }
        holder.tvHadType.setText(type);
        holder.tvHadDuration.setText(cdBean.getTime() + mContext.getString(R.string.minute));
        holder.tvHadNum.setText(mContext.getString(R.string.string_special_exam_count) + cdBean.getTestnum());
        holder.tvHadTime.setText(cdBean.getEtime());

        if (cdBean.getIsSeeTest() == 0) {
            holder.tvHadUn.setTextColor(ContextCompat.getColor(mContext, R.color.ab_gray2));
        } else {
            holder.tvHadUn.setTextColor(ContextCompat.getColor(mContext, com.baijiayun.blive.R.color.black));
        }
        holder.examHadItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LocalStore.isLogin()) {
                    if (null != cdBean) {
                        int isFinished = cdBean.getIsFinished();
                        if (1 == isFinished) {//已经考试完成
                            int isSeeTest = cdBean.getIsSeeTest();
                            if (1 == isSeeTest) {
                                //考试详情报告
                                CourseTestActivity.startTestResult(mContext, cdBean.getTestid(), cdBean.getId());
                            }
                        } else {
                            int testnum = cdBean.getTestnum();
                            int isexpired = cdBean.getIsexpired();
                            int status = cdBean.getStatus();
                            if (testnum > 0 && status == 2) {
                                return;
                            }
                            if (status == 0 && isexpired == 0) {
                                return;
                            }
                            CourseTestActivity.startTest(mContext, cdBean.getTestid());
                        }
                    }
                } else {
                    LoginActivity.show(mContext);
                }
            }
        });

    }

    /**
     * Maps btnstatus 1 to 6 to a shown study-status text. Any other value hides the view.
     */
    private static void workState(int btnstatus, TextView studyStatus) {
        // Made visible first because a recycled row may have been hidden by the default branch on
        // an earlier bind.
        studyStatus.setVisibility(View.VISIBLE);
        switch (btnstatus) {
            case 1:
                studyStatus.setText(R.string.studying);
                break;
            case 2:
                studyStatus.setText(R.string.class_room_item_has_exam);
                break;
            case 3:
                studyStatus.setText(R.string.class_room_item_has_rex);
                break;
            case 4:
                studyStatus.setText(R.string.class_room_item_has_ytg);
                break;
            case 5:
                studyStatus.setText(R.string.class_room_item_has_wtg);
                break;
            case 6:
                studyStatus.setText(R.string.class_room_item_has_ywc);
                break;
            default:
                studyStatus.setVisibility(View.GONE);
                break;
        }
    }

    //状态 1通过, 0和3不通过
    private void workIsState(SpecialExamHadHolder holder, ClassesDetailBean classesDetailBean, Context mContext) {
        // Status 1 colours the label, ring and text college_6 and shows the score followed by the
        // score unit; 0 and 3 do the same in red with the again text. Status 2 greys the label and
        // text and sets no ring colour, so the ring keeps whatever colour it had. Any other status
        // leaves the row unchanged. The mContext parameter hides the field of the same name.
        int status = classesDetailBean.getStatus();
        switch (status) {
            case 1:
                holder.tvHadState.setTextColor(ContextCompat.getColor(mContext, R.color.college_6));
                holder.tvHadState.setText(R.string.string_special_exam_had_pass);
                holder.rpbHadPro.setCricleColor(ContextCompat.getColor(mContext, R.color.college_6));
                holder.rpbHadPro.setTextColor(ContextCompat.getColor(mContext, R.color.college_6));
                // Example: a score of 85 shows as 85 followed by the test_score string.
                String score = classesDetailBean.getScore() + mContext.getString(R.string.test_score);
                holder.rpbHadPro.setDefaultText(score);
                holder.tvHadUn.setText(R.string.string_special_exam_understand);
                break;
            case 2:
                holder.tvHadState.setTextColor(ContextCompat.getColor(mContext, R.color.ab_gray8));
                holder.tvHadState.setText(R.string.string_special_exam_look_run);
                holder.rpbHadPro.setTextColor(ContextCompat.getColor(mContext, R.color.ab_gray8));
                String score2 = classesDetailBean.getScore() + mContext.getString(R.string.string_special_exam_look_run);
                holder.rpbHadPro.setDefaultText(score2);
                holder.tvHadUn.setText(R.string.string_special_exam_look_run);
                break;
            case 0:
            case 3:
                holder.tvHadState.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
                holder.tvHadState.setText(R.string.test_unpassed);
                holder.rpbHadPro.setCricleColor(ContextCompat.getColor(mContext, R.color.ab_red));
                holder.rpbHadPro.setTextColor(ContextCompat.getColor(mContext, R.color.ab_red));
                String score3 = classesDetailBean.getScore() + mContext.getString(R.string.test_score);
                holder.rpbHadPro.setDefaultText(score3);
                holder.tvHadUn.setText(R.string.string_special_exam_again);
                break;
        }
    }
}
