/*
 * Emitter extending e_2 that can also register a j.a.e0.f_2 for cancellation.
 */
package j.a;

public interface g_2<T> extends e_2<T> {
    public void setCancellable(j.a.e0.f_2 cancellable);
}
