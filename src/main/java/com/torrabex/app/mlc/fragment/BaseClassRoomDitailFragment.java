/*
 * Base for the class-room detail tabs; each tab builds its content from the course result passed
 * to addView.
 */
package com.torrabex.app.mlc.fragment;

import androidx.fragment.app.Fragment;

import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;

public abstract class BaseClassRoomDitailFragment extends Fragment {

    public abstract void addView(HttpResult<ClassInfo> info);
}
