// Branches and members of src/main/java/app/feed/ActionRunnable.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 114-131
            } case 2: {
                androidx.activity.m_2 componentActivity = (androidx.activity.m_2) this.target;
                // Only the two exceptions with exactly these messages are swallowed. Any other
                // message, or a null one, is rethrown.
                try {
                    androidx.activity.m_2.f(componentActivity);
                    return;
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                } catch (NullPointerException e2) {
                    if (!TextUtils.equals(e2.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e2;
                    }
                    return;
                }

// first-commit lines 133-146
                ((ActionCallback) this.target).invoke();
                return;
            } case 4: {
                androidx.fragment.app.r_2 dialogFragment = (androidx.fragment.app.r_2) this.target;
                dialogFragment.o0.onDismiss(dialogFragment.w0);
                return;
            } case 5: {
                androidx.fragment.app.b0_2 fragment = (androidx.fragment.app.b0_2) this.target;
                if (fragment.W != null) {
                    fragment.f().getClass();
                }
                return;
            } case 6: {
                ((w0_2) this.target).A(true);

// first-commit lines 275-278
    case 17:
        com.bumptech.glide.m_2 manager = (com.bumptech.glide.m_2) this.target;
        manager.e.p(manager);
        return;
