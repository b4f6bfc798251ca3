// Stand-in for the CellRebel SDK's TrafficProfileMeasurer (com.cellrebel.sdk.trafficprofile, not
// served by any registry): the state of one traffic-profile measurement that the project's tasks
// read and fill (its server, token, configs, received messages), and a(), which ends it.
package com.cellrebel.sdk.trafficprofile;

import android.content.Context;

import com.cellrebel.sdk.trafficprofile.tcp.HttpClient;
import com.cellrebel.sdk.trafficprofile.udp.messages.UdpPackageMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class TrafficProfileMeasurer {
    /** Credentials of the measurement; g is its token. */
    public static class Credentials {
        public String g;
    }

    /** The profile being measured; d holds one config per flow. */
    public static class Profile {
        public final List<Object> d = new ArrayList<>();
    }

    /** Messages gathered; a() hands back a copy of them. */
    public static class Messages {
        public final List<UdpPackageMessage> c = new ArrayList<>();

        public synchronized List<UdpPackageMessage> a() {
            return new ArrayList<>(c);
        }
    }

    /** Where the results go: d_3 is the measurer, c the result list. */
    public static class Completion {
        public Object d_3;
        public final List<Object> c = new ArrayList<>();
    }

    public Credentials a = new Credentials();
    public Context b;
    public HttpClient e = new HttpClient();
    public boolean h;
    public boolean j;
    public boolean k;
    public Messages m = new Messages();
    public String n;
    public Completion o = new Completion();
    public Profile p = new Profile();
    public String r;
    /** Counted down once the measurement has ended. */
    public final CountDownLatch finished = new CountDownLatch(1);

    public TrafficProfileMeasurer() {
        o.d_3 = this;
    }

    /** Ends the measurement. */
    public static void a(TrafficProfileMeasurer measurer) {
        measurer.finished.countDown();
    }
}
