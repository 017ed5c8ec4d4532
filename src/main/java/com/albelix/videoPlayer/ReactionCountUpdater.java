/*
 * Runs on the UI thread with the response to a heart-reaction mutation and records one analytics
 * event for it, either success or failure. Success needs an error-free response, a non-null
 * mutation result and a pending comment whose title matches update.c ignoring case. Every other
 * case logs the failure event. Both events carry the stream id and the callback's own comment
 * title, not the title of the matched pending comment.
 */
package com.albelix.videoPlayer;

import androidx.compose.runtime.q2_2;

import com.amazonaws.amplify.generated.graphql.UpdateReactionCountMutation;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import com.apollographql.apollo.api.Response;

import java.util.Objects;

public final class ReactionCountUpdater implements Runnable {
    public final HeartReactionCallback owner;
    public final Response response;

    public ReactionCountUpdater(HeartReactionCallback owner, Response response) {
        super();
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        final Response response = this.response;
        LiveCommentsController controller = owner.session;
        final HeartInfo comment = owner.comment;
        boolean success = false;
        if (!response.hasErrors()) {
            final UpdateReactionCountMutation.UpdateReactionCount update =
                    ((UpdateReactionCountMutation.Data) response.data()).a;
            if (update != null) {
                for (HeartInfo c : controller.pendingComments) {
                    // For example, a pending title "Heart" matches a returned "heart", and the
                    // first match ends the loop.
                    if (c.title.equalsIgnoreCase(update.c)) {
                        // Throws if update.d is null, which ends run before either event is
                        // recorded.
                        Objects.requireNonNull(update.d);
                        success = true;
                        break;
                    }
                }
            }
            // Recorded only when the response has no errors and a pending comment matched.
            if (success) {
                EventRecorder eventRecorder = controller.activity.getEventRecorder();
                eventRecorder.putHeadAttribute(EventType.MF_COMMENT_STREAM_SUCCESS.getValue(), "eventType");
                eventRecorder.putHeadAttribute(controller.streamId, "sourceId");
                eventRecorder.putDetailAttribute("type", "reaction");
                q2_2.u(eventRecorder, "value", comment.title);
            }
        }
        // Also covers a response with errors, a null result and a result with no matching pending
        // comment.
        if (!success) {
            EventRecorder eventRecorder = controller.activity.getEventRecorder();
            eventRecorder.putHeadAttribute(EventType.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
            eventRecorder.putHeadAttribute(controller.streamId, "sourceId");
            eventRecorder.putDetailAttribute("type", "reaction");
            q2_2.u(eventRecorder, "value", comment.title);
        }
    }
}
