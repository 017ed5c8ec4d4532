/*
 * Runnable that finishes the ActivityWebView held as the target of an ActivityWebClient. Every
 * mode value, whether 0, 1 or another, takes the same path, so mode does not change the result.
 */
package app.sso;

import androidx.annotation.NonNull;

import app.billing.ActivityWebClient;

import com.albelix.myfitapplib.ActivityWebView;

public final class FinishActivityTask implements Runnable{

    @NonNull
    public final ActivityWebClient owner;

    public final int mode;

    public FinishActivityTask(@NonNull final ActivityWebClient owner, final int mode){
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode){
            // target is cast to ActivityWebView, so any other target type throws
            // ClassCastException when run.
            case 0:{

                ((ActivityWebView) owner.target).finish();
                break;
            }
            case 1:{

                ((ActivityWebView) owner.target).finish();
                break;
            }
            default:{

                ((ActivityWebView) owner.target).finish();
                break;
            }
        }
    }
}
