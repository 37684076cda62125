/*
 * Loads images through Glide, always passing the URL through ApiBase.rewrite first; the load
 * finishes asynchronously.
 */
package images

import android.content.Context
import android.widget.ImageView
import app.network.ApiBase
import com.bumptech.glide.Glide

object ImageUtils {
    // Loads the image at url into view.
    fun loadImage(view: ImageView, context: Context, url: String) {
        Glide.with(context).load(ApiBase.rewrite(url)).into(view)
    }
}
