/*
 * Base for a source that reports completion or an error to a c_2 observer. The final method a
 * null-checks the observer, swaps in the result of j.a.i0.a.v, checks that result too, and then
 * calls the subclass's c. Other throwables go to j.a.d0.b_2.b and j.a.i0.a.s and are then
 * rethrown, wrapped by d.
 */
package j.a;

abstract public class b_2 implements d_2 {
    // wraps any throwable so it can leave the method unchecked
    private static java.lang.NullPointerException d(Throwable cause) {
        java.lang.NullPointerException npe = new java.lang.NullPointerException("Actually not, but can't pass out an exception otherwise...");
        npe.initCause(cause);
        return npe;
    }

    @Override
    public final void a(c_2 observer) {
        j.a.f0.b.b_2.e(observer, "observer is null");
        try {
            observer = j.a.i0.a.v(this, observer);
            j.a.f0.b.b_2.e(observer, "The RxJavaPlugins.onSubscribe hook returned a null CompletableObserver. Please check the handler provided to RxJavaPlugins.setOnCompletableSubscribe for invalid null returns. Further reading: https://github.com/ReactiveX/RxJava/wiki/Plugins");
            this.c(observer);
        } catch (java.lang.NullPointerException npe) {
            throw npe;
        } catch (Throwable error) {
            j.a.d0.b_2.b(error);
            j.a.i0.a.s(error);
            throw d(error);
        }
    }

    abstract protected void c(c_2 observer);
}
