package app.ui2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.RootBinding;

import callback.LoaderCallback;

import com.amazonaws.mobileconnectors.appsync.subscription.RealSubscriptionManager;
import com.albelix.info.DispatchCallback;
import com.albelix.legend.modal.CallbackDispatcher;
import com.albelix.v2.mfaui.button.MFAPrimaryButtonXML;
import com.albelix.views.CustomBottomNavigationBar;

import config.LoaderSettings;

import fontload.FontLoader;

import fontresult.FontResult;

import handler.ResultHandler;

import io.DeepLinkUtils;
import io.LoadingIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import loader.LoaderConfig;
import loader.LoaderConfigBuilder;

import navigation.NavigationComponent;

import request.LoaderRequest;

/**
 * The fields are Object because two unrelated constructors fill them. Their names fit the loader
 * role. In the view role they hold views, and deepLink is the root RelativeLayout.
 */
public final class ProfileLayoutBinding implements RootBinding {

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
    * Instances built here are only for getRoot(). createRequest() would throw ClassCastException
    * on these views, and primaryButton sits in executor.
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


   /**
    * dispatchCallback and fontResult are not parameters. Each instance creates its own, with the
    * fixed arguments 23 and 13.
    */
   public ProfileLayoutBinding(DeepLinkUtils deepLink, LoadingIndicator loadingIndicator, NavigationComponent navigationBar, LoaderSettings config, Executor executor, LoaderCallback callback, FontLoader fontLoader, ResultHandler resultHandler, CallbackDispatcher callbackDispatcher, ArrayList items, RealSubscriptionManager subscriptionManager) {
      this.dispatchCallback = new DispatchCallback(23);
      this.fontResult = new FontResult(13);
      this.deepLink = deepLink;
      this.loadingIndicator = loadingIndicator;
      this.navigationBar = navigationBar;
      this.config = config;
      this.executor = executor;
      this.callback = callback;
      this.fontLoader = fontLoader;
      this.resultHandler = resultHandler;
      this.callbackDispatcher = callbackDispatcher;
      this.items = items;
      this.subscriptionManager = subscriptionManager;
   }



   /**
    * Each call builds a new LoaderConfig. The builder reads every field, so this needs an instance
    * from the loader constructor.
    */
   public LoaderConfig createRequest(LoaderRequest request) {
      LoaderConfigBuilder builder = LoaderConfig.builder();
      builder.request = request;
      builder.deepLink = (DeepLinkUtils)this.deepLink;
      builder.loadingIndicator = (LoadingIndicator)this.loadingIndicator;
      builder.callback = (LoaderCallback)this.callback;
      builder.dispatchCallback = (DispatchCallback)this.dispatchCallback;
      builder.config = (LoaderSettings)this.config;
      builder.navigationBar = this.navigationBar;
      builder.fontLoader = (FontLoader)this.fontLoader;
      builder.resultHandler = (ResultHandler)this.resultHandler;
      builder.executor = (Executor)this.executor;
      builder.callbackDispatcher = (CallbackDispatcher)this.callbackDispatcher;
      builder.items = (ArrayList)this.items;
      builder.fontResult = (FontResult)this.fontResult;
      List secondItems;
      // Collections.EMPTY_LIST is never null, so each list is always a fresh, empty, mutable
      // ArrayList that no other config shares.
      if(Collections.EMPTY_LIST != null) {
         secondItems = new ArrayList(Collections.EMPTY_LIST);
      } else {
         secondItems = Collections.EMPTY_LIST;
      }

      builder.itemsSecond = secondItems;
      List firstItems;
      if(Collections.EMPTY_LIST != null) {
         firstItems = new ArrayList(Collections.EMPTY_LIST);
      } else {
         firstItems = Collections.EMPTY_LIST;
      }

      builder.itemsFirst = firstItems;
      builder.subscriptionManager = (RealSubscriptionManager)this.subscriptionManager;
      return new LoaderConfig(builder);
   }

   /**
    * Valid only for instances from the view constructor, where deepLink holds a RelativeLayout.
    */
   @Override
   public View getRoot() {
      return (RelativeLayout)this.deepLink;
   }
}
