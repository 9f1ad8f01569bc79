// Stand-in for the ad network's banner sizes.
package com.google.android.gms.ads;

public final class AdSize {
    /** Full screen width, height chosen by the screen size (here 50 dp). */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
