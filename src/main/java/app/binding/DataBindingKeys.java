/*
 * Static table from binding ids 0 to 4 to their variable names, with id 0 mapped to "_all".
 */
package app.binding;

import android.util.SparseArray;

public abstract class DataBindingKeys {

    public static final SparseArray keys;

    static {
        keys = new SparseArray(5);
        keys.put(0, "_all");
        keys.put(1, "bannerItem");
        keys.put(2, "compareAdsItem");
        keys.put(3, "listener");
        keys.put(4, "viewModel");
    }
}
