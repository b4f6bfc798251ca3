// Stand-in for com.inmobi.unifiedId.InMobiUserDataModel (InMobi SDK): the user data a unified id is
// fetched for.
package com.inmobi.unifiedId;

public class InMobiUserDataModel {
    private final String email;

    public InMobiUserDataModel(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
