package net.dravator.xhgj.live.video;

/**
 * 推送语音控制（Config.PushVoiceControl），只作为配置里的一项：有值即表示服务端下发了该项
 */
public class PushTimeBean {
}
