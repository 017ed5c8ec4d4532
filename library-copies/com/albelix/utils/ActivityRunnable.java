// Branches and members of src/main/java/com/albelix/utils/ActivityRunnable.java that redo a library's internals (R8 inlined
// them into the app class). The app line calls the real library's public API instead, so they are kept here verbatim, out of the build.

// kind 0, first-commit lines 43-64: com.orhanobut.dialogplus DialogPlusBuilder fields + DialogPlus.show() (attach, animation, back-key listener)
                    sl.b_2 dialogBuilder = new sl.b_2(activity);
                    dialogBuilder.f = new sl.e();
                    // 80 is Gravity.BOTTOM, so the dialog is anchored to the bottom of the screen.
                    dialogBuilder.g = 80;
                    dialogBuilder.d.gravity = 80;
                    dialogBuilder.l = R.layout.add_to_club_list_dialog_footer;
                    dialogBuilder.h = alertDialogBuilder;
                    dialogBuilder.i = true;
                    dialogBuilder.f.b(dialogBuilder.j);
                    sl.a_2 dialogPlus = new sl.a_2(dialogBuilder);
                    ViewGroup viewGroup = dialogPlus.g;
                    // Only attach the dialog if it is not already showing
                    if (viewGroup.findViewById(R.id.dialogplus_outmost_container) == null) {
                        viewGroup.addView(dialogPlus.a);
                        Animation animation = dialogPlus.i;
                        View view = dialogPlus.b;
                        view.startAnimation(animation);
                        view.requestFocus();
                        m4.w_2 keyListener = new m4.w_2(dialogPlus, 1);
                        dialogPlus.f.d(keyListener);
                        return;
                    }
