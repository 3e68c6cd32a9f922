/*
 * Handles two clicks on the file list screen, chosen by kind. One flips the repository's ascending
 * flag, sets the sort arrow to match and reloads the files. The other collapses the add-file menu
 * and then either opens the file picker or, when the current permissions do not allow creating
 * files, shows an access-denied dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;


import app.movefile.viewmodel.FileDetailsViewModel;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.module.filesharing.FileActivity;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

public final class FileActivityClickListener implements View.OnClickListener {
	// 0: toggle sort order, 1: add file
	public final int kind;
	public final Object activity;

	@Override
	public final void onClick(View view) {
		switch(kind) {
		case 0:
			final FileActivity fileActivity = (FileActivity)activity;
			FileDetailsViewModel viewModel = fileActivity.getViewModel();
			// The sort direction is flipped. The arrow icon is then chosen from the direction the
			// repository reports afterwards, upward for ascending.
			boolean newValue = !((FileActivity)this.activity).getViewModel().getFileRepository().isAscending();
			viewModel.getFileRepository().setAscending(newValue);
			if(((FileActivity)activity).getViewModel().getFileRepository().isAscending()) {
				((ImageView)((FileActivity)activity).findViewById(R.id.sortIv)).setImageDrawable(((FileActivity)activity).getDrawable(R.drawable.ic_arrow_upward_24dp));
			} else {
				((ImageView)((FileActivity)activity).findViewById(R.id.sortIv)).setImageDrawable(((FileActivity)activity).getDrawable(R.drawable.ic_arrow_downward_24dp));
			}

			// Runs last so the reload sees the updated sort direction.
			((FileActivity)activity).refreshFiles();
			return;
		case 1:
			((FloatingActionsMenu)((FileActivity)activity).findViewById(R.id.addFileFam)).collapse();

			// The menu is collapsed before the permission check, so it closes whether the upload
			// is allowed or refused.
			if(!FileActivity.Companion.isCreateAllowed((FileActivity)activity)) {
				Context context = (FileActivity)activity;
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
				androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
				builder.setTitle(context.getString(R.string.access_denied));
				builder.setMessage(context.getString(R.string.not_allowed_upload_new_file_by_current_permission));
				// Cancelable, so back or an outside tap also dismisses the notice; no file pick
				// follows either way.
				builder.setCancelable(true);
				builder.setPositiveButton(R.string.close, null);
				builder.create().show();
			} else {
				((FileActivity)activity).requestFilePick();
			}

			return;
		default:
			throw null;
		}
	}

	/**
	 * kind must be 0 or 1; other values make onClick throw a NullPointerException.
	 */
	public FileActivityClickListener(int kind, Object activity) {
		this.kind = kind;
		this.activity = activity;
	}
}
