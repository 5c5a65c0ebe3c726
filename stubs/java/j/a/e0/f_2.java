/* Stand-in for the RxJava 2 copy renamed inside a vendor SDK (not served under these names by a registry): e0.f_2, the action an emitter runs
 * on cancel; the copied files call none of its members. */
package j.a.e0;

public interface f_2 {
}
