package app.signature;

public abstract class KnownCertificates {
   public static final SignatureCertificate[] known;

   static {
      // The order matters because isGoogleSigned trusts only primary for non-system Play packages.
      known = new SignatureCertificate[]{ReleaseCertificates.primary, ReleaseCertificates.secondary};
   }
}
