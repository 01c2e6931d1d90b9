package recommendation

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The "More like this" row of the mobile product page; it has no recommendations to show yet.
 */
class RecommendationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Always zero, so RecyclerView never calls onCreateViewHolder or onBindViewHolder.
     */
    override fun getItemCount(): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
