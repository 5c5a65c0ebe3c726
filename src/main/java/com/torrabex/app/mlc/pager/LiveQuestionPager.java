/*
 * Q&A tab of a live room. It inflates the question layout, sends typed questions through the
 * DWLive instance and lists incoming questions and answers through LiveQuestionAdapter. The host
 * passes received items in via addQuestion and addAnswer. DWLive must come from the two-argument
 * constructor, or from setDWLive, before the send button is used.
 */
package com.torrabex.app.mlc.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.ralretec.view.pager.BasePagerView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.LiveQuestionAdapter;

import org.json.JSONException;

public class LiveQuestionPager extends BasePagerView implements View.OnClickListener{

    //问答
    private Button sendQABtn;
    private EditText etQA;
    private ListView listQuestion;
    private LiveQuestionAdapter liveQuestionAdapter;
    private DWLive dwLive;

    /**
     * Builds the views at once; dwLive stays unset until setDWLive is called.
     */
    public LiveQuestionPager(Context context) {
        super(context);
        init();
    }


    public LiveQuestionPager(Context context, DWLive dwLive) {
        super(context);
        this.dwLive = dwLive;
        init();
    }


    /**
     * Unlike the two constructors above, these do not call init, so the views and the adapter stay
     * unset.
     */
    public LiveQuestionPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveQuestionPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        setTitle(R.string.live_qa);
        setLayoutView(R.layout.room_live_question);
        // view is the layout set by setLayoutView just above, so every lookup must come after that
        // call.
        sendQABtn = (Button) view.findViewById(R.id.btn_qa);
        sendQABtn.setOnClickListener(this);
        etQA = (EditText) view.findViewById(R.id.et_qa);
        listQuestion = (ListView) view.findViewById(R.id.list_question);
        liveQuestionAdapter = new LiveQuestionAdapter(context);
        listQuestion.setAdapter(liveQuestionAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qa:
                String qa = etQA.getText().toString().trim();
                // Text is trimmed first, so whitespace-only input is never sent; a JSONException
                // from the SDK is only printed.
                if (!"".equals(qa)) {
                    try {
                        dwLive.sendQuestionMsg(qa);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Field is cleared whether or not a question was sent.
                etQA.setText("");
                break;
        }
    }


    public void addQuestion(Question question) {
        // Forwards to the adapter, so init must have run first.
        liveQuestionAdapter.addQuestion(question);
    }

    public void addAnswer(Answer answer) {
        liveQuestionAdapter.addAnswer(answer);
    }

    public void setDWLive(DWLive dwLive) {
        this.dwLive = dwLive;
    }
}
