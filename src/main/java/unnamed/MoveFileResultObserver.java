package unnamed;

import android.widget.RelativeLayout;

import app.ext.ApiService;
import app.ext.Resource;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.StatusResponse;
import co.evnero.bossemployee.module.filesharing.MoveFileActivity;

/**
 * Observes a result for MoveFileActivity. which 0 and 1 handle it the same way, and any other
 * value throws NullPointerException.
 */
public final class MoveFileResultObserver<T> implements d2.q.o {
    public final int which;
    public final Object target;

    public MoveFileResultObserver(int i, Object obj) {
        this.which = i;
        this.target = obj;
    }

    @Override // d2.q.o
    public final void a(Object obj) {
        boolean success;
        int i = this.which;
        if (i == 0) {
            Resource resource2 = (Resource) obj;
            RelativeLayout relativeLayout = (RelativeLayout) ((MoveFileActivity) this.target).getCachedView(R.id.loadingRl);
            l2.p.c.i.d(relativeLayout, "loadingRl");
            // The loader is hidden first, so it goes away on every outcome, including a null
            // resource.
            ApiService.AppExtensionsKt.setGone(relativeLayout);
            MoveFileActivity moveFileActivity = (MoveFileActivity) this.target;
            l2.p.c.i.e(moveFileActivity, "context");
            // A null resource, or one with neither data nor errorMessage, counts as failure. No
            // dialog is shown and the activity stays open.
            if (resource2 == null || (resource2.data == null && resource2.errorMessage == null)) {
                success = false;
            } else if (resource2.getErrorMessage() != null) {
                // A non-null getErrorMessage() is shown in a request_error dialog with a close
                // button, and the activity stays open.
                String errorMessage = resource2.getErrorMessage();
                if (errorMessage == null) {
                    errorMessage = moveFileActivity.getString(R.string.failed_to_retrieve_data);
                    l2.p.c.i.d(errorMessage, "context.getString(R.stri….failed_to_retrieve_data)");
                }
                l2.p.c.i.e(moveFileActivity, "context");
                l2.p.c.i.e(errorMessage, "message");
                d2.b.c.i.a builder = new d2.b.c.i.a(moveFileActivity);
                builder.h(R.string.request_error);
                builder.a.g = errorMessage;
                builder.f(R.string.close, null);
                builder.a().show();
                success = false;
            } else {
                success = true;
            }
            // success means the resource holds data and getErrorMessage() is null.
            if (success) {
                Object data = resource2.data;
                l2.p.c.i.c(data);
                // The response can still carry an error. When that error is non-null and fails the
                // check against "0", it is shown in a dialog and the method returns. The
                // repository is then not cleared and the activity stays open. Only other responses
                // clear the repository before finishing.
                if (((StatusResponse) data).getError() != null && (!l2.u.e.h(((StatusResponse) resource2.data).getError(), "0", false, 2))) {
                    MoveFileActivity moveFileActivity2 = (MoveFileActivity) this.target;
                    String error = ((StatusResponse) resource2.data).getError();
                    l2.p.c.i.c(error);
                    l2.p.c.i.e(moveFileActivity2, "context");
                    l2.p.c.i.e(error, "message");
                    d2.b.c.i.a builder2 = new d2.b.c.i.a(moveFileActivity2);
                    builder2.h(R.string.request_error);
                    builder2.a.g = error;
                    builder2.f(R.string.close, null);
                    builder2.a().show();
                    return;
                }
                ((MoveFileActivity) this.target).getMoveFileViewModel().repository.clear();
                ((MoveFileActivity) this.target).finish();
            }
        } else if (i == 1) {
            // This is the same handling as which 0. Keep the two in step.
            Resource resource3 = (Resource) obj;
            RelativeLayout relativeLayout2 = (RelativeLayout) ((MoveFileActivity) this.target).getCachedView(R.id.loadingRl);
            l2.p.c.i.d(relativeLayout2, "loadingRl");
            ApiService.AppExtensionsKt.setGone(relativeLayout2);
            MoveFileActivity moveFileActivity3 = (MoveFileActivity) this.target;
            l2.p.c.i.e(moveFileActivity3, "context");
            if (resource3 == null || (resource3.data == null && resource3.errorMessage == null)) {
                success = false;
            } else if (resource3.getErrorMessage() != null) {
                String errorMessage2 = resource3.getErrorMessage();
                if (errorMessage2 == null) {
                    errorMessage2 = moveFileActivity3.getString(R.string.failed_to_retrieve_data);
                    l2.p.c.i.d(errorMessage2, "context.getString(R.stri….failed_to_retrieve_data)");
                }
                l2.p.c.i.e(moveFileActivity3, "context");
                l2.p.c.i.e(errorMessage2, "message");
                d2.b.c.i.a builder3 = new d2.b.c.i.a(moveFileActivity3);
                builder3.h(R.string.request_error);
                builder3.a.g = errorMessage2;
                builder3.f(R.string.close, null);
                builder3.a().show();
                success = false;
            } else {
                success = true;
            }
            if (success) {
                Object data2 = resource3.data;
                l2.p.c.i.c(data2);
                if (((StatusResponse) data2).getError() != null && (!l2.u.e.h(((StatusResponse) resource3.data).getError(), "0", false, 2))) {
                    MoveFileActivity moveFileActivity4 = (MoveFileActivity) this.target;
                    String error2 = ((StatusResponse) resource3.data).getError();
                    l2.p.c.i.c(error2);
                    l2.p.c.i.e(moveFileActivity4, "context");
                    l2.p.c.i.e(error2, "message");
                    d2.b.c.i.a builder4 = new d2.b.c.i.a(moveFileActivity4);
                    builder4.h(R.string.request_error);
                    builder4.a.g = error2;
                    builder4.f(R.string.close, null);
                    builder4.a().show();
                    return;
                }
                ((MoveFileActivity) this.target).getMoveFileViewModel().repository.clear();
                ((MoveFileActivity) this.target).finish();
            }
        } else {
            throw null;
        }
    }
}
