/* Stand-in for the RxJava 2 copy renamed inside a vendor SDK (not served under these names by a registry): e_2, the emitter that g_2 extends;
 * the copied files call none of its members. */
package j.a;

public interface e_2<T> {
}
