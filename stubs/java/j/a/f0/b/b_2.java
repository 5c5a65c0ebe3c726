/* Stand-in for the RxJava 2 copy renamed inside a vendor SDK (not served under these names by a registry): f0.b.b_2, argument checks. */
package j.a.f0.b;

public final class b_2 {

	private b_2() {
	}

	/** The object itself; a NullPointerException with the message when it is null. */
	public static <T> T e(T object, String message) {
		if (object == null) throw new NullPointerException(message);
		return object;
	}
}
