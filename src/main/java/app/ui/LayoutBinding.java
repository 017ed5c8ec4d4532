/*
 * Holds seven untyped, mutable values supplied in one constructor call, and exposes the first as
 * the root view that ViewBinding requires. The other six are only stored, and callers may read or
 * reassign them.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.collection.ArrayMap;
import androidx.compose.runtime.q2_2;

import app.util.DeviceIdentity;


import androidx.viewbinding.ViewBinding;





import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;






public final class LayoutBinding implements ViewBinding {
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

   @Override
   public View getRoot() {
      // The cast requires token to be a RelativeLayout or null: a null token, as the no-arg
      // constructor leaves it, gives a null root, and any other type throws ClassCastException.
      return (RelativeLayout)this.token;
   }

   /**
    * Leaves every field null until callers assign them.
    */
   public LayoutBinding() {}
}
