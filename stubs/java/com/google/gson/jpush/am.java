/* Stand-in for the Gson copy shaded and renamed inside the push SDK (not served by a registry): am, a factory that gives an
 * adapter for a type, or null when it has none for it. */
package com.google.gson.jpush;

public interface am {

	<T> al<T> a(k_2 gson, com.google.gson.jpush.a.a<T> typeToken);
}
