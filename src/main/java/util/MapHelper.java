/*
 * Static only. Each call puts two key-to-id entries, and a repeated key keeps the later id.
 */
package util;

import java.util.Map;

/**
 * Fills a tag to layout id map two entries at a time.
 */
public final class MapHelper {
    private MapHelper() {
    }

    public static void putPair(int id1, Map map, String key1, int id2, String key2) {
        map.put(key1, id1);
        map.put(key2, id2);
    }
}
