/*
 * Base for certificate values whose hash comes from a fixed 25-byte prefix, while equality
 * compares the full bytes returned by getCertBytes. Instances can therefore be matched in arrays
 * or hash-based collections.
 */
package app.signature;

import android.os.Parcel;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;


public abstract class SignatureCertificate {
   public final int cachedHash;

   public SignatureCertificate(byte[] prefix) {
      super();
      // Any prefix that is not exactly 25 bytes long is rejected.
      if (prefix.length == 25) {
         this.cachedHash = Arrays.hashCode(prefix);
      } else {
         throw new IllegalArgumentException();
      }
   }

   public static byte[] toIso88591Bytes(String value) {
      try {
         return value.getBytes("ISO-8859-1");
      } catch (UnsupportedEncodingException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other != null && other instanceof SignatureCertificate) {
         SignatureCertificate certificate = (SignatureCertificate)other;
         // Unequal hashes mean unequal prefixes, so the full byte comparison runs only when the
         // hashes match.
         if (certificate.cachedHash == this.cachedHash) {
            byte[] otherBytes = (byte[])com.google.android.gms.dynamic.ObjectWrapper.unwrap(com.google.android.gms.dynamic.ObjectWrapper.wrap(certificate.getCertBytes()));
            return Arrays.equals(this.getCertBytes(), otherBytes);
         }
      }
      return false;
   }

   public abstract byte[] getCertBytes();

   @Override
   public final int hashCode() {
      return this.cachedHash;
   }
}
