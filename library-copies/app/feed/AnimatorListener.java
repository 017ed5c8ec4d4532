// Branches and members of src/main/java/app/feed/AnimatorListener.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 49-60
        int i = this.mode;
        if (i == 7) {
            ((MotionStrategy) this.target).onCancel();
        } else if (i != 11) {
            super.onAnimationCancel(animator);
        } else {
            // Mode 11 resets the same two fields on cancel as it does on end, so a cancelled
            // animation leaves the layout in the same state as one that finished.
            ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
            actionBarOverlayLayout.H = null;
            actionBarOverlayLayout.u = false;
        }

// first-commit lines 69-89
            case 1:
                ((AnimationController) this.target).onAnimationFinished();
                /**
                 * The listener removes itself after reporting the finish, so a later run of the
                 * same animator does not call onAnimationFinished again through it.
                 */
                animator.removeListener(this);
                return;
            case 2:
                AnimatedTintDrawable tintDrawable = (AnimatedTintDrawable) this.target;
                /**
                 * The callbacks are copied into a new list before the loop, so a callback that
                 * adds or removes callbacks does not change the list being walked.
                 */
                ArrayList arrayList = new ArrayList(tintDrawable.animationCallbacks);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ColorStateList colorStateList = ((IndicatorTintCallback) ((TintAnimationCallback) arrayList.get(i))).owner.tintList;
                    // Callbacks whose owner has no tint list are skipped; if several owners have
                    // one, each is applied in turn and the last one stays on the drawable.
                    if (colorStateList != null) {
                        tintDrawable.setTintList(colorStateList);
                    }
                }
                return;

// first-commit lines 105-167
            case 7:
                ((MotionStrategy) this.target).onEnd();
                return;
            case 8:
                ShowHideAnimationState animationState = (ShowHideAnimationState) this.target;
                /**
                 * onAnimationStart sets animState to 2 and stores the animator, and this resets
                 * both, so a finished animator is no longer referenced.
                 */
                animationState.animState = 0;
                animationState.currentAnimator = null;
                return;
            case 9:
                DeleteAccountTask deleteAccountTask = (DeleteAccountTask) this.target;
                /**
                 * The field is cleared only if it still holds this animator, so a newer animator
                 * stored after this one started is kept.
                 */
                if (deleteAccountTask.valueAnimator == animator) {
                    deleteAccountTask.valueAnimator = null;
                    return;
                }
                return;
            case 10:
                SlideAnimation slideAnimation = (SlideAnimation) this.target;
                /**
                 * The translation and the progress both go back to zero, leaving the view at its
                 * resting offset.
                 */
                slideAnimation.view.setTranslationY(0.0f);
                slideAnimation.setProgress(0.0f);
                return;
            case 11:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.H = null;
                actionBarOverlayLayout.u = false;
                return;
            case 12:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                sideSheetBehavior.x(5);
                Reference reference = sideSheetBehavior.A;
                /**
                 * The referent is checked as well as the reference, since a Reference can be
                 * cleared and then return null from get().
                 */
                if (reference == null || reference.get() == null) {
                    return;
                }
                ((View) sideSheetBehavior.A.get()).requestLayout();
                return;
            case 13:
                ((HideBottomViewOnScrollBehavior) this.target).s = null;
                return;
            case 14:
                IndeterminateAnimator indeterminateAnimator = (IndeterminateAnimator) this.target;
                /**
                 * On each end the state is reset and the same animator is started again, so it
                 * keeps repeating until something else stops it.
                 */
                indeterminateAnimator.resetState();
                indeterminateAnimator.animator.start();
                return;
            case 15:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                bottomSheetBehavior.J(5);
                Reference reference2 = bottomSheetBehavior.f0;
                if (reference2 == null || reference2.get() == null) {
                    return;
                }
                ((View) bottomSheetBehavior.f0.get()).requestLayout();
                return;
            case 16:
                ((ExpandableTransformationBehavior) this.target).d = null;
                return;

// first-commit lines 176-195
        int i = this.mode;
        /**
         * Start events are handled only for modes 2, 7 and 8; every other mode goes to the
         * superclass.
         */
        if (i == 2) {
            AnimatedTintDrawable tintDrawable = (AnimatedTintDrawable) this.target;
            ArrayList arrayList = new ArrayList(tintDrawable.animationCallbacks);
            int size = arrayList.size();
            // The copy again protects the loop from callbacks that change the list, and each
            // callback gets the drawable rather than the animator.
            for (int i2 = 0; i2 < size; i2++) {
                ((TintAnimationCallback) arrayList.get(i2)).onAnimationStart(tintDrawable);
            }
        } else if (i == 7) {
            ((MotionStrategy) this.target).onStart(animator);
        } else if (i != 8) {
            super.onAnimationStart(animator);
        } else {
            ShowHideAnimationState animationState = (ShowHideAnimationState) this.target;
            animationState.view.setVisibilityInternal(0, false);
            animationState.animState = 2;
            // The animator stored here is the one the mode 8 branch of onAnimationEnd clears.
            animationState.currentAnimator = animator;
        }
