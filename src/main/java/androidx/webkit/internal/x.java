/*
 * Picks, at class load, the process-wide WebView provider factory that a_2, w and u read. It
 * fetches the factory handler through ProviderLookup and casts it to the boundary interface. If
 * the class is not found, it falls back to a new n.
 */
package androidx.webkit.internal;

import com.tordato.countryradios.fragments.ProviderLookup;

import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class x {

    public static final y a;

    static {
        y webViewProviderFactory;
        try {
            webViewProviderFactory = new com.airbnb.lottie.network.c(
                    (WebViewProviderFactoryBoundaryInterface) org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                            WebViewProviderFactoryBoundaryInterface.class,
                            ProviderLookup.fetchFactoryHandler()
                    ),
                    13
            );
        } catch (IllegalAccessException e) {
            // Only ClassNotFoundException is recovered from; the other reflective failures are
            // rethrown and fail class initialization.
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
            webViewProviderFactory = new n();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }

        // Assigned once from whichever branch completed, so a is final and shared by every reader.
        a = webViewProviderFactory;
    }
}
