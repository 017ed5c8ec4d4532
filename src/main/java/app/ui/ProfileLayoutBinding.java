/*
 * Binds one screen's views: a RelativeLayout root, a plain View, a custom bottom navigation bar,
 * two LinearLayouts, a primary button, five TextViews, a FrameLayout and a RecyclerView. The
 * constructor stores each view in a final Object field, and getRoot returns the first one as the
 * layout root.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;


import com.albelix.info.DispatchCallback;
import com.albelix.legend.modal.CallbackDispatcher;
import com.albelix.v2.mfaui.button.MFAPrimaryButtonXML;
import com.albelix.views.CustomBottomNavigationBar;






import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;




public final class ProfileLayoutBinding implements ViewBinding {

   /**
    * Each field holds the view passed at the same constructor position, whatever its name says.
    * For example, executor holds the primary button and subscriptionManager the RecyclerView, so
    * readers must cast each field to that view type.
    */
   public final Object deepLink;
   public final Object loadingIndicator;
   public final Object navigationBar;
   public final Object config;
   public final Object dispatchCallback;
   public final Object executor;
   public final Object callback;
   public final Object fontLoader;
   public final Object items;
   public final Object subscriptionManager;
   public final Object resultHandler;
   public final Object callbackDispatcher;
   public final Object fontResult;


   /**
    * Parameter order alone decides which field gets which view. Swapping two arguments of the same
    * type, such as the LinearLayouts or TextViews, would still compile but bind them the other way
    * round.
    */
   public ProfileLayoutBinding(RelativeLayout rootLayout, View view, CustomBottomNavigationBar bottomNavigationBar, LinearLayout firstLayout, LinearLayout secondLayout, MFAPrimaryButtonXML primaryButton, TextView firstText, TextView secondText, FrameLayout frameLayout, RecyclerView recyclerView, TextView thirdText, TextView fourthText, TextView fifthText) {
      this.deepLink = rootLayout;
      this.loadingIndicator = view;
      this.navigationBar = bottomNavigationBar;
      this.config = firstLayout;
      this.dispatchCallback = secondLayout;
      this.executor = primaryButton;
      this.callback = firstText;
      this.fontLoader = secondText;
      this.items = frameLayout;
      this.subscriptionManager = recyclerView;
      this.resultHandler = thirdText;
      this.callbackDispatcher = fourthText;
      this.fontResult = fifthText;
   }


   @Override
   public View getRoot() {
      // deepLink is final and is assigned only the RelativeLayout parameter, so this cast cannot
      // fail. It returns null only if a null root was passed in.
      return (RelativeLayout)this.deepLink;
   }
}
