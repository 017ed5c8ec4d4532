package app.signature;

import android.os.Parcel;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import ra.w_2;

public abstract class SignatureCertificate extends cb.b_2 implements w_2 {
   public final int cachedHash;

   /**
    * prefix must be exactly 25 bytes. The hash covers only those bytes, so certificates that share
    * a prefix collide, and equals then compares the full bytes.
    */
   public SignatureCertificate(byte[] prefix) {
      super("com.google.android.gms.common.internal.ICertData", 3);
      if (prefix.length == 25) {
         this.cachedHash = Arrays.hashCode(prefix);
      } else {
         throw new IllegalArgumentException();
      }
   }

   public static byte[] toIso88591Bytes(String value) {
      try {
         // ISO-8859-1 is a charset every Java platform must support, so the AssertionError is not
         // expected to occur.
         return value.getBytes("ISO-8859-1");
      } catch (UnsupportedEncodingException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other != null && other instanceof w_2) {
         SignatureCertificate certificate = (SignatureCertificate)other;
         if (certificate.cachedHash == this.cachedHash) {
            byte[] otherBytes = (byte[])ya.b_2.t0(new ya.b_2(certificate.getCertBytes()));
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
}
