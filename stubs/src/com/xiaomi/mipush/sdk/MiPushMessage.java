// Stand-in for the Xiaomi push SDK's message type (the SDK is not served by any registry): a
// pushed pass-through message as the app's PushMessageReceiver gets it.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Carries the content only; the real class also has fields such as title, description and
     * message id.
     */
    private final String content;

    MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
