/*
 * Handles the back and save buttons of FilePermissionActivity. Back finishes the activity. Save
 * copies the activity's nameList, noList, selectedNames and selectedNos and drops a "-1" entry
 * from each copy. It then shows the loading overlay and sends the four lists to the file
 * repository, in that order, as the create, read, update and delete permissions of the current
 * file.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.RelativeLayout;

import app.ext.ApiService;
import app.movefile.viewmodel.SharedFileViewModel;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.FileDetails;
import co.evnero.bossemployee.module.filesharing.FilePermissionActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class FilePermissionClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    public FilePermissionClickListener(int i, Object obj) {
        this.which = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.which;
        if (i == 0) {
            ((FilePermissionActivity) this.target).finish();
        } else if (i == 1) {
            FilePermissionActivity filePermissionActivity = (FilePermissionActivity) this.target;
            int i2 = FilePermissionActivity.DEFAULT_INDEX;
            Objects.requireNonNull(filePermissionActivity);
            // "-1" entries are dropped from every permission list before saving
            ArrayList arrayList = new ArrayList(filePermissionActivity.nameList);
            // remove(Object) drops only the first "-1", so a list holding two keeps one. Working
            // on copies leaves the activity's own lists unchanged.
            if (arrayList.contains("-1")) {
                arrayList.remove("-1");
            }
            ArrayList arrayList2 = new ArrayList(filePermissionActivity.noList);
            if (arrayList2.contains("-1")) {
                arrayList2.remove("-1");
            }
            ArrayList arrayList3 = new ArrayList(filePermissionActivity.selectedNames);
            if (arrayList3.contains("-1")) {
                arrayList3.remove("-1");
            }
            ArrayList arrayList4 = new ArrayList(filePermissionActivity.selectedNos);
            if (arrayList4.contains("-1")) {
                arrayList4.remove("-1");
            }
            RelativeLayout relativeLayout = (RelativeLayout) filePermissionActivity.getCachedView(R.id.loadingRl);
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
            app.ext.AppExtensionsKt.setVisible(relativeLayout);
            SharedFileViewModel permissionViewModel = filePermissionActivity.getPermissionViewModel();
            // fileDetails must be set before save is pressed; otherwise the exception below is
            // thrown after the overlay is already visible. A null fileID also throws at
            // checkNotNull.
            FileDetails fileDetails = filePermissionActivity.fileDetails;
            if (fileDetails != null) {
                String fileID = fileDetails.getFileID();
                Intrinsics.checkNotNull(fileID);
                Objects.requireNonNull(permissionViewModel);
                Intrinsics.checkNotNullParameter(fileID, "fileID");
                Intrinsics.checkNotNullParameter(arrayList, "allowCreate");
                Intrinsics.checkNotNullParameter(arrayList2, "allowRead");
                Intrinsics.checkNotNullParameter(arrayList3, "allowUpdate");
                Intrinsics.checkNotNullParameter(arrayList4, "allowDelete");
                permissionViewModel.getFileRepository().updateFilePermissions(fileID, arrayList, arrayList2, arrayList3, arrayList4);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("fileDetails");
            throw null;
        } else {
            // Any which other than 0 or 1 throws NullPointerException.
            throw null;
        }
    }
}
