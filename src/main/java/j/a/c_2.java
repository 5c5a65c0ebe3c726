/*
 * Observer callbacks: receive a disposable on subscribe, then a completion or an error.
 */
package j.a;

public interface c_2 {
    public void onSubscribe(j.a.c0.c_2 disposable);
    public void onComplete();
    public void onError(Throwable error);
}
