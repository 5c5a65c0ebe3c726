/* Stand-in for the vendor live-class UI library (not served by a registry): CustomWebPageDialogFragment, the
 * dialog for a page the room's host adds; no page is given to it here, so it shows an empty dialog. */
package com.baijiayun.liveuibase.toolbox.custom_webpage;

import androidx.fragment.app.DialogFragment;

public class CustomWebPageDialogFragment extends DialogFragment {
}
