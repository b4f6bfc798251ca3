// Stand-in for the CellRebel SDK's FileLoggingTree (com.cellrebel.sdk.utils, not served by any
// registry): a Timber tree that appends each log line to cellrebel.log in the app's files folder.
package com.cellrebel.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import timber.log.Timber;

public class FileLoggingTree extends Timber.Tree {
    private final File file;

    public FileLoggingTree(Context context) {
        this.file = new File(context.getFilesDir(), "cellrebel.log");
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        synchronized (this) {
            try (Writer out = new FileWriter(file, true)) {
                out.write(System.currentTimeMillis() + " " + priority + " " + tag + ": " + message + "\n");
            } catch (IOException ignored) {
            }
        }
    }
}
