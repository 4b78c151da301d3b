package android.support.v4.app;

/**
 * Empty stand-in that only satisfies Glide 3's with(FragmentActivity) overload at compile time
 * and its instanceof checks at run time; it extends Activity so Glide's bytecode verifies. No
 * app class extends it, so Glide always takes its Activity/Context path.
 */
public class FragmentActivity extends android.app.Activity {
}
