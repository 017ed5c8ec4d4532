// Members of src/main/java/app/signature/SignatureCertificate.java that redo a library's internals, kept verbatim, out of the build.

// SignatureCertificate: the ICertData binder side of GMS's CertData (com.google.android.gms.common.zzj):
// supertypes cb.b_2 (binder stub base) and ra.w_2 (ICertData), transaction 1 = wrapped cert bytes, 2 = hash
import ra.w_2;

   @Override
   public final boolean q0(int code, Parcel data, Parcel reply) {
      if (code != 1) {
         if (code != 2) {
            return false;
         } else {
            reply.writeNoException();
            reply.writeInt(this.cachedHash);
            return true;
         }
      } else {
         ya.b_2 wrapped = new ya.b_2(this.getCertBytes());
         reply.writeNoException();
         eb.a_2.c(reply, wrapped);
         return true;
      }
   }
