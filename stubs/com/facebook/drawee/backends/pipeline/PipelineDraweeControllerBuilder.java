// Stand-in for the image pipeline's controller builder (its native libraries are built for Android devices only):
// the built controller holds the request that the view shows.
package com.facebook.drawee.backends.pipeline;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

public final class PipelineDraweeControllerBuilder {
    private ImageRequest request;
    private boolean tapToRetry;
    private DraweeController oldController;

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest request) {
        this.request = request;
        return this;
    }

    public PipelineDraweeControllerBuilder setTapToRetryEnabled(boolean tapToRetry) {
        this.tapToRetry = tapToRetry;
        return this;
    }

    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        this.oldController = oldController;
        return this;
    }

    /**
     * Tap-to-retry and the old controller are ignored, while Fresco's builder reuses a suitable
     * old controller; only the request is kept.
     */
    public DraweeController build() {
        return new DraweeController(request);
    }
}
