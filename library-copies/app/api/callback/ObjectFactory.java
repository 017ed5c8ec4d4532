// Parts of src/main/java/app/api/callback/ObjectFactory.java that redo library internals (R8 merged them into the app class),
// kept verbatim, out of the build.

// ObjectFactory kinds 5 and 7 + imports: jsoup's per-thread suppliers (a parser context; a NodeIterator over a TextNode); the app builds only kind 0
import app.html.HtmlNode;
import app.html.HtmlNodeIterator;
import app.html.HtmlText;
import app.parser.ParserContext;
            case 5:
                return new ParserContext();
            case 7:
                return new HtmlNodeIterator(new HtmlText(""), HtmlNode.class);
