// Stand-in for the card library's base card (not served): keeps its Context and fills its view.
package it.gmariotti.cardslib.library.a;

import android.content.Context;
import android.view.ViewGroup;

public class b_2 {
    protected Context v;

    public b_2(Context context) {
        v = context;
    }

    /** Adds the card's content to the card view; a plain card has none. */
    public void fill(ViewGroup cardView) {
    }
}
