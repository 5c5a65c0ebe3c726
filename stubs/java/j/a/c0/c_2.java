/* Stand-in for the RxJava 2 copy renamed inside a vendor SDK (not served under these names by a registry): c0.c_2, the handle an observer gets
 * on subscribe; the copied files call none of its members. */
package j.a.c0;

public interface c_2 {
}
