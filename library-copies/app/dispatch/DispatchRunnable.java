// Branches and members of src/main/java/app/dispatch/DispatchRunnable.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 81-118
            case 0:
                BannerClickListener bannerClickListener = (BannerClickListener) this.target;
                /**
                 * The isHeld() check, the release() and the second check all run while holding
                 * bannerClickListener.lock, so other code synchronized on that lock cannot change
                 * the hold between them.
                 */
                synchronized (bannerClickListener.lock) {
                    if (bannerClickListener.isHeld()) {
                        String.valueOf(bannerClickListener.name).concat(" ** IS FORCE-RELEASED ON TIMEOUT **");
                        bannerClickListener.release();
                        // Checking again after release() separates a hold that release() ended
                        // from one that outlasted it; only the second kind sets state to 1 and
                        // calls onForceRelease().
                        if (bannerClickListener.isHeld()) {
                            bannerClickListener.state = 1;
                            bannerClickListener.onForceRelease();
                            break;
                        }
                    }
                }
                break;
            case 1:
                PollerHolder pollerHolder = (PollerHolder) this.target;
                /**
                 * poll() runs while holding pollerHolder.lock, so it never overlaps other code
                 * synchronized on that lock.
                 */
                synchronized (pollerHolder.lock) {
                    ((Poller) pollerHolder.poller).poll();
                }
                break;
            case 2:
                FontResult fontResult = (FontResult) this.target;
                fontResult.getClass();
                /**
                 * The loop has no exit of its own: remove() blocks until a reference is enqueued,
                 * and each reference is passed to onReferenceCleared in the order the queue
                 * returns it.
                 */
                while (true) {
                    try {
                        fontResult.onReferenceCleared((FontReference) ((ReferenceQueue) fontResult.referenceQueue).remove());
                    } catch (InterruptedException unused) {
                        Thread.currentThread().interrupt();
                    }
                }

// first-commit lines 152-159
            case 9:
                View view2 = ((TextInputLayout) this.target).e_3.r;
                /**
                 * Calling jumpDrawablesToCurrentState() right after performClick() makes the
                 * view's drawables show their new state at once instead of animating to it.
                 */
                view2.performClick();
                view2.jumpDrawablesToCurrentState();
                break;
            case 10:
                Continuations.resume((p_2) this.target);
                break;

// first-commit lines 184-199
            case 13:
                SideSheetTask sideSheetTask = (SideSheetTask) this.target;
                /**
                 * pending is cleared before any check, so it is false on every path out of this
                 * case.
                 */
                sideSheetTask.pending = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sideSheetTask.sheet;
                DragHelper dragHelper = bottomSheetBehavior.X;
                /**
                 * If dragHelper exists and is settling, applyState(targetState) is used. Otherwise
                 * J(targetState) is called only when W equals 2, and any other W leaves the sheet
                 * unchanged.
                 */
                if (dragHelper != null && dragHelper.isSettling()) {
                    sideSheetTask.applyState(sideSheetTask.targetState);
                    break;
                } else if (bottomSheetBehavior.W == 2) {
                    bottomSheetBehavior.J(sideSheetTask.targetState);
                    break;
                }
                break;

// first-commit lines 224-228
                    swipeRefreshLayout.G = max;
                    swipeRefreshLayout.H = max2;
                    swipeRefreshLayout.Q = true;
                    swipeRefreshLayout.f();
                    swipeRefreshLayout.e = false;

// DispatchRunnable case 4 (first-commit lines 20, 24-26, 129-138): Play Billing library internal (BillingClient's
// service-connection failure: clear the pending result, store the default error BillingResult 24/6 and fail)
import result.ErrorInfo;
import session.ErrorCatalog;
import session.GetItemErrorRunnable;
import session.GetSessionResultRunnable;

            case 4:
                GetItemErrorRunnable getItemErrorRunnable = (GetItemErrorRunnable) this.target;
                /**
                 * code and error are reset before setResult. The same defaultError instance is
                 * then stored in the new result and passed to fail.
                 */
                getItemErrorRunnable.result.code = 0;
                getItemErrorRunnable.result.error = null;
                ErrorInfo errorInfo = ErrorCatalog.defaultError;
                getItemErrorRunnable.result.setResult(GetSessionResultRunnable.create(24, 6, errorInfo));
                getItemErrorRunnable.fail(errorInfo);
                break;
