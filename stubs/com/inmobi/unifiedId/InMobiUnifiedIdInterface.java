// Stand-in for com.inmobi.unifiedId.InMobiUnifiedIdInterface (InMobi SDK).
package com.inmobi.unifiedId;

import org.json.JSONObject;

public interface InMobiUnifiedIdInterface {
    void onFetchCompleted(JSONObject response, Error error);
}
