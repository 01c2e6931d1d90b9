package listeners;

import android.os.Bundle;
import android.view.View;

import com.bramedor.falconheavy.module.page.entity.CollectionChild;

import app.navigation2.EventTracker;

import of.j_2;

import page.ChildSelectionListener;

public final class SearchClickListener implements View.OnClickListener {

    public final SearchAdapter adapter;

    public final CollectionChild child;

    public final int index;

    public SearchClickListener(SearchAdapter adapter, CollectionChild child, int index) {
        this.adapter = adapter;
        this.child = child;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        SearchAdapter adapter = this.adapter;
        j_2.e(adapter, "this$0");
        CollectionChild child = this.child;
        j_2.e(child, "$child");
        ChildSelectionListener listener = adapter.listener;
        if (listener != null) {
            listener.onChildClicked(child, adapter.collection.getTile());
        }
        String id = child.getId();
        CollectionChild.CollectionChildClassification classification = child.getClassification();
        j_2.e(id, "itemId");
        j_2.e(classification, "itemClassification");
        int length = adapter.query.length();
        int i = this.index;
        // A non-empty query logs a search result click with the query; an empty one logs a
        // default-content click without it.
        if (length > 0) {
            EventTracker navigation = EventTracker.INSTANCE;
            String query = adapter.query;
            navigation.getClass();
            j_2.e(query, "query");
            Bundle bundle = new Bundle();
            bundle.putString("pageId", "search");
            bundle.putString("pageType", "SYSTEM");
            bundle.putString("query", query);
            // index is the position captured when this listener was created, not read at click
            // time.
            bundle.putInt("itemIndex", i);
            bundle.putString("itemId", id);
            bundle.putString("itemClassification", classification.name());
            navigation.logEvent(EventTracker.Event.searchResultClicked, bundle);
            return;
        }
        EventTracker navigation2 = EventTracker.INSTANCE;
        navigation2.getClass();
        Bundle bundle2 = new Bundle();
        bundle2.putString("pageId", "search");
        bundle2.putString("pageType", "SYSTEM");
        bundle2.putInt("itemIndex", i);
        bundle2.putString("itemId", id);
        bundle2.putString("itemClassification", classification.name());
        navigation2.logEvent(EventTracker.Event.searchDefaultClicked, bundle2);
    }
}
