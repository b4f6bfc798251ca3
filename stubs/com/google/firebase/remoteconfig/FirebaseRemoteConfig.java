// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which Maven Central does not serve
// (its firebase-installations-interop is missing): the local part works (defaults, values and their source,
// settings); a fetch completes with no remote values: only a test's own call (setTestRemoteValue) gives one.
// Only the members the app calls.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Values come from the activated remote config first, then from the defaults the app set, else a
 * static value. With no server, a fetch brings nothing and the activated config stays empty, so every
 * value the app reads is its own default. The XML defaults are read from the running application's
 * resources (the app sets up no FirebaseApp).
 */
public class FirebaseRemoteConfig {

    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Test hook: a value as a fetch from the server would have activated it. */
    public static void setTestRemoteValue(String key, String value) {
        FirebaseRemoteConfig config = getInstance();
        synchronized (config) {
            config.activated.put(key, value);
        }
    }

    /** Test hook: forgets the remote values set by a test. */
    public static void clearTestState() {
        FirebaseRemoteConfig config = getInstance();
        synchronized (config) {
            config.activated.clear();
        }
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String remote = activated.get(key);
        if (remote != null) return new Value(remote, VALUE_SOURCE_REMOTE);
        String byDefault = defaults.get(key);
        if (byDefault != null) return new Value(byDefault, VALUE_SOURCE_DEFAULT);
        return new Value(null, VALUE_SOURCE_STATIC);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        TreeSet<String> keys = new TreeSet<>(defaults.keySet());
        keys.addAll(activated.keySet());
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : keys) all.put(key, getValue(key));
        return all;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> e : defaultsMap.entrySet()) {
            Object v = e.getValue();
            values.put(e.getKey(), v instanceof byte[] ? new String((byte[]) v) : String.valueOf(v));
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(values);
        }
        return Tasks.forResult(null);
    }

    /** Reads a defaults XML resource: &lt;defaultsMap&gt; of &lt;entry&gt;&lt;key/&gt;&lt;value/&gt;&lt;/entry&gt;. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        // The running application, whose resources a FirebaseApp would hand on too: the app sets up
        // no FirebaseApp of its own (no google-services values here).
        Context context = android.app.AppGlobals.getInitialApplication();
        Map<String, Object> values = new HashMap<>();
        try {
            values.putAll(readDefaultsXml(context.getResources(), resourceId));
        } catch (XmlPullParserException | IOException | Resources.NotFoundException e) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Could not read the defaults XML.", e));
        }
        return setDefaultsAsync(values);
    }

    private static Map<String, String> readDefaultsXml(Resources resources, int resourceId)
            throws XmlPullParserException, IOException {
        Map<String, String> values = new HashMap<>();
        XmlResourceParser parser = resources.getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) values.put(key, value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if (tag.equals("key")) key = parser.getText();
                    else if (tag.equals("value")) value = parser.getText();
                }
            }
        } finally {
            parser.close();
        }
        return values;
    }

    /** No server answers: the fetch brings no values, and nothing new is activated (false). */
    public Task<Boolean> fetchAndActivate() {
        synchronized (this) {
            fetchTimeMillis = System.currentTimeMillis();
        }
        return Tasks.forResult(false);
    }

    private long fetchTimeMillis = -1L;

    /** The state of the last fetch: only its time, the time the last fetchAndActivate completed. */
    public synchronized FirebaseRemoteConfigInfo getInfo() {
        final long time = fetchTimeMillis;
        return () -> time;
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        Value(String value, int source) {
            this.value = value;
            this.source = source;
        }

        @Override
        public String asString() {
            return source == VALUE_SOURCE_STATIC ? "" : value;
        }

        @Override
        public long asLong() {
            if (source == VALUE_SOURCE_STATIC) return 0L;
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
            }
        }

        @Override
        public boolean asBoolean() {
            if (source == VALUE_SOURCE_STATIC) return false;
            switch (value.trim().toLowerCase(java.util.Locale.ROOT)) {
                case "1": case "true": case "t": case "yes": case "y": case "on":
                    return true;
                case "0": case "false": case "f": case "no": case "n": case "off": case "":
                    return false;
                default:
                    throw new IllegalArgumentException("[Value: " + value + "] cannot be interpreted as a boolean.");
            }
        }

        @Override
        public int getSource() {
            return source;
        }
    }
}
