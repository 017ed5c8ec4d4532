/*
 * Holds the full argument list of one of two composable calls and replays it when invoked with a
 * Composer and an Integer. The first constructor sets kind 0 and replays ContextMenuItem; the
 * second sets kind 1 and replays MFANavigationBar__trzp_w. The slots first, second and third hold
 * different types per kind, so invoke casts them according to kind. The Integer argument is
 * unboxed but unused. The flags passed on are the captured changedFlags with bit 1 set, run
 * through a4_2.a, while defaultFlags are passed unchanged.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a4_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.d1_2;

import kn.Function0;
import kn.Function2;
import kn.Function3;

import navbar.MFANavigationBarKt;

import wm.Function;
import wm.Unit;

public final class MenuItemLambda implements Function2 {

   public final int kind;
   /**
    * Kind 0 stores label and colors in first and second and leadingIcon in third. Kind 1 stores
    * indicatorShape and icon in first and second and label in third.
    */
   public final Object first, second;
   public final Function third;
   public final Function0                    onClick;
   public final Modifier modifier;
   public final boolean                   enabled;
   /**
    * Captured at construction and reused on every invoke, so repeated calls pass identical flags.
    */
   public final int    changedFlags, defaultFlags;

   public MenuItemLambda(String label, boolean enabled, ContextMenuColors colors, Modifier modifier, Function3 leadingIcon, Function0 onClick, int changedFlags, int defaultFlags) {
      this.kind = 0;
      this.first = label;
      this.enabled = enabled;
      this.second = colors;
      this.modifier = modifier;
      this.third = leadingIcon;
      this.onClick = onClick;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   public MenuItemLambda(Function0 onClick, Modifier modifier, boolean enabled, d1_2 indicatorShape, Function2 icon, Function2 label, int changedFlags, int defaultFlags) {
      this.kind = 1;
      this.onClick = onClick;
      this.modifier = modifier;
      this.enabled = enabled;
      this.first = indicatorShape;
      this.second = icon;
      this.third = label;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {

      // The default branch serves kind 1 and every other kind except 0. It appears before case 0,
      // which has no effect on matching.
      switch (kind) {
         /* mfa / MFANavigationBar */
         default: {
            final d1_2 indicatorShape    = (d1_2)                           first;

            final Function2 icon        = (Function2)                                    second;

            final Function2 text        = (Function2)                                    third;

            Composer composer = (Composer) composerArg;

            ((Integer) changedArg).intValue();

            // ORing 1 sets the lowest bit whatever changedFlags held: 4 becomes 5, and 5 stays 5.
            int changed = a4_2.a(changedFlags | 1);

            MFANavigationBarKt.MFANavigationBar__trzp_w(onClick, modifier, enabled, indicatorShape, icon, text, composer, changed, defaultFlags);

            return Unit.INSTANCE;
         }

         /* context menu / ContextMenuItem */
         case 0: {
            String text = (String)                                   first;

            ContextMenuColors colors = (ContextMenuColors)                 second;

            // Cast to Function3 for kind 0, while kind 1 reads the same third slot as a Function2.
            Function3 leadingContent = (Function3)                           third;

            Composer composer = (Composer) composerArg;

            ((Integer) changedArg).intValue();

            int changed = a4_2.a(changedFlags | 1);

            ContextMenuUiKt.ContextMenuItem(text, enabled, colors, modifier, leadingContent, onClick, composer, changed, defaultFlags);

            return Unit.INSTANCE;
         }
      }
   }
}
