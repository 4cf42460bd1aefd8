// Stand-in for the card library's card with a list (not served): a header, then one row per list object,
// each row inflated from d(), filled by a(object, row), and a click on it reaches that object's listener.
package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.gmariotti.cardslib.library.a.b_2;
import it.gmariotti.cardslib.library.a.i;

import java.util.List;

public abstract class a_2 extends b_2 {

    /** One object of the list. */
    public interface c_2 {
        d_2 listener();
    }

    /** Told when a row is clicked. */
    public interface d_2 {
        void a(c_2 object);
    }

    /** A list object that keeps its card and its click listener. */
    public static class a_3 implements c_2 {
        protected b_2 card;
        private d_2 listener;

        public a_3(b_2 card) {
            this.card = card;
        }

        public void a(d_2 listener) {
            this.listener = listener;
        }

        @Override
        public d_2 listener() {
            return listener;
        }
    }

    private i header;
    private List<c_2> objects;
    protected boolean useEmptyView;

    public a_2(Context context) {
        super(context);
    }

    protected abstract i a();

    protected abstract void b();

    protected abstract List<c_2> c();

    public abstract View a(c_2 object, View row);

    public abstract int d();

    protected void a(boolean useEmptyView) {
        this.useEmptyView = useEmptyView;
    }

    /** Builds the header, sets the card up and builds the list objects. */
    public void w() {
        header = a();
        b();
        objects = c();
    }

    @Override
    public void fill(ViewGroup cardView) {
        LayoutInflater inflater = LayoutInflater.from(cardView.getContext());
        if (header != null) {
            View headerView = inflater.inflate(header.layout, cardView, false);
            header.a(headerView);
            cardView.addView(headerView);
        }
        if (objects == null)
            return;
        for (final c_2 object : objects) {
            View row = a(object, inflater.inflate(d(), cardView, false));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (object.listener() != null)
                        object.listener().a(object);
                }
            });
            cardView.addView(row);
        }
    }
}
