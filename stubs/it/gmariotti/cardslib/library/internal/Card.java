// Stand-in for the card library's base card (not served): keeps its Context and fills its view.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.ViewGroup;

public class Card {
    protected Context mContext;

    public Card(Context context) {
        mContext = context;
    }

    /** Adds the card's content to the card view; a plain card has none. */
    public void fill(ViewGroup cardView) {
    }
}
