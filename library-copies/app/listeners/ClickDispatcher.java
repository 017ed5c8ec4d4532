// Parts of src/main/java/app/listeners/ClickDispatcher.java that redo library internals (R8 merged them into the app class),
// kept verbatim, out of the build.

// ClickDispatcher kinds 2, 11, 12, 13 + imports: Material library click handlers merged by R8 (MaterialDatePicker dismiss; TextInputLayout end icons: ClearTextEndIconDelegate clear, DropdownMenuEndIconDelegate toggle, PasswordToggleEndIconDelegate show/hide). The app builds app.listeners.ClickDispatcher kinds 1, 3-10 and the default (ScreenActivity); the 12/13 callers use app.login.ui.ClickDispatcher.
import com.google.android.material.datepicker.m_2;
import app.ui.AutoCompleteController;
import app.ui.PasswordToggleController;
import app.ui.SearchPopupController;
            case  2: ((m_2)target).e0(); break;
            case 11: {
                SearchPopupController controller = (SearchPopupController) target;
                EditText editText = controller.editText;
                // With no field bound, nothing is cleared and the state is not updated.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // This runs even when getText() returned null.
                    controller.updateState();
                }
                break;
            }
            case 12: ((AutoCompleteController)target).toggleDropdown(); break;
            case 13: {
                PasswordToggleController controller = (PasswordToggleController) target;
                TextView field = controller.editText;
                if (field != null) {
                    // The caret is read before the transformation changes, because changing it can
                    // move the caret. A value of -1 means there is no selection, and then nothing
                    // is restored.
                    int selectionEnd = field.getSelectionEnd();
                    TextView current = controller.editText;
                    // Only a password transformation is turned off. Plain text, or any other
                    // transformation, becomes masked.
                    if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        controller.editText.setTransformationMethod(null);
                    } else {
                        controller.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        controller.editText.setSelection(selectionEnd);
                    }
                    controller.updateState();
                }
                break;
            }
