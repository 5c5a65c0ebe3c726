/*
 * Search entry screen showing hot keywords, saved history and a cancel button. Every way of
 * choosing a keyword ends in startSearchIntent, which opens SearchResultActivity with that keyword
 * and the type extra and then finishes this screen. Hot keywords start from the search_default_key
 * array and are replaced by server tags when the SendSearchTags request returns. History rows come
 * from SearchHistoryDB and are reloaded after clearing all entries or one. clearKey and searchKey
 * take a View, the shape used by layout onClick attributes.
 */
package com.torrabex.app.mlc.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.db.SearchHistoryDB;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendSearchTags;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.SearchTagsInfo;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class SearchActivity extends BaseActivity{
	public static final String SEARCH = "search";

	/**
	 * Extra key for the search type, read back in initViews with default 0, the same value
	 * show(Context) passes.
	 */
	public static String TAG_TAPE = "type";

	WindowView windowView;
	private int type;
	private EditText searchEdit;
	private LinearLayout searchButton;
	private FlowLayout search_hotkey_layout;
	private TextView clearhistory_tv;


	public static void show(Context context) {
		show(context, 0);
	}
	public static void show(Context context, int type) {
		Intent intent = new Intent(context, SearchActivity.class);
		intent.putExtra(TAG_TAPE, type);
		context.startActivity(intent);
	}

	@Override
	public int loadLayout() {
		return R.layout.activity_search;
	}

	@Override
	public void initViews() {
		// The type is kept only to be passed unchanged to the results screen.
		type = getIntent().getIntExtra(TAG_TAPE, 0);

		windowView = (WindowView) findViewById(R.id.windowView);
		clearhistory_tv = (TextView) findViewById(R.id.clearhistory_tv);
		windowView.rlLiveLayout.setVisibility(View.GONE);

		search_hotkey_layout = (FlowLayout) findViewById(R.id.search_hotkey_layout);

		windowView.setTitleGone();
		windowView.hideLeftButton();
		windowView.setRightButtonVisibility(View.VISIBLE);
		windowView.setRightButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		windowView.setRightButtonText(R.color.transparent, R.string.dialog_cancel);
		windowView.showSearchLayout();
		windowView.setSearchClickListener(new WindowView.OnSearchListener() {
			@Override
			public void onSearchClick(View view, CharSequence keyword) {
				InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard before leaving; appending "" turns the keyword into a String.
				inputMethodManager.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				startSearchIntent(keyword + "");
			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count){}
		});


		// Defaults fill the layout at once so it is not empty while the tags request runs; initKey
		// later replaces them.
		initDefaultKey(getResources().getStringArray(R.array.search_default_key));
		initHistory();
		
		// A static switch that hides the keyword section when false.
		if(ZttUtils.ShowSearchKeyWord == false) {
			findViewById(R.id.search_keywd).setVisibility(View.GONE);
		} 

		searchEdit = (EditText) findViewById(R.id.search_msg);

		searchButton = (LinearLayout) findViewById(org.brtc.R.id.search_button);
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String msg = searchEdit.getText().toString();
				// Empty input only raises a toast and stays on the screen; isEmpty checks length,
				// so text of only spaces still searches.
				if (TextUtils.isEmpty(msg)) {
					Util.showToast(SearchActivity.this,
							R.string.search_no_msg);
					return;
				}

				startSearchIntent(msg);
			}
		});


		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action is consumed; returning false for other actions leaves
				// them to the editor.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager inputMethodManager = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					startSearchIntent(v.getText() + "");
					return true;
				}
				return false;
			}
		});


		clearhistory_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes all saved history, then redraws the list so the clear link hides as
				// well.
				new SearchHistoryDB().deleteSearchHistory();
				ToastUtil.showShort(R.string.clearover);
				initHistory();
			}
		});

		getDataFromHttp();
	}

	private void initHistory() {
		List<String> historyList = new SearchHistoryDB().getSearchHistory();
		// The clear link shows only when at least one entry exists.
		if (historyList.size() > 0) {
			clearhistory_tv.setVisibility(View.VISIBLE);
		} else {
			clearhistory_tv.setVisibility(View.GONE);
		}

		ListView gridView1 = (ListView) this.findViewById(R.id.gridView1);
		String[] from = {"text"};
		int[] to = {org.brtc.R.id.text};
		// Each entry becomes a one-key map so SimpleAdapter can bind "text" to the row's text
		// view.
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (String string : historyList) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("text", string);
			data.add(item);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.item_search_historykey, from, to);
		gridView1.setAdapter(adapter);
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ToastUtil.showShort("searchKey:onItemClick");
			}
		});
	}

	public void clearKey(View v){
		// Walks two parents up from the tapped view to reach the row and read its keyword, so the
		// row layout must keep that nesting.
		LinearLayout layout = (LinearLayout) v.getParent().getParent();
		TextView txt = (TextView) layout.findViewById(org.brtc.R.id.text);
		ToastUtil.showShort("“" + txt.getText() + "”" + getString(R.string.clearover));
		// Deletes just this keyword, then rebuilds the list from the database.
		new SearchHistoryDB().deleteSearchHistory(txt.getText() + "");
		initHistory();
	}

	public void searchKey(View v){
		startSearchIntent(((TextView)v).getText() + "");
	}


	/**
	 * Finishing here means back from the results screen skips this screen.
	 */
	private void startSearchIntent(String keyword) {
		SearchResultActivity.show(this, keyword, type);
		finish();
	}

	private void initDefaultKey(String[] arr){
		search_hotkey_layout.removeAllViews();
		for (int i=0; i<arr.length; i++) {
			search_hotkey_layout.addView(getKeyTextView(arr[i]));
		}
	}

	public TextView getKeyTextView(String text){
		// Each keyword gets its own inflated view whose click searches for that view's text.
		TextView keyTxt = (TextView) lInflater.inflate(R.layout.item_search_hotkey, null);
		keyTxt.setText(text);
		keyTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView text = (TextView) v;

				startSearchIntent(text.getText() + "");
			}
		});

		return keyTxt;
	}

	/**
	 * Clears the current keywords and adds one view per server tag, in the order received.
	 */
	public void initKey(ArrayList<SearchTagsInfo> arr){
		search_hotkey_layout.removeAllViews();
		for (int i = 0; i < arr.size(); i++) {
			search_hotkey_layout.addView(getKeyTextView(arr.get(i).tags));
		}
	}
	private void getDataFromHttp() {
		SendSearchTags ranking = new SendSearchTags();

		XUtilsHttpUtil.doGetHttpRequest(this, ranking, new XUtilsCallBackListener<SearchTagsInfo>(
				SearchTagsInfo.class) {

			@Override
			public void refreshUI(HttpResult<SearchTagsInfo> res) {
				if (res != null) {
					// The tag list is taken from the result's rows.
					ArrayList<SearchTagsInfo> arr = res.rows;
					initKey(arr);
				}
			}
		});
	}
}
