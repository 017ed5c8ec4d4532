// Branches and members of src/main/java/com/albelix/home/MainActivity.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 625-643
        EventStream unreadCounts = MessageSubscriptionManager.getInstance().unreadCountStream;
        ValueMapper mapper = new ValueMapper(27);
        ActivityConsumer onUnreadCount = new ActivityConsumer(this, 6);
        io.reactivex.internal.observers.a_2 observer =
                new io.reactivex.internal.observers.a_2(onUnreadCount, ErrorHandlers.MISSING);
        try {
            // A NullPointerException passes through unchanged. Fatal errors are rethrown first,
            // and any other failure is rethrown as a NullPointerException whose cause is the
            // original.
            unreadCounts.subscribeObserver(new MappingObserver(observer, mapper));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            com.fasterxml.jackson.annotation.t0_2.o(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
