// Stand-in for the image pipeline's request (its native libraries are built for Android devices only).
package com.facebook.imagepipeline.request;

import android.net.Uri;

public final class ImageRequest {
    public final int resourceId;
    public final Uri uri;

    ImageRequest(int resourceId, Uri uri) {
        this.resourceId = resourceId;
        this.uri = uri;
    }
}
