/*
 * Serializable holder for four certificate-related strings, with plain setters and getters and no
 * logic tying them together.
 */
package ip2.gdoc.core.beans;

import java.io.Serializable;

public class CertCacheado implements Serializable {

  /**
   * All four fields start null, so each getter returns null until its setter has run. Only the
   * implicit constructor exists.
   */
  private String codErrorCert = null;
  private String idCertCache  = null;
  private String certB64      = null;
  private String navegadorCert = null;



  public void setCodErrorCert(String codErrorCert) {
    this.codErrorCert = codErrorCert;
  }

  public String getCodErrorCert() {
    return codErrorCert;
  }

  public void setIdCertCache(String idCertCache) {
    this.idCertCache = idCertCache;
  }

  public String getIdCertCache() {
    return idCertCache;
  }

  public void setCertB64(String certB64) {
    this.certB64 = certB64;
  }

  public String getCertB64() {
    return certB64;
  }

  public void setNavegadorCert(String navegadorCert) {
    this.navegadorCert = navegadorCert;
  }

  public String getNavegadorCert() {
    return navegadorCert;
  }

}
