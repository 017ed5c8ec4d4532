package com.albelix.personalComm;

import com.albelix.personalComm.repository.PersonalCommRepository;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import z4.j_2;

/**
 * Handles two reload triggers for the conversation list: the flash-message button and t().
 */
public final class ConversationRefreshListener
  implements j_2, FlashMessageListener
{
  public final ConversationListFragment conversationList;

  public ConversationRefreshListener(ConversationListFragment paramConversationListFragment)
  {
    this.conversationList = paramConversationListFragment;
  }

  @Override
  public void onButtonClick(FlashMessage paramFlashMessage)
  {
    ConversationListFragment localConversationListFragment = this.conversationList;
    // The banner is hidden before the refetch starts.
    localConversationListFragment.flashMessage.hide(true);
    PersonalCommRepository localPersonalCommRepository = localConversationListFragment.repository;
    localPersonalCommRepository.fetchConversations(localConversationListFragment);
  }

  @Override
  public void t()
  {
    // The list is cleared before reloading so old rows are not kept alongside the reloaded ones.
    ConversationListFragment localConversationListFragment = this.conversationList;
    localConversationListFragment.conversations.clear();
    localConversationListFragment.loadConversations();
  }
}
