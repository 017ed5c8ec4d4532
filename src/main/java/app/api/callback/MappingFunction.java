package app.api.callback;

import app.html.HtmlNode;
import app.html.HtmlText;
import app.text.TextBuilders;
import app.text.TextJoiner;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.Attendee;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.mfClass.model.ScheduleGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.function.Function;

/**
 * Each kind picks one mapping and the type the input must have. An input of any other type throws
 * ClassCastException.
 */
public final class MappingFunction implements Function {
    public final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                int i = LegendActivityScheduleDetails.defaultFlag;
                return ((LegendOffer) obj).getName();
            case 1:
                return ((Attendee) obj).isGuest;
            case 2:
                return ((com.fasterxml.jackson.databind.introspect.l_2) obj).p();
            case 3:
                // Kinds 3 and 4 both return a stream of the group's items, so items must not be
                // null.
                return ((ScheduleGroup) obj).items.stream();
            case 4:
                return ((ScheduleGroup) obj).items.stream();
            case 5:
                return new IdentityHashMap();
            case 6:
                TextJoiner joiner = (TextJoiner) obj;
                String text = TextBuilders.finish(joiner.builder);
                // Once its text is taken, the joiner is left without a builder.
                joiner.builder = null;
                return text;
            case 7:
                // This is a read-only view. Later changes to the backing list still show through
                // it.
                return Collections.unmodifiableList((List) obj);
            case 8:
                HtmlNode htmlNode = (HtmlNode) obj;
                if (htmlNode instanceof HtmlText) {
                    return ((HtmlText) htmlNode).getText();
                }
                // Text nodes give their text, br elements give a newline and every other node
                // gives an empty string. Markup drops out and line breaks survive.
                if (htmlNode.hasName("br")) {
                    return "\n";
                }
                return "";
            case 9:
                return ((HtmlNode) obj).nodeName();
            default:
                // The key is not used. Every call returns a new empty HashMap.
                String str = (String) obj;
                return new HashMap();
        }
    }
}
