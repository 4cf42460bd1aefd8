// Stand-in for the image pipeline's controller builder (its native libraries are built for Android devices only):
// the built controller holds the request that the view shows.
package com.facebook.drawee.a.a;

import com.facebook.imagepipeline.l.b_2;

public final class a_2 {
    public static final class a {
        public static a_2 b() {
            return new a_2();
        }
    }

    public b_2 request;
    public boolean tapToRetry;
    public a_2 oldController;

    public a_2 a(b_2 request) {
        this.request = request;
        return this;
    }

    public a_2 a(boolean tapToRetry) {
        this.tapToRetry = tapToRetry;
        return this;
    }

    public a_2 a(a_2 oldController) {
        this.oldController = oldController;
        return this;
    }

    /** Builds the controller. */
    public a_2 c() {
        return this;
    }
}
