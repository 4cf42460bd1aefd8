// Stand-in for the card library's card with a list (not served): a header, then one row per list object,
// each row inflated from getChildLayoutId(), filled by setupChildView(object, row), and a click on it reaches that object's listener.
package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;

import java.util.List;

public abstract class CardWithList extends Card {

    /** One object of the list. */
    public interface ListObject {
        OnItemClickListener getOnItemClickListener();
    }

    /** Told when a row is clicked. */
    public interface OnItemClickListener {
        void onItemClick(ListObject object);
    }

    /** A list object that keeps its card and its click listener. */
    public static class DefaultListObject implements ListObject {
        protected Card card;
        private OnItemClickListener listener;

        public DefaultListObject(Card card) {
            this.card = card;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public OnItemClickListener getOnItemClickListener() {
            return listener;
        }
    }

    private CardHeader header;
    private List<ListObject> objects;
    protected boolean useEmptyView;

    public CardWithList(Context context) {
        super(context);
    }

    protected abstract CardHeader initCardHeader();

    protected abstract void initCard();

    protected abstract List<ListObject> initChildren();

    public abstract View setupChildView(ListObject object, View row);

    public abstract int getChildLayoutId();

    protected void setUseEmptyView(boolean useEmptyView) {
        this.useEmptyView = useEmptyView;
    }

    /** Builds the header, sets the card up and builds the list objects. */
    public void init() {
        header = initCardHeader();
        initCard();
        objects = initChildren();
    }

    @Override
    public void fill(ViewGroup cardView) {
        LayoutInflater inflater = LayoutInflater.from(cardView.getContext());
        if (header != null) {
            View headerView = inflater.inflate(header.layout, cardView, false);
            header.setupInnerViewElements(headerView);
            cardView.addView(headerView);
        }
        // The empty-view flag is ignored: an empty or null list leaves only the header, where the
        // library can show its empty view instead.
        if (objects == null)
            return;
        for (final ListObject object : objects) {
            View row = setupChildView(object, inflater.inflate(getChildLayoutId(), cardView, false));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (object.getOnItemClickListener() != null)
                        object.getOnItemClickListener().onItemClick(object);
                }
            });
            cardView.addView(row);
        }
    }
}
