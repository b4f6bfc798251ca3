// Stand-in for com.inmobi.unifiedId.InMobiUnifiedIdService (InMobi SDK): unified ids. There is no id
// service here: a (push user data) keeps the data; b (fetch) answers with an error.
package com.inmobi.unifiedId;

public final class InMobiUnifiedIdService {
    private static InMobiUserDataModel userData;

    private InMobiUnifiedIdService() {
    }

    public static void a(InMobiUserDataModel data) {
        userData = data;
    }

    public static void b(InMobiUnifiedIdInterface listener) {
        if (listener != null) {
            listener.onFetchCompleted(null, new Error("Unified id service is not available"));
        }
    }
}
