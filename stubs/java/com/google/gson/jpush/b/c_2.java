/* Stand-in for the Gson copy shaded and renamed inside the push SDK (not served by a registry): b.c_2, the kind of the next
 * token of a reader; only the null token is used. */
package com.google.gson.jpush.b;

public enum c_2 {
	i
}
