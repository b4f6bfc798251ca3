// Stand-in for the CellRebel SDK's VideoMetric (com.cellrebel.sdk.networking.beans.request, not
// served by any registry): a video measurement with the serving hosts seen while it played.
package com.cellrebel.sdk.networking.beans.request;

import java.util.List;

public class VideoMetric extends BaseMetric {
    public List<Object> videoServingInfo;
}
