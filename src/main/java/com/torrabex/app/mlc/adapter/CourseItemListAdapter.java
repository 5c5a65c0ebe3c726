/*
 * Renders the answer options of one quiz question as a list and turns taps on an option's marker
 * into changes of the options' checked flags. Question types "1" and "3" draw radio markers and
 * allow one checked option, while type "2" draws checkboxes and allows any number. Every tap
 * updates the options in place, sets the question's answered flag from the result and redraws the
 * list. While setCanEdit(false) is in force, taps on markers change nothing.
 */
package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.remote.response.ItemInfo;
import com.torrabex.app.mlc.remote.response.TestInfo;

import java.util.ArrayList;

/** 
 * @ClassName: CourseItemListAdapter 课程 练习题选项adapter
 * @Description: 课程 练习题选项adapter 
 */
public class CourseItemListAdapter extends BaseAdapter{
	private ArrayList<ItemInfo> items;
	private boolean isCanEdit = true;
	private Context mContext;
	private TestInfo question;
	
	public CourseItemListAdapter(Context context,TestInfo question) {
		this.question = question;
		mContext = context;
		// The options are read from the question once, here, and getCount, getItem and the click
		// listener all work on this one list.
		this.items = question.getItemOption();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		ItemInfo info = (ItemInfo) getItem(position);
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.course_item_list_item, null);
			hodler= new ViewHodler();
			hodler.itemImg = (ImageView) convertView.findViewById(R.id.item_img);
			hodler.itemText = (TextView) convertView.findViewById(R.id.item_text);
			convertView.setTag(hodler);
		}else{
			hodler = (ViewHodler) convertView.getTag();
		}

		// For a type other than "1", "2" or "3", no background is set, so a recycled row keeps the
		// marker image it last showed.
		if (question.type.equals("1") || question.type.equals("3")) {
			if (info.isCheck()) {
				hodler.itemImg.setBackgroundResource(R.drawable.common_radio_checked);
			} else {
				hodler.itemImg.setBackgroundResource(R.drawable.common_radio_default);
			}
		} else if(question.type.equals("2")){
			if (info.isCheck()) {
				hodler.itemImg.setBackgroundResource(R.drawable.common_checkbox_selected);
			} else {
				hodler.itemImg.setBackgroundResource(R.drawable.common_checkbox_default);
			}
		}
		// The option object rides on the marker as its tag, so the one shared listener can tell
		// which option was tapped, even after rows are recycled.
		hodler.itemImg.setTag(info);
		hodler.itemImg.setOnClickListener(onClickListener);
		hodler.itemText.setText(info.getOptions());
		return convertView;
	}
	
	
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!isCanEdit){
				return;
			}
			ItemInfo options = (ItemInfo) v.getTag();
			//单选形式
			if(question.type.equals("1") || question.type.equals("3")){
				for (int i = 0; i < items.size(); i++) {
					if (options.getOptions().equals(items.get(i).getOptions())) {
						items.get(i).setCheck(true);
					}else{
						items.get(i).setCheck(false);
					}
				}
				question.setAnswer(true);
			}else if(question.type.equals("2")){
				// Multiple choice: the tapped option's flag is flipped, and the question counts as
				// answered only if some option is still checked afterwards. For example, unticking
				// the only ticked option sets answered to false.
				boolean isAnswer = false;
				for (int i = 0; i < items.size(); i++) {
					if (options.getOptions().equals(items.get(i).getOptions())) {
						if (options.isCheck()) {
							items.get(i).setCheck(false);
						} else {
							items.get(i).setCheck(true);
						}
					}
					if(items.get(i).isCheck()) isAnswer = true;
				}
				question.setAnswer(isAnswer);
			}
			notifyDataSetChanged();
		}
	};
	
	class ViewHodler{
		ImageView itemImg;
		TextView itemText;
	}

	public boolean isCanEdit() {
		return isCanEdit;
	}

	public void setCanEdit(boolean isCanEdit) {
		this.isCanEdit = isCanEdit;
	}
}
