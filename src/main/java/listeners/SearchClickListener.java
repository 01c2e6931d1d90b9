/*
 * Handles a click on a grid child. It first tells the adapter's callback, if one is set, which
 * child and tile were chosen, and then logs one analytics event. A non-empty selected key logs
 * searchResultClicked with that key as the query, and an empty key logs searchDefaultClicked
 * without a query. Both events carry pageId "search", pageType "SYSTEM", the item index, id and
 * classification name.
 */
package listeners;

import android.os.Bundle;
import android.view.View;

import com.bramedor.falconheavy.module.page.entity.CollectionChild;

import app.navigation2.Analytics;

import kotlin.jvm.internal.Intrinsics;

import page.ChildSelectionListener;

public final class SearchClickListener implements View.OnClickListener {

    public final CollectionGridAdapter adapter;

    public final CollectionChild child;

    public final int index;

    public SearchClickListener(CollectionGridAdapter adapter, CollectionChild child, int index) {
        this.adapter = adapter;
        this.child = child;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        CollectionGridAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        CollectionChild child = this.child;
        Intrinsics.checkNotNullParameter(child, "$child");
        ChildSelectionListener listener = adapter.getCallback();
        // A missing callback only skips the notification, and the analytics event is still logged.
        if (listener != null) {
            listener.onChildClicked(child, adapter.getPageElement().getTile());
        }
        String id = child.getId();
        CollectionChild.CollectionChildClassification classification = child.getClassification();
        Intrinsics.checkNotNullParameter(id, "itemId");
        Intrinsics.checkNotNullParameter(classification, "itemClassification");
        int length = adapter.getSelectedKey().length();
        int i = this.index;
        // For example, selected key "news" at index 2 logs searchResultClicked with query "news"
        // and itemIndex 2.
        if (length > 0) {
            Analytics analytics = Analytics.INSTANCE;
            String query = adapter.getSelectedKey();
            analytics.getClass();
            Intrinsics.checkNotNullParameter(query, "query");
            Bundle bundle = new Bundle();
            bundle.putString("pageId", "search");
            bundle.putString("pageType", "SYSTEM");
            bundle.putString("query", query);
            bundle.putInt("itemIndex", i);
            bundle.putString("itemId", id);
            bundle.putString("itemClassification", classification.name());
            analytics.logEvent(Analytics.Event.searchResultClicked, bundle);
            return;
        }
        Analytics analytics = Analytics.INSTANCE;
        analytics.getClass();
        Bundle bundle2 = new Bundle();
        bundle2.putString("pageId", "search");
        bundle2.putString("pageType", "SYSTEM");
        bundle2.putInt("itemIndex", i);
        bundle2.putString("itemId", id);
        bundle2.putString("itemClassification", classification.name());
        analytics.logEvent(Analytics.Event.searchDefaultClicked, bundle2);
    }
}
