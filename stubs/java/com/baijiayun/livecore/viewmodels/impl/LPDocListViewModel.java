/* Stand-in for the live-class core SDK (not served by a registry): LPDocListViewModel, the document type of the quick PPT switch (type only). */
package com.baijiayun.livecore.viewmodels.impl;

public class LPDocListViewModel {

	public static class DocModel {
	}
}
