// Branches and members of src/main/java/com/albelix/home/NFCReader.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 134-138
        if (!ripplePulseLayout.e) {
            ripplePulseLayout.g.setVisibility(View.VISIBLE);
            ripplePulseLayout.d.start();
            ripplePulseLayout.e = true;
        }
