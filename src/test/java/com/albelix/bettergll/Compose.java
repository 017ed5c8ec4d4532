/*
 * Lets tests read and act on Compose content without a Compose test rule. It finds every window's
 * root view through WindowManagerGlobal, then walks each view tree for Compose hosts and gathers
 * their semantics nodes. Tests read the nodes' texts and content descriptions, and they click or
 * type by looking up a node that shows a given text and holds the needed semantics action. Each
 * lookup scans the windows afresh, so it sees sheets and dialogs opened since the last call.
 */
package com.albelix.bettergll;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The tests' view of Compose screens, through their semantics (every window's: the activity's, its sheets' and dialogs'). */
final class Compose {

    /**
     * Holds static helpers only and is never instantiated.
     */
    private Compose() {
    }

    @SuppressWarnings("unchecked")
    static List<SemanticsNode> nodes() {
        List<SemanticsNode> out = new ArrayList<>();
        try {
            // The window manager's global instance keeps the root view of every attached window in
            // its private mViews field, which is read by reflection.
            Class<?> windows = Class.forName("android.view.WindowManagerGlobal");
            Field views = windows.getDeclaredField("mViews");
            views.setAccessible(true);
            // A copy of the list is iterated, so the collecting walk does not run over the live
            // list the window manager holds.
            for (View root : new ArrayList<>((List<View>) views.get(windows.getMethod("getInstance").invoke(null)))) collect(root, out);
        } catch (ReflectiveOperationException e) {
            // A reflection failure is rethrown as an AssertionError so the test fails instead of
            // seeing an empty screen.
            throw new AssertionError(e);
        }
        return out;
    }

    /**
     * Searches depth first; a Compose host adds all of its semantics nodes, and the walk still
     * goes on into its children.
     */
    private static void collect(View view, List<SemanticsNode> out) {
        if (view instanceof RootForTest) {
            // Asking for the merged semantics puts a button's child texts on the button node, so a
            // label lookup finds the node that holds the click action.
            out.addAll(SemanticsOwnerKt.getAllSemanticsNodes(((RootForTest) view).getSemanticsOwner(), true, true));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The node's texts and content descriptions. */
    static List<String> texts(SemanticsNode node) {
        List<String> out = new ArrayList<>();
        // Text and content description are optional properties, so a missing one falls back to
        // null and is skipped.
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) {
            for (AnnotatedString t : text) out.add(t.getText());
        }
        List<String> descriptions = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        if (descriptions != null) out.addAll(descriptions);
        return out;
    }

    /** Every text and content description on the screens shown. */
    static List<String> texts() {
        List<String> out = new ArrayList<>();
        for (SemanticsNode node : nodes()) out.addAll(texts(node));
        return out;
    }

    /** The view (a Compose host among them) whose content description is the text. */
    static View withDescription(Activity activity, String text) {
        // Content description matching lets the lookup reach a Compose host view, which plain text
        // matching would miss.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // When several views match, the last in the decor view's traversal order is returned; null
        // means none matched.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** The action of the node that shows the text (a row's title, a button's label, a field's label, an icon's description). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static Object action(String text, SemanticsPropertyKey key) throws InterruptedException {
        // The condition never holds, so this idles the full 200 ms and lets pending recomposition
        // settle before the scan.
        StartApp.idleUntil(() -> false, 200);
        for (SemanticsNode node : nodes()) {
            AccessibilityAction action = (AccessibilityAction) node.getConfig().getOrElseNullable(key, () -> null);
            // Returns the first node, in window and tree order, that both holds the action and
            // shows the text.
            if (action != null && texts(node).contains(text)) return action.getAction();
        }
        // The failure message lists every text on screen, to show what was there instead.
        throw new AssertionError("No " + key.getName() + " for " + text + " in " + texts());
    }

    @SuppressWarnings("unchecked")
    static void click(String label) throws InterruptedException {
        ((Function0<Boolean>) action(label, SemanticsActions.INSTANCE.getOnClick())).invoke();
    }

    @SuppressWarnings("unchecked")
    static void type(String label, String value) throws InterruptedException {
        ((Function1<AnnotatedString, Boolean>) action(label, SemanticsActions.INSTANCE.getSetText()))
                .invoke(new AnnotatedString(value, Collections.emptyList(), Collections.emptyList()));
    }
}
