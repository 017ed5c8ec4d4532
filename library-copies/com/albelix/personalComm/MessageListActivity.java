// Branches and members of src/main/java/com/albelix/personalComm/MessageListActivity.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 253-269
        EventStream messageEvents = MessageSubscriptionManager.getInstance().messageEvents;
        EventMapper mapper = new EventMapper(10);
        ConversationEventConsumer consumer = new ConversationEventConsumer(12, this, convId);
        io.reactivex.internal.observers.a_2 observer =
                new io.reactivex.internal.observers.a_2(consumer, DefaultCallbacks.ON_ERROR);
        try {
            messageEvents.subscribeActual(new MappingObserver(observer, mapper));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ErrorHelper.throwIfFatal(e);
            com.fasterxml.jackson.annotation.t0_2.o(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
        this.disposables.add(observer);
