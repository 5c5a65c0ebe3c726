/*
 * Provides a title bar view that inflates its own layout into itself, keeps references to the
 * child views, and applies an optional right-button background and title from XML attributes.
 * Public methods switch parts of the bar on and off and route clicks: the back button, the right
 * button, the search box versus the title, the loading bar, the network error bar and the live
 * tip. Search input reaches one OnSearchListener through the search button, the keyboard search
 * action and every text change. The child-view fields are filled only when the constructor runs
 * outside edit mode, and every method that touches a child view depends on that.
 */
package com.torrabex.app.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.SearchActivity;
import com.torrabex.app.sc.util.ConnectUtils;

@SuppressLint("ResourceAsColor")
public class WindowView extends LinearLayout{
	/**
	 * Child views looked up once in initTitleBar; they stay null when the view is built in the
	 * layout editor.
	 */
	private LinearLayout titleBarbg,leftLayout,searchLayout ,loadingView;
	private FrameLayout rightLayout;
	private Button btnLeft,btnRight,btnsearch;
	private TextView tvTitle;
	private RelativeLayout rlTitleLayout;
	/**
	 * Public so callers can show, hide or attach listeners to the live tip area directly.
	 */
	public RelativeLayout rlLiveLayout;
	private LinearLayout constatebg;
	private ImageView ivLocation;
	public ImageView ivMessageTip;
	private BadgeView newTips;
	/**
	 * Used to finish the host activity, check connectivity, read styled attributes and open
	 * SearchActivity.
	 */
	private Context context;
	public interface OnSearchListener{
		public void onSearchClick(View v, CharSequence text);
		public void onTextChanged(CharSequence s, int start, int before, int count);
	}

	public EditText searchEdt;



	AttributeSet attrs;

	public WindowView(Context context) {
		this(context, null);
	}
	/**
	 * Null until setSearchClickListener receives a non-null listener; the search button checks for
	 * null, and the editor listeners are only installed once this is set.
	 */
	private OnSearchListener searchClickListener;
	public WindowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	/**
	 * Changes only the right button's look; the right area starts INVISIBLE unless the background
	 * attribute was given, so callers may also need setRightButtonVisibility.
	 */
	public void setRightButtonText(int bg,int strid){
		btnRight.setBackgroundResource(bg);
		btnRight.setText(strid);
	}
	public WindowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.attrs = attrs;
		// The layout must be inflated before initTitleBar can find children, and setAttrs needs
		// rightLayout, so the order inflate, init, attrs is required.
		if(!isInEditMode()){
			LayoutInflater.from(context).inflate(R.layout.ztt_title_bar_layout, this,
					true);//填充指定的layout
			initTitleBar(context);

			setAttrs(attrs);
		}
	}

	private void hideNetErrBar(){
		constatebg.setVisibility(View.GONE);
	}
	/**
	 * Shows the network error bar when ConnectUtils reports no connection and hides it otherwise,
	 * so it must be called again after connectivity changes.
	 */
	public void checkNetStatus(){
		if(ConnectUtils.IsConnection(context))
			hideNetErrBar();
		else
			showNetErrBar();
	}

	public String getTitle(){
		TextView tv = (TextView) findViewById(R.id.tvTitle);
		return tv.getText().toString();
	}
	private void initTitleBar(Context context){
		titleBarbg = (LinearLayout) findViewById(R.id.windowtitlebg);

		leftLayout = (LinearLayout)findViewById(R.id.LeftLayout);
		btnLeft  = (Button)findViewById(R.id.btnLeft);
		rightLayout = (FrameLayout)findViewById(R.id.RightLayout);
		btnRight = (Button)findViewById(R.id.btnRight);
		// Hidden until setAttrs finds a background or a caller makes it visible; INVISIBLE still
		// reserves its space.
		rightLayout.setVisibility(View.INVISIBLE);
		newTips = (BadgeView) findViewById(R.id.newTips);
		loadingView = (LinearLayout) findViewById(R.id.loadingView);

		constatebg = (LinearLayout) findViewById(R.id.constatebg);
		tvTitle = (TextView) findViewById(R.id.tvTitle);

		searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
		btnsearch = (Button) findViewById(R.id.btnsearch);
		searchEdt = (EditText) findViewById(R.id.searchEdt);

		rlLiveLayout = (RelativeLayout) findViewById(R.id.rl_live_inform_tip);
		rlTitleLayout = (RelativeLayout)findViewById(R.id.rl_Title);
		ivLocation = (ImageView) findViewById(R.id.location_iv);

		ivMessageTip = (ImageView) findViewById(R.id.iv_live_inform_tip);
		ivMessageTip = (ImageView) findViewById(R.id.iv_live_inform_tip);

		// The bar starts with the loading and network error views hidden.
		hideLoadingBar();
		hideNetErrBar();
		// Default back behaviour finishes the host activity when the context is an Activity, and
		// otherwise does nothing; setLeftButtonClickListener replaces it.
		setLeftButtonClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(context instanceof Activity)
					((Activity)context).finish();
			}
		});
		btnsearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(searchClickListener != null)
					searchClickListener.onSearchClick(searchEdt, searchEdt.getEditableText()+"");
			}
		});
	}
	/**
	 * Reads the drawable at index 1 and the string at index 3 of the windwowView styleable; these
	 * indexes are positions in that styleable array, so reordering its attributes changes what is
	 * read.
	 */
	private void setAttrs(AttributeSet attrs){
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.windwowView);
		// index 1: right button background
		Drawable rBg = array.getDrawable(1);
		// A background attribute makes the right area visible; without one it stays invisible.
		if(rBg != null){
			ViewCompat.setBackground(rightLayout, rBg);
			rightLayout.setVisibility(View.VISIBLE);
		}else{
			rightLayout.setVisibility(View.INVISIBLE);
		}
		// index 3: title
		String title = array.getString(3);
		setTitle(title);
		// recycle comes after the last read, because the TypedArray must not be used afterwards.
		array.recycle();
	}
	public void hide(){
		titleBarbg.setVisibility(View.GONE);
	}
	public void hideLeftButton(){
		leftLayout.setVisibility(View.GONE);
	}
	public void hideLoadingBar(){
		loadingView.setVisibility(View.GONE);
	}
	public void hideSearchLayout(){
		searchLayout.setVisibility(View.GONE);
		tvTitle.setVisibility(View.VISIBLE);
	}
	private void showNetErrBar(){
		constatebg.setVisibility(View.VISIBLE);
	}
	/**
	 * A null listener is ignored and the previous one is kept; setting it on both the layout and
	 * the button makes the whole left area clickable.
	 */
	public void setLeftButtonClickListener(OnClickListener onclickListener){
		if(onclickListener != null){
			leftLayout.setOnClickListener(onclickListener);
			btnLeft.setOnClickListener(onclickListener);
		}
	}
	public void setLeftButtonSelector(int resid){
		btnLeft.setBackgroundResource(resid);
	}
	/**
	 * Calls setVisibility only when the value actually differs.
	 */
	public void setLeftButtonVisibility(int visibility){
		if (leftLayout.getVisibility() != visibility) {
			leftLayout.setVisibility(visibility);
		}
	}
	public void setLocationVisible(){
		ivLocation.setVisibility(View.VISIBLE);
	}
	/**
	 * Asks the search button to take focus.
	 */
	public void setNullFocus(){
		btnsearch.requestFocus();
	}
	public void setRightButtonClickListener(OnClickListener onclickListener){
		if(onclickListener != null){
			rightLayout.setOnClickListener(onclickListener);
			btnRight.setOnClickListener(onclickListener);
		}
	}

	/**
	 * 设置搜索点击事件
	 * @param type 搜索类型
	 */
	public void setRightButtonSearch(final int type) {
		// Shows the search icon with zero-size text, makes the right area visible, and opens
		// SearchActivity with the given type on click.
		setRightButtonSelector(R.drawable.common_search_red);
		setRightButtonVisibility(View.VISIBLE);
		setRightButtonClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchActivity.show(context, type);
			}
		});
	}

	public void setRightButtonSelector(int resid){
		// A text size of zero hides any label, so only the background drawable shows.
		btnRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 0);
		btnRight.setBackgroundResource(resid);
	}
	public void setRightButtonText(int resid){
		btnRight.setText(resid);
	}
	public void setRightButtonVisibility(int visibility){
		rightLayout.setVisibility(visibility);
	}
	public void setRightTextButton(int color){
		btnRight.setTextColor(color);
	}
	/**
	 * Each non-null call replaces the editor action listener but adds one more TextWatcher, so
	 * calling it twice delivers each text change twice.
	 */
	public void setSearchClickListener(OnSearchListener searchClickListener) {
		if(searchClickListener!= null){
			this.searchClickListener = searchClickListener;
			searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
					// Only the keyboard search action is consumed; other actions return false so
					// default handling still runs.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						WindowView.this.searchClickListener.onSearchClick(textView, textView.getText());
						return true;
					}
					return false;
				}
			});
			searchEdt.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
					WindowView.this.searchClickListener.onTextChanged(charSequence, i,i2,i3);
				}

				@Override
				public void afterTextChanged(Editable editable) {

				}
			});
		}
	}
	public void setSearchText(String text) {
		searchEdt.setText(text);
	}
	public void setTipNum(int num){
		newTips.setTipNum(num);
	}
	public void setTitle(int resid){
		TextView tv = (TextView) findViewById(R.id.tvTitle);
		tv.setText(resid);
	}
	public void setTitle(String text){
		TextView tv = (TextView) findViewById(R.id.tvTitle);
		tv.setText(text);
	}
	/**
	 * Colors this whole view, while setWindowTitleBarBackground colors only the titleBarbg child.
	 */
	public void setTitleBackground(int color){
		setBackgroundColor(color);
	}
	public void setTitleBackgroundImg(int resid){
		setBackgroundResource(resid);
	}
	public void setTitleGone(){
		rlTitleLayout.setVisibility(GONE);
	}
	/**
	 * Takes a color resource id, not a color value, and resolves it through getResources.
	 */
	public void setTitleTextColor(int resid){
		TextView tv = (TextView) findViewById(R.id.tvTitle);
		tv.setTextColor(getResources().getColor(resid));
	}
	public void setWindowTitleBarBackground(int color){
		titleBarbg.setBackgroundColor(color);
	}
	public void show(){
		titleBarbg.setVisibility(View.VISIBLE);
	}
	/**
	 * Removes the right area from the layout entirely (GONE) and shows the live tip in its place.
	 */
	public void showLiveTipImg(){
		rightLayout.setVisibility(View.GONE);
		rlLiveLayout.setVisibility(View.VISIBLE);
	}
	public void showLoadingBar(){
		loadingView.setVisibility(View.VISIBLE);
	}
	/**
	 * The search box and the title are mutually exclusive: each of the two methods shows one and
	 * hides the other.
	 */
	public void showSearchLayout(){
		searchLayout.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.GONE);
	}

}
