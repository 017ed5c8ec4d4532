// Branches and members of src/main/java/app/api/callback/DialogClickListener.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 23-29
    /**
     * The helper is not stored. This behaves exactly like kind 24, a plain dismiss.
     */
    public DialogClickListener(DialogHelper helper) {
        this(24);
    }

