// Stand-in for com.inmobi.ads.InMobiAudio (InMobi SDK): an audio ad placement. It never fills; a is its
// posted load step, which reports no fill to its listener.
package com.inmobi.ads;

public class InMobiAudio {
    private final Listener listener;

    public InMobiAudio(Listener listener) {
        this.listener = listener;
    }

    public static void a(InMobiAudio audio) {
        if (audio.listener != null) {
            audio.listener.onAdLoadFailed(audio, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL));
        }
    }

    public interface Listener {
        void onAdLoadFailed(InMobiAudio audio, InMobiAdRequestStatus status);
    }
}
