/* Stand-in for the Gson copy shaded and renamed inside the push SDK (not served by a registry): k_2, the converter that keeps
 * the adapter factories and hands out the adapter for a type. */
package com.google.gson.jpush;

import java.util.ArrayList;
import java.util.List;

public class k_2 {
	private final List<am> factories = new ArrayList<>();

	public k_2(am... factories) {
		for (am factory : factories) this.factories.add(factory);
	}

	/** The adapter of the first factory that takes the type; an IllegalArgumentException when none does. */
	public <T> al<T> a(com.google.gson.jpush.a.a<T> type) {
		for (am factory : factories) {
			al<T> adapter = factory.a(this, type);
			if (adapter != null) return adapter;
		}
		throw new IllegalArgumentException("cannot handle " + type);
	}
}
