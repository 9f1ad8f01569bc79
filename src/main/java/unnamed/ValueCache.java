/*
 * Caches two strings from PresetReader in a static array shared by every caller. It returns the
 * cache once both entries are non-empty, otherwise it reads again when a context is given. It
 * returns null when that read is impossible or gives nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class ValueCache {
    private static String[] cache = new String[2];

    public static String[] getValues(Context context) {
        if (!TextUtils.isEmpty(cache[0]) && !TextUtils.isEmpty(cache[1])) {
            // Callers get the shared array itself, so writing into it changes what later calls
            // return.
            return cache;
        }
        if (context != null) {
            String[] values = PresetReader.getInstance(context).read();
            if (values != null) {
                cache[0] = values[0];
                cache[1] = values[1];
                return cache;
            }
        }
        return null;
    }
}
