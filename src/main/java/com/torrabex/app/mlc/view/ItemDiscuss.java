/*
 * Discussion comment row: it shows author, time, praise count and text, switches between a
 * top-level layout and a reply layout, and passes praise taps and content taps or long presses to
 * an IDiscussListener. setValue stores the comment in the data field, and the shared click
 * listener reads that field when tapped. So setListener can be called before or after binding, but
 * taps report whichever comment was bound last.
 */
package com.torrabex.app.mlc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.remote.response.CourseDiscuss;

public class ItemDiscuss extends LinearLayout {

    UserHeaderView head;
    TextView name, time, content;
    ImageView zan;
    TextView zanNum;
    CourseDiscuss data;
    View sp_line, reply_sp_line, item_reply;
    TextView reply_name;

    public ItemDiscuss(Context context) {
        this(context, null);
    }

    public ItemDiscuss(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemDiscuss(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.item_course_discuss, this, true);
        head = (UserHeaderView) findViewById(R.id.item_head);
        name = (TextView) findViewById(R.id.item_name);
        time = (TextView) findViewById(R.id.item_time);
        content = (TextView) findViewById(R.id.item_content);
        zan = (ImageView) findViewById(R.id.item_zan);
        zanNum = (TextView) findViewById(R.id.item_zan_num);
        sp_line = findViewById(R.id.sp_line);
        reply_sp_line = findViewById(R.id.reply_sp_line);
        item_reply = findViewById(R.id.item_reply);
        reply_name = (TextView) findViewById(R.id.item_reply_name);

    }

    /**
     * Callbacks from a row to its host; the boolean from OnLongChickContent is returned from
     * onLongClick, so true marks the long press as handled.
     */
    public interface IDiscussListener {
        void OnClickZan(View view, CourseDiscuss data);

        boolean OnLongChickContent(View view, CourseDiscuss data);

        void OnContentExpandedOrCollapsed(View view, CourseDiscuss data);
    }

    private IDiscussListener listener;

    public void setListener(IDiscussListener listener) {
        this.listener = listener;
    }

    public void setValue(final CourseDiscuss data) {
        this.data = data;
        if (data.existself == 0) {
            // 点赞按钮可点，此时value=0
            zan.setBackgroundResource(R.drawable.common_praise_default);
            zan.setTag(data);
            // setOnClickListener also makes the view clickable again, so a reused row that the
            // else branch had made unclickable can be tapped once it shows an unpraised comment.
            zan.setOnClickListener(onclicklistener);
        } else {
            // 不可点赞,也不设置 onClickListener，防止点击
            zan.setBackgroundResource(R.drawable.common_praise_active);
            zan.setClickable(false);
            zan.setFocusable(false);
        }

        zanNum.setText(data.praise);

        time.setText(data.time);
        content.setText(data.getContent());
        // Expanded comments get a cap of 100000 lines, in effect no limit; collapsed ones show at
        // most three lines.
        if (data.isExp()) {
            content.setMaxLines(100000);
        } else {
            content.setMaxLines(3);
        }
        // A positive replay_userid marks a reply: the replied-to name is shown, both names take
        // the reply color, and the avatar is INVISIBLE so it keeps its space while the reply
        // separator replaces the normal one.
        if (data.replay_userid > 0) {
            name.setText(data.username);

            reply_sp_line.setVisibility(VISIBLE);
            sp_line.setVisibility(GONE);
            item_reply.setVisibility(VISIBLE);
            reply_name.setText(data.replay_username);
            reply_name.setTextColor(getResources().getColor(R.color.bj_replay_tv));
            name.setTextColor(getResources().getColor(R.color.bj_replay_tv));
            head.setVisibility(INVISIBLE);
        } else {
            // Every view the reply branch changes is reset here, since the same row can show
            // either kind of comment.
            name.setText(data.username);
            name.setTextColor(getResources().getColor(R.color.ab_back));
            item_reply.setVisibility(GONE);
            reply_name.setText("");
            head.setVisibility(VISIBLE);
            sp_line.setVisibility(VISIBLE);
            reply_sp_line.setVisibility(GONE);
        }

        // The avatar is filled even for replies, where it is hidden.
        head.setUserInfo(data.userid, data.userlv, data.userheadpic);
        content.setTag(data);
        // A plain tap on the text reaches the same OnLongChickContent callback as a long press,
        // through onclicklistener.
        content.setOnClickListener(onclicklistener);
        content.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    return listener.OnLongChickContent(v, data);
                }
                return false;
            }
        });
    }

    /**
     * Tells the two views apart by id; other ids are ignored, and with no listener set, taps do
     * nothing.
     */
    private OnClickListener onclicklistener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.item_zan) {
                if (listener != null) {
                    listener.OnClickZan(v, data);
                }
            } else if (v.getId() == R.id.item_content) {
                if (listener != null) {
                    // 点击item_content
                    listener.OnLongChickContent(v, data);
                }
            }

        }
    };
}
