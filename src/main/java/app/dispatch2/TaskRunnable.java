package app.dispatch2;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.view.WindowManager;

import androidx.compose.runtime.q2_2;
import androidx.work.impl.f1_2;
import androidx.work.impl.model.q0_2;

import com.google.android.gms.internal.cast.j0_2;
import com.google.android.gms.internal.location.g_2;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.appUser.repository.AppUserRepository;
import com.albelix.bettergll.R;
import com.albelix.esWeb.ESLoginActivity;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.entity.IdentityProvider;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.utils.ApiResultCode;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.EventType;

import app.account.AccountRequest;
import app.activity.LoginResponseHandler;
import api.ApiRequest;
import app.billing.ActionClickListener;
import app.billing.BillingUpdateListener;
import app.billingclient.BillingConnection;
import app.billingclient.BillingLogEntry;
import app.billingclient.BillingQueryCallback;
import app.billingclient.BillingResults;
import app.billingresult.BillingResponse;
import app.booking.ProviderBookingFragment;
import parcel.creators.ApplicationMetadata;
import parcel.creators.PairParcel;
import app.client.DispatchHolder;
import app.common.Checks;
import app.dispatch.Dispatcher;
import app.eslogin.RegisterListener;
import app.eslogin.RegisterResult;
import app.eslogin.ResetPasswordListener;
import app.eslogin.ResetPasswordResult;
import app.executor.ThreadTask;
import app.ralrilix.GSBaseRequest;
import app.gsprofile.PartnerProfileRequest;
import app.fentelor.ScheduleBookingBase;
import app.fentelor.ScheduleListResultHandler;
import app.fentelor.TokenFetchCallback;
import app.gsstate.BookingState;
import app.holder.CallbackHolder;
import app.ipc.IpcConnection;
import app.ipc.IpcConnectionTask;
import app.ipc.IpcException;
import app.ipc.IpcRequest;
import app.language.LanguageRunnable;
import app.lifecycle.ActivityLifecycleWatcher;
import app.lifecycle.RecreationHelper;
import app.listeners.AnalyticsEvent;
import parcel.ParcelHelper;
import app.member.MemberProfile;
import network.RequestInfo;
import app.tasks.ContinuationTask;
import app.tasks.TaskCallback;
import app.tasks.TaskCancelListener;
import app.tasks.TaskCompleteListener;
import app.tasks.TaskExecutionException;
import app.tasks.TaskExecutors;
import app.tasks.TaskFailureListener;
import app.tasks.TaskImpl;
import app.tasks.TaskSuccessContinuation;
import app.tasks.TaskSuccessListener;
import app.store.UserStore;
import app.workscheduler.WorkConstraintScheduler;
import app.worktask.WorkTaskExecutor;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlinx.coroutines.m2_2;

import org.json.JSONObject;

/**
 * Runs one of several small callbacks; {@link #type} selects which one.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0..28 have their own cases, and anything else falls
     * through to the code after the switch.
     */
    public final int type;
    /**
     * What a branch acts on. Its runtime type depends on the type value, and each branch casts it
     * without checking.
     */
    public final Object target;
    public final Object data;

    public TaskRunnable(int i, Object o, Object data) {
        this.type = i;
        this.target = o;
        this.data = data;
    }

    private void notifyResult() {
        // Each listener call holds the lock on the callback's payload. This serialises it with
        // other users of that same lock.
        synchronized (((TaskCallback) data).payload) {
            TaskSuccessListener successListener = (TaskSuccessListener) ((TaskCallback) this.data).listener;
            successListener.onSuccess(((TaskImpl) target).getResult());
        }
    }

    private void notifyFailed() {
        synchronized (((TaskCallback) data).payload) {
            TaskFailureListener completionListener = (TaskFailureListener) ((TaskCallback) this.data).listener;
            Exception exception = ((TaskImpl) target).getException();
            // A failure callback must only be posted for a task that holds an exception.
            Checks.checkNotNull(exception);
            completionListener.onFailure(exception);
        }
    }

    private void notifyCompleted() {
        synchronized (((TaskCallback) data).payload) {
            TaskCompleteListener completeListener = (TaskCompleteListener) ((TaskCallback) this.data).listener;
            completeListener.onComplete((TaskImpl) target);
        }
    }

    @Override
    public void run() {
        // Every case returns on its own, so none of them falls into the code after the switch.
        switch (type) {
            case 0: {
                Saver saver = (Saver) target;
                GetItemErrorRunnable connectionStatus = (GetItemErrorRunnable) data;
                ApplicationMetadata metadata = connectionStatus.applicationMetadata;
                PairParcel deviceInfo = connectionStatus.deviceInfo;
                ApplicationMetadata currentMetadata = saver.applicationMetadata;
                j0_2 listener = saver.castListener;
                if (!PatternHolder.areEqual(metadata, currentMetadata)) {
                    saver.applicationMetadata = metadata;
                    listener.e(metadata);
                }
                double volume = connectionStatus.volume;
                boolean hasVolumeChanged;
                // A NaN volume is ignored and the stored volume is kept. Changes of 1e-07 or less
                // count as unchanged, so 0.5 to 0.50000001 fires nothing.
                if (!Double.isNaN(volume) && Math.abs(volume - saver.volume) > 1e-07) {
                    saver.volume = volume;
                    hasVolumeChanged = true;
                } else {
                    hasVolumeChanged = false;
                }
                boolean muted = connectionStatus.muted;
                if (muted != saver.muted) {
                    saver.muted = muted;
                    hasVolumeChanged = true;
                }
                Double.isNaN(connectionStatus.volumeStep);
                CastLogger logger = Saver.LOG;
                logger.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", hasVolumeChanged, saver.firstDeviceStatusUpdate);
                // On the first status update the listener is called even if nothing changed. This
                // gives it an initial value for each of the three states.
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
                if (!PatternHolder.areEqual(saver.deviceInfo, deviceInfo))
                    saver.deviceInfo = deviceInfo;
                // This is cleared only after all three notifications have run. Clearing it earlier
                // would skip the forced first call for active input and standby state.
                saver.firstDeviceStatusUpdate = false;
                return;
            }
            case 1: {
                Saver saver = (Saver) this.target;
                AddToCartFailureRunnable status = (AddToCartFailureRunnable) this.data;
                String applicationStatus = status.applicationStatus;
                boolean hasChanged;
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
                // Only the first application status update is forced through. Later ones notify
                // the listener only when the status string actually differs.
                saver.firstApplicationStatusUpdate = false;
                return;
            }
            case 2: {
                ResetPasswordResult result = (ResetPasswordResult) this.target;
                ESLoginActivity activity = ((ResetPasswordListener) this.data).activity;
                activity.hideProgress();
                // Progress is hidden in every case. The web view opens only when the activity has
                // a module and the result carries a URL.
                if (activity.getModule() != null) {
                    if (result.url != null) {
                        Intent intent = new Intent(activity, ActivityWebView.class);
                        WebModule module = new WebModule();
                        module.setName(activity.getString(R.string.es_reset_password));
                        module.setWebViewUrl(result.url);
                        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, module));
                        activity.startActivity(intent);
                    }
                }
                return;
            }
            case 3: {
                RegisterResult result = (RegisterResult) this.target;
                ESLoginActivity shouldRedirect = ((RegisterListener) this.data).activity;
                shouldRedirect.hideProgress();
                // Same rule as the password reset case: the web view opens only when there is both
                // a module and a URL.
                if (shouldRedirect.getModule() != null) {
                    if (result.url != null) {
                        Intent intent2 = new Intent(shouldRedirect, ActivityWebView.class);
                        WebModule webModule = new WebModule();
                        webModule.setName(shouldRedirect.getString(R.string.es_register));
                        webModule.setWebViewUrl(result.url);
                        intent2.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, webModule));
                        shouldRedirect.startActivity(intent2);
                    }
                }
                return;
            }
            case 4: {
                LanguageRunnable languageRunnable = (LanguageRunnable) this.data;
                MFAgreementsListActivity agreementsActivity = (MFAgreementsListActivity) languageRunnable.owner;
                // The changed flag is set before the alert is shown and the success event is
                // recorded.
                agreementsActivity.setAgreementsChanged(true);
                agreementsActivity.showAlert(agreementsActivity.getString(R.string.mf_agreement_cancellation_success_title),
                        agreementsActivity.getString(R.string.mf_agreement_cancellation_success_message),
                        null);
                EventRecorder recorder = agreementsActivity.createEventRecorder();
                // The recorded agreement id is taken from the payload, which must be a String.
                q2_2.t(EventType.AGREEMENT_CANCELLATION_API_SUCCESS, recorder, "eventType", "sourceId", null);
                recorder.addString("agreementId", (String) languageRunnable.payload);
                q2_2.v(recorder, (ApiRequest) target, true);
                return;
            }
            case 5: {
                IpcConnection connection = (IpcConnection) this.target;
                IBinder binder = (IBinder) this.data;
                // The whole connect step runs under the connection's lock. State changes and the
                // scheduled follow-up task are therefore not seen half-done.
                synchronized (connection) {
                    if (binder == null) {
                        connection.fail("Null service connection");
                    } else {
                        try {
                            // Building the messenger can throw RemoteException. In that case the
                            // connection is failed and the state is not moved to 2.
                            connection.messenger = new LanguageRunnable(binder);
                        } catch (RemoteException remoteException) {
                            connection.fail(remoteException.getMessage());
                            return;
                        }
                        // The state is set to 2 only after the messenger exists. Only then is the
                        // follow-up task queued on the client's executor.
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
                    // This is a timeout for one request id. It acts only if that request is still
                    // pending, so it does nothing once the request has been removed.
                    IpcRequest request = (IpcRequest) connection.pendingRequests.get(requestId);
                    if (request != null) {
                        // The request is removed before it is failed. A second timeout for the
                        // same id then finds nothing, so the request is failed at most once.
                        connection.pendingRequests.remove(requestId);
                        request.fail(new IpcException("Timed out waiting for response", null));
                        connection.unbindIfIdle();
                    }
                }
                return;
            }
            case 7: {
                ApiRequest profileRequest = (ApiRequest) this.target;
                JSONObject partnerProfile = ((PartnerProfileRequest) profileRequest).profileJson;
                LanguageRunnable languageRunnable = (LanguageRunnable) this.data;
                GSLoginActivity gsLoginActivity = (GSLoginActivity) languageRunnable.owner;
                MemberProfile memberProfile = (MemberProfile) languageRunnable.payload;
                String mfUserId = memberProfile.getMfUserId();
                String accessToken = memberProfile.getAccessToken();
                // The partner profile and access token are sent on a new account request. Its
                // handler receives the same token for use once the request succeeds.
                ApiRequest accountRequest = new AccountRequest(mfUserId, 5, new LoginResponseHandler(gsLoginActivity, accessToken, 0));
                accountRequest.addJsonParam("partnerProfile", partnerProfile);
                accountRequest.addParam("token", accessToken);
                // The provider id is added only when the activity has a module.
                if (gsLoginActivity.getModule() != null) {
                    accountRequest.addParam("providerId", gsLoginActivity.getModule().getProviderIdAsString());
                }
                accountRequest.execute();
                EventRecorder recorder = gsLoginActivity.createEventRecorder();
                q2_2.t(EventType.MF_PROFILE_SUCCESS, recorder, "eventType", "sourceId", null);
                q2_2.v(recorder, profileRequest, true);
                return;
            }
            case 8: {
                LoginResponseHandler loginResponseHandler = (LoginResponseHandler) this.data;
                EventRecorder recorder = loginResponseHandler.activity.createEventRecorder();
                q2_2.t(EventType.MF_PROFILE_SYNC_SUCCESS, recorder, "eventType", "sourceId", null);
                q2_2.v(recorder, (ApiRequest) target, true);
                // The stored token is updated before the login finishes.
                AccountRequest.updateToken(loginResponseHandler.accessToken);
                GSLoginActivity.finishLogin(loginResponseHandler.activity);
                return;
            }
            case 9: {
                CallbackHolder holder = (CallbackHolder) data;
                GSLoginActivity gsLoginActivity = (GSLoginActivity) holder.host;
                // The id is stored on the activity first and then copied into its module.
                // continueLogin relies on the module's value.
                gsLoginActivity.identityProviderId = ((IdentityProvider) target).id;
                gsLoginActivity.getModule().setIdentityProviderId(((GSLoginActivity) holder.host).identityProviderId);
                ((GSLoginActivity) holder.host).continueLogin();
                return;
            }
            case 10: {
                androidx.work.impl.q_2 processor = ((WorkConstraintScheduler) this.data).workManager.processor;
                String workSpecId = (String) this.target;
                androidx.work.impl.model.w_2 workSpec = null;
                // The worker lookup holds the processor's lock, but registration below holds the
                // scheduler's lock. The two locks are never held together.
                synchronized (processor.k) {
                    f1_2 workerWrapper = processor.c(workSpecId);
                    if (workerWrapper != null)
                        workSpec = workerWrapper.getWorkSpec();
                }
                if (workSpec != null && workSpec.c()) {
                    WorkConstraintScheduler scheduler = (WorkConstraintScheduler) this.data;
                    synchronized (scheduler.lock) {
                        // Both maps use the same generational id as key. A spec and its constraint
                        // job must always be added, and later removed, as a pair.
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
                // If the source task was canceled, the continuation never runs and the result task
                // is canceled too.
                if (task.canceled) {
                    continuationTask.resultTask.cancel();
                } else {
                    Object result;
                    try {
                        result = continuationTask.continuation.then(task);
                    } catch (TaskExecutionException executionException) {
                        // A TaskExecutionException is unwrapped when its cause is an Exception.
                        // Otherwise the wrapper itself becomes the failure.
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
                    // Here the continuation returns a task rather than a value. The result task
                    // completes only when that returned task completes.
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
                // A null task from the continuation counts as a failure. It is reported as a
                // NullPointerException rather than left unfinished.
                if (nextTask == null) {
                    continuationTask.fail(new NullPointerException("Continuation returned null"));
                } else {
                    g_2 executor = TaskExecutors.immediate;
                    nextTask.addSuccessListener(executor, continuationTask);
                    nextTask.addFailureListener(executor, continuationTask);
                    TaskCallback cancelCallback = new TaskCallback((Executor) executor, (TaskCancelListener) continuationTask);
                    // The cancel callback is put straight into the listener queue. flushIfComplete
                    // then delivers all three callbacks even if nextTask had already finished.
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
                    // Runs a success continuation on the source task's result, which must already
                    // be available.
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
                // As with the other continuation case, a null task is turned into a
                // NullPointerException failure.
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
                    // Errors that are not Exceptions are wrapped in a RuntimeException. The task
                    // therefore always gets an Exception, and the Throwable never escapes run().
                    task.setResult(((Callable<?>) data).call());
                } catch (Exception exception) {
                    task.setException(exception);
                } catch (Throwable throwable) {
                    task.setException(new RuntimeException(throwable));
                }
                return;
            }
            case 18: {
                ProviderBookingFragment bookingFragment = (ProviderBookingFragment) ((DispatchHolder) data).owner;
                bookingFragment.hideLoading();
                EventRecorder recorder = bookingFragment.newEventRecorder();
                q2_2.t(EventType.MF_PROFILE_SUCCESS, recorder, "eventType", "sourceId", null);
                q2_2.v(recorder, (ApiRequest) target, true);
                return;
            }
            case 19: {
                ActivityLifecycleWatcher activityLifecycleWatcher = (ActivityLifecycleWatcher) this.target;
                activityLifecycleWatcher.activityToken = this.data;
                return;
            }
            case 20: {
                Application application = (Application) this.target;
                // Removes the watcher given as data from the application given as target.
                application.unregisterActivityLifecycleCallbacks((ActivityLifecycleWatcher) this.data);
                return;
            }
            case 21: {
                Object token = this.data;
                Object receiver = this.target;
                // Stops the activity through reflection; only a plain "Unable to stop" failure is rethrown.
                try {
                    // The method that takes a reason string is used when it is present. Otherwise
                    // the two-argument stop method is used.
                    Method method = RecreationHelper.stopWithReasonMethod;
                    if (method != null) {
                        method.invoke(receiver, token, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        RecreationHelper.stopMethod.invoke(receiver, token, Boolean.FALSE);
                    }
                } catch (RuntimeException runtimeException) {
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
                // With no listener registered, the update is dropped. Nothing is queued for a
                // listener that registers later.
                if ((BillingUpdateListener) connection.listenerHolder.listener != null) {
                    ((BillingUpdateListener) connection.listenerHolder.listener).onUpdate(result, null);
                } else {
                    Log.isLoggable("BillingClient", 5);
                }
                return;
            }
            case 25: {
                Future<?> future = (Future<?>) this.target;
                // This acts only if the future is still running. The callback runs only after a
                // cancel made here, and only when it is non-null.
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable callback = (Runnable) this.data;
                    // The true argument lets a running task be interrupted, not just stopped
                    // before it starts.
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
                // The policy applies to the current thread and is not restored afterwards. Any
                // network call on this thread from then on ends the process.
                if (runnable.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                // Anything the wrapped runnable throws is caught and dropped, so the executor
                // thread keeps going.
                try {
                    ((Runnable) target).run();
                } catch (Throwable throwable) {
                    Log.isLoggable("GlideExecutor", 6);
                }
                return;
            }
            case 27: {
                RequestInfo requestInfo = (RequestInfo) target;
                GSActivityScheduleDetails details = ((ScheduleListResultHandler) this.data).activity;
                // This is set before the try block, so it stays set even if the UI steps below
                // fail.
                BookingState.shared.bookingsChanged = true;
                try {
                    details.hideProgress();
                    new AlertDialog.Builder(details).setTitle(R.string.GS_CANCEL_MSGTITLE_SUCCESS)
                            .setMessage(R.string.GS_CANCEL_MSG_SUCCESS)
                            .setPositiveButton(R.string.OK, new ActionClickListener(this, 17)).show();
                    if (details.getModule().getParam1() != null)
                        details.reloadSchedule();
                    GSActivityScheduleDetails.reportResult(details, ApiResultCode.CANCEL_SUCCESS, requestInfo.statusMessage);
                    EventRecorder recorder = details.eventRecorderFor((GSBaseRequest) requestInfo);
                    recorder.put(EventType.GS_CANCEL_SUCCESS.getValue(), "eventType");
                    details.addBookingDetails(details.booking, recorder);
                    // A schedule type of 333 is reported as an activity booking. Every other value
                    // is reported as a class.
                    if (details.scheduleType == 333) {
                        recorder.addString("itemType", "activity");
                    } else {
                        recorder.addString("itemType", "class");
                    }
                    recorder.addString("bookingRef", details.booking.getBookingRef());
                    recorder.put(details.booking.getId(), "sourceId");
                    recorder.putObject(Boolean.TRUE, "success");
                    recorder.putObject(Integer.valueOf(200), "httpStatus");
                    recorder.complete();
                    recorder.send();
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                } catch (WindowManager.BadTokenException badTokenException) {
                }
                return;
            }
            case 28: {
                ScheduleBookingBase scheduleBookingBase = ((TokenFetchCallback) data).screen;
                MemberProfile memberProfile = UserStore.getUserByProviderId(scheduleBookingBase.getModule().getProviderIdAsString());
                // If no stored user matches the provider id, nothing is saved or sent.
                if (memberProfile != null) {
                    MemberProfile updatedProfile = memberProfile.withAccessToken(((MemberProfile) this.target).getAccessToken())
                            .withProviderType("gs");
                    try {
                        // This blocks for up to 10000 ms waiting for the save. Interruption,
                        // failure and timeout are all ignored, and the code goes on as if the save
                        // succeeded.
                        AppUserRepository.getInstance().saveModelAsync(updatedProfile).get(10000L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException | ExecutionException | TimeoutException e) {
                    }
                    // The screen's user is replaced even when the save above did not finish.
                    scheduleBookingBase.currentUser = updatedProfile;
                    AnalyticsEvent service = new AnalyticsEvent(new DispatchHolder(scheduleBookingBase, 22), 15, (byte) 0);
                    if (updatedProfile != null)
                        service.addParam("externalId", updatedProfile.getMemberId());
                    if (scheduleBookingBase.getModule() != null)
                        service.addValue(scheduleBookingBase.getModule().getIdentityProviderId(), "providerId");
                    if (scheduleBookingBase.hasCurrentUser()) {
                        MemberProfile currentUser = scheduleBookingBase.getCurrentUser();
                        if (currentUser != null)
                            service.addParam("username", currentUser.getUserName());
                    }
                    service.addValue(EventSourceType.NATURAL.getValue(), "sourceType");
                    service.execute();
                }
                return;
            }
        }
        // Every type outside 0..28 reaches this code. The data must be a CallbackHolder whose host
        // is a ScheduleBookingBase, and the target must be an ApiRequest. Any other type value
        // fails here with a ClassCastException.
        ScheduleBookingBase scheduleBookingBase = (ScheduleBookingBase) ((CallbackHolder) this.data).host;
        scheduleBookingBase.stopLoading();
        EventRecorder recorder = scheduleBookingBase.createEventRecorder();
        q2_2.t(EventType.MF_PROFILE_SUCCESS, recorder, "eventType", "sourceId", null);
        q2_2.v(recorder, (ApiRequest) target, true);
        return;
    }

    /**
     * Unlike the three-argument constructor, this one stores its second argument as data and its
     * third as target. Callers must pass the pair in that swapped order. The boolean is never
     * read; it only gives this constructor a different signature.
     */
    public TaskRunnable(int i, Object object, Object object2, boolean z) {
        type = i;
        data = object;
        target = object2;
    }
}
