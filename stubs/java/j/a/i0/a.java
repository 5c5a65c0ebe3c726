/* Stand-in for the RxJava 2 copy renamed inside a vendor SDK (not served under these names by a registry): i0.a, the global hooks. No hook is
 * installed here: subscribe hands the observer through and an undeliverable error is printed. */
package j.a.i0;

import j.a.b_2;
import j.a.c_2;

public final class a {

	private a() {
	}

	public static c_2 v(b_2 source, c_2 observer) {
		return observer;
	}

	public static void s(Throwable error) {
		if (error == null) error = new NullPointerException("onError called with null");
		error.printStackTrace();
	}
}
