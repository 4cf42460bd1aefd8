// Stand-in for the card library's card header (not served): its layout, its title, and the hook that fills the inflated layout.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;

public class CardHeader {
    protected Context context;
    public int layout;
    public String mTitle;

    public CardHeader(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    /** Called with the inflated header layout. */
    public void setupInnerViewElements(View view) {
    }
}
