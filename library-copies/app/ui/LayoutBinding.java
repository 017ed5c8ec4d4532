// Roles of src/main/java/app/ui/LayoutBinding.java that redo library internals (R8 merged them into the app class),
// kept verbatim, out of the build. Supertype InstanceFactory (a javax.inject-style Provider, for get()) went with them.

import androidx.compose.foundation.text.input.internal.n_2;
import backend.BackendRegistry;
import callbacks.ComposeCallbackHolder;
import factory.InstanceFactory;
import installation.InstallationEntry;
import installation.RegistrationStatus;
import items.HeaderItem;
import lazy.LazyProvider;
import provider.InstanceProvider;
import signin.SignInConfig;
import store.EventStore;
import store.MetricsStore;
import unnamed.FileNameFactory;

// LayoutBinding.build() / setRegistrationStatus(): Firebase Installations' PersistedInstallationEntry AutoValue builder
   public InstallationEntry build() {
      // The fields are shared Object slots whose types depend on the role. Here token, providerId,
      // providerType and userId are read as Strings, and the rest as RegistrationStatus or Long.
      // get() and the constructor store providers, sets and maps in the same slots.
      String missing;
      // Each missing required value appends its name with a leading space, and the labeled break
      // skips the throw only when nothing was appended. With status set and only expiresInSecs
      // null, missing is " expiresInSecs" and the message reads "Missing required properties:
      // expiresInSecs".
      validation: {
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

      // Only status, expiresInSecs and tokenCreationEpochInSecs were checked, so token,
      // providerId, providerType and userId may reach InstallationEntry as null.
      String tokenValue = (String)this.token;
      RegistrationStatus status = (RegistrationStatus)this.registrationStatus;
      String providerIdValue = (String)this.providerId;
      String providerTypeValue = (String)this.providerType;
      Long expires = (Long)this.expiresInSecs;
      Long created = (Long)this.tokenCreationEpochInSecs;
      String userIdValue = (String)this.userId;
      return new InstallationEntry(tokenValue, status, providerIdValue, providerTypeValue, expires, created, userIdValue);
   }

   public void setRegistrationStatus(RegistrationStatus status) {
      // A null status is rejected here with an exception, so this setter itself can never leave
      // the slot null.
      if(status == null) {
         throw new NullPointerException("Null registrationStatus");
      } else {
         this.registrationStatus = status;
      }
   }

// LayoutBinding.get(): datatransport's Uploader_Factory (Dagger provider of the CCT uploader)
   @Override
   public Object get() {
      // Every call resolves each dependency again from its provider, in field order, and builds a
      // new n_2. Whether the dependencies themselves are new objects depends on the providers.
      InstanceProvider contextProvider = (InstanceProvider)this.token;
      Context context = (Context)contextProvider.get();
      BackendRegistry registry = (BackendRegistry)((InstanceProvider)this.registrationStatus).get();
      EventStore eventStore = (EventStore)((InstanceProvider)this.providerId).get();
      Object lazyValue = this.providerType;
      // providerType holds a LazyProvider whose get() yields another LazyProvider. That inner
      // object, not a value from it, is what n_2 receives.
      LazyProvider lazyProvider = (LazyProvider)((LazyProvider)lazyValue).get();
      Executor executor = (Executor)((InstanceProvider)this.expiresInSecs).get();
      ComposeCallbackHolder callbackHolder = (ComposeCallbackHolder)((InstanceProvider)this.tokenCreationEpochInSecs).get();
      // DeviceIdentity and HeaderItem are created here with the argument 4 on each call instead of
      // coming from a provider.
      DeviceIdentity deviceIdentity = new DeviceIdentity(4);
      HeaderItem headerItem = new HeaderItem(4);
      MetricsStore metricsStore = (MetricsStore)((InstanceProvider)this.userId).get();
      return new n_2(context, registry, eventStore, lazyProvider, executor, callbackHolder, deviceIdentity, headerItem, metricsStore);
   }

// LayoutBinding(Set, ArrayMap, String, String, SignInConfig): GMS ClientSettings constructor (required scopes, per-API options, account names, SignInOptions)
   public LayoutBinding(Set entries, ArrayMap extras, String primaryName, String secondaryName, SignInConfig config) {
      Set entrySet;
      // Null entries become the empty set. Otherwise token holds an unmodifiable view, so later
      // changes to the caller's set still show through it.
      if(entries == null) {
         entrySet = Collections.EMPTY_SET;
      } else {
         entrySet = Collections.unmodifiableSet(entries);
      }

      this.token = entrySet;
      Map extraMap = extras;
      // A null extras map and a null config are replaced by the empty map and
      // SignInConfig.DEFAULT, so neither slot is left null.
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
      // registrationStatus gets a copy taken now, unlike the live view held in token. Construction
      // completes only when the extras map has no values: any value makes it throw what
      // unexpectedEntry builds from the iterator, so only a null or empty map is accepted.
      HashSet copy = new HashSet(entrySet);
      Iterator iterator = extraMap.values().iterator();
      if(iterator.hasNext()) {
         throw FileNameFactory.unexpectedEntry(iterator);
      } else {
         this.registrationStatus = Collections.unmodifiableSet(copy);
      }
   }


// first-commit lines 69-142
   public InstallationEntry build() {
      String missing;
      validation: {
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

      // These casts expect slots holding Strings and Longs. An instance from the five-argument
      // constructor holds a Set in token and would fail the String cast.
      String tokenValue = (String)this.token;
      RegistrationStatus status = (RegistrationStatus)this.registrationStatus;
      String providerIdValue = (String)this.providerId;
      String providerTypeValue = (String)this.providerType;
      Long expires = (Long)this.expiresInSecs;
      Long created = (Long)this.tokenCreationEpochInSecs;
      String userIdValue = (String)this.userId;
      return new InstallationEntry(tokenValue, status, providerIdValue, providerTypeValue, expires, created, userIdValue);
   }

   public void setRegistrationStatus(RegistrationStatus status) {
      if(status == null) {
         throw new NullPointerException("Null registrationStatus");
      } else {
         this.registrationStatus = status;
      }
   }

   @Override
   public Object get() {
      InstanceProvider contextProvider = (InstanceProvider)this.token;
      // The context provider is asked first. If any provider's get throws, no later provider is
      // asked and nothing is built.
      Context context = (Context)contextProvider.get();
      BackendRegistry registry = (BackendRegistry)((InstanceProvider)this.registrationStatus).get();
      EventStore eventStore = (EventStore)((InstanceProvider)this.providerId).get();
      Object lazyValue = this.providerType;
      LazyProvider lazyProvider = (LazyProvider)((LazyProvider)lazyValue).get();
      Executor executor = (Executor)((InstanceProvider)this.expiresInSecs).get();
      ComposeCallbackHolder callbackHolder = (ComposeCallbackHolder)((InstanceProvider)this.tokenCreationEpochInSecs).get();
      DeviceIdentity deviceIdentity = new DeviceIdentity(4);
      HeaderItem headerItem = new HeaderItem(4);
      MetricsStore metricsStore = (MetricsStore)((InstanceProvider)this.userId).get();
      return new n_2(context, registry, eventStore, lazyProvider, executor, callbackHolder, deviceIdentity, headerItem, metricsStore);
   }

