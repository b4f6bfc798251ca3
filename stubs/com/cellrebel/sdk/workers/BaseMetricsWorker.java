// Stand-in for the CellRebel SDK's BaseMetricsWorker (com.cellrebel.sdk.workers, not served by any
// registry): h() saves a metric, and the metrics listed with it, into the in-memory store collected.
package com.cellrebel.sdk.workers;

import android.content.Context;

import com.cellrebel.sdk.database.dao.InMemoryDAO;
import com.cellrebel.sdk.networking.beans.request.BaseMetric;

import java.util.List;

public class BaseMetricsWorker {
    public static final InMemoryDAO<BaseMetric> collected = new InMemoryDAO<>();

    public static void h(Context context, BaseMetric metric, List<?> related) {
        if (metric != null) {
            collected.a(metric);
        }
        if (related != null) {
            for (Object row : related) {
                if (row instanceof BaseMetric) {
                    collected.a((BaseMetric) row);
                }
            }
        }
    }
}
