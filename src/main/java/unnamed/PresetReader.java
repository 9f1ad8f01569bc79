/*
 * Lazily created, process-wide reader that turns the stored presets into an array of titles. It
 * builds a fresh PresetRepository on every read.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Reads the stored preset names for ValueCache.
 */
class PresetReader {
    /**
     * Shared across callers and never reset once created.
     */
    private static PresetReader instance;
    private final Context context;

    private PresetReader(Context context) {
        this.context = context;
    }

    static synchronized PresetReader getInstance(Context context) {
        if (instance == null)
            instance = new PresetReader(context.getApplicationContext());
        return instance;
    }

    /**
     * The titles of the stored presets, or null when fewer than two are stored.
     */
    String[] read() {
        // A new repository is opened per call, so each read reflects the current store.
        List presets = new PresetRepository(context).getAllPresets();
        if (presets.size() < 2)
            return null;
        String[] titles = new String[presets.size()];
        for (int i = 0; i < titles.length; i++)
            titles[i] = ((PresetEntry) presets.get(i)).getTitle();
        return titles;
    }
}
