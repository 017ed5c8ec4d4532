package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.collection.ArrayMap;
import androidx.compose.foundation.text.input.internal.n_2;
import androidx.compose.runtime.q2_2;

import app.util.DeviceIdentity;

import backend.BackendRegistry;

import binding.RootBinding;

import callbacks.ComposeCallbackHolder;

import factory.InstanceFactory;

import installation.InstallationEntry;
import installation.RegistrationStatus;

import items.HeaderItem;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import lazy.LazyProvider;

import provider.InstanceProvider;

import signin.SignInConfig;

import store.EventStore;
import store.MetricsStore;

import unnamed.FileNameFactory;

/**
 * The seven Object fields are shared by every role of this class. build() reads them as
 * installation properties, get() reads them as providers, and getRoot() treats token as the
 * layout. Their runtime types depend on which constructor or setter filled them.
 */
public final class LayoutBinding implements RootBinding, InstanceFactory {
   public Object token;
   public Object registrationStatus;
   public Object providerId;
   public Object providerType;
   public Object expiresInSecs;
   public Object tokenCreationEpochInSecs;
   public Object userId;


   public LayoutBinding(Object token, Object registrationStatus, Object providerId, Object providerType, Object expiresInSecs, Object tokenCreationEpochInSecs, Object userId) {
      this.token = token;
      this.registrationStatus = registrationStatus;
      this.providerId = providerId;
      this.providerType = providerType;
      this.expiresInSecs = expiresInSecs;
      this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
      this.userId = userId;
   }

   /**
    * Only registrationStatus, expiresInSecs and tokenCreationEpochInSecs are required. The other
    * four may stay null and are passed through as they are.
    */
   public InstallationEntry build() {
      String missing;
      validation: {
         // Each missing name is appended with a leading space, so one exception lists them all,
         // e.g. " registrationStatus expiresInSecs".
         missing = "";
         if(((RegistrationStatus)this.registrationStatus) == null) {
            missing = " registrationStatus";
         }

         if(((Long)this.expiresInSecs) == null) {
            missing = missing + " expiresInSecs";
         }

         if(((Long)this.tokenCreationEpochInSecs) == null) {
            missing = q2_2.C(missing, " tokenCreationEpochInSecs");
         }

         if(missing.isEmpty()) {
            break validation;
         }

         StringBuilder message = new StringBuilder("Missing required properties:");
         message.append(missing);
         throw new IllegalStateException(message.toString());
      }

      String tokenValue = (String)this.token;
      RegistrationStatus status = (RegistrationStatus)this.registrationStatus;
      String providerIdValue = (String)this.providerId;
      String providerTypeValue = (String)this.providerType;
      Long expires = (Long)this.expiresInSecs;
      Long created = (Long)this.tokenCreationEpochInSecs;
      String userIdValue = (String)this.userId;
      return new InstallationEntry(tokenValue, status, providerIdValue, providerTypeValue, expires, created, userIdValue);
   }

   /**
    * Null is rejected here, so a bad status fails at the setter rather than later in build().
    */
   public void setRegistrationStatus(RegistrationStatus status) {
      if(status == null) {
         throw new NullPointerException("Null registrationStatus");
      } else {
         this.registrationStatus = status;
      }
   }

   /**
    * Each call resolves every provider again. Fields must hold, in order, providers of the
    * Context, BackendRegistry, EventStore, a LazyProvider, the Executor, the ComposeCallbackHolder
    * and the MetricsStore.
    */
   @Override
   public Object get() {
      InstanceProvider contextProvider = (InstanceProvider)this.token;
      Context context = (Context)contextProvider.get();
      BackendRegistry registry = (BackendRegistry)((InstanceProvider)this.registrationStatus).get();
      EventStore eventStore = (EventStore)((InstanceProvider)this.providerId).get();
      Object lazyValue = this.providerType;
      LazyProvider lazyProvider = (LazyProvider)((LazyProvider)lazyValue).get();
      Executor executor = (Executor)((InstanceProvider)this.expiresInSecs).get();
      ComposeCallbackHolder callbackHolder = (ComposeCallbackHolder)((InstanceProvider)this.tokenCreationEpochInSecs).get();
      // These two are built with the fixed argument 4, not taken from a provider.
      DeviceIdentity deviceIdentity = new DeviceIdentity(4);
      HeaderItem headerItem = new HeaderItem(4);
      MetricsStore metricsStore = (MetricsStore)((InstanceProvider)this.userId).get();
      return new n_2(context, registry, eventStore, lazyProvider, executor, callbackHolder, deviceIdentity, headerItem, metricsStore);
   }

   /**
    * Works only when token holds a RelativeLayout; anything else throws ClassCastException.
    */
   @Override
   public View getRoot() {
      return (RelativeLayout)this.token;
   }

   /**
    * Null entries become an empty set, null extras an empty map, and null config
    * SignInConfig.DEFAULT.
    */
   public LayoutBinding(Set entries, ArrayMap extras, String primaryName, String secondaryName, SignInConfig config) {
      Set entrySet;
      if(entries == null) {
         entrySet = Collections.EMPTY_SET;
      } else {
         entrySet = Collections.unmodifiableSet(entries);
      }

      this.token = entrySet;
      Map extraMap = extras;
      if(extras == null) {
         extraMap = Collections.EMPTY_MAP;
      }

      this.providerId = extraMap;
      this.providerType = primaryName;
      this.expiresInSecs = secondaryName;
      if(config == null) {
         config = SignInConfig.DEFAULT;
      }

      this.tokenCreationEpochInSecs = config;
      // registrationStatus gets its own copy, so later changes to the caller's set do not reach
      // it. token is a read-only view that still reflects them.
      HashSet copy = new HashSet(entrySet);
      // Any value in extras makes construction throw, so only a null or empty map succeeds.
      Iterator iterator = extraMap.values().iterator();
      if(iterator.hasNext()) {
         throw FileNameFactory.unexpectedEntry(iterator);
      } else {
         this.registrationStatus = Collections.unmodifiableSet(copy);
      }
   }

   /**
    * All fields start null, so build() throws until the three required properties are set.
    */
   public LayoutBinding() {}
}
