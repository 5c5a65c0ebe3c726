/*
 * Shows replayed questions, each with its answers nested underneath. setReplayQAMsg replaces the
 * list from a TreeSet in the set's iteration order. getView inflates a question row and fills its
 * header from the message's inner question part. It then adds one inflated answer row for each
 * entry in that message's own answer set. Answers travel inside each ReplayQAMsg, so unlike the
 * live question adapter no lookup by question id is needed.
 */
package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayAnswerMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQuestionMsg;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.LiveReplayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class LiveReplayQuestionAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The list is public, so code that changes it directly must call notifyDataSetChanged itself.
	 */
	public List<ReplayQAMsg> list = new ArrayList<ReplayQAMsg>();

	public LiveReplayQuestionAdapter(Context context) {
		this.context = context;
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ReplayQAMsg question = list.get(position);
		View view = View.inflate(context, R.layout.room_live_question_item, null);
		view.setTag(question);
		
		
		LinearLayout l = (LinearLayout) view.findViewById(R.id.item_question);
		LiveQuestionItemView qitem = new LiveQuestionItemView(l);
		qitem.setReplayQAMsg(question);
		LinearLayout a = (LinearLayout) view.findViewById(R.id.item_question_answer);
		// A null answer set and an empty one both leave the answer container with no rows.
		TreeSet<ReplayAnswerMsg> aslist= question.getReplayAnswerMsgs();
		if ( null != aslist) {
			for (ReplayAnswerMsg answer : aslist) {
				LinearLayout temp = (LinearLayout) View.inflate(context, R.layout.room_live_question_item_item, null);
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
			item_live_answer = (ImageView) view.findViewById(R.id.item_live_answer);
		}

		public void setAnswer(ReplayAnswerMsg answer) {
			item_name.setText(answer.getUserName());
			// Answer times are scaled by 1000 before formatting, the same way as question times.
			item_time.setText(LiveReplayActivity.parseTime(answer.getTime()*1000));
			item_content.setText(answer.getContent());
		}

		public void setReplayQAMsg(ReplayQAMsg question) {
			ReplayQuestionMsg qFinal = question.getReplayQuestionMsg();
			item_name.setText(qFinal.getQuestionUserName());
			// The header time comes from the outer ReplayQAMsg, while the name and content come
			// from its inner question message.
			item_time.setText(LiveReplayActivity.parseTime(question.getTime()*1000));
			item_content.setText(qFinal.getContent());
			item_live_answer.setVisibility(View.GONE);
		}
		
	}
	/**
	 * Clears the list before copying, so each call replaces the whole list. An empty set leaves
	 * nothing to show.
	 */
	public void setReplayQAMsg(TreeSet<ReplayQAMsg> treeSet) {
		list.clear();
		for (ReplayQAMsg chatMsg : treeSet) {
			list.add(chatMsg);
		}
		this.notifyDataSetChanged();
	}
}
