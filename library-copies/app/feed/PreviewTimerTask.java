// Branches and members of src/main/java/app/feed/PreviewTimerTask.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 47-84
            case 1:
                ProgressListenerGroup listenerGroup = (ProgressListenerGroup) obj;
                MediaClient mediaClient = listenerGroup.client;
                HashSet hashSet = listenerGroup.listeners;
                Logger logger = MediaClient.logger;
                mediaClient.notifyProgressListeners(hashSet);
                // Reposting with intervalMs makes this repeat until it is removed from the
                // handler.
                mediaClient.handler.postDelayed(this, listenerGroup.intervalMs);
                return;
            case 2:
                QueueItemFetcher fetcher = (QueueItemFetcher) obj;
                ArrayDeque arrayDeque = fetcher.pendingItemIds;
                // Nothing is sent when the queue is empty, a request is in flight, or sessionId is
                // 0. Queued IDs stay queued for a later run.
                if (arrayDeque.isEmpty() || fetcher.pendingRequest != null || fetcher.sessionId == 0) {
                    return;
                }
                MediaClient queueClient = fetcher.client;
                int[] itemIds = ArrayUtils.toIntArray(arrayDeque);
                // This throws if not on the main thread.
                ThreadChecks.checkMainThread("Must be called from the main thread.");
                BasePendingResult result;
                if (queueClient.isSessionActive()) {
                    QueueItemsRequest request = new QueueItemsRequest(queueClient, itemIds);
                    MediaClient.enqueue(request);
                    result = request;
                } else {
                    // Without an active session an error result is still stored and given the
                    // callback.
                    result = MediaClient.createErrorResult();
                }
                fetcher.pendingRequest = result;
                result.r(new QueueRequestCallback(fetcher, 1));
                // The queue is cleared only after the request is issued. IDs added later wait for
                // the next run.
                arrayDeque.clear();
                return;
