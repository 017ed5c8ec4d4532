/*
 * A Kotlin coroutine continuation for SubscriptionRepository.updateSubscription. It has four saved
 * object slots. invokeSuspend stores the resumed result, sets the sign bit of label and calls the
 * method again with null for its three leading arguments and this continuation.
 */
package com.albelix.IAP.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateSubscriptionContinuation extends ContinuationImpl {
   Object result;
   final SubscriptionRepository this$0;
   int label;
   Object L$0;
   Object L$1;
   Object L$2;
   Object L$3;

   public UpdateSubscriptionContinuation(SubscriptionRepository repository, Continuation continuation) {
      super(continuation);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.updateSubscription(null, null, null, this);
   }
}
