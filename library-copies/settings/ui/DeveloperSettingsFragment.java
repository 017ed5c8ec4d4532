// DeveloperSettingsFragment.onCreate (y): the inlined body of androidx.preference.PreferenceFragmentCompat.addPreferencesFromResource(R.xml.developer_screen) (PreferenceManager/PreferenceInflater internals)
        r_2 descendant = this.m0;
        // Must run after the superclass has set up m0, otherwise this throws.
        if (descendant == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        } else {
            Context context = this.Q();
            PreferenceScreen group = descendant.g;
            descendant.e = true;
            m4.q_2 inflater = new m4.q_2(context, descendant);
            XmlResourceParser parser = context.getResources().getXml(com.albelix.bettergll.R.xml.developer_screen);

            PreferenceGroup ancestor;
            // The parser is closed even if inflation throws.
            try {
                ancestor = inflater.c(parser, group);
            } finally {
                parser.close();
            }

            final r_2 manager = this.m0;
            final PreferenceScreen screen = (PreferenceScreen)ancestor;
            screen.l(descendant);

            SharedPreferences.Editor editor = manager.d;
            if (editor != null) {
                editor.apply();
            }
            manager.e = false;

            PreferenceScreen previous = this.m0.g;
            if (screen != previous) {
                if (previous != null) {
                    previous.o();
                }

                this.m0.g = screen;
                o0 = true;
                if (p0) {
                    Handler handler = this.r0;
                    // Posts message 1 only when none is pending, so repeated swaps queue a single
                    // message.
                    if (!handler.hasMessages(1))
                        handler.obtainMessage(1).sendToTarget();
                }
            }
        }
// DeveloperSettingsFragment.onCreate (y): the inlined tail of androidx.preference.PreferenceManager.setSharedPreferencesName (mSharedPreferences = null)
        this.m0.c = null;

// first-commit lines 153-201
    public final void y(Bundle savedInstanceState) {
        super.y(savedInstanceState);
        this.U();
        r_2 descendant = this.m0;
        // Must run after the superclass has set up m0, otherwise this throws.
        if (descendant == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        } else {
            Context context = this.Q();
            PreferenceScreen group = descendant.g;
            descendant.e = true;
            m4.q_2 inflater = new m4.q_2(context, descendant);
            XmlResourceParser parser = context.getResources().getXml(com.albelix.bettergll.R.xml.developer_screen);

            PreferenceGroup ancestor;
            // The parser is closed even if inflation throws.
            try {
                ancestor = inflater.c(parser, group);
            } finally {
                parser.close();
            }

            final r_2 manager = this.m0;
            final PreferenceScreen screen = (PreferenceScreen)ancestor;
            screen.l(descendant);

            SharedPreferences.Editor editor = manager.d;
            if (editor != null) {
                editor.apply();
            }
            manager.e = false;

            PreferenceScreen previous = this.m0.g;
            if (screen != previous) {
                if (previous != null) {
                    previous.o();
                }

                this.m0.g = screen;
                o0 = true;
                if (p0) {
                    Handler handler = this.r0;
                    // Posts message 1 only when none is pending, so repeated swaps queue a single
                    // message.
                    if (!handler.hasMessages(1))
                        handler.obtainMessage(1).sendToTarget();
                }
            }
        }
