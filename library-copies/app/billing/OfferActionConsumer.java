// Branches and members of src/main/java/app/billing/OfferActionConsumer.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 74-126
            case 9:
                org.jsoup.parser.i_2 e11 = (org.jsoup.parser.i_2) value;
                e11.d(256);
                break;
            case 10:
                org.jsoup.parser.i_2 e10 = (org.jsoup.parser.i_2) value;
                e10.d(512);
                break;
            case 11:
                org.jsoup.parser.i_2 e9 = (org.jsoup.parser.i_2) value;
                e9.d(4);
                break;
            case 12:
                org.jsoup.parser.i_2 e8 = (org.jsoup.parser.i_2) value;
                e8.d(0);
                break;
            case 13:
                org.jsoup.parser.i_2 e7 = (org.jsoup.parser.i_2) value;
                e7.d(4);
                break;
            case 14:
                org.jsoup.parser.i_2 e6 = (org.jsoup.parser.i_2) value;
                e6.d(4);
                break;
            case 15:
                org.jsoup.parser.i_2 e5 = (org.jsoup.parser.i_2) value;
                e5.d(0);
                break;
            case 16:
                org.jsoup.parser.i_2 e4 = (org.jsoup.parser.i_2) value;
                e4.d(256);
                break;
            case 17:
                org.jsoup.parser.i_2 e3 = (org.jsoup.parser.i_2) value;
                e3.d(0);
                break;
            case 18:
                org.jsoup.parser.i_2 e2 = (org.jsoup.parser.i_2) value;
                e2.d(8);
                break;
            case 19:
                org.jsoup.parser.i_2 e1 = (org.jsoup.parser.i_2) value;
                e1.d(2);
                break;
            case 20:
                org.jsoup.parser.i_2 e = (org.jsoup.parser.i_2) value;
                e.d(64);
                break;
            // Any kind above 20, and any negative kind, lands here.
            default:
                org.jsoup.parser.i_2 e0 = (org.jsoup.parser.i_2) value;
                e0.d(128);
                break;
