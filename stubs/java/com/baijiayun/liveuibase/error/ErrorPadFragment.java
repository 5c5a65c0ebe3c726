/* Stand-in for the vendor live-class UI library (not served by a registry): ErrorPadFragment, the tablet error
 * panel (type only: it shows no view here). */
package com.baijiayun.liveuibase.error;

import androidx.fragment.app.Fragment;

public class ErrorPadFragment extends Fragment {
}
