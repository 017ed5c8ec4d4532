// Branches and members of src/main/java/app/signature/SignatureUtils.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 74-80
   /**
    * The source argument is ignored; this constructor only sets kind to 25.
    */
   public SignatureUtils(y6.i_2 source) {
      this.kind = 25;
   }


// first-commit lines 115-191
   /**
    * A styleResId of 0 is rejected by the first check. The insets are read from indices 0, 2, 1
    * and 3 as left, top, right and bottom, which is not the Rect argument order. The result always
    * has kind 7.
    */
   public static SignatureUtils createCalendarItemStyle(Context context, int styleResId) {
      ad.b_2.c("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0);
      TypedArray attributes = context.obtainStyledAttributes(styleResId, rb.a_2.w);
      int left = attributes.getDimensionPixelOffset(0, 0);
      int top = attributes.getDimensionPixelOffset(2, 0);
      int right = attributes.getDimensionPixelOffset(1, 0);
      int bottom = attributes.getDimensionPixelOffset(3, 0);
      Rect insets = new Rect(left, top, right, bottom);
      lp.b_2.c(context, attributes, 4);
      lp.b_2.c(context, attributes, 9);
      lp.b_2.c(context, attributes, 7);
      attributes.getDimensionPixelSize(8, 0);
      qc.k.a(context, attributes.getResourceId(5, 0), attributes.getResourceId(6, 0)).a();
      // Every read from attributes must come before recycle.
      attributes.recycle();
      SignatureUtils style = new SignatureUtils(7);
      ad.b_2.d(insets.left);
      ad.b_2.d(insets.top);
      ad.b_2.d(insets.right);
      ad.b_2.d(insets.bottom);
      return style;
   }

   /**
    * Returns the first entry found at lib/<abi>/<libraryName>, searching APKs in getApkPaths order
    * and abis in array order. On a hit the ZipFile is left open inside the result, so the caller
    * must close it. Returns null if nothing is found.
    */
   public static a1.y_2 findLibraryInApk(Context context, String[] abis, String libraryName) {
      for (String apkPath : getApkPaths(context)) {
         ZipFile file = null;
         int attempt = 0;
         // attempt++ < 5 allows five attempts to open the file. If all of them fail, file stays
         // null and that APK is skipped.
         while (attempt++ < 5) {
            try {
               // Mode 1 is ZipFile.OPEN_READ.
               file = new ZipFile(new File(apkPath), 1);
               break;
            } catch (IOException e) {
            }
         }

         if (file != null) {
            // Each APK is scanned several times before it is given up.
            for (int pass = 0; pass < 5; pass++) {
               for (String abi : abis) {
                  char separatorChar = File.separatorChar;
                  String entryPath = "lib" + separatorChar + abi + separatorChar + libraryName;
                  r_2.l("Looking for %s in APK %s...", new Object[]{entryPath, apkPath});
                  ZipEntry entry = file.getEntry(entryPath);
                  if (entry != null) {
                     a1.y_2 result = new a1.y_2(10);
                     result.d = file;
                     result.e_3 = entry;
                     return result;
                  }
               }
            }

            // Closing here only happens after a miss. On a hit the file has already been handed to
            // the result.
            try {
               file.close();
            } catch (IOException e) {
            }
         }
      }

      return null;
   }


// first-commit lines 200-229
      return ((LinearLayoutManager) layoutManager).p;
   }

   /**
    * Group 1 captures a single path segment, so only lib/<abi>/<libraryName> counts and nested
    * folders do not. The HashSet drops ABIs repeated across APKs, and the array order is
    * undefined. APKs that cannot be opened are skipped without retrying. The result is empty if no
    * APK matches.
    */
   public static String[] getSupportedAbis(Context context, String libraryName) {
      char separatorChar = File.separatorChar;
      Pattern pattern = Pattern.compile("lib" + separatorChar + "([^\\" + separatorChar + "]*)" + separatorChar + libraryName);
      HashSet<String> abis = new HashSet<>();
      for (String apkPath : getApkPaths(context)) {
         ZipFile file;
         try {
            file = new ZipFile(new File(apkPath), 1);
         } catch (IOException e) {
            continue;
         }

         Enumeration<? extends ZipEntry> entries = file.entries();
         while (entries.hasMoreElements()) {
            Matcher matcher = pattern.matcher(entries.nextElement().getName());
            if (matcher.matches()) {
               abis.add(matcher.group(1));
            }
         }
      }
      return abis.toArray(new String[abis.size()]);

// first-commit lines 237-253
      return ((LinearLayoutManager) layoutManager).t;
   }

   /**
    * The base APK always comes first, followed by the splits in their given order. For example,
    * two splits give a three-element array.
    */
   public static String[] getApkPaths(Context context) {
      ApplicationInfo applicationInfo = context.getApplicationInfo();
      String[] splitSourceDirs = applicationInfo.splitSourceDirs;
      if (splitSourceDirs != null && splitSourceDirs.length != 0) {
         String[] paths = new String[splitSourceDirs.length + 1];
         paths[0] = applicationInfo.sourceDir;
         System.arraycopy(splitSourceDirs, 0, paths, 1, splitSourceDirs.length);
         return paths;
      }
      return new String[]{applicationInfo.sourceDir};

// first-commit lines 274-358
   /**
    * Every kind except 14 casts value to Throwable, so a value of any other type throws
    * ClassCastException.
    */
   @Override
   public void accept(Object value) {
      switch(this.kind) {
      case 14:
         break;
      default:
         ((Throwable)value).getMessage();
      }
   }

   @Override
   public Object apply_2(Object value) {
      // The value returned is the result of clone(), with c(null) applied to it.
      y6.k k = (y6.k)value;
      k = k.clone();
      k.c(null);
      return k;
   }

   @Override
   public void arrange(f2.e density, int totalSize, int[] sizes, a0_2 layoutDirection, int[] outPositions) {
      // density and layoutDirection are ignored; the children are always centred without
      // reversing.
      s_2.INSTANCE.placeCenter$foundation_layout(totalSize, sizes, outPositions, false);
   }

   @Override
   public int b() {
      return 16;
   }

   // Picks the larger of the two axis ratios so the source fills the destination.
   @Override
   public long c(long srcSize, long dstSize) {
      // Each long packs two floats: the first axis in the high 32 bits and the second in the low
      // 32 bits. For example, a source of 100x50 and a destination of 200x200 give ratios 2 and 4,
      // so the scale is 4. A zero source dimension leads to float division by zero.
      float scale = Math.max(Float.intBitsToFloat((int)(dstSize >> 32)) / Float.intBitsToFloat((int)(srcSize >> 32)),
            Float.intBitsToFloat((int)(dstSize & 0xffffffffL)) / Float.intBitsToFloat((int)(srcSize & 0xffffffffL)));
      // The same scale is written to both halves, so the aspect ratio is kept.
      long scaleFactor = (long)Float.floatToRawIntBits(scale) << 32 | Float.floatToRawIntBits(scale) & 0xffffffffL;
      b4_2 companion = c4_2.Companion;
      return scaleFactor;
   }

   @Override
   public void childHitTest_qzLsGqo(q1_2 node, long pointerPosition, p0_2 hitTestResult, int pointerType, boolean isInLayer) {
      node.hitTest_6fMxITs$ui_release(pointerPosition, hitTestResult, pointerType, isInLayer);
   }

   @Override
   public Object create() {
      // Every Java platform must provide SHA-256, so the checked exception is rethrown unchecked.
      try {
         return new t7.e(MessageDigest.getInstance("SHA-256"));
      } catch (NoSuchAlgorithmException e) {
         throw new RuntimeException(e);
      }
   }

   @Override
   public boolean d(float progress) {
      throw new IllegalStateException("not implemented");
   }

   @Override
   public q6.a_2 e() {
      throw new IllegalStateException("not implemented");
   }

   @Override
   public boolean f(float progress) {
      return false;
   }

   @Override
   public void g(MediaExtractor extractor, Object source) throws IOException {
      // source must be a ParcelFileDescriptor, otherwise the cast throws.
      extractor.setDataSource(((ParcelFileDescriptor)source).getFileDescriptor());
   }


// first-commit lines 363-498
   /**
    * Shows R.string.not_set when the current value has no entry: the index is negative, entries is
    * null, or the entry text is empty.
    */
   @Override
   public CharSequence i(Preference preference) {
      ListPreference listPreference = (ListPreference)preference;
      CharSequence[] entries = listPreference.e0;
      int index = listPreference.B(listPreference.g0);
      if (TextUtils.isEmpty(index >= 0 && entries != null ? entries[index] : null)) {
         return listPreference.a.getString(R.string.not_set);
      }

      index = listPreference.B(listPreference.g0);
      return index >= 0 && entries != null ? entries[index] : null;
   }

   /**
    * Walks the node chain. A delegating node with bit 16 set that has exactly one flagged child
    * continues straight into that child. When there are several flagged children, all of them go
    * into pending and the next node comes from a0_2.b(pending). The method always returns false.
    */
   @Override
   public boolean interceptOutOfBoundsChildEvents(androidx.compose.ui.d0_2 node) {
      androidx.compose.runtime.collection.d_2 pending = null;
      while(node != null) {
         if (node instanceof c5_2) {
            ((c5_2)node).x();
         } else if ((node.a & 16) != 0 && node instanceof c0_2) {
            int count = 0;

            for(androidx.compose.ui.d0_2 child = ((c0_2)node).getDelegate$ui_release(); child != null; child = child.getChild$ui_release()) {
               if ((child.a & 16) != 0) {
                  ++count;
                  if (count == 1) {
                     node = child;
                  } else {
                     if (pending == null) {
                        pending = new androidx.compose.runtime.collection.d_2(new androidx.compose.ui.d0_2[16], 0);
                     }

                     if (node != null) {
                        pending.c(node);
                        node = null;
                     }

                     pending.c(child);
                  }
               }
            }

            if (count == 1) {
               continue;
            }
         }

         node = androidx.compose.ui.node.a0_2.b(pending);
      }

      return false;
   }

   @Override
   public boolean isEmpty() {
      return true;
   }

   @Override
   public float j() {
      return 1.0F;
   }

   /**
    * The header char written at the start of buffer is replaced only when more data follows or
    * padding is needed; otherwise it stays '\0'.
    */
   @Override
   public void k(me.d_2 context) {
      StringBuilder buffer = new StringBuilder();
      buffer.append('\0');

      while(context.b()) {
         buffer.append(context.a());
         ++context.d;
         if (d5.a_2.y(context.a, context.d, 5) != 5) {
            context.e = 0;
            break;
         }
      }

      int dataCount = buffer.length() - 1;
      int currentSize = context.c.length() + dataCount + 1;
      context.c(currentSize);
      boolean mustPad = context.f.b - currentSize > 0;

      if (context.b() || mustPad) {
         // A count of 249 or less fits in one char. Up to 1555 it takes two chars: for example,
         // 300 gives 250 and 50. At most, 1555 gives 255 and 55.
         if (dataCount > 249) {
            if (dataCount > 1555) {
               throw new IllegalStateException("Message length not in valid ranges: " + dataCount);
            }

            buffer.setCharAt(0, (char)(dataCount / 250 + 249));
            buffer.insert(1, (char)(dataCount % 250));
         } else {
            buffer.setCharAt(0, (char)dataCount);
         }
      }

      int length = buffer.length();

      for(int position = 0; position < length; ++position) {
         char ch = buffer.charAt(position);
         // Each char is offset by ((outputLength + 1) * 149 % 255) + 1 and then masked to 8 bits.
         // For example, at an empty output the offset is 150.
         ch = (char)((context.c.length() + 1) * 149 % 255 + 1 + ch & 255);
         context.d(ch);
      }

   }

   @Override
   public void l(int code, Object value) {
      // Only codes 6, 7 and 8 cast value, and they throw ClassCastException if value is not a
      // Throwable.
      if (code != 6 && code != 7 && code != 8) {
         return;
      }
      Throwable error = (Throwable)value;
   }

   @Override
   public void m(e8.i_2 listener) {
   }


// first-commit lines 503-528
   @Override
   public p_2 now() {
      // This reads the wall clock, so the value can jump if the device time changes.
      return p_2.Companion.fromEpochMilliseconds(System.currentTimeMillis());
   }

   @Override
   public float o() {
      return 0.0F;
   }

   @Override
   public void p(e8.i_2 listener) {
      listener.m();
   }

   @Override
   public void r(MediaMetadataRetriever retriever, Object source) {
      retriever.setDataSource(((ParcelFileDescriptor)source).getFileDescriptor());
   }

   @Override
   public boolean shouldHitTestChildren(q1_2 node) {
      return true;
   }

