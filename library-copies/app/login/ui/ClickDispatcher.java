// Branches and members of src/main/java/app/login/ui/ClickDispatcher.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 82-93
            case 1: {
                // Select the tapped item unless the menu handled the action itself
                m_2 itemData = ((lc.e) view).getItemData();
                g_2 menuView = (xb.b_2) target;
                if (!menuView.P.q(itemData, menuView.O, 0)) {
                    itemData.setChecked(true);
                }
                break;
            }
            case 2:
                ((Preference) target).u(view);
                break;

// first-commit lines 203-219
            case 9:
                ((n.a_2) target).a();
                break;
            case 10: {
                c3_2 presenter = ((Toolbar) target).a0;
                m_2 expandedItem;
                if (presenter == null) {
                    expandedItem = null;
                } else {
                    expandedItem = presenter.d;
                }
                // With no presenter or no expanded item there is nothing to collapse.
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                }
                break;
            }

// first-commit lines 253-273
            case 15: {
                // Cancel on outside touch if the window theme allows it
                yb.d_2 dialog = (yb.d_2) target;
                if (dialog.r && dialog.isShowing()) {
                    // The theme attribute is read only on the first such click; t is set
                    // afterwards, so later clicks reuse s. It defaults to true when the theme does
                    // not define it.
                    if (!dialog.t) {
                        TypedArray array = dialog.getContext()
                                .obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dialog.s = array.getBoolean(0, true);
                        // The TypedArray must be recycled once the value has been read.
                        array.recycle();
                        dialog.t = true;
                    }
                    if (dialog.s) {
                        dialog.cancel();
                    }
                }
                break;
            }
// ClickDispatcher kind 11 (onClick case) with its two imports: com.orhanobut.dialogplus.DialogPlus's internal footer click handler (calls the DialogPlus OnClickListener, here app.task.AlertDialogBuilder's onClick inlined); cut by A2
import app.task.i_2;
import footer.FooterDialog;
            case 11: {
                FooterDialog dialog = (FooterDialog) target;
                i_2 pendingAction = dialog.pendingAction;
                // With no pending action the dialog stays open. Only the confirm button sends the
                // analytics event; any other view just closes it.
                if (pendingAction != null) {
                    if (view.getId() == R.id.footer_confirm_button) {
                        BaseActivity activity = (BaseActivity) pendingAction.d;
                        int index = pendingAction.a;
                        DispatchCallback dispatchCallback = activity.dispatchCallback;
                        new AnalyticsEvent(dispatchCallback, index).send();
                    }
                    dialog.close();
                }
                break;
            }

// first-commit lines 203-235
            case 9:
                ((n.a_2) target).a();
                break;
            case 10: {
                c3_2 presenter = ((Toolbar) target).a0;
                m_2 expandedItem;
                if (presenter == null) {
                    expandedItem = null;
                } else {
                    expandedItem = presenter.d;
                }
                // With no presenter or no expanded item there is nothing to collapse.
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                }
                break;
            }
            case 11: {
                FooterDialog dialog = (FooterDialog) target;
                i_2 pendingAction = dialog.pendingAction;
                // With no pending action the dialog stays open. Only the confirm button sends the
                // analytics event; any other view just closes it.
                if (pendingAction != null) {
                    if (view.getId() == R.id.footer_confirm_button) {
                        BaseActivity activity = (BaseActivity) pendingAction.d;
                        int index = pendingAction.a;
                        DispatchCallback dispatchCallback = activity.dispatchCallback;
                        new AnalyticsEvent(dispatchCallback, index).send();
                    }
                    dialog.close();
                }
                break;
            }
