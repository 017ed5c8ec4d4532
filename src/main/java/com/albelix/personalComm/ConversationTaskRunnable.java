/*
 * Runnable whose type picks one of two UI updates. Type 0 replaces one row of
 * ConversationListFragment's list with a PCConversation built from a ConversationEntity and
 * notifies the adapter for that row only. Type 1 passes a message string through a
 * SendMessageCallback to MessageListActivity.updateMessageAt. The three-argument constructor
 * always builds type 1, and any type other than 0 or 1 does nothing.
 */
package com.albelix.personalComm;

import local.ConversationEntity;

public final class ConversationTaskRunnable
  implements Runnable
{
  // Selects the task run() performs
  public final int type;
  public final Object first;
  public final int index;
  public final Object second;

  public ConversationTaskRunnable(Object paramObject1, int paramInt1, Object paramObject2, int paramInt2)
  {
    this.type = paramInt2;
    this.first = paramObject1;
    this.index = paramInt1;
    this.second = paramObject2;
  }

  public ConversationTaskRunnable(SendMessageCallback paramSendMessageCallback, String paramString, int paramInt)
  {
    this.type = 1;
    this.first = paramSendMessageCallback;
    this.second = paramString;
    this.index = paramInt;
  }

  @Override
  public final void run()
  {
    switch (this.type)
    {
    case 0:
    {
      ConversationListFragment fragment = (ConversationListFragment)this.first;
      ConversationEntity conversationEntity = (ConversationEntity)this.second;
      // An index at or past the current list size drops the update instead of throwing.
      if (this.index < fragment.conversations.size())
      {
        fragment.conversations.set(this.index, new PCConversation(conversationEntity));
        // Start at index with count 1 and a null payload marks only this one row as changed.
        fragment.adapter.notifyItemRangeChanged(this.index, 1, null);
      }
      return;
    }
    case 1:
    {
      SendMessageCallback sendMessageCallback = (SendMessageCallback)this.first;
      String message = (String)this.second;
      MessageListActivity messageListActivity = sendMessageCallback.activity;
      // While suppressUpdates is set, the message update is discarded, not deferred.
      if (!messageListActivity.suppressUpdates)
      {
        messageListActivity.updateMessageAt(this.index, message);
      }
      return;
    }
    }
  }
}
