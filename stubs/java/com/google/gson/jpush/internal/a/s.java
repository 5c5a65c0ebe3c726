/* Stand-in for the Gson copy shaded and renamed inside the push SDK (not served by a registry): internal.a.s, the adapter that
 * reads and writes an object field by field; only the type is used here (the runtime-type wrapper tests for it). */
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.al;

public abstract class s<T> extends al<T> {
}
