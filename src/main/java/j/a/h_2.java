/*
 * Single-method interface whose subscribe method receives a g_2 emitter of T.
 */
package j.a;

public interface h_2<T> {
    public void subscribe(g_2<T> emitter);
}
