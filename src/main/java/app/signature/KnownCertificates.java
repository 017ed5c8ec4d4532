package app.signature;

public abstract class KnownCertificates {
   // Google's release certificates (GMS's own data) are not reproduced here; see library-copies.
   public static SignatureCertificate[] known;

}
