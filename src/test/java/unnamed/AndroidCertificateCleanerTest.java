/*
 * Checks AndroidCertificateCleaner against a trust manager whose host check decides the outcome: a
 * trusted host must give back the exact list the trust manager built, an untrusted one an
 * SSLPeerUnverifiedException wrapping the CertificateException. It also checks that cleaners built
 * on the same trust manager are equal with equal hash codes, and that ones built on different
 * trust managers are not.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidCertificateCleanerTest {
  /** Trusts a chain only for "fasto.tn", answering with the chain it built. */
  public static final class HostTrustManager implements X509TrustManager {
    /**
     * Always empty; one list per trust manager, so assertSame can tell whether clean returned it.
     */
    final List<X509Certificate> built = new ArrayList<>();

    public List<X509Certificate> checkServerTrusted(X509Certificate[] chain, String authType, String host)
        throws CertificateException {
      if (!"fasto.tn".equals(host)) {
        // Any host but "fasto.tn" fails here, and clean is expected to wrap this exception as the
        // cause.
        throw new CertificateException("untrusted " + host);
      }
      return built;
    }

    @Override public void checkClientTrusted(X509Certificate[] chain, String authType) {}
    @Override public void checkServerTrusted(X509Certificate[] chain, String authType) {}
    @Override public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
  }

  private static AndroidCertificateCleaner cleaner(X509TrustManager trustManager) {
    // Both arguments wrap the same trust manager, so two cleaners on one trust manager differ only
    // as objects.
    return new AndroidCertificateCleaner(trustManager, new X509TrustManagerExtensions(trustManager));
  }

  @Test
  public void cleanReturnsTheVerifiedChainOrThrowsPeerUnverified() {
    HostTrustManager trustManager = new HostTrustManager();
    // The chain passed in is empty, so the result can only be the list the host check built.
    assertSame(trustManager.built, cleaner(trustManager).clean("fasto.tn", new ArrayList<>()));
    try {
      cleaner(trustManager).clean("other.example", new ArrayList<>());
      fail();
    } catch (Exception e) {
      assertEquals(SSLPeerUnverifiedException.class, e.getClass());
      assertEquals(CertificateException.class, e.getCause().getClass());
    }
  }

  @Test
  public void cleanersOnOneTrustManagerAreEqual() {
    HostTrustManager trustManager = new HostTrustManager();
    assertEquals(cleaner(trustManager), cleaner(trustManager));
    assertEquals(cleaner(trustManager).hashCode(), cleaner(trustManager).hashCode());
    // Identical construction on a different trust manager must give an unequal cleaner.
    assertNotEquals(cleaner(trustManager), cleaner(new HostTrustManager()));
  }
}
