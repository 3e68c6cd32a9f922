package app.ui.widget

import android.content.Context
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
}
