// Branches and members of src/main/java/com/albelix/legend/LegendActivityScheduleList.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 256-259
            ArrayList scrollListeners = boundView.s0;
            if (scrollListeners != null) {
                scrollListeners.remove(boundScrollObserver);
            }
