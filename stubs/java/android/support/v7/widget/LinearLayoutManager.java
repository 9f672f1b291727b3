/*
 * Replacement for the Android support library's LinearLayoutManager, which no registry here serves:
 * RecyclerView here always lays its items out in a vertical list, as this manager asks.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {

    /**
     * Lays out nothing, unlike the library's manager; RecyclerView here stacks its items itself.
     */
    public LinearLayoutManager(Context context) {
    }
}
