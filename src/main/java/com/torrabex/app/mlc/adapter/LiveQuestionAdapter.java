/*
 * Shows live questions with their answers nested under each one. Questions are appended in arrival
 * order, while answers are grouped in a map keyed by question id. getView looks up the answers for
 * the question's id and inflates one answer row per entry into the answer container. An answer
 * whose question has not arrived yet waits in the map and shows up once that question is added.
 */
package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveQuestionAdapter extends BaseAdapter {
	private Context context;
	public List<Question> list = new ArrayList<Question>();
	public HashMap<String, List<Answer>> answers = new HashMap<String, List<Answer>>();

	public LiveQuestionAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Answers for one question id accumulate in arrival order. For an id already present, put
	 * stores the same list again. A null id is kept under HashMap's null key.
	 */
	public void addAnswer(Answer an) {
		String id = an.getQuestionId();
		List<Answer> al = answers.get(id);
		if (al == null) {
			al = new ArrayList<Answer>();
		}
		al.add(an);
		answers.put(id, al);
		this.notifyDataSetChanged();
	}

	public void addQuestion(Question question) {
		list.add(question);
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Nothing is recycled here: a question with 3 answers costs 4 layout inflations every time its
	 * row is bound.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		Question question = list.get(position);
		View view = View.inflate(context, R.layout.room_live_question_item,
				null);
		view.setTag(question);
		LinearLayout l = (LinearLayout) view.findViewById(R.id.item_question);
		LiveQuestionItemView qitem = new LiveQuestionItemView(l);
		qitem.setLiveQuestion(question);

		LinearLayout a = (LinearLayout) view
				.findViewById(R.id.item_question_answer);
		List<Answer> aslist = answers.get(question.getId());
		if (aslist != null) {
			ZttUtils.println("aslist:" + aslist.size());
			for (Answer answer : aslist) {
				LinearLayout temp = (LinearLayout) View.inflate(context,
						R.layout.room_live_question_item_item, null);
				LiveQuestionItemView itemView = new LiveQuestionItemView(temp);
				itemView.setAnswer(answer);
				a.addView(temp);
			}
		}

		return view;
	}

	public class LiveQuestionItemView {
		TextView item_name;
		TextView item_time;
		TextView item_content;
		ImageView item_live_answer;

		public LiveQuestionItemView(LinearLayout view) {
			item_name = (TextView) view.findViewById(R.id.item_name);
			item_time = (TextView) view.findViewById(R.id.item_time);
			item_content = (TextView) view.findViewById(R.id.item_content);
			item_live_answer = (ImageView) view
					.findViewById(R.id.item_live_answer);
		}

		public void setAnswer(Answer answer) {
			item_name.setText(answer.getAnswerUserName());
			item_time.setText(answer.getReceiveTime());
			item_content.setText(answer.getContent());
		}

		public void setLiveQuestion(Question question) {
			item_name.setText(question.getQuestionUserName());
			item_time.setText(question.getTime());
			item_content.setText(question.getContent());
			// The answer icon is hidden on the question header; answer rows keep whatever
			// visibility the item layout gives it.
			item_live_answer.setVisibility(View.GONE);
		}

	}
}
