/*
 * Reports the chosen image source when a view is clicked: id 0 sends ImageProvider.CAMERA and id 1
 * sends ImageProvider.GALLERY to the ResultListener, after which the AlertDialog is dismissed.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.github.dhaval2404.imagepicker.constant.ImageProvider;
import com.github.dhaval2404.imagepicker.listener.ResultListener;

public final class ImageSourceClickListener implements View.OnClickListener {
    public final int id;
    public final Object listener;
    public final Object dialog;

    public ImageSourceClickListener(int id, Object listener, Object dialog) {
        this.id = id;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            // The result is delivered before dismiss is called, so the listener runs while the
            // dialog is still showing; any id other than 0 or 1 throws a NullPointerException.
            case 0:
                ((ResultListener<ImageProvider>) this.listener).onResult(ImageProvider.CAMERA);
                ((AlertDialog) this.dialog).dismiss();
                return;
            case 1:
                ((ResultListener<ImageProvider>) this.listener).onResult(ImageProvider.GALLERY);
                ((AlertDialog) this.dialog).dismiss();
                return;
            default:
                throw null;
        }
    }
}
