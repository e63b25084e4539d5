// Stand-in for the qihoo livecloud SDK's camera input (a capture device, not available here).
package com.qihoo.livecloud.recorder.input.camera;

import com.qihoo.livecloud.recorder.input.BaseInput;

public class CameraInput extends BaseInput {
}
