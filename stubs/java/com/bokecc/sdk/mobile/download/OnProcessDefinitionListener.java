/* Stand-in for the CC video SDK (not served by a registry): OnProcessDefinitionListener. */
package com.bokecc.sdk.mobile.download;

import java.util.HashMap;

public interface OnProcessDefinitionListener {
	void onProcessDefinition(HashMap<Integer, String> definitions);
}
