package androidx.multidex;

import android.app.Application;

/**
 * The base of the app's Application (ItunerApplication). With every class on one class path here
 * there are no secondary dex files to install, so it adds nothing to Application.
 */
public class b extends Application {
}
