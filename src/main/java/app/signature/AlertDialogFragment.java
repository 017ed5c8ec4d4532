/*
 * Supplies the dialog this fragment shows. It returns a preset dialog when one is assigned;
 * otherwise it builds an empty AlertDialog on first use and keeps it for reuse. Cancel events go
 * to an optional listener.
 */
package app.signature;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.r_2;

import ra.y_2;

public class AlertDialogFragment extends r_2 {
   public Dialog dialog;
   public DialogInterface.OnCancelListener cancelListener;
   public AlertDialog alertDialog;

   @Override
   public final void onCancel(DialogInterface dialogInterface) {
      // Cancel events are dropped when no listener is set.
      DialogInterface.OnCancelListener listener = this.cancelListener;
      if (listener != null) {
         listener.onCancel(dialogInterface);
      }

   }

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog result = this.dialog;
      if (result == null) {
         super.s0 = false;
         // Built once and cached, so repeated calls return the same dialog instance.
         if (this.alertDialog == null) {
            Context context = this.i();
            y_2.g(context);
            this.alertDialog = (new AlertDialog.Builder(context)).create();
         }

         result = this.alertDialog;
      }

      return result;
   }
}
