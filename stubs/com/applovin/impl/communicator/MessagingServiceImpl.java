// Stand-in for com.applovin.impl.communicator.MessagingServiceImpl (AppLovin SDK): delivers messages to
// subscribers. Nothing subscribes here; c is the SDK's posted delivery, and it keeps the last message.
package com.applovin.impl.communicator;

import com.applovin.communicator.AppLovinCommunicatorMessage;

public class MessagingServiceImpl {
    private static AppLovinCommunicatorMessage lastMessage;

    public static void c(AppLovinCommunicatorMessage message) {
        lastMessage = message;
    }

    public static AppLovinCommunicatorMessage getLastMessage() {
        return lastMessage;
    }
}
