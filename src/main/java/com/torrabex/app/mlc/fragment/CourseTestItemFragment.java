/*
 * Shows one test question as a list of answer options below a header holding its number, title and
 * a result banner. newFragmentInstance stores the serial and question in the arguments, onCreate
 * reads them and builds the adapter, and onCreateView adds the header through initView. The host
 * can then lock answering, ask whether the question has been answered, or reveal the result, which
 * needs the view to have been created.
 */
package com.torrabex.app.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.CourseItemListAdapter;
import com.torrabex.app.mlc.remote.response.TestInfo;

public class CourseTestItemFragment extends Fragment {

    private TestInfo question;
    private int serial;
    private CourseItemListAdapter adapter;
    private ListView list;
    private TextView isError;
    private TextView isErrorText;
    private LinearLayout erroeTipView;
    private TextView tipAnswer;
    private LayoutInflater inflater;

    public static CourseTestItemFragment newFragmentInstance(int num, TestInfo question) {
        CourseTestItemFragment fragment = new CourseTestItemFragment();
        Bundle args = new Bundle();
        // Storing the values in the arguments lets the system restore them when it recreates the
        // fragment.
        args.putInt("serial", num);
        args.putSerializable("question", question);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            serial = args.getInt("serial");
            question = (TestInfo) args.getSerializable("question");
        }
        // The adapter is built even without arguments, in which case question is null.
        adapter = new CourseItemListAdapter(getActivity(), question);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.course_test_view_item, null);
        list = (ListView) view.findViewById(R.id.list);

        initView();
        return view;
    }

    public void setCannotEdit() {
        adapter.setCanEdit(false);
    }

    public boolean hasAnswer() {
        return question.isAnswer();
    }

    /**
     * 是否本题做对了
     */
    public void showErroeTip() {
        // Depends on views found in initView, so it only works after onCreateView. A correct
        // answer shows a tick and the answer in the background color. A wrong one shows an X in
        // orange plus a hint naming the correct answer.
        erroeTipView.setVisibility(View.VISIBLE);
        if (question.isAnswerRight()) {
            tipAnswer.setVisibility(View.GONE);
            isError.setText("√");
            isErrorText.setText(String.format(getString(R.string.course_test_true), question.anwser));
            isError.setTextColor(getResources().getColor(R.color.backgroud));
            isErrorText.setTextColor(getResources().getColor(R.color.backgroud));

        } else {
            tipAnswer.setVisibility(View.VISIBLE);
            isError.setText("X");
            isErrorText.setText(getString(R.string.course_test_error));
            isError.setTextColor(getResources().getColor(R.color.orange));
            isErrorText.setTextColor(getResources().getColor(R.color.orange));
            tipAnswer.setText(String.format(getString(R.string.course_test_error_tip), question.anwser));
        }
    }

    private void initView() {
        View header = inflater.inflate(R.layout.course_item_list_head_view, null);
        isError = (TextView) header.findViewById(R.id.erro_tip_is_error);
        isErrorText = (TextView) header.findViewById(R.id.erro_tip_is_error_text);
        erroeTipView = (LinearLayout) header.findViewById(R.id.erro_tip);
        tipAnswer = (TextView) header.findViewById(R.id.tip_answer);
        TextView questionTextView = (TextView) header.findViewById(R.id.question_title);
        // serial is zero-based, so serial 0 with title "Q" reads "1.Q".
        questionTextView.setText((serial + 1) + "." + question.title);
        // The header is added before the adapter is set, so it sits above the option rows.
        list.addHeaderView(header);
        list.setAdapter(adapter);
    }
}
