// Parts of src/main/java/app/api/callback/MappingFunction.java that redo library internals (R8 merged them into the app class),
// kept verbatim, out of the build.

// MappingFunction kinds 2, 6, 8, 9 + imports: Jackson (a bean property's p()) and jsoup (StringUtil joiner release; text of a TextNode / "\n" for br / nodeName) internals; the app builds kinds 1 and 3
import app.html.HtmlNode;
import app.html.HtmlText;
import app.text.TextBuilders;
import app.text.TextJoiner;
            case 2:
                return ((com.fasterxml.jackson.databind.introspect.l_2) obj).p();
            case 6:
                TextJoiner joiner = (TextJoiner) obj;
                String text = TextBuilders.finish(joiner.builder);
                // Once its text is taken, the joiner is left without a builder.
                joiner.builder = null;
                return text;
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
