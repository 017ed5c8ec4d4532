/*
 * Takes a SubscriptionProduct from an async result and runs a u_2 task with it, the stored payload
 * and the label on an activity's UI thread. kind picks the roles. With 0, target is a
 * TileActionListener and payload a HomeTile, and the task runs on the host fragment's activity.
 * Any other kind treats target as a DispatchHolder and payload as a Module, and runs the task on
 * the activity held by the holder's AlertDialogBuilder.
 */
package app.home;

import androidx.fragment.app.FragmentActivity;
import androidx.work.impl.u_2;

import com.albelix.home.HomeTile;
import com.albelix.module.Module;
import com.albelix.utils.LoginFlowListener;

import app.subscription.SubscriptionProduct;
import app.dispatch.DispatchHolder;
import app.task.AlertDialogBuilder;

import java.util.function.Consumer;

public final class ResultConsumer implements Consumer {
    public final String label;
    public final Object payload;
    public final LoginFlowListener target;
    public final int kind;
    public ResultConsumer(LoginFlowListener target, Object payload, String label, int kind){
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.label = label;
    }
    @Override
    public void accept(Object obj) {
        // The casts rely on the constructor's arguments matching kind; a mismatch throws
        // ClassCastException.
        switch(kind){
            case(0):{
                TileActionListener listener = (TileActionListener)target;
                HomeTile tile = (HomeTile)payload;
                SubscriptionProduct product = (SubscriptionProduct)(obj);
                Runnable task = new u_2(listener, product, tile, label, 4);
                // The future may complete on another thread, so the follow-up is moved onto the UI
                // thread.
                listener.host.getActivity().runOnUiThread(task);
                break;
            }
            default:{
                DispatchHolder holder = (DispatchHolder) target;
                Module module = (Module)(payload);
                SubscriptionProduct product = (SubscriptionProduct)(obj);
                Runnable task = new u_2(holder, product, module, label, 5);
                ((FragmentActivity) ((AlertDialogBuilder) holder.secondary).owner).runOnUiThread(task);
            }
        }
    }
}
