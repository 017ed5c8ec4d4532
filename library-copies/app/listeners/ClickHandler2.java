// Branches and members of src/main/java/app/listeners/ClickHandler2.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 323-335
            case 9: {
                // Case 9 flips the picker's mode read from p0: YEAR goes to DAY, DAY goes to YEAR.
                // Any other mode matches neither branch and stays unchanged.
                l_2 picker = (l_2) this.target;
                l_2.a_2 currentMode = picker.p0;
                l_2.a_2 yearMode = l_2.a_2.YEAR;
                if (currentMode == yearMode) {
                    picker.c0(l_2.a_2.DAY);
                } else if (currentMode == l_2.a_2.DAY) {
                    // The YEAR constant cached in yearMode is passed back here, so c0 receives the
                    // same value the first comparison checked against.
                    picker.c0(yearMode);
                }
                return;
            }

// first-commit lines 540-589
            case 28: {
                // Case 28 copies the stored message of the first button that matches the clicked
                // view and has a non-null message. Message.obtain(Message) returns a fresh copy,
                // so the stored template survives for later clicks. A click on none of the three
                // buttons, or on a button with no message, sends nothing here.
                Message msgToSend = null;
                DialogController dialog = (DialogController) this.target;
                if (view == dialog.firstButton && dialog.firstButtonMessage != null) {
                    msgToSend = Message.obtain(dialog.firstButtonMessage);
                } else if (view == dialog.secondButton && dialog.secondButtonMessage != null) {
                    msgToSend = Message.obtain(dialog.secondButtonMessage);
                } else if (view == dialog.thirdButton && dialog.thirdButtonMessage != null) {
                    msgToSend = Message.obtain(dialog.thirdButtonMessage);
                }
                if (msgToSend != null) {
                    msgToSend.sendToTarget();
                }
                DialogController dialog2 = (DialogController) this.target;
                // This runs after any button message, even when no button matched. It posts what
                // code 1 on the handler means, carrying dialogInterface.
                dialog2.handler.obtainMessage(1, dialog2.dialogInterface).sendToTarget();
                return;
            }
            default: {
                // The default case requires the view to be a NavigationMenuItemView and the target
                // to be a NavMenuPresenter; otherwise the casts throw.
                NavigationMenuItemView itemView = (NavigationMenuItemView) view;
                NavMenuPresenter presenter = (NavMenuPresenter) this.target;
                NavMenuAdapter menuAdapter = presenter.menuAdapter;
                if (menuAdapter != null) {
                    // updateSuspended is raised before performItemAction and cleared afterwards
                    // whatever the result. A null adapter skips both steps.
                    menuAdapter.updateSuspended = true;
                }
                MenuItemData menuItem = itemView.getItemData();
                boolean result = presenter.menu.performItemAction(menuItem, presenter, 0);
                boolean treeNode = false;
                // The checked item changes only when the item is non-null, checkable, and
                // performItemAction returned true.
                if (menuItem != null && menuItem.isCheckable() && result) {
                    NavMenuAdapter onMenuItemTreeClick = presenter.menuAdapter;
                    onMenuItemTreeClick.setCheckedItem(menuItem);
                    treeNode = true;
                }
                NavMenuAdapter menuAdapter2 = presenter.menuAdapter;
                if (menuAdapter2 != null) {
                    menuAdapter2.updateSuspended = false;
                }
                // updateMenuView(false) runs only after the suspend flag has been cleared, and
                // only when the checked item was set.
                if (treeNode) {
                    presenter.updateMenuView(false);
                    return;
                }
                return;
            }
