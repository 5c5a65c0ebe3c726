/* Stand-in for the live SDK's repackaged copy of material-dialogs 0.9 (not served by a registry in a usable form): the
 * material-dialogs stand-in's dialog under the SDK's package name. */
package com.baijia.bjydialog;

public class MaterialDialog extends com.afollestad.materialdialogs.MaterialDialog {

	protected MaterialDialog(Builder builder) {
		super(builder);
	}
}
