// Stand-in for the support library's Fragment (not served by Maven Central): hands on to the platform's Fragment.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
