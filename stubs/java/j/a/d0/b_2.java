/* Stand-in for the RxJava 2 copy renamed inside a vendor SDK (not served under these names by a registry): d0.b_2, the check that lets fatal
 * errors through. */
package j.a.d0;

public final class b_2 {

	private b_2() {
	}

	/** Rethrows the errors no code should catch; returns for every other one. */
	public static void b(Throwable t) {
		if (t instanceof VirtualMachineError) throw (VirtualMachineError) t;
		if (t instanceof ThreadDeath) throw (ThreadDeath) t;
		if (t instanceof LinkageError) throw (LinkageError) t;
	}
}
