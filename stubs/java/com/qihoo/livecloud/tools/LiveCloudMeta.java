// Stand-in for the qihoo livecloud SDK's LiveCloudMeta marker interface (the SDK is not available
// here); no member of it is used.
package com.qihoo.livecloud.tools;

public interface LiveCloudMeta {
}
