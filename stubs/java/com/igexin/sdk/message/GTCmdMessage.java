// Stand-in for the Getui push SDK class com.igexin.sdk.message.GTCmdMessage:
// the result of a push command (the app only logs it).
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + "}";
    }
}
