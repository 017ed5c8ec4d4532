/*
 * Checks whether an installed package is signed by one of the known certificates, and also holds
 * unrelated helpers: quiet closing, reading a RecyclerView's linear orientation and reverse flag,
 * an empty request listener, and a toString keyed on kind. Signature matching flows from
 * isGoogleSigned into findMatchingCertificate. That method wraps the package's single signing
 * certificate in a ByteCertificate and compares it against the given candidates, first by hash and
 * then by full bytes.
 */
package app.signature;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiRequest;
import api.RequestListener;


import com.albelix.bettergll.R;


import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;


import network.ApiError;



public final class SignatureUtils implements RequestListener {
   public static SignatureUtils defaultInstance;
   public static SignatureUtils sharedInstance;
   public static SignatureUtils cachedInstance;
   /**
    * Selects the toString label; only 4 and 14 have their own text.
    */
   public final int kind;

   private final void discard(Object value) {
   }

   public SignatureUtils(int kind) {
      this.kind = kind;
   }

   // Play Store and Play services must be system apps to be trusted with every known key.
   public static final boolean isGoogleSigned(PackageInfo info) {
      boolean allowAllKeys;
      if (info != null) {
         if ("com.android.vending".equals(info.packageName) || "com.google.android.gms".equals(info.packageName)) {
            ApplicationInfo applicationInfo = info.applicationInfo;
            // Mask 0x81 tests FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP; if neither flag is set, only
            // the first known certificate is accepted instead of any of them.
            allowAllKeys = applicationInfo != null && (applicationInfo.flags & 0x81) != 0;
         } else {
            allowAllKeys = true;
         }
      } else {
         allowAllKeys = true;
      }

      // A null info or null signature array yields false. For example, a Play Store install
      // without either system flag matches only if it is signed with known[0].
      return info != null && info.signatures != null
            && (allowAllKeys ? findMatchingCertificate(info, KnownCertificates.known) : findMatchingCertificate(info, KnownCertificates.known[0])) != null;
   }

   /**
    * Null is ignored and IOException is swallowed; other exceptions still propagate to the caller.
    */
   public static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (IOException e) {
         }
      }
   }

   public static int getLinearOrientation(RecyclerView view) {
      RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
      // A null layout manager also fails this instanceof test and throws.
      if (!(layoutManager instanceof LinearLayoutManager)) {
         throw new IllegalStateException("StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
      }
      return ((LinearLayoutManager) layoutManager).getOrientation();
   }

   public static boolean isLinearReverseLayout(RecyclerView view) {
      RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
      if (!(layoutManager instanceof LinearLayoutManager)) {
         throw new IllegalStateException("StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
      }
      return ((LinearLayoutManager) layoutManager).getReverseLayout();
   }

   public static final SignatureCertificate findMatchingCertificate(PackageInfo info, SignatureCertificate... certificates) {
      Signature[] signatures = info.signatures;
      // Packages with zero or several signers never match, since only a single-signer package is
      // compared.
      if (signatures != null && signatures.length == 1) {
         ByteCertificate signingCertificate = new ByteCertificate(info.signatures[0].toByteArray());
         // Returns the first matching candidate in array order, or null when none match.
         for (int i = 0; i < certificates.length; i++) {
            if (certificates[i].equals(signingCertificate)) {
               return certificates[i];
            }
         }
      }
      return null;
   }

   @Override
   public void onError(ApiRequest request, ApiError error) {
   }

   @Override
   public void onSuccess(ApiRequest request, Object response) {
   }

   @Override
   public String toString() {
      switch(this.kind) {
      case 4:
         return "AbsoluteArrangement#Center";
      case 14:
         return "EmptyConsumer";
      default:
         // Other kinds fall back to Object's identity-based string.
         return super.toString();
      }
   }
}
