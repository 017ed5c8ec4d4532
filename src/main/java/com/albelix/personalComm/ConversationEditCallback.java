/*
 * Handles the result of a conversation edit request for ConversationListFragment, with type
 * choosing between two flows. For type 0, both success and error re-sync the edited conversation
 * through ConversationListFragment.refreshConversationSync; on success it first sets the session's
 * current member id. For any other type, an error reloads the whole list from the repository. On
 * success with a body, it stores the body's text as the conversation's last-updated sync time and
 * reloads once that async write finishes, via ConversationSyncConsumer type 0.
 */
package com.albelix.personalComm;

import com.albelix.personalComm.repository.ConversationRepository;

import app.store.UserStore;
import network.ApiError;
import app.member.MemberProfile;
import api.ApiRequest;
import api.RequestListener;
import app.session.AppSession;

public final class ConversationEditCallback
  implements RequestListener
{
  // Selects how responses are handled
  public final int type;
  public final ConversationListFragment activity;
  public final String conversationId;

  public ConversationEditCallback(ConversationListFragment paramConversationListFragment, String paramString, int paramInt)
  {
    this.type = paramInt;
    this.activity = paramConversationListFragment;
    this.conversationId = paramString;
  }

  @Override
  public final void onErrorResponse(ApiRequest request, ApiError error)
  {
    // Nonzero types take the default branch; 0 falls through to the code after the switch.
    switch (this.type)
    {
    default:
      ConversationListFragment fragment = this.activity;
      ConversationRepository localPersonalCommRepository = fragment.repository;
      localPersonalCommRepository.fetchConversations(fragment);
      return;
    case 0:
    }
      ConversationListFragment.refreshConversationSync(this.activity, this.conversationId);


  }

  @Override
  public final void onSuccessResponse(ApiRequest request, Object object)
  {
    switch (this.type)
    {
    default:
      ConversationListFragment fragment = this.activity;
      ConversationRepository localPersonalCommRepository = fragment.repository;
      if (object != null)
      {

          String tmp = this.conversationId;
          String lastUpdatedSyncTime = object.toString();
          // whenComplete runs the consumer whether the sync-time write succeeds or fails, and
          // ConversationSyncConsumer type 0 ignores both arguments and just refetches the list.
          localPersonalCommRepository.setLastUpdatedSyncTimeForUpdateConvOnEditAsync(tmp, lastUpdatedSyncTime)
                  .whenComplete(new ConversationSyncConsumer(this, 0));
      }
      else
      {
        // A null body leaves no sync time to store, so the list is reloaded at once.
        localPersonalCommRepository.fetchConversations(fragment);
      }
      return;
    case 0:
    }
      // With no member for the current account, the session's member id is left as it was before
      // the refresh.
      MemberProfile member = UserStore.getMFUserForCurrentAccount();
      if (member != null) {
          AppSession.setCurrentMemberId(member.getMemberId());
      }
      ConversationListFragment.refreshConversationSync(this.activity, this.conversationId);


  }
}
