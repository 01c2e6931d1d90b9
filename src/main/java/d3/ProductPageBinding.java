/*
 * Wraps the mobile product page, whose layout root is itself the RecyclerView, so root and
 * recyclerView are one object. inflate passes no parent, so the XML root's layout attributes yield
 * no LayoutParams.
 */
package d3;

import android.view.LayoutInflater;
import androidx.recyclerview.widget.RecyclerView;
import com.sky.news.androidtv.R;

/** View binding of layout/mobile_product_page.xml (the mobile product page). */
public final class ProductPageBinding {
    public final RecyclerView root;
    public final RecyclerView recyclerView;

    private ProductPageBinding(RecyclerView root) {
        this.root = root;
        recyclerView = root;
    }

    public RecyclerView getRoot() {
        return root;
    }

    public static ProductPageBinding inflate(LayoutInflater inflater) {
        return new ProductPageBinding((RecyclerView) inflater.inflate(R.layout.mobile_product_page, null, false));
    }
}
