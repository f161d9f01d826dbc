/*
 * Certificate pins an HTTP client checks; DEFAULT pins nothing.
 */
package unnamed;

public final class CertificatePinning {
   public static final CertificatePinning DEFAULT = new CertificatePinning();
}
