package com.torrabex.app.mlc.listener;

/** The course introduction tells the player screen the course picture and title. */
public interface ChangeMediaBackgrouListener {
	void change(String url);

	void changeTitle(String title);
}
