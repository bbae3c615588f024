/*
 * Binder callback that holds the completion source the result is delivered to. Attaching the
 * interface descriptor here is what lets the stub's enforceInterface check pass.
 */
package appset;

import appsetid.IdInfo;

import tasks.CompletionSource;

public final class AppSetIdCallbackImpl extends AppSetIdCallback {
    public final CompletionSource<IdInfo> callback;

    public AppSetIdCallbackImpl(CompletionSource<IdInfo> completionSource) {
        this.callback = completionSource;
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }
}
