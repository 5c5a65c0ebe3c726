/*
 * Holds one question: up to eight option texts, its score and the expected answer. getItemOption
 * turns the non-empty options into ItemInfo entries once, and isAnswerRight and getScore then read
 * those entries' check state. getItemOption must run before grading, or the list is empty and the
 * answer counts as wrong.
 */
package com.torrabex.app.mlc.remote.response;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 题目的详细信息
 *
 *
 */
public class TestInfo implements Serializable {

	public static final String[] OPTIONS = { "A", "B", "C", "D", "E", "F", "G", "H" };

	public String item_a = "";

	public String item_b = "";

	public String item_c = "";

	public String item_d = "";

	public String item_e = "";

	public String item_f = "";

	public String item_g = "";

	public String item_h = "";

	public String id = "";

	public String title = "";

	/**
	 * 题目分数
	 * */
	public String score = "";

	/**
	 * 正确答案
	 * */
	public String anwser = "";

	private ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();

	public String type = "";

	/**
	 * Prefixes an option with its letter, e.g. mosaic(1, "x") gives "B、  x"; i outside 0 to 7
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static String mosaic(int i, String option) {
		return OPTIONS[i] + "、  " + option;
	}

	public ArrayList<ItemInfo> getItemOption() {
		// Later calls return the cached list as is, even if item fields change afterwards.
		if (!items.isEmpty()) {
			return items;
		}
		if (!TextUtils.isEmpty(item_a)) {
			items.add(new ItemInfo(mosaic(0, item_a)));
		}
		if (!TextUtils.isEmpty(item_b)) {
			items.add(new ItemInfo(mosaic(1, item_b)));
		}
		if (!TextUtils.isEmpty(item_c)) {
			items.add(new ItemInfo(mosaic(2, item_c)));
		}
		if (!TextUtils.isEmpty(item_d)) {
			items.add(new ItemInfo(mosaic(3, item_d)));
		}
		if (!TextUtils.isEmpty(item_e)) {
			items.add(new ItemInfo(mosaic(4, item_e)));
		}
		if (!TextUtils.isEmpty(item_f)) {
			items.add(new ItemInfo(mosaic(5, item_f)));
		}
		if (!TextUtils.isEmpty(item_g)) {
			items.add(new ItemInfo(mosaic(6, item_g)));
		}
		if (!TextUtils.isEmpty(item_h)) {
			items.add(new ItemInfo(mosaic(7, item_h)));
		}
		return items;
	}

	/**
	 * Parses score only for a right answer; a non-numeric score then throws NumberFormatException.
	 */
	public int getScore() {
		if (isAnswerRight()) {
			return Integer.valueOf(score);
		}
		return 0;
	}

	private boolean isAnswer = false;

	public boolean isAnswer() {
		return isAnswer;
	}

	public boolean isAnswerRight() {
		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).isCheck()) {
				sb.append(OPTIONS[i]);
				sb.append(",");
			}
		}
		// nothing selected
		if (sb.length() == 0) {
			return false;
		}
		// Drops the trailing comma: items 0 and 2 checked give "A,C," then "A,C", which must equal
		// anwser exactly.
		if (sb.substring(0, sb.length() - 1).equals(anwser)) {
			return true;
		}

		return false;
	}

	public void setAnswer(boolean isAnswer) {
		this.isAnswer = isAnswer;
	}

	private ArrayList<String> userAnswer = new ArrayList<String>();

}
