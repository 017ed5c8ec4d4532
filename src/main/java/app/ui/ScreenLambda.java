/*
 * Replays a call to one of eight composables from arguments captured at construction. Each
 * constructor stores a kind from 0 to 7 and spreads its five parameters over the shared slots
 * first to fifth, using a layout that differs per constructor. invoke casts the slots back using
 * the same layout for that kind and calls the composable with the Composer given as the first
 * argument. The Integer second argument is unboxed and ignored. changedFlags1 has bit 1 set and
 * goes through a4_2.a, changedFlags2 is passed unchanged, and every branch returns Unit.
 */
package app.ui;

import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.o2_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a4_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.d1_2;
import androidx.compose.ui.window.PopupPositionProvider;

import com.albelix.v2.fitness.challengeDetail.ChallengeDetailScreenKt;
import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailViewModel;
import com.albelix.v2.login.emailVerification.EmailVerificationScreenKt;
import com.albelix.v2.login.model.VerificationStrings;
import com.albelix.v2.login.ui.LoginNavigation;
import com.albelix.v2.nps.NPSScreenKt;
import com.albelix.v2.trialoffers.ui.TrialOffersServiceListKt;
import com.albelix.v2.trialoffers.viewmodel.TrialOffersServiceViewModel;

import h4.m1_2;

import kn.Function0;
import kn.Function1;
import kn.Function2;
import kn.Function3;

import profileswitch.MFAProfileSwitchButtonKt;

import wm.Unit;

public final class ScreenLambda implements Function2 {

   /**
    * Fixed by whichever constructor ran. Kinds 0 to 6 have their own case; 7 goes to the default
    * branch.
    */
   public final int kind;
   /**
    * Untyped slots reused by every kind. The type in each slot depends on kind, so reading a slot
    * with another kind's cast fails with ClassCastException.
    */
   public final Object first, second, third, fourth, fifth;
   /**
    * changedFlags1 is altered before use; changedFlags2 is forwarded as captured.
    */
   public final int    changedFlags1, changedFlags2;

   /**
    * Kind 1 is the only layout that stores parameters in order, first to fifth.
    */
   public ScreenLambda(Modifier modifier, Shape shape, CardColors colors, CardElevation elevation, Function3 content, int changedFlags1, int changedFlags2) {
      this.kind = 1;
      this.first = modifier;
      this.second = shape;
      this.third = colors;
      this.fourth = elevation;
      this.fifth = content;
      this.changedFlags1 = changedFlags1;
      this.changedFlags2 = changedFlags2;
   }

   /**
    * Kind 7 layout: modifier first, accent second, action third, endAccent fourth, background
    * fifth.
    */
   public ScreenLambda(String accent, Function0 action, String endAccent, Modifier modifier, d1_2 background, int changedFlags1, int changedFlags2) {
      this.kind = 7;
      this.second = accent;
      this.third = action;
      this.fourth = endAccent;
      this.first = modifier;
      this.fifth = background;
      this.changedFlags1 = changedFlags1;
      this.changedFlags2 = changedFlags2;
   }

   /**
    * Kind 0 layout: modifier first, popupPositionProvider second, onDismiss third, colors fourth,
    * contextMenuBuilderBlock fifth.
    */
   public ScreenLambda(PopupPositionProvider popupPositionProvider, Function0 onDismiss, Modifier modifier, ContextMenuColors colors, Function1 contextMenuBuilderBlock, int changedFlags1, int changedFlags2) {
      this.kind = 0;
      this.second = popupPositionProvider;
      this.third = onDismiss;
      this.first = modifier;
      this.fourth = colors;
      this.fifth = contextMenuBuilderBlock;
      this.changedFlags1 = changedFlags1;
      this.changedFlags2 = changedFlags2;
   }

   /**
    * Kind 2 layout: nextText first, contentDescription second, onTryNow third, backText fourth,
    * viewModel fifth.
    */
   public ScreenLambda(String contentDescription, String nextText, Function0 onTryNow, String backText, ChallengeDetailViewModel viewModel, int changedFlags1, int changedFlags2) {
      this.kind = 2;
      this.second = contentDescription;
      this.first = nextText;
      this.third = onTryNow;
      this.fourth = backText;
      this.fifth = viewModel;
      this.changedFlags1 = changedFlags1;
      this.changedFlags2 = changedFlags2;
   }

   /**
    * Kind 3 layout: state first, strings second, onResend third, viewModel fourth,
    * onNavigateToWebLogin fifth.
    */
   public ScreenLambda(Function0 onResend, Function1 onNavigateToWebLogin, VerificationStrings strings, com.albelix.v2.login.viewmodel.LoginEntryState state, com.albelix.v2.login.viewmodel.EmailVerificationViewModel viewModel, int changedFlags1, int changedFlags2) {
      this.kind = 3;
      this.third = onResend;
      this.fifth = onNavigateToWebLogin;
      this.second = strings;
      this.first = state;
      this.fourth = viewModel;
      this.changedFlags1 = changedFlags1;
      this.changedFlags2 = changedFlags2;
   }

   /**
    * Kind 4 layout: strings first, navController second, onSkip third, navigation fourth, getCode
    * fifth.
    */
   public ScreenLambda(m1_2 navController, VerificationStrings strings, com.albelix.v2.login.viewmodel.LoginEntryState navigation, Function0 onSkip, Function0 getCode, int changedFlags1, int changedFlags2) {
      this.kind = 4;
      this.second = navController;
      this.first = strings;
      this.fourth = navigation;
      this.third = onSkip;
      this.fifth = getCode;
      this.changedFlags1 = changedFlags1;
      this.changedFlags2 = changedFlags2;
   }

   /**
    * Kind 5 layout: surface first, onDismiss second, onRefresh third, secondary fourth, module
    * fifth.
    */
   public ScreenLambda(Function0 onRefresh, Function0 onDismiss, String surface, String secondary, com.albelix.module.Module module, int changedFlags1, int changedFlags2) {
      this.kind = 5;
      this.third = onRefresh;
      this.second = onDismiss;
      this.first = surface;
      this.fourth = secondary;
      this.fifth = module;
      this.changedFlags1 = changedFlags1;
      this.changedFlags2 = changedFlags2;
   }

   /**
    * Kind 6 layout: navigation first, state second, onOpenService third, accent fourth, onOpenPlan
    * fifth.
    */
   public ScreenLambda(TrialOffersServiceViewModel state, Function0 onOpenService, Function1 onOpenPlan, Function1 navigation, String accent, int changedFlags1, int changedFlags2) {
      this.kind = 6;
      this.second = state;
      this.third = onOpenService;
      this.fifth = onOpenPlan;
      this.first = navigation;
      this.fourth = accent;
      this.changedFlags1 = changedFlags1;
      this.changedFlags2 = changedFlags2;
   }

   /**
    * Never uses the value of changedArg; it only unboxes it, which throws NullPointerException if
    * it is null.
    */
   @Override
   public final Object invoke(Object composerArg, Object changedArg) {

      switch (kind) {

         /* context menu / ContextMenuPopup */
         case 0: {
            final PopupPositionProvider popupPositionProvider = (PopupPositionProvider) second;
            final Function0             onDismiss             = (Function0)             third;
            final Modifier              modifier              = (Modifier)              first;
            final ContextMenuColors     colors                = (ContextMenuColors)     fourth;
            final Function1             contextMenuBuilderBlock = (Function1)           fifth;
            Composer composer = (Composer) composerArg;
            ((Integer) changedArg).intValue();
            // Bit 1 is forced on changedFlags1 before a4_2.a, so a captured 6 becomes 7;
            // changedFlags2 is passed as is.
            ContextMenuUiKt.ContextMenuPopup(popupPositionProvider, onDismiss, modifier, colors, contextMenuBuilderBlock, composer, a4_2.a(changedFlags1 | 1), changedFlags2);
            return Unit.INSTANCE;
         }

         /* material3 / ElevatedCard */
         case 1: {
             final Modifier      modifier  = (Modifier)      first;
             final Shape         shape     = (Shape)         second;
             final CardColors    colors    = (CardColors)    third;
             final CardElevation elevation = (CardElevation) fourth;
             final Function3     content   = (Function3)     fifth;
             Composer composer = (Composer) composerArg;
             ((Integer) changedArg).intValue();
             // Casts mirror the kind 1 constructor, so the slots are read in plain order.
             o2_2.ElevatedCard(modifier, shape, colors, elevation, content, composer, a4_2.a(changedFlags1 | 1), changedFlags2);
             return Unit.INSTANCE;
         }

         /* challenge / ChallengeDetailScreen */
         case 2: {
             final String                   contentDescription = (String)                   second;
             final String                   nextText           = (String)                   first;
             final Function0                onTryNow           = (Function0)                third;
             final String                   backText           = (String)                   fourth;
             final ChallengeDetailViewModel viewModel          = (ChallengeDetailViewModel) fifth;
             Composer composer = (Composer) composerArg;
             ((Integer) changedArg).intValue();
             // first and second both hold Strings here. Swapping them in the constructor or this
             // branch would still compile and run but pass nextText as contentDescription; only
             // the slot layout keeps them apart.
             ChallengeDetailScreenKt.ChallengeDetailScreen(contentDescription, nextText, onTryNow, backText, viewModel, composer, a4_2.a(changedFlags1 | 1), changedFlags2);
             return Unit.INSTANCE;
         }

         /* login / EmailVerificationScreen */
         case 3: {
             final Function0           onResend             = (Function0)           third;
             final Function1           onNavigateToWebLogin = (Function1)           fifth;
             final VerificationStrings strings              = (VerificationStrings) second;
             final com.albelix.v2.login.viewmodel.LoginEntryState state = (com.albelix.v2.login.viewmodel.LoginEntryState) first;
             final com.albelix.v2.login.viewmodel.EmailVerificationViewModel viewModel = (com.albelix.v2.login.viewmodel.EmailVerificationViewModel) fourth;
             Composer composer = (Composer) composerArg;
             ((Integer) changedArg).intValue();
             // onResend and onNavigateToWebLogin sit in third and fifth, and viewModel in fourth,
             // following the kind 3 constructor rather than parameter order.
             EmailVerificationScreenKt.EmailVerificationScreen(onResend, onNavigateToWebLogin, strings, state, viewModel, composer, a4_2.a(changedFlags1 | 1), changedFlags2);
             return Unit.INSTANCE;
         }

         /* login / MagicLineLoginNavGraph */
         case 4: {
             final m1_2                navController = (m1_2)                second;
             final VerificationStrings strings       = (VerificationStrings) first;
             final com.albelix.v2.login.viewmodel.LoginEntryState navigation = (com.albelix.v2.login.viewmodel.LoginEntryState) fourth;
             final Function0           onSkip        = (Function0)           third;
             final Function0           getCode       = (Function0)           fifth;
             Composer composer = (Composer) composerArg;
             ((Integer) changedArg).intValue();
             // onSkip and getCode are both Function0, in third and fifth, so no cast would catch a
             // mix-up between them.
             LoginNavigation.MagicLineLoginNavGraph(navController, strings, navigation, onSkip, getCode, composer, a4_2.a(changedFlags1 | 1), changedFlags2);
             return Unit.INSTANCE;
         }

         /* nps / NPSScreen */
         case 5: {
            final Function0 onRefresh = (Function0) third;
            final Function0 onDismiss = (Function0) second;
            final String    surface   = (String)    first;
            final String    secondary = (String)    fourth;
            final com.albelix.module.Module module = (com.albelix.module.Module) fifth;
            Composer composer = (Composer) composerArg;
            ((Integer) changedArg).intValue();
            // onRefresh comes from third and onDismiss from second, and surface and secondary are
            // both Strings in first and fourth. Each pair stays correct only through matching the
            // kind 5 constructor.
            NPSScreenKt.NPSScreen(onRefresh, onDismiss, surface, secondary, module, composer, a4_2.a(changedFlags1 | 1), changedFlags2);
            return Unit.INSTANCE;
         }

         /* trialoffers / TrialOffersServiceList */
         case 6: {
             final TrialOffersServiceViewModel state         = (TrialOffersServiceViewModel) second;
             final Function0                   onOpenService = (Function0)                   third;
             final Function1                   onOpenPlan    = (Function1)                   fifth;
             final Function1                   navigation    = (Function1)                   first;
             final String                      accent        = (String)                      fourth;
             Composer composer = (Composer) composerArg;
             ((Integer) changedArg).intValue();
             // navigation in first and onOpenPlan in fifth are both Function1, so the casts cannot
             // tell them apart.
             TrialOffersServiceListKt.TrialOffersServiceList(state, onOpenService, onOpenPlan, navigation, accent, composer, a4_2.a(changedFlags1 | 1), changedFlags2);
             return Unit.INSTANCE;
         }

         /* mfa / MFAProfileSwitchButton */
         default: {
             // Reached for kind 7 and any kind without its own case. accent and endAccent are both
             // Strings, read from second and fourth.
             final String    accent     = (String)    second;
             final Function0 action     = (Function0) third;
             final String    endAccent  = (String)    fourth;
             final Modifier  modifier   = (Modifier)  first;
             final d1_2      background = (d1_2)      fifth;
             Composer composer = (Composer) composerArg;
             ((Integer) changedArg).intValue();
             MFAProfileSwitchButtonKt.MFAProfileSwitchButton_M8YrEPQ(accent, action, endAccent, modifier, background, composer, a4_2.a(changedFlags1 | 1), changedFlags2);
            return Unit.INSTANCE;
         }
      }
   }
}
