package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertController;

import app.movefile.viewmodel.FileDetailsViewModel;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.module.filesharing.FileActivity;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

/**
 * Handles the sort toggle and add-file clicks of a FileActivity, which activity must hold.
 */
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
			// pageShow is given the negation of its current value. The arrow icon is then chosen
			// from what pageShow reports afterwards, upward for true.
			boolean newValue = !((FileActivity)this.activity).getViewModel().pageShow.n();
			viewModel.pageShow.g(newValue);
			if(((FileActivity)activity).getViewModel().pageShow.n()) {
				((ImageView)((FileActivity)activity).findCachedViewById(R.id.sortIv)).setImageDrawable(((FileActivity)activity).getDrawable(R.drawable.ic_arrow_upward_24dp));
			} else {
				((ImageView)((FileActivity)activity).findCachedViewById(R.id.sortIv)).setImageDrawable(((FileActivity)activity).getDrawable(R.drawable.ic_arrow_downward_24dp));
			}

			// Runs last so the reload sees the updated pageShow value.
			FileActivity.refreshFileList((FileActivity)activity);
			return;
		case 1:
			((FloatingActionsMenu)((FileActivity)activity).findCachedViewById(R.id.addFileFam)).a();

			// The addFileFam call above runs whether or not the upload is allowed.
			if(!FileActivity.canUploadFile((FileActivity)activity)) {
				Context context = (FileActivity)activity;
				l2.p.c.i.e(context, "context");
				d2.b.c.i.a builder = new d2.b.c.i.a(context);
				builder.a.e = context.getString(R.string.access_denied);
				builder.a.g = context.getString(R.string.not_allowed_upload_new_file_by_current_permission);
				AlertController.b params = builder.a;
				params.n = true;
				builder.f(R.string.close, null);
				builder.a().show();
			} else {
				((FileActivity)activity).uploadFile();
			}

			return;
		default:
			// An unknown kind throws NullPointerException.
			throw null;
		}
	}

	public FileActivityClickListener(int kind, Object activity) {
		this.kind = kind;
		this.activity = activity;
	}
}
