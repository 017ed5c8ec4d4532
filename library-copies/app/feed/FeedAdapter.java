// Branches and members of src/main/java/app/feed/FeedAdapter.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 1081-1125
        org.jsoup.parser.b_2 treeBuilder = new org.jsoup.parser.b_2();
        treeBuilder.c(new StringReader(cleaned), "", new org.jsoup.parser.h_2(treeBuilder));
        treeBuilder.i();
        np.i_2 sourceDocument = treeBuilder.d;
        org.jsoup.parser.j_2 defaultTags = org.jsoup.parser.j_2.c;
        org.jsoup.parser.i_2 metaTag = new org.jsoup.parser.j_2(defaultTags)
                .d("meta", mp.a_2.d("meta"), "http://www.w3.org/1999/xhtml", true);
        np.s_2 meta = new np.l_2(metaTag, null, null);
        meta.h("charset", "UTF-8");

        np.l_2 htmlElement = sourceDocument.O();
        while (htmlElement != null && !htmlElement.s("html")) {
            htmlElement = htmlElement.t();
        }
        // If the walk finds no "html" element, one is built with the document's namespace and base
        // URI and added to the document. This guarantees there is somewhere to put the head.
        if (htmlElement == null) {
            String namespace = sourceDocument.g.a;
            org.jsoup.parser.h_2 parser = pp.e0_2.q(sourceDocument);
            org.jsoup.parser.j_2 tags = parser.a();
            org.jsoup.parser.g_2 settings = parser.e;
            org.jsoup.parser.i_2 htmlTag = tags.d("html", mp.a_2.d("html"), namespace, settings.a);
            String baseUri = sourceDocument.j();
            htmlElement = new np.l_2(htmlTag, baseUri, null);
            sourceDocument.H(htmlElement);
        }

        // The head is searched for under the html element. If none exists, one is built and
        // inserted at index 0. The charset meta then goes in at index 0 of the head, so it is
        // always the head's first child.
        np.l_2 head = htmlElement.O();
        while (head != null && !head.s("head")) {
            head = head.t();
        }
        if (head == null) {
            String namespace = htmlElement.g.a;
            org.jsoup.parser.h_2 parser = pp.e0_2.q(htmlElement);
            org.jsoup.parser.j_2 tags = parser.a();
            org.jsoup.parser.g_2 settings = parser.e;
            org.jsoup.parser.i_2 headTag = tags.d("head", mp.a_2.d("head"), namespace, settings.a);
            String baseUri = htmlElement.j();
            head = new np.l_2(headTag, baseUri, null);
            htmlElement.e(0, head);
        }
        head.e(0, meta);

// first-commit lines 1129-1179
        lp.b_2.o("p");
        op.o_2 query = op.u_2.q("p");
        Stream stream;
        if (query.f()) {
            query.e();
            stream = pp.e0_2.t(sourceDocument, np.l_2.class).filter(new op.e(query, sourceDocument, 0));
        } else {
            query.e();
            stream = pp.e0_2.t(sourceDocument, np.l_2.class).filter(new op.e(query, sourceDocument, 1));
        }
        ArrayList paragraphs = (op.d_2) stream.collect(Collectors.toCollection(op.d_2::new));
        int size = paragraphs.size();
        for (int i = 0; i < size; i++) {
            np.l_2 node = (np.l_2) paragraphs.get(i);
            String nodeText = node.P().trim();
            ArrayList children = node.p;
            int childCount = children.size();
            // Each old child has its a set to null before the list is cleared. Without this, the
            // removed nodes would still point back at the paragraph.
            for (int j = 0; j < childCount; j++) {
                ((np.s_2) children.get(j)).a = null;
            }
            node.p.clear();
            lp.b_2.q(nodeText);
            org.jsoup.parser.h_2 parser = pp.e0_2.q(node);
            String baseUri = node.j();
            StringReader reader = new StringReader(nodeText);
            // The fragment parse runs while holding the parser's lock. The finally block releases
            // it even when parsing throws.
            ReentrantLock lock = parser.p;
            List parsedNodes;
            try {
                lock.lock();
                parsedNodes = parser.a.d(reader, node, baseUri, parser);
            } finally {
                lock.unlock();
            }
            np.s_2[] nodes = (np.s_2[]) parsedNodes.toArray(new np.s_2[0]);
            List childNodes = node.o();
            for (np.s_2 child : nodes) {
                np.s_2 oldParent = child.a;
                if (oldParent != null) {
                    oldParent.E(child);
                }
                child.a = node;
                ArrayList siblings = (ArrayList) childNodes;
                siblings.add(child);
                // Each re-parsed node's d is set to its position in the list it was just added to.
                // For three parsed nodes that is 0, 1 and 2.
                child.d = siblings.size() - 1;
            }
