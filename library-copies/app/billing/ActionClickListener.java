// Branches and members of src/main/java/app/billing/ActionClickListener.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 193-200
            case 15:
                ListChoiceDialog listDialog = (ListChoiceDialog) this.target;
                // Records the tapped row. -1 equals DialogInterface.BUTTON_POSITIVE, so later code
                // sees the same value a positive button press would give.
                listDialog.clickedIndex = which;
                listDialog.whichButton = -1;
                dialog.dismiss();
                break;
