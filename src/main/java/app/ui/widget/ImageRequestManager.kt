package app.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.bumptech.glide.RequestManager

/**
 * The app's RequestManager (Glide's generated GlideRequests): every request it starts is an
 * ImageRequestBuilder.
 */
open class ImageRequestManager(
    glide: Glide,
    lifecycle: Lifecycle,
    treeNode: RequestManagerTreeNode,
    context: Context
) : RequestManager(glide, lifecycle, treeNode, context) {

    override fun <ResourceType> `as`(resourceClass: Class<ResourceType>): ImageRequestBuilder<ResourceType> {
        return ImageRequestBuilder(glide, this, resourceClass, context)
    }

    /**
     * Same load as RequestManager's, typed as the ImageRequestBuilder that as() makes.
     */
    override fun load(resourceId: Int?): ImageRequestBuilder<Drawable> {
        return super.load(resourceId) as ImageRequestBuilder<Drawable>
    }
}
