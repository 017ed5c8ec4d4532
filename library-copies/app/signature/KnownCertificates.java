// src/main/java/app/signature/KnownCertificates.java: the static initializer filling `known` with GMS's Google release
// certificates (ReleaseCertificates = com.google.android.gms.common's internal certificate table, obfuscated library data;
// the field was `public static final`). Only the unused copy of GoogleSignatureVerifier (SignatureUtils.isGoogleSigned) read it.
   static {
      // The order matters because isGoogleSigned trusts only primary for non-system Play packages.
      known = new SignatureCertificate[]{ReleaseCertificates.primary, ReleaseCertificates.secondary};
   }
