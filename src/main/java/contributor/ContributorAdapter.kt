/*
 * Adapter for a RecyclerView that reports ten rows and binds every row to the same content. Each
 * row loads one fixed remote image through Glide, circle-cropped, into its picture view, and sets
 * one fixed name string. onCreateViewHolder inflates the contributor item layout. The inner view
 * holder looks up the picture and name views once per holder, so binding only sets content.
 */
package contributor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.sky.news.androidtv.R
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions

class ContributorAdapter(val context: Context) : RecyclerView.Adapter<ContributorAdapter.ContributorViewHolder>() {

    /**
     * The count is constant, so the list shows ten rows whatever data exists.
     */
    override fun getItemCount(): Int {
        return 10
    }

    override fun onBindViewHolder(holder: ContributorViewHolder, position: Int) {
        Glide.with(context)
                .load("https://www.whitehouse.gov/wp-content/uploads/2017/11/President-Trump-Official-Portrait-620x620.jpg")
                .apply(ImageRequestOptions.circleCropTransform())
                .into(holder.picture)
        holder.name.text = "Donald Trump"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContributorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product_detail_contributor, parent, false)

        return ContributorViewHolder(view)
    }

    inner class ContributorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val picture: ShapeableImageView = itemView.findViewById(R.id.imageview_contributor_pic)
        val name: TextView = itemView.findViewById(R.id.textview_contributor_name)
    }
}
