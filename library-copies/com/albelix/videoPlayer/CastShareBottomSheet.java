// Branches and members of src/main/java/com/albelix/videoPlayer/CastShareBottomSheet.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 105-108
		final Bundle options = new Bundle();
		options.putStringArrayList("controlCategories", controlCategories);

		mediaRouteController = new g4.u_2(options, controlCategories);
