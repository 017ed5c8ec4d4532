/*
 * Reloads ConversationListFragment in two ways. The flash-message button hides the message and
 * asks the repository to fetch conversations. Pull-to-refresh empties the in-memory list and calls
 * the fragment's own loadConversations.
 */
package com.albelix.personalComm;

import com.albelix.personalComm.repository.ConversationRepository;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Handles two reload triggers for the conversation list: the flash-message button and onRefresh().
 */
public final class ConversationRefreshListener
  implements SwipeRefreshLayout.OnRefreshListener, FlashMessageListener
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
    // The message is hidden before the fetch starts; this path keeps the current list entries
    // while the repository fetch runs.
    localConversationListFragment.flashMessage.hide(true);
    ConversationRepository localPersonalCommRepository = localConversationListFragment.repository;
    localPersonalCommRepository.fetchConversations(localConversationListFragment);
  }

  @Override
  public void onRefresh()
  {
    ConversationListFragment localConversationListFragment = this.conversationList;
    // The list is emptied before loadConversations is called, unlike the button path, which leaves
    // existing entries in place.
    localConversationListFragment.conversations.clear();
    localConversationListFragment.loadConversations();
  }
}
