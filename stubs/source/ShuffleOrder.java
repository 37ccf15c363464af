// Stand-in for the media engine's shuffle order: the playlist's indices in play order.
package source;

import java.util.Random;

public final class ShuffleOrder {
    public final int[] shuffled;
    public final Random random;

    public ShuffleOrder(int[] shuffled, Random random) {
        this.shuffled = shuffled;
        this.random = random;
    }

    // The order with count new entries put first, the old ones shifted after them.
    public ShuffleOrder withInserted(int count) {
        int[] order = new int[shuffled.length + count];
        for (int i = 0; i < order.length; i++) {
            order[i] = i < count ? i : shuffled[i - count] + count;
        }
        return new ShuffleOrder(order, random);
    }
}
