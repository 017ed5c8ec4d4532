// Branches and members of src/main/java/app/callbacks/ResultRunnable.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 226-268
            case 2:
                {
                    // The namespace-to-callback map is shared with other threads, so the lookup
                    // below holds its monitor, while the callback itself is invoked only after the
                    // lock is released.
                    HashMap callbacks = ((CastMessageTask) result).client.messageCallbacks;
                    String namespace = (String) extra;
                    MessageCallback callback;
                    synchronized (callbacks) {
                        callback = (MessageCallback) callbacks.get(namespace);
                    }
                    if (callback != null) {
                        String message = (String) owner;
                        ((MessageHandler) callback).onMessage(message);
                    } else {
                        // A message whose namespace has no registered callback is dropped and only
                        // logged; nothing is reported back to the sender.
                        CastClientImpl.LOG.warn("Discarded message for unknown namespace '%s'", namespace);
                    }
                    return;
                }
            case 3:
                ((FetchCallback) result).setState(DataSource.NETWORK);
                /**
                 * Preparing the call can throw IOException; in that case the callback is failed
                 * with a wrapping FetchException and the method returns before anything is
                 * enqueued.
                 */
                try {
                    HttpFetcher fetcher = (HttpFetcher) owner;
                    fetcher.call = HttpFetcher.prepare(fetcher, (ResourceModel) ((FetchRequest) extra).target);
                } catch (IOException e) {
                    LegendModalAction dispatcher = ((HttpFetcher) owner).dispatcher;
                    ((ResourceModel) ((FetchRequest) extra).target).name().name();
                    dispatcher.rethrowIfFailed();
                    ((FetchCallback) result).fail(new FetchException("Failed to prepare http call", e));
                    return;
                }
                /**
                 * prepare can also return null without throwing, which takes the separate
                 * "prepared call was null" failure path instead of enqueueing.
                 */
                if (((HttpFetcher) owner).call != null) {
                    ((HttpFetcher) owner).call.enqueue(new MultiCallback(this, 24));
                } else {
                    ((FetchCallback) result).fail(new FetchException("Failed to prepare http call, prepared call was null"));
                }
                return;

// first-commit lines 775-817
            case 23:
                {
                    BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) owner;
                    Context context = (Context) extra;
                    Intent intent = (Intent) result;
                    try {
                        // Each flag defaults to false when its extra is absent, so a missing key
                        // passes false for that proxy class.
                        boolean batteryNotLowEnabled = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                        boolean batteryChargingEnabled = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                        boolean storageNotLowEnabled = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                        boolean networkStateEnabled = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                        o0_2.a();
                        // Each of the four calls pairs one ConstraintProxy class with the flag
                        // read from its own extra.
                        androidx.work.impl.utils.y_2.a(context, ConstraintProxy.BatteryNotLowProxy.class, batteryNotLowEnabled);
                        androidx.work.impl.utils.y_2.a(context, ConstraintProxy.BatteryChargingProxy.class, batteryChargingEnabled);
                        androidx.work.impl.utils.y_2.a(context, ConstraintProxy.StorageNotLowProxy.class, storageNotLowEnabled);
                        androidx.work.impl.utils.y_2.a(context, ConstraintProxy.NetworkStateProxy.class, networkStateEnabled);
                    } finally {
                        // finish sits in a finally block so the broadcast's pending result is
                        // released even if reading the extras or toggling a proxy throws.
                        pendingResult.finish();
                    }
                    return;
                }
            case 24:
                {
                    CastChannelImpl channel = (CastChannelImpl) result;
                    MessageCallback callback;
                    // As in the namespace dispatch above, the lookup is synchronized on the
                    // channel's callback map and delivery happens outside the lock.
                    synchronized (channel.messageCallbacks) {
                        callback = (MessageCallback) channel.messageCallbacks.get((String) extra);
                    }
                    if (callback != null) {
                        String message = (String) owner;
                        ((MessageHandler) callback).onMessage(message);
                    } else {
                        // The namespace is put in an Object array that fills the %s in the warning
                        // text.
                        Object[] args = {(String) extra};
                        CastChannelImpl.LOG.warn("Discarded message for unknown namespace '%s'", args);
                    }
                    return;
                }
