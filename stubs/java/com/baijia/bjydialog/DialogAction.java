/* Stand-in for the live SDK's repackaged copy of material-dialogs 0.9 (not served by a registry in a usable form): DialogAction, which button was pressed. */
package com.baijia.bjydialog;

public enum DialogAction {
	POSITIVE, NEUTRAL, NEGATIVE
}
