// Stand-in for the image pipeline's request builder (its native libraries are built for Android devices only):
// a request for a drawable resource or for a Uri.
package com.facebook.imagepipeline.request;

import android.net.Uri;

public final class ImageRequestBuilder {
    private final int resourceId;
    private final Uri uri;

    private ImageRequestBuilder(int resourceId, Uri uri) {
        this.resourceId = resourceId;
        this.uri = uri;
    }

    /**
     * Fresco turns the id into a resource Uri; here the id is kept as is and the Uri is null.
     */
    public static ImageRequestBuilder newBuilderWithResourceId(int resourceId) {
        return new ImageRequestBuilder(resourceId, null);
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(0, uri);
    }

    public ImageRequest build() {
        return new ImageRequest(resourceId, uri);
    }
}
