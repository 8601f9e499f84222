/*
 * Counts how often each int value is seen and reports the values tied for the highest count;
 * increment adds one per call, treating an absent key as zero.
 */
package app.codec;

import com.google.zxing.pdf417.PDF417Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class FrequencyCounter {
    public final HashMap counts = new HashMap();

    public FrequencyCounter() {
    }

    // Returns every key that shares the highest count.
    public final int[] mostFrequent() {
        ArrayList best = new ArrayList();
        // Starting below any real count makes the first entry the initial best; an empty map
        // yields an empty array, and tied keys come out in HashMap iteration order.
        int bestCount = -1;

        for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
            if (((Integer) entry.getValue()) > bestCount) {
                bestCount = (Integer) entry.getValue();
                best.clear();
                best.add(entry.getKey());
            } else if (((Integer) entry.getValue()) == bestCount) {
                best.add(entry.getKey());
            }
        }

        return PDF417Common.toIntArray(best);
    }

    public final void increment(int value) {
        counts.put(value, ((Integer) counts.get(value) == null ? 0 : (Integer) counts.get(value)) + 1);
    }
}
