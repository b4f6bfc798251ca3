/*
 * Base for placements that keeps an id, a list of ad requests and a JSON data object. setData
 * checks the data shape before callers rely on it, and getAdRequestById looks up a request by id.
 */
package com.calsavex.ads;

import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This abstract class is a base class for placements. This class holds all common between subclasses
 * functionality.
 */
public abstract class Placement {
    public String placementId;
    public ArrayList<AdRequest> adRequests;
    public JSONObject data;

    public Placement(String placementId) {
        this.placementId = placementId;
        this.adRequests = new ArrayList<>();
    }

    public final void setData(JSONObject data) throws DioSdkInternalException {
        this.data = data;
        try {
            // These reads only validate and their values are discarded. The data is assigned
            // before the check, so it stays stored even when the check throws.
            this.data.getString("status");

            if (this.data.has("viewsLeft")) {
                this.data.getInt("viewsLeft");
            }
        } catch (JSONException e) {
            throw new DioSdkInternalException("bad placement data");
        }
    }


    public final AdRequest getAdRequestById(String requestId) throws DioSdkException {
        if (requestId == null) {
            throw new DioSdkException("null passed as a request id");
        }
        for(AdRequest r : this.adRequests) {
            // Requests with a null id are skipped, and the first match in list order wins.
            if (r.id != null && r.id.equals(requestId)) {
                return r;
            }
        }

        // Also reached when adRequests is empty.
        throw new DioSdkException("No ad request for id " + requestId);
    }
}
