/*
 * Runs one of many zero-argument actions against a single stored target, chosen by an int kind.
 * invoke switches on kind and casts target to the type that branch expects. Depending on the
 * branch, it returns a value read from or built from the target, performs a side effect and
 * returns Unit (TRUE in one branch, null in another), or returns the target itself. Kind and
 * target are fixed at construction. Only the pairing of kind with the target's runtime type keeps
 * the casts valid.
 */
package app.dispatch;

import android.app.RemoteAction;

import androidx.compose.animation.core.j2_2;
import androidx.compose.animation.core.x2_2;
import androidx.compose.foundation.gestures.h2_2;
import androidx.compose.foundation.gestures.n4_2;
import androidx.compose.foundation.gestures.w2_2;
import androidx.compose.foundation.lazy.layout.w0_2;
import androidx.compose.foundation.t3_2;
import androidx.compose.foundation.text.input.internal.e4_2;
import androidx.compose.foundation.text.input.internal.l1_2;
import androidx.compose.foundation.text.input.internal.v1_2;
import androidx.compose.foundation.text.o3_2;
import androidx.compose.foundation.text.r2_2;
import androidx.compose.foundation.text.r4_2;
import androidx.compose.foundation.text.w3_2;
import androidx.compose.foundation.z0_2;
import androidx.compose.material3.f7_2;
import androidx.compose.material3.qe_2;
import androidx.compose.material3.rb_2;
import androidx.compose.material3.se_2;
import androidx.compose.material3.ue_2;
import androidx.compose.material3.w1_2;
import androidx.compose.material3.zc_2;
import androidx.compose.ui.d0_2;
import androidx.compose.ui.node.k0_2;
import androidx.compose.ui.node.l0_2;

import kn.Function0;

import kotlinx.coroutines.p0_2;

import wm.Unit;

public final class DispatchAction implements Function0 {

   /**
    * Selects the branch in invoke. Any value without its own case falls to the default branch,
    * which treats target as a zc_2.
    */
   public final int kind;
   /**
    * Must have the runtime type that the chosen kind casts to, otherwise invoke fails with
    * ClassCastException.
    */
   public final Object           target;

   /**
    * Takes target before kind, the reverse of the field order.
    */
   public DispatchAction(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Each call re-reads target, so a branch that queries state returns the current value, not one
    * captured at construction.
    */
   @Override
   public final Object invoke() {
      switch (kind) {

         case 4:
            return j2_2.h((j2_2) target);
         case 5:
            z0_2.v0((z0_2) target);
            // The side effect's outcome is not reported; this branch returns Boolean.TRUE
            // unconditionally.
            return Boolean.TRUE;

         case 13:
             return ((r2_2) target).getLayoutResult();

         // Closes the target on every invoke, so invoking this action twice closes it twice.
         case 17:
             i0.h_2 closeable = (i0.h_2) target;
             closeable.close();
             return Unit.INSTANCE;

         case 6:    return t3_2.g0((t3_2) target);

         // Branches 10 and 11 only cast and hand back the target, so the cast itself is the check
         // that the right object was supplied.
         case 10:   return (d1.i_2) target;

         case 11:   return (t1.e) target;

         case 0: {
            return SaveableHolder.a((SaveableHolder) target);
         }
         case 1: {
            return a1.w_2.a((a1.w_2) target);
         }
         case 2: {
             ((androidx.activity.m_2) target).reportFullyDrawn();
            // Returns null, not Unit, after reportFullyDrawn.
            return (Object)null;
         }
         case 3: {
            // Reads the duration scale from the target scope's coroutine context at call time.
            return x2_2.getDurationScale(((p0_2) target).getCoroutineContext());
         }

         case 7: {
            // Uses the non-suspending tryReceive, so the call never waits; when no element is
            // available the result unwraps to null.
            return (h2_2) kotlinx.coroutines.channels.z_2.getOrNull_impl(((kotlinx.coroutines.channels.s_2) target).tryReceive_PtdJZtk());
         }
         case 8: {
            return ((n4_2) target).r;
         }
         case 9: {
             // The node lookup can yield null, in which case nothing is invalidated and the branch
             // still returns Unit.
             k0_2 node = w0_2.b((w0_2) target);
            if (node != null) {
               l0_2.invalidateDraw(node);
            }

            return (Object)Unit.INSTANCE;
         }

         case 12: {
             w2_2 state = (w2_2) target;
             // Creates a new r4_2 on every call, passing the state and a fixed 0.0F.
             r4_2 result = new r4_2(state, 0.0F);
            return result;
         }
         case 14: {
             o3_2 textState = (o3_2) target;
             // The computed size is a packed long, boxed in f2.y_2 so it can be returned as an
             // Object.
             long size = w3_2.a(textState.getStyle(), textState.getDensity(), textState.getFontFamilyResolver());
             f2.y_2 boxed = new f2.y_2(size);
            return boxed;
         }
         case 15: {
             f2.v_2 source = (f2.v_2) target;
             // Same pattern: the long from c() is wrapped in a new f2.t_2 on each call.
             long packed = source.c();
             f2.t_2 boxed = new f2.t_2(packed);
             return boxed;
         }
         case 16: {
             androidx.compose.foundation.text.contextmenu.provider.g_2 provider = (androidx.compose.foundation.text.contextmenu.provider.g_2) target;
             Object data = provider.data();
             return data;
         }
         case 18: {
             RemoteAction remoteAction = (RemoteAction) target;
             androidx.compose.foundation.text.contextmenu.internal.w_2.INSTANCE.sendPendingIntent(remoteAction.getActionIntent());
             return Unit.INSTANCE;
         }
         case 19: {
             d0_2 node = (androidx.compose.foundation.text.contextmenu.modifier.n_2) target;
             i0.d_2 menuData;
            // Menu data is collected only while the node's r flag is true; otherwise the empty
            // instance from the companion is returned.
            if (node.r) {
               menuData = androidx.compose.foundation.text.contextmenu.modifier.j_2.collectTextContextMenuData(node);
            } else  {
               menuData = i0.d_2.Companion.getEmpty();
            }

            return menuData;
         }

         case 20: {
            return ((androidx.compose.foundation.text.input.internal.p0_2) target).b();
         }
         case 21: {
             l1_2 item = (l1_2) target;
            return l1_2.a(item);
         }
         case 22: {
             v1_2 item = (v1_2) target;
            return v1_2.a(item);
         }
         case 23: {
             e4_2 item = (e4_2) target;
            return e4_2.a(item);
         }

         case 24: {
             androidx.compose.foundation.text.input.internal.selection.s_2 item = (androidx.compose.foundation.text.input.internal.selection.s_2) target;
             d1.g_2 center;
            // When item.t is false and the drag was not started by Touch, a fixed d1.g_2 constant
            // is returned without computing a position. If item.t is true or the initiator is
            // Touch, the center is calculated from the item's three parts plus m0().
            if (!item.t && androidx.compose.foundation.text.input.internal.selection.s_2.j0(item).getDirectDragGestureInitiator()
                    != androidx.compose.foundation.text.input.internal.selection.x_2.a_2.Touch) {
               d1.g_2.Companion.getClass();
               center = new d1.g_2(9205357640488583168L);
            } else {
               long position = androidx.compose.foundation.text.input.internal.selection.n_2.calculateSelectionMagnifierCenterAndroid_hUlJWOE(
                       androidx.compose.foundation.text.input.internal.selection.s_2.k0(item),
                       androidx.compose.foundation.text.input.internal.selection.s_2.j0(item),
                       androidx.compose.foundation.text.input.internal.selection.s_2.l0(item), item.m0());
               center = new d1.g_2(position);
            }
            return center;
         }
         case 25: {
             w1_2 item = (w1_2) target;
            // The float is autoboxed to Float on return.
            float value = item.getBottomSheetState().f();
            return value;
         }
         case 26: {
             ue_2 item = (ue_2) target;
            // Starts at 0.0F, so a missing scroll behavior or a null state yields zero instead of
            // throwing.
            float value = 0.0F;
            qe_2 scrollBehavior = item.getScrollBehavior();
               se_2 state;
            if (scrollBehavior != null) {
               state = scrollBehavior.getState();
               if (state != null) {
                  value = state.b();
               }
            }

            return value;
         }
         case 27: {
             f7_2 item = (f7_2) target;
            return f7_2.c(item);
         }
         case 28: {
             rb_2 item = (rb_2) target;
            return rb_2.a(item);
         }
         // Reached for every kind without its own case, including negatives and values above 28.
         default: {
             zc_2 item = (zc_2) target;
            return zc_2.a(item);
         }
      }
   }
}
