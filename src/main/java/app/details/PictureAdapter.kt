/*
 * Shows a Realm-backed list of pictures in a RecyclerView, loading each picture's url into its
 * thumbnail with Glide. Tapping an item gathers every picture url and opens a full-screen slide
 * pager at the tapped position, along with the title array built once at construction.
 */
package app.details

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ResourceIds
import com.bumptech.glide.Glide
import de.lordenor.sailogy.R
import de.lordenor.sailogy.activities.ScreenSlidePagerActivity
import de.lordenor.sailogy.model.Picture
import androidx.recyclerview.widget.RecyclerView
import io.realm.OrderedRealmCollection

class PictureAdapter(private val context: Context, private val images: OrderedRealmCollection<Picture>, title: String)
    : RecyclerView.Adapter<PictureAdapter.PictureViewHolder>() {

    // every picture is shown with the same title
    private val titles: Array<String> = Array(images.size, {_ -> title})

    /**
     * The count is read from the collection on each call, so it follows the collection's current
     * size.
     */
    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
        Glide.with(context).load(images[position].url).into(holder.thumbnail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_imageview, parent, false)
        return PictureViewHolder(view)
    }

    inner class PictureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val thumbnail: ImageView = itemView.findViewById(ResourceIds.imageView)
        init{
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // The urls are rebuilt on every click from the collection's current contents.
            val imgUrls: Array<String> = images.map { picture -> picture.url }.toTypedArray()
            // adapterPosition makes the pager open on the tapped picture.
            val intent = ScreenSlidePagerActivity.createMultipleIntent(context, imgUrls, titles, adapterPosition)
            context.startActivity(intent)
            // The fade transition needs an Activity, so other contexts start the pager without it.
            if (context is Activity) {
                context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }
}
