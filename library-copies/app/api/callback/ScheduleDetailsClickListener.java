// ScheduleDetailsClickListener, kind 7 (lines 83-87 of the first commit): androidx.fragment.app.DialogFragment.show(FragmentTransaction, String) inlined (mDismissed, mShownByMe, add, mViewDestroyed, mBackStackId = commit); the caller now calls picker.show(transaction, tag)
                picker.y0 = false;
                picker.z0 = true;
                transaction.h(0, picker, "LegendFacilityPickerDialog", 1);
                picker.x0 = false;
                picker.t0 = transaction.g(false, true);
