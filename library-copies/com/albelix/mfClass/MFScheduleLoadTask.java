// Branches and members of src/main/java/com/albelix/mfClass/MFScheduleLoadTask.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 32-48
                io.reactivex.internal.observers.a_2 subscriber = new io.reactivex.internal.observers.a_2(dispatcher, im.a_2.c);
                try {
                    updates.l(new jm.a_2(subscriber, fontLoader));
                } catch (NullPointerException e2) {
                    // A NullPointerException is rethrown unchanged.
                    throw e2;
                } catch (Throwable th) {
                    d5.a_2.z(th);
                    t0_2.o(th);
                    // Any other failure is rethrown wrapped in a NullPointerException, with the
                    // original kept as its cause.
                    NullPointerException nullPointerException = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                    nullPointerException.initCause(th);
                    throw nullPointerException;
                }
                // Handed to pageState only after subscribing succeeded.
                fragment.pageState.a(subscriber);
