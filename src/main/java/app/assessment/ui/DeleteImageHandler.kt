/*
 * Builds a TaskImage from the given image's icon id, name and path, removes it from the fragment's
 * taskImages, then redraws the adapter.
 */
package app.assessment.ui

import co.evnero.bossemployee.data.response.TaskImage

class DeleteImageHandler(
    private val fragment: TaskUpdateProgressFragment
) : Function1<TaskImage, Unit> {
    override fun invoke(image: TaskImage) {
        val taskImage = TaskImage(image.iconID, image.iconName, image.fullMediaPath)
        fragment.taskImages.remove(taskImage)

        fragment.adapter.notifyDataSetChanged()
    }
}
