// Stand-in for the CellRebel SDK's FileTransferMetric (com.cellrebel.sdk.networking.beans.request,
// not served by any registry): a file-transfer measurement; each setter keeps its value in the
// field of the same name.
package com.cellrebel.sdk.networking.beans.request;

public class FileTransferMetric extends BaseMetric {
    public boolean isFileUpLoaded;
    public long upLoadFileTime;
    public long uploadFirstByteTime;

    public void isFileUpLoaded(boolean uploaded) {
        this.isFileUpLoaded = uploaded;
    }

    public void upLoadFileTime(long ms) {
        this.upLoadFileTime = ms;
    }

    public void uploadFirstByteTime(long ms) {
        this.uploadFirstByteTime = ms;
    }
}
