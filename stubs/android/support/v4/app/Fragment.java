package android.support.v4.app;

/**
 * Empty stand-in that only satisfies Glide 3's with(Fragment) overload at compile time and its
 * instanceof checks at run time. No app class extends it.
 */
public class Fragment {
}
