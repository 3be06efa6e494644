/*
 * Applies the Roboto Regular font from the app's assets to a TextView, loading it once into a
 * static cache keyed by asset path and reusing it on later calls, with all cache access
 * synchronized on the cache itself.
 */
package app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.Hashtable;

public final class TypefaceHelper {

    public static final Hashtable<String, Typeface> fontCache = new Hashtable<>();

    public static void applyRoboto( TextView pTextView ) {
        Context mContext = pTextView.getContext();
        Typeface mTypeface;
        synchronized (fontCache) {
            try {
                // The check and the put share one lock, so the asset is read once while loading
                // succeeds; a failed load caches nothing and is retried on the next call.
                if (!fontCache.containsKey("fonts/Roboto-Regular.ttf")) {
                    fontCache.put("fonts/Roboto-Regular.ttf",
                            Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Regular.ttf"));
                }
                mTypeface = fontCache.get("fonts/Roboto-Regular.ttf");
            } catch (Exception e) {
                // Missing or unreadable font asset: fall back to the default typeface
                mTypeface = null;
            }
        }
        pTextView.setTypeface( mTypeface, Typeface.NORMAL );
    }
}
