/*
 * Inflates the TV search page and keeps its on-screen keypad, the keyword text, the space and
 * delete keys, the results grid, a no-results text and a header.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sky.news.androidtv.R;

/** View binding of layout/fragment_search_page.xml. */
public final class SearchPageBinding {
    public final LinearLayout root;
    public final GridLayout gridlayoutKeypad;
    public final TextView textviewSearchKeyword;
    public final Button buttonSpaceSearchPageKeypad;
    public final Button buttonDeleteSearchPageKeypad;
    public final RecyclerView recyclerViewSearchPageGrid;
    public final TextView searchPageGridNoResults;
    public final TextView textviewSearchHeader;

    private SearchPageBinding(LinearLayout root) {
        this.root = root;
        gridlayoutKeypad = root.findViewById(R.id.gridlayout_keypad);
        textviewSearchKeyword = root.findViewById(R.id.textview_search_keyword);
        buttonSpaceSearchPageKeypad = root.findViewById(R.id.button_space_search_page_keypad);
        buttonDeleteSearchPageKeypad = root.findViewById(R.id.button_delete_search_page_keypad);
        recyclerViewSearchPageGrid = root.findViewById(R.id.recycler_view_search_page_grid);
        searchPageGridNoResults = root.findViewById(R.id.search_page_grid_no_results);
        textviewSearchHeader = root.findViewById(R.id.textview_search_header);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static SearchPageBinding inflate(LayoutInflater inflater) {
        // The one-argument form inflates with no parent and without attaching, so the view gets no
        // LayoutParams from a container.
        return inflate(inflater, null, false);
    }

    public static SearchPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when attachToParent is true, then adds the view itself.
        // LayoutInflater would otherwise return the parent, and the cast below would apply to the
        // parent instead of the inflated LinearLayout.
        View view = inflater.inflate(R.layout.fragment_search_page, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it; with a
        // null parent this throws NullPointerException.
        if (attachToParent) parent.addView(view);
        return new SearchPageBinding((LinearLayout) view);
    }
}
