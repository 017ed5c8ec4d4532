// Role of src/main/java/app/ui/ProfileLayoutBinding.java that redoes a library's internals (R8 merged it into the
// view binding), kept verbatim, out of the build: the AWS AppSync client's call-config factory (the 11-argument
// constructor fills the fields with the client's collaborators, createRequest(request) builds the per-call config
// through its builder; RealSubscriptionManager is AppSync's subscription manager). No app caller builds it.

import callback.LoaderCallback;
import com.amazonaws.mobileconnectors.appsync.subscription.RealSubscriptionManager;
import config.LoaderSettings;
import fontload.FontLoader;
import fontresult.FontResult;
import handler.ResultHandler;
import io.DeepLinkUtils;
import io.LoadingIndicator;
import loader.LoaderConfig;
import loader.LoaderConfigBuilder;
import navigation.NavigationComponent;
import request.LoaderRequest;

   /**
    * Keeps the eleven collaborators exactly as passed, with no null checks. dispatchCallback and
    * fontResult are the only fields it builds itself, and createRequest copies all thirteen fields
    * into every config.
    */
   public ProfileLayoutBinding(DeepLinkUtils deepLink, LoadingIndicator loadingIndicator, NavigationComponent navigationBar, LoaderSettings config, Executor executor, LoaderCallback callback, FontLoader fontLoader, ResultHandler resultHandler, CallbackDispatcher callbackDispatcher, ArrayList items, RealSubscriptionManager subscriptionManager) {
      // This instance creates one DispatchCallback and one FontResult. Each config that
      // createRequest builds from it receives these same two objects.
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
    * Each call fills a new builder with the stored collaborators plus the given request, and
    * passes that builder straight to the LoaderConfig constructor. Collaborators are shared by
    * reference, so all configs from one instance point at the same executor, handlers and
    * subscription manager.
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
      // The builder gets the constructor's own ArrayList, not a copy. A change to that list
      // through one config is seen by every other config from this instance.
      builder.items = (ArrayList)this.items;
      builder.fontResult = (FontResult)this.fontResult;
      List secondItems;
      if(Collections.EMPTY_LIST != null) {
         // Each call makes a new, empty, mutable ArrayList, because Collections.EMPTY_LIST itself
         // cannot be changed. Lists in different configs are therefore separate objects.
         secondItems = new ArrayList(Collections.EMPTY_LIST);
      } else {
         secondItems = Collections.EMPTY_LIST;
      }

      builder.itemsSecond = secondItems;
      List firstItems;
      if(Collections.EMPTY_LIST != null) {
         // This is a second new list, so itemsFirst and itemsSecond never share storage, even
         // within one config.
         firstItems = new ArrayList(Collections.EMPTY_LIST);
      } else {
         firstItems = Collections.EMPTY_LIST;
      }

      builder.itemsFirst = firstItems;
      builder.subscriptionManager = (RealSubscriptionManager)this.subscriptionManager;
      return new LoaderConfig(builder);
   }

