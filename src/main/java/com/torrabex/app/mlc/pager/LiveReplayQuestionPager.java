/*
 * Q&A tab for a replay. It lists recorded questions and answers passed in as a sorted set, with
 * the question input hidden. It reuses the live question layout and the same send handler as the
 * live tab, which sends trimmed, non-empty text through DWLive. The private init overload stores
 * DWLive and is called by the first two constructors; the no-argument init override is empty.
 */
package com.torrabex.app.mlc.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.ralretec.view.pager.BasePagerView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.LiveReplayQuestionAdapter;

import java.util.TreeSet;

import org.json.JSONException;

public class LiveReplayQuestionPager extends BasePagerView implements View.OnClickListener{
    //问答
    private Button sendQABtn;
    private EditText etQA;
    private ListView listQuestion;
    private LiveReplayQuestionAdapter liveQuestionAdapter;
    private DWLive dwLive;

    public LiveReplayQuestionPager(Context context, DWLive dwLive) {
        super(context);
        init(dwLive);
    }

    public LiveReplayQuestionPager(Context context) {
        super(context);
        // The field is still unassigned here, so init stores null as dwLive.
        init(dwLive);
    }


    public LiveReplayQuestionPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveReplayQuestionPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Setup needs a DWLive, so it is done in init(DWLive).
     */
    @Override
    protected void init() {

    }

    private void init(DWLive dwLive) {
        setTitle(R.string.live_qa);
        setLayoutView(R.layout.room_live_question);
        this.dwLive=dwLive;
        sendQABtn = (Button) view.findViewById(R.id.btn_qa);
        sendQABtn.setOnClickListener(this);
        etQA = (EditText) view.findViewById(R.id.et_qa);
        listQuestion = (ListView) view.findViewById(R.id.list_question);
        liveQuestionAdapter = new LiveReplayQuestionAdapter(context);
        listQuestion.setAdapter(liveQuestionAdapter);
        // In replay the question entry area, live_question_edit, is hidden.
        view.findViewById(R.id.live_question_edit).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qa:
                String qa = etQA.getText().toString().trim();
                // Whitespace-only input is dropped by the trim; a JSONException is only printed.
                if (!"".equals(qa)) {
                    try {
                        dwLive.sendQuestionMsg(qa);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                etQA.setText("");
                break;
        }
    }


    public void setReplayQAMsg(TreeSet<ReplayQAMsg> qaMsgs) {
        // Gives the whole ordered set of replay Q&A messages to the adapter.
        liveQuestionAdapter.setReplayQAMsg(qaMsgs);
    }
}
