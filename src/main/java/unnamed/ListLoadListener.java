/*
 * Single-method callback handed the loaded list as a raw ArrayList.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Told when EqualizerHelper has loaded its promotion list.
 */
public interface ListLoadListener {
    void onListLoaded(ArrayList list);
}
