/* Stand-in for the RxJava 2 copy renamed inside a vendor SDK (not served under these names by a registry): d_2, a source that a completion
 * observer subscribes to. */
package j.a;

public interface d_2 {

	void a(c_2 observer);
}
