/*
 * Handles the server's answer to adding a stream comment. It clears the pending flag on the
 * matching queued comment, logs success or failure attributes, and hides the label.
 */
package com.albelix.videoPlayer;

import android.view.View;

import androidx.compose.runtime.q2_2;

import com.amazonaws.amplify.generated.graphql.AddItemCommentMutation;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import com.apollographql.apollo.api.Response;

public final class CommentResultTask implements Runnable {
    /**
     * Holds the host screen, the comment text, and the local commentId used when the server gives
     * no result.
     */
    public final AddCommentCallback listener;
    public final Response response;

    public CommentResultTask(AddCommentCallback listener, Response response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public final void run() {
        AddCommentCallback listener = this.listener;
        Response response = this.response;

        // Set only when the response has no errors and b is non-null; in every other case the
        // failure block runs.
        boolean added = false;
        if (!response.hasErrors()) {
            AddItemCommentMutation.Data data = (AddItemCommentMutation.Data) response.data();
            AddItemCommentMutation.AddItemComment obj = data.a;

            if (obj.b != null) {
                for (Object element : listener.host.heartQueue) {
                    CommentItem item = (CommentItem) element;
                    // Matches the server's id obj.i, ignoring case, and clears only the first
                    // pending match.
                    if (item.pending && (item.id != null && item.id.equalsIgnoreCase(obj.i))) {
                        item.pending = false;
                        break;
                    }
                }
                added = true;
                EventRecorder recorder = listener.host.activity.getEventRecorder();

                recorder.putHeadAttribute(EventType.MF_COMMENT_STREAM_SUCCESS.getValue(), "eventType");
                recorder.putHeadAttribute(listener.host.streamId, "sourceId");
                recorder.putDetailAttribute("type", "message");
                q2_2.u(recorder, "value", listener.comment.text);
            }
        }

        // This runs for an error response and also for a successful one with a null b.
        if (!added) {
            for (Object element : listener.host.heartQueue) {
                CommentItem item = (CommentItem) element;
                // Falls back to the local commentId, and refreshes the adapter only when a pending
                // match is found.
                if (item.pending && item.id != null && item.id.equalsIgnoreCase(listener.commentId)) {
                    item.pending = false;
                    listener.host.commentsAdapter.refresh();
                    break;
                }
            }
            EventRecorder recorder = listener.host.activity.getEventRecorder();

            recorder.putHeadAttribute(EventType.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
            recorder.putHeadAttribute(listener.host.streamId, "sourceId");
            recorder.putDetailAttribute("type", "message");
            q2_2.u(recorder, "value", listener.comment.text);
        }

        // Runs for both outcomes, so the label is always hidden once the result arrives.
        listener.host.label.setVisibility(View.GONE);
    }
}
