/* Stand-in for the Gson copy shaded and renamed inside the push SDK (not served by a registry): al, a type adapter that reads
 * a value from a reader and writes it to a writer. Only the members the copied adapters use. */
package com.google.gson.jpush;

import com.google.gson.jpush.b.a;
import com.google.gson.jpush.b.d_2;

import java.io.IOException;

public abstract class al<T> {

	public abstract T a(a in);

	public abstract void a(d_2 out, T value) throws IOException;
}
