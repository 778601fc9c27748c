// Stand-in for the ad SDK's dislike dialog types (com.bytedance.sdk.openadsdk.TTAdDislike).
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    /**
     * Empty here; the SDK's callback reports the user's choice.
     */
    interface DislikeInteractionCallback {
    }
}
