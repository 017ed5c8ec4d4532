/*
 * Takes a conversation id and picks the matching conversation from the fragment's loaded list, or
 * the fallback conversation. It adds that conversation's id and lastMessageAt and the member's id
 * to the stored SyncRequest, then executes it. The request field is final, so every accept call
 * adds parameters to the same request object and executes it again.
 */
package com.albelix.personalComm;

import java.util.Optional;
import java.util.function.Consumer;

import app.sync.SyncRequest;
import app.member.MemberProfile;
import app.api.callback.IdentifierPredicate;
import api.ApiRequest;

public final class ConversationAnalyticsConsumer
  implements Consumer
{
  public final ConversationListFragment activity;
  public final PCConversation fallbackConversation;
  public final SyncRequest analyticsEvent;
  public final MemberProfile member;

  public ConversationAnalyticsConsumer(ConversationListFragment paramConversationListFragment, PCConversation paramPCConversation, SyncRequest paramRequest, MemberProfile paramMemberProfile)
  {
    this.activity = paramConversationListFragment;
    this.fallbackConversation = paramPCConversation;
    this.analyticsEvent = paramRequest;
    this.member = paramMemberProfile;
  }

  @Override
  public final void accept(Object obj)
  {
    String str = (String) obj;
    Optional optional;
    PCConversation conv;
    // Prefer the listed conversation matching the given id, else the fallback
    if (str != null && (optional = this.activity.conversations.stream()
              .filter(new IdentifierPredicate(str, 2))
              .findFirst()).isPresent()) {
        conv = (PCConversation) optional.get();
    } else {
        conv = this.fallbackConversation;
    }
    // conv is dereferenced here, so fallbackConversation must be non-null whenever the id is null
    // or unmatched.
    String analyticsConversationId = conv.conversationId;
    ApiRequest request = this.analyticsEvent;
    request.addParam("conversationId", analyticsConversationId);
    request.addParam("lastMessageAt", conv.lastMessageAt);
    request.addParam("userId", this.member.getMemberId());
    request.execute();
  }
}
