// Stand-in for the image pipeline's controller (its native libraries are built for Android devices only):
// the request that the view shows.
package com.facebook.drawee.interfaces;

import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Fresco's DraweeController is an interface; here it is a class that holds only the request.
 */
public final class DraweeController {
    public final ImageRequest request;

    public DraweeController(ImageRequest request) {
        this.request = request;
    }
}
