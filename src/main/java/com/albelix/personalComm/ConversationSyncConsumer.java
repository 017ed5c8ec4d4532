/*
 * Completion callback whose type picks its owner's role. For 0 it ignores both arguments and has
 * the edit callback's fragment refetch its conversations. For any other type it passes both
 * arguments unchanged to the owner as a Kotlin Function2.
 */
package com.albelix.personalComm;

import com.albelix.personalComm.repository.ConversationRepository;

import java.util.function.BiConsumer;

public final class ConversationSyncConsumer
  implements BiConsumer
{
  // 0: owner is a ConversationEditCallback, any other value: owner is a two-argument function
  public final int type;
  public final Object owner;

  public ConversationSyncConsumer(Object paramObject, int paramInt)
  {
    this.type = paramInt;
    this.owner = paramObject;
  }

  @Override
  public final void accept(Object obj1, Object obj2)
  {
    switch (this.type)
    {
    case 0:
      // The owner must match its type: a type-0 owner that is not a ConversationEditCallback, or
      // another owner that is not a Function2, throws ClassCastException on the cast.
      ConversationEditCallback localConversationEditCallback = (ConversationEditCallback)this.owner;
      ConversationListFragment localConversationListFragment = localConversationEditCallback.activity;
      ConversationRepository localPersonalCommRepository = localConversationListFragment.repository;
      localPersonalCommRepository.fetchConversations(localConversationListFragment);
      return;
    default:
    }
    ((kotlin.jvm.functions.Function2) this.owner).invoke(obj1, obj2);
  }
}
