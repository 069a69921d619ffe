/* Plain stand-in for the RongCloud picture message (see io.rong.imkit.RongIM). */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private Uri remoteUri;

    /**
     * Always null in this stub.
     */
    public Uri getRemoteUri() {
        return remoteUri;
    }
}
