package related

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bramedor.falconheavy.module.page.entity.Product

/** The related list under a product: one line per related product, the product itself left out. */
class ContributorAdapter(products: ArrayList<Product>?, productId: String) : RecyclerView.Adapter<ContributorAdapter.Holder>() {
    /**
     * A null list gives an empty row. filter makes a new list, so later changes to products do not
     * show here.
     */
    private val items = products.orEmpty().filter { it.id != productId }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = items[position].name
    }

    override fun getItemCount() = items.size
}
