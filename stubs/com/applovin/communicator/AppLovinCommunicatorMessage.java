// Stand-in for com.applovin.communicator.AppLovinCommunicatorMessage (AppLovin SDK): a message between
// the SDK and its adapters.
package com.applovin.communicator;

import android.os.Bundle;

public class AppLovinCommunicatorMessage {
    private final Bundle messageData;
    private final String topic;

    public AppLovinCommunicatorMessage(Bundle messageData, String topic) {
        this.messageData = messageData;
        this.topic = topic;
    }

    public Bundle getMessageData() {
        return messageData;
    }

    public String getTopic() {
        return topic;
    }
}
