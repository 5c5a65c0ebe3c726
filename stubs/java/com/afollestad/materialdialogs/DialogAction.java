/* Stand-in for the material-dialogs 0.9 library (its AAR needs the android.support libraries) (not served by a registry in a usable form): DialogAction, which button was pressed. */
package com.afollestad.materialdialogs;

public enum DialogAction {
	POSITIVE, NEUTRAL, NEGATIVE
}
