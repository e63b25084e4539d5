// Stand-in for the Getui push SDK class com.igexin.sdk.message.GTTransmitMessage:
// a pass-through ("transmit") message whose payload the app parses itself.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
