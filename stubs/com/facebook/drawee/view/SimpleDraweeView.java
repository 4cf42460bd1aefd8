// Stand-in for the image pipeline's view (its native libraries are built for Android devices only):
// a resource request shows that drawable, a Uri request sets the Uri.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {
    private DraweeController controller;

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeController getController() {
        return controller;
    }

    /**
     * Unlike Fresco, a null controller throws here, and the image is set at once rather than
     * loaded by the pipeline.
     */
    public void setController(DraweeController controller) {
        this.controller = controller;
        if (controller.request.uri != null)
            setImageURI(controller.request.uri);
        else
            setImageResource(controller.request.resourceId);
    }
}
