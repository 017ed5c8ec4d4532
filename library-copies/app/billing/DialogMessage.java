// Branches and members of src/main/java/app/billing/DialogMessage.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 25-37
    public DialogMessage(org.jsoup.parser.a_2 this_, String message) {
        this.kind = 2;
        this.title = this_.D();
        this.message = message;
    }

    public DialogMessage(org.jsoup.parser.a_2 this_, String message, Object[] objects) {
        this.kind = 2;
        this.title = this_.D();
        // String.format throws IllegalFormatException when the arguments don't fit the pattern.
        this.message = String.format(message, objects);
    }


// first-commit lines 44-84

    @Override
    public boolean equals(Object object) {
        switch (this.kind) {
            case 1:
                // Kind 1 equals only a ValuePair whose first and second match title and message,
                // nulls included. Any other object gives false.
                if (object instanceof ValuePair) {
                    ValuePair pair = (ValuePair) object;
                    return (pair.first == this.title || (pair.first != null && pair.first.equals(this.title)))
                            && (pair.second == this.message || (pair.second != null && pair.second.equals(this.message)));
                }
                return false;
            default:
                return super.equals(object);
        }
    }

    @Override
    public int hashCode() {
        switch (this.kind) {
            case 1:
                // A null field counts as 0, so title "a" with a null message hashes to
                // "a".hashCode(), which is 97.
                return (this.title == null ? 0 : this.title.hashCode()) ^ (this.message == null ? 0 : this.message.hashCode());
            default:
                return super.hashCode();
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return "Pair{" + this.title + " " + this.message + "}";
            case 2:
                return "<" + this.title + ">: " + this.message;
            default:
                return super.toString();
        }
    }
