/*
 * Wraps raw certificate bytes, hashing only the first 25 (zero-padded if shorter) while equality
 * compares all of them.
 */
package app.signature;

import java.util.Arrays;

public final class ByteCertificate extends SignatureCertificate {
   public final byte[] certBytes;

   public ByteCertificate(byte[] certBytes) {
      super(Arrays.copyOfRange(certBytes, 0, 25));
      this.certBytes = certBytes;
   }

   @Override
   public final byte[] getCertBytes() {
      return this.certBytes;
   }
}
