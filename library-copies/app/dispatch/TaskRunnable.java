// Branches and members of src/main/java/app/dispatch/TaskRunnable.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 121-146
    private void notifyResult() {
        // The listener runs while holding the lock on the callback's payload, and getResult() is
        // read inside the same lock, so this call does not overlap other code synchronized on that
        // payload.
        synchronized (((TaskCallback) data).payload) {
            TaskSuccessListener successListener = (TaskSuccessListener) ((TaskCallback) this.data).listener;
            successListener.onSuccess(((TaskImpl) target).getResult());
        }
    }

    private void notifyFailed() {
        synchronized (((TaskCallback) data).payload) {
            TaskFailureListener completionListener = (TaskFailureListener) ((TaskCallback) this.data).listener;
            Exception exception = ((TaskImpl) target).getException();
            // checkNotNull makes a failure notification that has no stored exception throw,
            // instead of passing null to onFailure.
            Checks.checkNotNull(exception);
            completionListener.onFailure(exception);
        }
    }

    private void notifyCompleted() {
        synchronized (((TaskCallback) data).payload) {
            TaskCompleteListener completeListener = (TaskCompleteListener) ((TaskCallback) this.data).listener;
            // Unlike the other two notifiers, this one passes the task itself rather than its
            // result or exception.
            completeListener.onComplete((TaskImpl) target);
        }
    }


// first-commit lines 151-235
            case 0: {
                // Merges a device status snapshot into saver. Volume/mute, active input and
                // standby are each compared with the stored value, stored when different, and
                // reported when changed or on the first status update.
                Saver saver = (Saver) target;
                GetItemErrorRunnable connectionStatus = (GetItemErrorRunnable) data;
                ApplicationMetadata metadata = connectionStatus.applicationMetadata;
                PairParcel deviceInfo = connectionStatus.deviceInfo;
                ApplicationMetadata currentMetadata = saver.applicationMetadata;
                j0_2 listener = saver.castListener;
                // A metadata change goes to listener.e right away, whatever the value of
                // firstDeviceStatusUpdate.
                if (!PatternHolder.areEqual(metadata, currentMetadata)) {
                    saver.applicationMetadata = metadata;
                    listener.e(metadata);
                }
                double volume = connectionStatus.volume;
                boolean hasVolumeChanged;
                // A NaN volume keeps the stored one. Differences of 1e-07 or less count as equal:
                // stored 0.5 and new 0.50000005 differ by 5e-8, so there is no change, while a new
                // 0.6 differs by 0.1 and is stored.
                if (!Double.isNaN(volume) && Math.abs(volume - saver.volume) > 1e-07) {
                    saver.volume = volume;
                    hasVolumeChanged = true;
                } else {
                    hasVolumeChanged = false;
                }
                boolean muted = connectionStatus.muted;
                // A change in mute state alone is enough to report a volume change through
                // listener.k().
                if (muted != saver.muted) {
                    saver.muted = muted;
                    hasVolumeChanged = true;
                }
                Double.isNaN(connectionStatus.volumeStep);
                CastLogger logger = Saver.LOG;
                logger.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", hasVolumeChanged, saver.firstDeviceStatusUpdate);
                // firstDeviceStatusUpdate forces all three callbacks on the first status even when
                // nothing differs, so the listener gets a starting value for each.
                if (listener != null && (hasVolumeChanged || saver.firstDeviceStatusUpdate)) {
                    listener.k();
                }
                int activeInputState = connectionStatus.activeInputState;
                boolean hasActiveInputChanged;
                if (activeInputState != saver.activeInputState) {
                    saver.activeInputState = activeInputState;
                    hasActiveInputChanged = true;
                } else {
                    hasActiveInputChanged = false;
                }
                logger.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", hasActiveInputChanged, saver.firstDeviceStatusUpdate);
                if (listener != null && (hasActiveInputChanged || saver.firstDeviceStatusUpdate)) {
                    listener.a(saver.activeInputState);
                }
                int standbyState = connectionStatus.standbyState;
                boolean hasStandbyStateChanged;
                if (standbyState != saver.standbyState) {
                    saver.standbyState = standbyState;
                    hasStandbyStateChanged = true;
                } else {
                    hasStandbyStateChanged = false;
                }
                logger.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", hasStandbyStateChanged, saver.firstDeviceStatusUpdate);
                if (listener != null && (hasStandbyStateChanged || saver.firstDeviceStatusUpdate))
                    listener.i(saver.standbyState);
                // deviceInfo is replaced when it differs, but no callback is made for it.
                if (!PatternHolder.areEqual(saver.deviceInfo, deviceInfo))
                    saver.deviceInfo = deviceInfo;
                // The flag is cleared only after all three checks, so each check sees the
                // first-update flag for the same status.
                saver.firstDeviceStatusUpdate = false;
                return;
            }
            case 1: {
                Saver saver = (Saver) this.target;
                AddToCartFailureRunnable status = (AddToCartFailureRunnable) this.data;
                String applicationStatus = status.applicationStatus;
                boolean hasChanged;
                // Same pattern for the application status string: it is stored when it differs,
                // listener.g() fires on a change or on the first application status update, and
                // that flag is then cleared.
                if (!PatternHolder.areEqual(applicationStatus, saver.applicationStatus)) {
                    saver.applicationStatus = applicationStatus;
                    hasChanged = true;
                } else {
                    hasChanged = false;
                }
                Saver.LOG.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b",
                        hasChanged, saver.firstApplicationStatusUpdate);
                j0_2 listener = saver.castListener;
                if (listener != null && (hasChanged || saver.firstApplicationStatusUpdate))
                    listener.g();
                saver.firstApplicationStatusUpdate = false;
                return;
            }

// first-commit lines 288-329
            case 5: {
                IpcConnection connection = (IpcConnection) this.target;
                IBinder binder = (IBinder) this.data;
                // Setup holds the connection's monitor, which case 6 also takes, so a timeout
                // cannot touch pendingRequests in the middle of setup.
                synchronized (connection) {
                    // A null binder fails the connection right away. A RemoteException while
                    // building the messenger fails it and returns before state changes.
                    if (binder == null) {
                        connection.fail("Null service connection");
                    } else {
                        try {
                            connection.messenger = new LanguageRunnable(binder);
                        } catch (RemoteException remoteException) {
                            connection.fail(remoteException.getMessage());
                            return;
                        }
                        // state becomes 2 only after the messenger exists. The follow-up
                        // IpcConnectionTask with 0 is handed to the client executor instead of
                        // running inside this block.
                        connection.state = 2;
                        ((ScheduledExecutorService) connection.client.executor).execute(new IpcConnectionTask(connection, 0));
                    }
                }
                return;
            }
            case 6: {
                IpcConnection connection = (IpcConnection) this.target;
                int requestId = ((IpcRequest) data).requestId;
                synchronized (connection) {
                    // The request fails only if it is still pending under requestId; if it was
                    // already removed, this timeout does nothing. It is removed before fail(), so
                    // this map cannot complete it twice.
                    IpcRequest request = (IpcRequest) connection.pendingRequests.get(requestId);
                    if (request != null) {
                        connection.pendingRequests.remove(requestId);
                        request.fail(new IpcException("Timed out waiting for response", null));
                        connection.unbindIfIdle();
                    }
                }
                return;
            }

// first-commit lines 373-519
            case 10: {
                androidx.work.impl.q_2 processor = ((WorkConstraintScheduler) this.data).workManager.processor;
                String workSpecId = (String) this.target;
                androidx.work.impl.model.w_2 workSpec = null;
                // processor.k is held only while the work spec is read. The scheduler's lock is
                // taken separately afterwards, so this case never holds both locks at once.
                synchronized (processor.k) {
                    f1_2 workerWrapper = processor.c(workSpecId);
                    if (workerWrapper != null)
                        workSpec = workerWrapper.getWorkSpec();
                }
                // Only a found spec whose c() is true is registered, and both scheduler maps use
                // the same generationalId key for it.
                if (workSpec != null && workSpec.c()) {
                    WorkConstraintScheduler scheduler = (WorkConstraintScheduler) this.data;
                    synchronized (scheduler.lock) {
                        scheduler.constrainedWorkSpecs.put(q0_2.generationalId(workSpec), workSpec);
                        m2_2 listening = androidx.work.impl.constraints.w_2.listen(scheduler.constraintsTracker, workSpec,
                                ((WorkTaskExecutor) scheduler.taskExecutor).dispatcher, scheduler);
                        scheduler.constraintJobs.put(q0_2.generationalId(workSpec), listening);
                    }
                }
                return;
            }
            case 11: {
                ContinuationTask continuationTask = (ContinuationTask) this.data;
                TaskImpl task = (TaskImpl) target;
                // A canceled source task cancels resultTask without calling the continuation.
                if (task.canceled) {
                    continuationTask.resultTask.cancel();
                } else {
                    Object result;
                    try {
                        result = continuationTask.continuation.then(task);
                    } catch (TaskExecutionException executionException) {
                        if (executionException.getCause() instanceof Exception) {
                            continuationTask.resultTask.setException((Exception) executionException.getCause());
                            return;
                        }
                        continuationTask.resultTask.setException(executionException);
                        return;
                    } catch (Exception exception) {
                        continuationTask.resultTask.setException(exception);
                        return;
                    }
                    continuationTask.resultTask.setResult(result);
                }
                return;
            }
            case 12: {
                ContinuationTask continuationTask = (ContinuationTask) this.data;
                TaskImpl resultTask = continuationTask.resultTask;
                TaskImpl nextTask;
                try {
                    // Here the continuation returns another task, and resultTask finishes only
                    // through that task's listeners.
                    nextTask = (TaskImpl) continuationTask.continuation.then((TaskImpl) target);
                } catch (TaskExecutionException executionException) {
                    if (executionException.getCause() instanceof Exception) {
                        resultTask.setException((Exception) executionException.getCause());
                        return;
                    }
                    resultTask.setException(executionException);
                    return;
                } catch (Exception exception) {
                    resultTask.setException(exception);
                    return;
                }
                // A null task fails the chain with NullPointerException instead of leaving
                // resultTask pending.
                if (nextTask == null) {
                    continuationTask.fail(new NullPointerException("Continuation returned null"));
                } else {
                    // continuationTask is registered for success, failure and cancel on the
                    // immediate executor. flushIfComplete() then delivers at once if nextTask
                    // finished before these listeners were added.
                    g_2 executor = TaskExecutors.immediate;
                    nextTask.addSuccessListener(executor, continuationTask);
                    nextTask.addFailureListener(executor, continuationTask);
                    TaskCallback cancelCallback = new TaskCallback((Executor) executor, (TaskCancelListener) continuationTask);
                    nextTask.listenerQueue.add(cancelCallback);
                    nextTask.flushIfComplete();
                }
                return;
            }
            case 13: {
                notifyCompleted();
                return;
            }
            case 14: {
                notifyFailed();
                return;
            }
            case 15: {
                notifyResult();
                return;
            }
            case 16: {
                TaskCallback callback = (TaskCallback) this.data;
                TaskImpl nextTask;
                try {
                    // The source task's getResult() goes to the success continuation. Failures are
                    // mapped as in case 12, with one extra branch for cancellation.
                    nextTask = ((TaskSuccessContinuation) callback.payload).then(((TaskImpl) target).getResult());
                } catch (TaskExecutionException executionException) {
                    if (executionException.getCause() instanceof Exception) {
                        callback.fail((Exception) executionException.getCause());
                        return;
                    }
                    callback.fail(executionException);
                    return;
                } catch (CancellationException cancellationException) {
                    callback.cancel();
                    return;
                } catch (Exception exception) {
                    callback.fail(exception);
                    return;
                }
                if (nextTask == null) {
                    callback.fail(new NullPointerException("Continuation returned null"));
                } else {
                    g_2 executor = TaskExecutors.immediate;
                    nextTask.addSuccessListener(executor, callback);
                    nextTask.addFailureListener(executor, callback);
                    TaskCallback cancelCallback = new TaskCallback((Executor) executor, (TaskCancelListener) callback);
                    nextTask.listenerQueue.add(cancelCallback);
                    nextTask.flushIfComplete();
                }
                return;
            }
            case 17: {
                TaskImpl task = (TaskImpl) this.target;
                try {
                    // Exceptions from the callable are stored as they are. Any other Throwable,
                    // such as an Error, is wrapped in RuntimeException and stored on the task
                    // instead of propagating from this case.
                    task.setResult(((Callable<?>) data).call());
                } catch (Exception exception) {
                    task.setException(exception);
                } catch (Throwable throwable) {
                    task.setException(new RuntimeException(throwable));
                }
                return;
            }

// first-commit lines 528-620
            case 19: {
                ActivityLifecycleWatcher activityLifecycleWatcher = (ActivityLifecycleWatcher) this.target;
                activityLifecycleWatcher.activityToken = this.data;
                return;
            }
            case 20: {
                Application application = (Application) this.target;
                application.unregisterActivityLifecycleCallbacks((ActivityLifecycleWatcher) this.data);
                return;
            }
            case 21: {
                Object token = this.data;
                Object receiver = this.target;
                // Stops the activity through reflection; only a plain "Unable to stop" failure is rethrown.
                try {
                    // The method that takes a reason string is used when it was found. Otherwise
                    // the two-argument stopMethod is called, so it must then be non-null.
                    Method method = RecreationHelper.stopWithReasonMethod;
                    if (method != null) {
                        method.invoke(receiver, token, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        RecreationHelper.stopMethod.invoke(receiver, token, Boolean.FALSE);
                    }
                } catch (RuntimeException runtimeException) {
                    // The class test uses ==, so subclasses of RuntimeException are swallowed
                    // along with every other Throwable, even when their message starts with the
                    // same text.
                    if (runtimeException.getClass() == RuntimeException.class && runtimeException.getMessage() != null
                            && runtimeException.getMessage().startsWith("Unable to stop")) {
                        throw runtimeException;
                    }
                } catch (Throwable ignored) {
                }
                return;
            }
            case 22: {
                BillingConnection connection = (BillingConnection) this.target;
                BillingQueryCallback callback = (BillingQueryCallback) data;
                // Both timeout cases log an entry built from the TIMEOUT result before notifying,
                // so the entry is recorded even if the callback throws.
                BillingResponse result = BillingResults.TIMEOUT;
                connection.log(BillingLogEntry.create(24, 8, result));
                callback.onResult(result, null);
                return;
            }
            case 23: {
                BillingConnection connection = (BillingConnection) this.target;
                Dispatcher dispatcher = (Dispatcher) data;
                BillingResponse result = BillingResults.TIMEOUT;
                connection.log(BillingLogEntry.create(24, 9, result));
                dispatcher.deliver(result, com.google.android.gms.internal.play_billing.e.k());
                return;
            }
            case 24: {
                BillingConnection connection = (BillingConnection) this.target;
                BillingResponse result = (BillingResponse) data;
                // With no listener registered, the result is not delivered anywhere.
                if ((BillingUpdateListener) connection.listenerHolder.listener != null) {
                    ((BillingUpdateListener) connection.listenerHolder.listener).onUpdate(result, null);
                } else {
                    Log.isLoggable("BillingClient", 5);
                }
                return;
            }
            case 25: {
                Future<?> future = (Future<?>) this.target;
                // Only a future that is still running is cancelled, and true allows its thread to
                // be interrupted. The callback runs after cancel() and is skipped for a finished
                // or cancelled future, or when data is null.
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable callback = (Runnable) this.data;
                    future.cancel(true);
                    Log.isLoggable("BillingClient", 5);
                    if (callback != null) {
                        callback.run();
                    }
                }
                return;
            }
            case 26: {
                ThreadTask runnable = (ThreadTask) data;
                // When preventNetworkOperations is set, any network call on this thread ends the
                // process through penaltyDeath(). The policy is applied to the current thread
                // before target runs.
                if (runnable.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                // Any Throwable from target is caught here, so a failing task does not propagate
                // out of this case.
                try {
                    ((Runnable) target).run();
                } catch (Throwable throwable) {
                    Log.isLoggable("GlideExecutor", 6);
                }
                return;
            }

// TaskRunnable import left behind by the kind-10 cut (WorkManager constraint scheduler, its only user above)
import kotlinx.coroutines.m2_2;
