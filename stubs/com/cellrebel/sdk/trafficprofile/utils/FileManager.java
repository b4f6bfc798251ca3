// Stand-in for the CellRebel SDK's FileManager (com.cellrebel.sdk.trafficprofile.utils, not served by
// any registry): a(path) hands back the file's lines one per call (null at its end) through the
// reader b, opened on the first call.
package com.cellrebel.sdk.trafficprofile.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class FileManager {
    public final Context a;
    public BufferedReader b;

    public FileManager(Context context) {
        this.a = context;
    }

    public String a(String filePath) throws IOException {
        if (b == null) {
            b = new BufferedReader(new FileReader(filePath));
        }
        return b.readLine();
    }
}
