package unnamed;

import android.content.Context;
import android.widget.Toast;

import app.assessment.ui.AddCardFragment;
import app.crm.callbacks.SearchCallbacks;
import app.ext.Resource;
import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.StatusResponse;

/**
 * Observer on AddCardFragment for a StatusResponse request. Kind 1 passes assessmentName to
 * onSelect on success, kind 0 passes an empty string; any other kind throws a
 * NullPointerException.
 */
public final class StatusResponseObserver<T> implements d2.q.o {
    public final int kind;
    public final Object host;

    public StatusResponseObserver(int i, Object obj) {
        this.kind = i;
        this.host = obj;
    }

    @Override
    public final void a(Object obj) {
        int i = this.kind;
        // Set only when the resource carries no error message
        boolean success = false;
        if (i != 0) {
            if (i == 1) {
                Resource resource = (Resource) obj;
                // onOpen runs on every delivery, before the result is checked, including failures
                // and null resources.
                AddCardFragment.getListener((AddCardFragment) this.host).onOpen();
                Context context = ((AddCardFragment) this.host).u0();
                l2.p.c.i.d(context, "requireContext()");
                l2.p.c.i.e(context, "context");
                // A null resource, or one with neither data nor error, stops here with no message
                // and no onSelect.
                if (resource != null && (resource.data != null || resource.error != null)) {
                    if (resource.getErrorMessage() == null) {
                        success = true;
                    } else {
                        String errorMessage = resource.getErrorMessage();
                        // getErrorMessage is read again; the failed_to_retrieve_data text applies
                        // only if this second read gives null.
                        if (errorMessage == null) {
                            errorMessage = context.getString(R.string.failed_to_retrieve_data);
                            l2.p.c.i.d(errorMessage, "context.getString(R.stri….failed_to_retrieve_data)");
                        }
                        l2.p.c.i.e(context, "context");
                        l2.p.c.i.e(errorMessage, "message");
                        d2.b.c.i.a builder = new d2.b.c.i.a(context);
                        builder.h(R.string.request_error);
                        builder.a.g = errorMessage;
                        builder.f(R.string.close, null);
                        builder.a().show();
                    }
                }
                if (success) {
                    Object data = resource.data;
                    l2.p.c.i.c(data);
                    StatusResponse statusResponse = (StatusResponse) data;
                    // A resource without an error message still fails unless the response's error
                    // code equals "0"; otherwise the code string itself becomes the dialog message
                    // and onSelect is skipped.
                    if (!l2.p.c.i.a(statusResponse.getError(), "0")) {
                        Context context2 = ((AddCardFragment) this.host).u0();
                        l2.p.c.i.d(context2, "requireContext()");
                        String error = statusResponse.getError();
                        l2.p.c.i.c(error);
                        l2.p.c.i.e(context2, "context");
                        l2.p.c.i.e(error, "message");
                        d2.b.c.i.a builder2 = new d2.b.c.i.a(context2);
                        builder2.h(R.string.request_error);
                        builder2.a.g = error;
                        builder2.f(R.string.close, null);
                        builder2.a().show();
                        return;
                    }
                    SearchCallbacks listener = AddCardFragment.getListener((AddCardFragment) this.host);
                    String assessmentName = ((AddCardFragment) this.host).assessmentName;
                    l2.p.c.i.c(assessmentName);
                    listener.onSelect(assessmentName);
                    // Duration 0 is Toast.LENGTH_SHORT; the text is the response's success string.
                    Toast.makeText(((AddCardFragment) this.host).u0(), statusResponse.getSuccess(), 0).show();
                    return;
                }
                return;
            }
            throw null;
        }
        Resource resource2 = (Resource) obj;
        AddCardFragment.getListener((AddCardFragment) this.host).onOpen();
        Context context3 = ((AddCardFragment) this.host).u0();
        l2.p.c.i.d(context3, "requireContext()");
        l2.p.c.i.e(context3, "context");
        if (resource2 != null && (resource2.data != null || resource2.error != null)) {
            if (resource2.getErrorMessage() == null) {
                success = true;
            } else {
                String errorMessage2 = resource2.getErrorMessage();
                if (errorMessage2 == null) {
                    errorMessage2 = context3.getString(R.string.failed_to_retrieve_data);
                    l2.p.c.i.d(errorMessage2, "context.getString(R.stri….failed_to_retrieve_data)");
                }
                l2.p.c.i.e(context3, "context");
                l2.p.c.i.e(errorMessage2, "message");
                d2.b.c.i.a builder3 = new d2.b.c.i.a(context3);
                builder3.h(R.string.request_error);
                builder3.a.g = errorMessage2;
                builder3.f(R.string.close, null);
                builder3.a().show();
            }
        }
        if (success) {
            Object data2 = resource2.data;
            l2.p.c.i.c(data2);
            StatusResponse statusResponse2 = (StatusResponse) data2;
            // Same check as the kind 1 branch: only an error code of "0" reaches onSelect and the
            // toast.
            if (!l2.p.c.i.a(statusResponse2.getError(), "0")) {
                Context context4 = ((AddCardFragment) this.host).u0();
                l2.p.c.i.d(context4, "requireContext()");
                String error2 = statusResponse2.getError();
                l2.p.c.i.c(error2);
                l2.p.c.i.e(context4, "context");
                l2.p.c.i.e(error2, "message");
                d2.b.c.i.a builder4 = new d2.b.c.i.a(context4);
                builder4.h(R.string.request_error);
                builder4.a.g = error2;
                builder4.f(R.string.close, null);
                builder4.a().show();
                return;
            }
            AddCardFragment.getListener((AddCardFragment) this.host).onSelect("");
            Toast.makeText(((AddCardFragment) this.host).u0(), statusResponse2.getSuccess(), 0).show();
        }
    }
}
