/*
 * Checks a server certificate chain with the platform's X509TrustManagerExtensions: clean hands
 * the chain and hostname to checkServerTrusted and returns the chain the platform verified.
 * Validation failures surface as SSLPeerUnverifiedException. Two cleaners are equal when they wrap
 * the same trust manager object.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public final class AndroidCertificateCleaner extends CertificateCleaner {
   public final X509TrustManager trustManager;
   public final X509TrustManagerExtensions extensions;

   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof AndroidCertificateCleaner)) {
         return false;
      } else {
         // Reference comparison, matched by the identity hash below so that equal cleaners hash
         // alike.
         return ((AndroidCertificateCleaner)other).trustManager == this.trustManager;
      }
   }

   @Override
   public final int hashCode() {
      return System.identityHashCode(this.trustManager);
   }

   public AndroidCertificateCleaner(X509TrustManager trustManager, X509TrustManagerExtensions extensions) {
      this.trustManager = trustManager;
      this.extensions = extensions;
   }

   @Override
   public final List clean(String hostname, List chain) {
      X509Certificate[] certificates = (X509Certificate[])chain.toArray(new X509Certificate[0]);
      try {
         // The returned list is the chain the platform built for verification, which can differ
         // from the one passed in.
         List<X509Certificate> trusted = this.extensions.checkServerTrusted(certificates, "RSA", hostname);
         return trusted;
      } catch (CertificateException e) {
         SSLPeerUnverifiedException exception = new SSLPeerUnverifiedException(e.getMessage());
         exception.initCause(e);
         // sneakyThrow always throws, so this throw only satisfies the compiler, and the checked
         // exception escapes without a throws clause.
         throw AndroidCertificateCleaner.<RuntimeException>sneakyThrow(exception);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
