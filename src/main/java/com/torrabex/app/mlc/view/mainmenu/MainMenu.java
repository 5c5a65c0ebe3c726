package com.torrabex.app.mlc.view.mainmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.fragment.base.BaseFragment;

/**
 * Bottom tab bar of the main screen. Its tabs are the child views with the seven menu ids; a tap
 * makes that tab active: the listener may veto the change, the tab's fragment (made once by the
 * listener) is shown in the main_content container and the others are hidden. Each tab can carry
 * a red badge with its unread count.
 */
public class MainMenu extends LinearLayout implements View.OnClickListener {
	private static final int[] MENU_IDS = {R.id.menuClassRoom, R.id.menuLive, R.id.menuNews,
			R.id.menuInteraction, R.id.menuFind, R.id.menuFriend, R.id.menuMine};

	private FragmentManager fragmentManager;
	private MenuListener menuListener;
	private final SparseArray<BaseFragment> fragments = new SparseArray<BaseFragment>();
	private final SparseIntArray badges = new SparseIntArray();
	// Ids whose fragment has been handed to the fragment manager (the add may still be pending).
	private final SparseBooleanArray added = new SparseBooleanArray();
	private int activeId = View.NO_ID;
	private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect tabRect = new Rect();

	public interface MenuListener {
		BaseFragment initFragmengt(int id);

		boolean beforeChange(int oldId, int newId);

		void onChangedListener(View view);

		int getNewMsgNum(int id);
	}

	public MainMenu(Context context) {
		this(context, null);
	}

	public MainMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		badgePaint.setColor(Color.RED);
		badgeTextPaint.setColor(Color.WHITE);
		badgeTextPaint.setTextAlign(Paint.Align.CENTER);
		badgeTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int id : MENU_IDS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public void setOnMenuListener(MenuListener menuListener) {
		this.menuListener = menuListener;
	}

	@Override
	public void onClick(View v) {
		setActive(v.getId());
	}

	public int getActiveId() {
		return activeId;
	}

	/**
	 * Makes the tab with this id active and shows its fragment.
	 */
	public void setActive(int id) {
		if (menuListener != null && activeId != id && !menuListener.beforeChange(activeId, id)) {
			return;
		}
		BaseFragment fragment = fragments.get(id);
		if (fragment == null && menuListener != null) {
			fragment = menuListener.initFragmengt(id);
			if (fragment != null) {
				fragments.put(id, fragment);
			}
		}
		if (fragmentManager != null && fragment != null) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			for (int i = 0; i < fragments.size(); i++) {
				BaseFragment f = fragments.valueAt(i);
				if (f != fragment && added.get(fragments.keyAt(i))) {
					ft.hide(f);
					f.setActived(false);
				}
			}
			if (added.get(id)) {
				ft.show(fragment);
			} else {
				ft.add(R.id.main_content, fragment, String.valueOf(id));
				added.put(id, true);
			}
			ft.commitAllowingStateLoss();
			fragment.setActived(true);
		}
		activeId = id;
		View activeTab = null;
		for (int menuId : MENU_IDS) {
			View tab = findViewById(menuId);
			if (tab != null) {
				tab.setSelected(menuId == id);
				if (menuId == id) {
					activeTab = tab;
				}
			}
		}
		if (menuListener != null && activeTab != null) {
			menuListener.onChangedListener(activeTab);
		}
	}

	/**
	 * Asks the listener for the tab's unread count and shows it as the badge; the tab's fragment,
	 * once created, refreshes what it shows.
	 */
	public void reloadNewMsgNum(int id) {
		int num = menuListener == null ? 0 : menuListener.getNewMsgNum(id);
		if (num > 0) {
			showBadge(id, num);
		} else {
			hideBadge(id);
		}
		if (fragments.get(id) != null) {
			fragments.get(id).receiveNewMsg();
		}
	}

	public void showBadge(int id, int num) {
		badges.put(id, num);
		invalidate();
	}

	public void hideBadge(int id) {
		badges.delete(id);
		invalidate();
	}

	/**
	 * Tells every created tab fragment that a user logged in.
	 */
	public void onLogin() {
		for (int i = 0; i < fragments.size(); i++) {
			fragments.valueAt(i).onLogin();
		}
	}

	/**
	 * Tells every created tab fragment that the user logged out.
	 */
	public void onExit() {
		for (int i = 0; i < fragments.size(); i++) {
			fragments.valueAt(i).onExit();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		float radius = 8 * density;
		for (int i = 0; i < badges.size(); i++) {
			View tab = findViewById(badges.keyAt(i));
			if (tab == null || tab.getVisibility() != View.VISIBLE) {
				continue;
			}
			tab.getDrawingRect(tabRect);
			offsetDescendantRectToMyCoords(tab, tabRect);
			float cx = tabRect.centerX() + tabRect.width() / 5f;
			float cy = tabRect.top + radius + 2 * density;
			canvas.drawCircle(cx, cy, radius, badgePaint);
			int num = badges.valueAt(i);
			String text = num > 99 ? "99+" : String.valueOf(num);
			canvas.drawText(text, cx, cy - (badgeTextPaint.descent() + badgeTextPaint.ascent()) / 2, badgeTextPaint);
		}
	}
}
