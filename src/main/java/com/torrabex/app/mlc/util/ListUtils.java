package com.torrabex.app.mlc.util;

import java.util.Collection;

public class ListUtils {

	public static boolean isNotEmpty(Collection<?> list) {
		return list != null && !list.isEmpty();
	}
}
