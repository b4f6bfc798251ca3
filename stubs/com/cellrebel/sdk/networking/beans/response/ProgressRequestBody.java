// Stand-in for the CellRebel SDK's ProgressRequestBody (com.cellrebel.sdk.networking.beans.response,
// not served by any registry): sends the wrapped body unchanged and notes in firstByteTime the time
// in ms its first bytes were written.
package com.cellrebel.sdk.networking.beans.response;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;
    public volatile long firstByteTime;

    public ProgressRequestBody(RequestBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                if (firstByteTime == 0 && byteCount > 0) {
                    firstByteTime = System.currentTimeMillis();
                }
                super.write(source, byteCount);
            }
        });
        body.writeTo(counting);
        counting.flush();
    }
}
