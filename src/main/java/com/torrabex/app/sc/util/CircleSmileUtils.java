/*
 * Builds two pages of emoticon grids for a PasteEditText. Each page holds 20 emoticon names plus a
 * trailing delete key. Tapping an emoticon appends its text, looked up by reflection on
 * SmileUtils, and tapping delete removes text backward from the cursor. obtainSmile reads the list
 * through the static instance, so getInstance must have run first. It fills reslist before the
 * pages slice it.
 */
package com.torrabex.app.sc.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.ExpressionAdapter;
import com.torrabex.app.widget.ExpandGridView;
import com.torrabex.app.widget.PasteEditText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CircleSmileUtils {
	/**
	 * 存放表情的资源
	 * */
	private List<String> reslist;
	private Context mActivity;
	/**
	 * The shared instance keeps the context from the first getInstance call.
	 */
	private static CircleSmileUtils intaceSmile;

	public CircleSmileUtils(Context context) {
		mActivity = context;
	}

	private View getGridChildViews(final PasteEditText mSendmessage,
			final Context cxt, int pageid) {
		View view = View.inflate(cxt, R.layout.ztt_expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		final List<String> list = new ArrayList<String>();

		// Page 0 takes entries 0 to 19 and page 1 takes entries 20 to 39; any other pageid gets
		// only the delete key.
		if (pageid == 0) {
			list.addAll(reslist.subList(0, 20));
		} else if (pageid == 1) {
			list.addAll(reslist.subList(20, 40));
		}

		// The delete key is always last, so on a full page it sits at position 20.
		list.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(cxt,
				1, list);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String filename = (String) expressionAdapter.getItem(position);
				try {
					// Other items name a public static String field of SmileUtils. Its value
					// becomes smiley text, which is appended at the end of the text, not at the
					// cursor.
					if (filename != "delete_expression") { // 不是删除键，显示表情
						// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
						Field field = SmileUtils.class.getField(filename);
						mSendmessage.append(SmileUtils.getSmiledText(cxt,
								(String) field.get(null)));
					} else { // 删除文字或者表情
						if (!TextUtils.isEmpty(mSendmessage.getText())) {

							int selectionStart = mSendmessage
									.getSelectionStart();// 获取光标的位置
							// With the cursor at the start, nothing is deleted.
							if (selectionStart > 0) {
								String body = mSendmessage.getText()
										.toString();
								String tempStr = body.substring(0,
										selectionStart);
								// For example, with "hi[abc]" and the cursor at 7, the last '[' is
								// at 2 and cs is "[abc]". If "[abc]" is a SmileUtils key,
								// positions 2 to 7 are removed; otherwise only the character
								// before the cursor is removed.
								int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
								if (i != -1) {
									CharSequence cs = tempStr.substring(i,
											selectionStart);
									if (SmileUtils.containsKey(cs.toString()))
										mSendmessage.getEditableText().delete(
												i, selectionStart);
									else
										mSendmessage.getEditableText().delete(
												selectionStart - 1,
												selectionStart);
								} else {
									// With no '[' before the cursor, one character before it is
									// deleted.
									mSendmessage.getEditableText().delete(
											selectionStart - 1, selectionStart);
								}
							}
						}

					}
				} catch (Exception e) {
					// Reflection failures such as a missing field are printed, and the text stays
					// as it was.
					e.printStackTrace();
				}
			}
		});
		return view;
	}

	public static CircleSmileUtils getInstance(Context cxt) {

		if (intaceSmile == null) {
			intaceSmile = new CircleSmileUtils(cxt);
		}
		return intaceSmile;
	}

	// 声明表情
	public List<String> getExpressionRes() {

		// x runs from 1 to 96 and 450 is added, giving ztt_ee_451 to ztt_ee_546: 96 names, of
		// which the two pages use the first 40.
		List<String> reslist = new ArrayList<String>();
		// ztt_ee_451 - ztt_ee_546
		for (int x = 1; x < 97; x++) {
			String filename = "ztt_ee_" + (x + 450);
			reslist.add(filename);
		}

		return reslist;
	}

	/**
	 * 获得可以显示的图片views;
	 * 
	 * @param mSendmessage
	 * **/
	public List<View> obtainSmile(PasteEditText mSendmessage) {
		// The list is read through the static instance, which getInstance must have set.
		reslist = intaceSmile.getExpressionRes();

		final List<View> viewlist = new ArrayList<View>();

		// Both pages use the context stored at construction and edit the same PasteEditText.
		View view1 = getGridChildViews(mSendmessage, mActivity, 0);
		View view2 = getGridChildViews(mSendmessage, mActivity, 1);

		viewlist.add(view1);
		viewlist.add(view2);
		return viewlist;

	}

}
