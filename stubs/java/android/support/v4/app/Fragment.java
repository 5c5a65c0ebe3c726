/* Stand-in for the old support library's Fragment (not served by a registry): only its name, which the
 * overloads of the served Glide 3.7 name; the app itself uses androidx. */
package android.support.v4.app;

public class Fragment {
}
