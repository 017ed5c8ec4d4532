// Branches and members of src/main/java/com/albelix/videoPlayer/CallbackTask.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 92-110
    public CallbackTask(CastHolder holder, CastOwner castOwner, int kind) {
        // The kind chosen here picks which branch of the switch runs, and it fixes how payload and
        // owner are cast there (kinds 9 and 10 read payload as a CastHolder).
        this.kind = kind;
        this.payload = holder;
        this.owner = castOwner;
    }

    /**
     * A kind 8 task is the worker of this SequentialExecutor; payload starts unset, and drainQueue
     * fills it with the task it is running, which toString then reports.
     */
    public CallbackTask(SequentialExecutor executor) {
        this.kind = 8;
        this.owner = executor;
    }


// first-commit lines 217-347
            case 7: {
                StartupGate gate = StartupGate.getInstance();
                // The gate is marked ready only after preload returns.
                PreloadHelper.preload();
                gate.ready.set(true);
                ((FirstDrawListener) owner).state.ready = true;
                View view = ((FirstDrawListener) owner).view;
                // Removing the draw listener held in payload keeps later draws from running this
                // branch again; the pending list is cleared after the ready flag is set.
                view.getViewTreeObserver().removeOnDrawListener((FirstDrawListener) payload);
                ((FirstDrawListener) owner).state.pending.clear();
                break;
            }
            case 8: {
                try {
                    drainQueue();
                } catch (Error e) {
                    // If a task throws an Error, the state is reset to IDLE under the queue lock
                    // before rethrowing; otherwise RUNNING would stay set, and every later
                    // drainQueue call would return at once without running anything.
                    synchronized (((SequentialExecutor) owner).queue) {
                        ((SequentialExecutor) owner).state = WorkerState.IDLE;
                    }
                    throw e;
                }
                break;
            }
            case 9: {
                CastHolder t = (CastHolder) payload;
                CastState cast = t.cast;
                DeviceStatus deviceStatus = (DeviceStatus) owner;

                ApplicationMetadata newApplicationMetadata = deviceStatus.metadata;
                PairParcel newPairParcel = deviceStatus.pairParcel;
                ApplicationMetadata oldAppMetadata = cast.applicationMetadata;
                j0_2 castConnectionManager = cast.listener;

                // Metadata is replaced, and the listener's e() called, only when CastUtils.same
                // reports a difference.
                boolean hasChanged = !CastUtils.same(newApplicationMetadata, oldAppMetadata);
                if (hasChanged) {
                    cast.applicationMetadata = newApplicationMetadata;
                    castConnectionManager.e(newApplicationMetadata);
                }

                double newVolume = deviceStatus.volume;
                boolean hasVolumeChanged = false;
                // A NaN volume counts as no value and is skipped; a move of 1e-07 or less, for
                // example 0.5 to 0.50000005, does not count as a change.
                if (!Double.isNaN(newVolume) && Math.abs(newVolume - cast.volume) > 1e-07) {
                    cast.volume = newVolume;
                    hasVolumeChanged = true;
                }
                boolean newMuteState = deviceStatus.muted;
                if (newMuteState != cast.muted) {
                    cast.muted = newMuteState;
                    hasVolumeChanged = true;
                }
                CastState.LOG.log("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b",
                    hasVolumeChanged, cast.firstDeviceStatusUpdate);
                // On the first status update the listener is told even when nothing changed, so it
                // always gets a starting value; the same rule applies to active input and standby
                // below.
                if (castConnectionManager != null && (hasVolumeChanged || cast.firstDeviceStatusUpdate)) {
                    castConnectionManager.k();
                }
                Double.isNaN(deviceStatus.stepLevel);

                int newActiveInput = deviceStatus.inputState;
                boolean hasActiveInputChanged = false;
                if (newActiveInput != cast.activeInput) {
                    cast.activeInput = newActiveInput;
                    hasActiveInputChanged = true;
                }
                CastState.LOG.log("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b",
                    hasActiveInputChanged, cast.firstDeviceStatusUpdate);
                if (castConnectionManager != null && (hasActiveInputChanged || cast.firstDeviceStatusUpdate)) {
                    castConnectionManager.a(cast.activeInput);
                }
                int newStandbyState = deviceStatus.standby;
                boolean hasStandbyStateChanged = false;
                if (newStandbyState != cast.standbyState) {
                    cast.standbyState = newStandbyState;
                    hasStandbyStateChanged = true;
                }
                CastState.LOG.log("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b",
                    hasStandbyStateChanged, cast.firstDeviceStatusUpdate);
                if (castConnectionManager != null && (hasStandbyStateChanged || cast.firstDeviceStatusUpdate)) {
                    castConnectionManager.i(cast.standbyState);
                }

                if (!CastUtils.same(cast.pairParcel, newPairParcel)) {
                    cast.pairParcel = newPairParcel;
                }

                // The flag is cleared only after all three checks, so each of them sees it on the
                // first update.
                cast.firstDeviceStatusUpdate = false;
                break;
            }
            case 10: {
                CastHolder t = (CastHolder) payload;
                CastState cast = t.cast;
                AppStatus deviceStatus = (AppStatus) owner;
                String newApplicationId = deviceStatus.appName;
                boolean hasChanged = !CastUtils.same(newApplicationId, cast.applicationId);
                if (hasChanged) {
                    cast.applicationId = newApplicationId;
                }
                CastState.LOG.log("hasChanged=%b, mFirstApplicationStatusUpdate=%b",
                    hasChanged, cast.firstApplicationStatusUpdate);

                j0_2 castConnectionManager = cast.listener;
                // Like the device status, the listener's g() runs on a change or on the first
                // application status update, and then the first-update flag is cleared.
                if (castConnectionManager != null && (hasChanged || cast.firstApplicationStatusUpdate)) {
                    castConnectionManager.g();
                }
                cast.firstApplicationStatusUpdate = false;
                break;
            }
            case 11: {
                SetUpdater t = (SetUpdater) owner;
                // Any exception from replacing the set is swallowed here, and the error handler's
                // recover() runs instead.
                try {
                    ((SetStore) t.snooper).replaceAll((HashSet) payload);
                } catch (Exception ignored) {
                    t.errorHandler.recover();
                }
                break;
            }

// first-commit lines 565-640

    @Override
    public String toString() {
        switch (kind) {
            case 8:
                Runnable obj = (Runnable) payload;
                // While a task runs, payload holds it; between tasks it is null and the executor's
                // state is shown.
                if (obj != null) {
                    return "SequentialExecutorWorker{running=" + obj + "}";
                } else {
                    return "SequentialExecutorWorker{state=" + ((SequentialExecutor) owner).state + "}";
                }
            default:
                return super.toString();
        }
    }

    public void drainQueue() {
        int iterations = 0;

        boolean interruptedDuringTask = false;
        try {
            while (true) {
                synchronized (((SequentialExecutor) owner).queue) {
                    // Choose whether this thread will run or not after acquiring the lock on the first iteration
                    if (iterations == 0) {
                        SequentialExecutor outer = ((SequentialExecutor) owner);
                        if (outer.state == WorkerState.RUNNING) {
                            // Don't want to have two workers pulling from the queue.
                            return;
                        }
                        // runCount goes up once for each worker that takes over the queue.
                        outer.runCount++;
                        outer.state = WorkerState.RUNNING;
                    }
                    // An empty queue makes poll return null; IDLE is set under the same lock as
                    // that poll.
                    payload = (Runnable) ((SequentialExecutor) owner).queue.poll();
                    if (payload == null) {
                        ((SequentialExecutor) owner).state = WorkerState.IDLE;
                        break;
                    }
                }
                // Always run while _not_ holding the lock.
                interruptedDuringTask |= Thread.interrupted();
                // The task runs outside the lock. Thread.interrupted() just before it clears the
                // worker's interrupt flag and adds it to interruptedDuringTask. A RuntimeException
                // is logged and the loop moves on to the next task, while an Error ends the loop
                // and reaches case 8's handler.
                try {
                    ((Runnable) payload).run();
                } catch (RuntimeException e) {
                    SequentialExecutor.logger.log(
                        Level.SEVERE, "Exception while executing runnable " + (Runnable) payload, e);
                } finally {
                    // payload is cleared even when the task throws, so toString shows the executor
                    // state and not a finished task.
                    payload = null;
                }
                // After the first pass the loop only polls and no longer checks or sets the state.
                iterations = 1;
            }
        } finally {
            // An interrupt taken in before any task is set again on the thread when draining ends,
            // including when it ends by an Error.
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt();
            }
        }
    }
