/* Stand-in for the vendor live-class UI library (not served by a registry): ThemeMaterialDialogBuilder, the dialog
 * builder of the room screens; the stand-in dialog takes no theme, so it builds the plain dialog. */
package com.baijiayun.liveuibase.widgets.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class ThemeMaterialDialogBuilder extends MaterialDialog.Builder {

	public ThemeMaterialDialogBuilder(Context context) {
		super(context);
	}
}
