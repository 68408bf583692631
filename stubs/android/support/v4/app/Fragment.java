// Stand-in for the support-library type Glide 4.9.0 names in its API (android.support.v4.app.Fragment). The
// app's fragments are androidx ones, so Glide never takes its support-library path; this only lets
// Glide's with(...) overloads resolve. (Glide 4.10+, built on AndroidX, would not need it.)
package android.support.v4.app;

public class Fragment {
}
