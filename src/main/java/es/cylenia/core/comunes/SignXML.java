/*
 * Builds XAdES signatures on a DOM with Santuario and extends them with unsigned properties. Every
 * signing path goes through preparar. It places an unsigned ds:Signature either in a chosen node
 * or as a CounterSignature of the last signature found, with references, KeyInfo and
 * QualifyingProperties. Then firmar signs it with a private key, or sinClave hands back the
 * canonical SignedInfo for an outside signer. ampliar reads a signature's current type and appends
 * timestamps, references and values in level order up to the type requested. Tokens come from the
 * caller's TSA services or the ini default, and rutaCAIni also supplies the trusted CAs and CRLs.
 */
package es.cylenia.core.comunes;

import es.cylenia.core.cms.ts.TSAExterno;
import es.cylenia.core.cms.ts.TsaAfirmaHttp;
import es.cylenia.core.cms.ts.TsaNewFnmtHttp;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.signpol.bean.SPInfo;
import es.cylenia.core.utils.SIACryptoUtils;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;
import es.cylenia.core.xml.utils.SIAXadesUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.xml.security.Init;
import org.apache.xml.security.algorithms.MessageDigestAlgorithm;
import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.signature.ObjectContainer;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.transforms.Transforms;
import org.apache.xml.security.transforms.params.XPathContainer;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Motor de firma XAdES (Santuario xmlsec): firma con un PKCS#12, firma sin clave (se devuelve el
 * esqueleto y los datos a firmar), contrafirma (firma en serie), ampliación a XAdES-T, C, X, XL y
 * A con sellos de tiempo RFC 3161 y reducción de XAdES-A a XL.
 *
 * Tipos de firma: los de SIAXadesUtils (1 BES, 2 EPES, 3 T, 4 C, 5 X, 6 XL, 7 A). El fichero ini
 * de CAs (rutaCAIni) da las autoridades de confianza en [CA] (CA1, CA2... rutas de los
 * certificados), sus listas de revocación en [CRL] (CRL1, CRL2...) y el servicio de sellado por
 * defecto en [TSA] (URL, KEYSTORE, TIPOKEYSTORE, CLAVEKEYSTORE, APLICACION y TIPO=FNMT si no lleva
 * política), que se usa cuando no llegan servicios externos (serviciosTS: nombre -> TSAExterno).
 */
public class SignXML {

	/** Prefijo del Id de las firmas que hace esta librería. */
	public static final String PREFIJO_ID = "SIASignature-";
	/** Modo de firma en serie: contrafirma XAdES (xades:CounterSignature). */
	public static final String SERIE_ESTANDAR = "SignSerialStandar2";

	/**
	 * One canonicalization method is shared by the signature, its transforms and the timestamp
	 * data. This keeps the bytes that are stamped in line with the CanonicalizationMethod written
	 * into each stamp.
	 */
	static final String C14N = Canonicalizer.ALGO_ID_C14N_OMIT_COMMENTS;
	private static final String TIPO_PROPIEDADES = "http://uri.etsi.org/01903#SignedProperties";
	private static final String TIPO_CONTRAFIRMA = "http://uri.etsi.org/01903#CountersignedSignature";
	/**
	 * Each row is {normalized JCA name, signature URI, digest URI}; only RSA with SHA-1, SHA-256,
	 * SHA-384 or SHA-512 is accepted.
	 */
	private static final String[][] ALGORITMOS = {
		{ "SHA1WITHRSA", XMLSignature.ALGO_ID_SIGNATURE_RSA_SHA1, MessageDigestAlgorithm.ALGO_ID_DIGEST_SHA1 },
		{ "SHA256WITHRSA", XMLSignature.ALGO_ID_SIGNATURE_RSA_SHA256, MessageDigestAlgorithm.ALGO_ID_DIGEST_SHA256 },
		{ "SHA384WITHRSA", XMLSignature.ALGO_ID_SIGNATURE_RSA_SHA384, MessageDigestAlgorithm.ALGO_ID_DIGEST_SHA384 },
		{ "SHA512WITHRSA", XMLSignature.ALGO_ID_SIGNATURE_RSA_SHA512, MessageDigestAlgorithm.ALGO_ID_DIGEST_SHA512 } };

	static {
		// Santuario must be initialised before any XMLSignature or Canonicalizer is built.
		// BouncyCastle is registered only if it is missing, so loading the class twice does not
		// add a second provider.
		Init.init();
		if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
	}

	private final String rutaCAIni;

	public SignXML(String rutaCAIni) {
		this.rutaCAIni = rutaCAIni;
	}

	// ---------------------------------------------------------------- Firma

	/** Firma XAdES con la clave del PKCS#12 (interfazFirma 4) y la amplía al tipo pedido. */
	public byte[] firmarDocXML(byte[] datos, String[] ids, String element, String rutaP12, String pwdP12, boolean firmaTipoSerie,
		int tipoXades, String versionXades, String tipoSerieXades, boolean esServidor, String papelFirmante, String lugar,
		String acuerdo, String descripcion, String mimeType, String encoding, HashMap serviciosTS, String tsRutaP12,
		String tsPwdP12, String codificacion, String sistema, String nombreClaveFirma, String nombreClaveTS, int interfazFirma,
		SPInfo spInfo, boolean confEPES, String algoritmo) throws SIAException {
		// Only key source 4, a PKCS#12 file, is handled; any other value fails with 240 before the
		// key store is opened.
		if (interfazFirma != 4) {
			throw new SIAException("240", "Interfaz de firma no soportada: " + interfazFirma);
		}
		KeyStore.PrivateKeyEntry clave = cargarClave(rutaP12, pwdP12, nombreClaveFirma);
		X509Certificate cert = (X509Certificate) clave.getCertificate();
		// On the server path the signer certificate must be valid at the current time, or signing
		// stops with 303.
		if (esServidor) {
			try {
				cert.checkValidity();
			} catch (Exception e) {
				throw new SIAException(e, "303");
			}
		}
		SIALogger.println(3, "Firma XAdES tipo " + tipoXades + " del sistema " + sistema + " con " + cert.getSubjectX500Principal());
		Document doc = SIAXMLUtils.byteArrayToDocument(datos, false);
		XMLSignature firma = preparar(doc, ids, element, firmaTipoSerie, tipoXades, versionXades, tipoSerieXades, cert, papelFirmante,
			lugar, acuerdo, descripcion, mimeType, encoding, spInfo, confEPES, algoritmo);
		firmar(firma, clave.getPrivateKey());
		// Types above EPES (2) are T and up. They are extended right after signing, so the
		// SignatureTimeStamp covers the SignatureValue just produced; nuevoSello is false because
		// there is no earlier archive stamp.
		if (tipoXades > SIAXadesUtils.XADES_EPES) {
			ampliar(firma.getElement(), tipoXades, serviciosTS, tsRutaP12, tsPwdP12, false);
		}
		return SIAXMLUtils.docToBinary(doc, codificacion);
	}

	/** Como la anterior, con la versión XAdES y el modo de serie del fichero ini, sin nodo ni lugar. */
	public byte[] firmarDocXML(byte[] datos, String[] ids, String rutaP12, String pwdP12, boolean firmaTipoSerie, int tipoXades,
		boolean esServidor, String papelFirmante, String descripcion, String mimeType, String encoding, HashMap serviciosTS,
		String tsRutaP12, String tsPwdP12, String codificacion, String nombreClaveFirma, String nombreClaveTS, int interfazFirma,
		SPInfo spInfo, boolean confEPES, String algoritmo) throws SIAException {
		// Namespace and serial mode come from the XADES section of the ini, defaulting to XAdES
		// 1.3.2 and countersignature mode. Node, place, agreement and sistema are passed as null.
		return firmarDocXML(datos, ids, null, rutaP12, pwdP12, firmaTipoSerie, tipoXades,
			SIAUtils.getIniValue(rutaCAIni, "XADES", "XADES", "http://uri.etsi.org/01903/v1.3.2#"),
			SIAUtils.getIniValue(rutaCAIni, "TIPOSERIEXADES", "XADES", SERIE_ESTANDAR), esServidor, papelFirmante, null, null,
			descripcion, mimeType, encoding, serviciosTS, tsRutaP12, tsPwdP12, codificacion, null, nombreClaveFirma, nombreClaveTS,
			interfazFirma, spInfo, confEPES, algoritmo);
	}

	/** Firma sin clave: el esqueleto de la firma (sin valor de firma) en Base64. */
	public byte[] firmarDocXMLOffline(byte[] datos, String[] ids, String element, String rutaP12, String pwdP12, boolean firmaTipoSerie,
		int tipoXades, String versionXades, String tipoSerieXades, boolean esServidor, String papelFirmante, String lugar,
		String acuerdo, String descripcion, String mimeType, String encoding, HashMap serviciosTS, String tsRutaP12,
		String tsPwdP12, String codificacion, byte[] certOffline, String nombreClaveFirma, SPInfo spInfo, boolean confEPES,
		String algoritmo) throws SIAException {
		// Only the first element, the document with the unsigned skeleton, is Base64 encoded; the
		// SignedInfo bytes are dropped.
		return SIAUtils.codificarBase64(sinClave(datos, ids, element, firmaTipoSerie, tipoXades, versionXades, tipoSerieXades,
			papelFirmante, lugar, acuerdo, descripcion, mimeType, encoding, codificacion, certOffline, spInfo, confEPES, algoritmo, null)[0]);
	}

	/** Firma sin clave: {esqueleto de la firma, datos a firmar (ds:SignedInfo canonicalizado)}. */
	public byte[][] firmarDocXMLOfflineNOB64(byte[] datos, String id, String element, boolean firmaTipoSerie, int tipoXades,
		String versionXades, String tipoSerieXades, String papelFirmante, String lugar, String acuerdo, String descripcion,
		String mimeType, String encoding, String codificacion, byte[] certOffline, SPInfo spInfo, boolean confEPES, String algoritmo)
		throws SIAException {
		// A single id is wrapped into a one-element array, and a null id means the whole document
		// is referenced.
		return sinClave(datos, id == null ? null : new String[] { id }, element, firmaTipoSerie, tipoXades, versionXades, tipoSerieXades,
			papelFirmante, lugar, acuerdo, descripcion, mimeType, encoding, codificacion, certOffline, spInfo, confEPES, algoritmo, null);
	}

	/** Como firmarDocXMLOfflineNOB64, firmando con la clave dada: {documento firmado, datos firmados}. */
	public byte[][] firmarDocXMLOfflineNOB64CRACK(byte[] datos, String id, String element, boolean firmaTipoSerie, int tipoXades,
		String versionXades, String tipoSerieXades, String papelFirmante, String lugar, String acuerdo, String descripcion,
		String mimeType, String encoding, String codificacion, byte[] certOffline, SPInfo spInfo, boolean confEPES, String algoritmo,
		Key clave) throws SIAException {
		// Same path as the keyless variant, but the given key signs the skeleton, so the first
		// element comes back signed.
		return sinClave(datos, id == null ? null : new String[] { id }, element, firmaTipoSerie, tipoXades, versionXades, tipoSerieXades,
			papelFirmante, lugar, acuerdo, descripcion, mimeType, encoding, codificacion, certOffline, spInfo, confEPES, algoritmo, clave);
	}

	private byte[][] sinClave(byte[] datos, String[] ids, String element, boolean serie, int tipoXades, String versionXades,
		String tipoSerieXades, String papel, String lugar, String acuerdo, String descripcion, String mimeType, String encoding,
		String codificacion, byte[] certOffline, SPInfo spInfo, boolean epes, String algoritmo, Key clave) throws SIAException {
		// Only BES and EPES are allowed, since the T and higher levels stamp a SignatureValue that
		// does not exist yet.
		if (tipoXades > SIAXadesUtils.XADES_EPES) {
			throw new SIAException("240", "La firma sin clave solo puede ser XAdES-BES o EPES, no de tipo " + tipoXades);
		}
		X509Certificate cert;
		try {
			// A DER certificate starts with the ASN.1 SEQUENCE tag 0x30, so such input is parsed
			// as is. Any other input, including an empty array, goes through Base64 decoding
			// first.
			byte[] der = certOffline.length > 0 && certOffline[0] == 0x30 ? certOffline : SIAUtils.decodificarBase64(certOffline);
			cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
		} catch (Exception e) {
			throw new SIAException(e, "240", " Certificado del firmante incorrecto");
		}
		Document doc = SIAXMLUtils.byteArrayToDocument(datos, false);
		XMLSignature firma = preparar(doc, ids, element, serie, tipoXades, versionXades, tipoSerieXades, cert, papel, lugar, acuerdo,
			descripcion, mimeType, encoding, spInfo, epes, algoritmo);
		try {
			byte[] datosAFirmar;
			// When signing here, the canonical SignedInfo read afterwards holds exactly the bytes
			// that were signed.
			if (clave != null) {
				firmar(firma, clave);
				datosAFirmar = firma.getSignedInfo().getCanonicalizedOctetStream();
			} else {
				// Without a key only the reference digests are computed, which fixes SignedInfo
				// while SignatureValue stays empty. An outside signer signs datosAFirmar, and its
				// value must then be put into that element.
				firma.getSignedInfo().generateDigestValues();
				datosAFirmar = firma.getSignedInfo().getCanonicalizedOctetStream();
			}
			return new byte[][] { SIAXMLUtils.docToBinary(doc, codificacion), datosAFirmar };
		} catch (SIAException e) {
			throw e;
		} catch (Exception e) {
			throw new SIAException(e, "240");
		}
	}

	private static void firmar(XMLSignature firma, Key clave) throws SIAException {
		try {
			firma.sign(clave);
		} catch (Exception e) {
			throw new SIAException(e, "240");
		}
	}

	/** Crea la ds:Signature con sus referencias, ds:KeyInfo y propiedades XAdES, sin firmar. */
	private XMLSignature preparar(Document doc, String[] ids, String element, boolean serie, int tipoXades, String versionXades,
		String tipoSerieXades, X509Certificate cert, String papel, String lugar, String acuerdo, String descripcion, String mimeType,
		String encoding, SPInfo spInfo, boolean confEPES, String algoritmo) throws SIAException {
		String[] alg = algoritmos(algoritmo);
		// Every Id in this signature derives from this random one: -Ref0, -Ref1…,
		// -SignedProperties, -SignatureValue, and -Contrafirmado on a countersigned value that had
		// no Id.
		String id = PREFIJO_ID + UUID.randomUUID();
		// With no version given, the XAdES 1.3.2 namespace is used.
		String ns = versionXades != null ? versionXades : "http://uri.etsi.org/01903/v1.3.2#";
		try {
			Element padre;
			String contrafirmada = null;
			if (serie) {
				// Countersigning supports only the standard xades:CounterSignature mode; null is
				// accepted as that mode.
				if (tipoSerieXades != null && !SERIE_ESTANDAR.equals(tipoSerieXades)) {
					throw new SIAException("240", "Tipo de firma en serie no soportado: " + tipoSerieXades);
				}
				ArrayList firmas = SIAXMLUtils.getSignatureNodesByDeepXadesTXL(doc);
				if (firmas.isEmpty()) {
					throw new SIAException("311");
				}
				// The signature countersigned is the last one in the list the helper returns.
				Element objetivo = (Element) firmas.get(firmas.size() - 1);
				Element qp = SIAXadesUtils.getQualifyingProperties(objetivo);
				if (qp == null) {
					throw new SIAException("240", "La firma que se contrafirma no es XAdES");
				}
				// The countersignature takes the target's XAdES namespace, so both use the same
				// version even when versionXades differs.
				ns = qp.getNamespaceURI();
				Element sv = SIAXMLUtils.getFirtsChildByLocalName(objetivo, "SignatureValue");
				// An existing Id is kept so references that already point at it stay valid.
				if (sv.getAttribute("Id").length() == 0) {
					sv.setAttributeNS(null, "Id", id + "-Contrafirmado");
				}
				contrafirmada = "#" + sv.getAttribute("Id");
				// Missing UnsignedProperties and UnsignedSignatureProperties are created, and the
				// new CounterSignature is appended after any properties already there.
				padre = hijo(hijo(qp, "UnsignedProperties"), "UnsignedSignatureProperties");
				padre = (Element) padre.appendChild(xades(doc, ns, "CounterSignature"));
			} else {
				padre = elementoPadre(doc, element);
			}
			// Ids must be registered as DOM ID attributes before references are added, or #id URIs
			// to document nodes cannot be resolved.
			registrarIds(doc);
			XMLSignature firma = new XMLSignature(doc, "", alg[0], C14N);
			firma.setId(id);
			padre.appendChild(firma.getElement());
			List<String> refs = new ArrayList<String>();
			// The reference set covers one of three cases. A countersignature references only the
			// target's SignatureValue, with no XPath filter. No ids means the whole document minus
			// signatures. Otherwise there is one reference per id, with # added if missing and Ids
			// numbered by position.
			if (contrafirmada != null) {
				firma.addDocument(contrafirmada, transformaciones(doc, false), alg[1], id + "-Ref0", TIPO_CONTRAFIRMA);
				refs.add(id + "-Ref0");
			} else if (ids == null || ids.length == 0) {
				firma.addDocument("", transformaciones(doc, true), alg[1], id + "-Ref0", null);
				refs.add(id + "-Ref0");
			} else {
				for (int i = 0; i < ids.length; i++) {
					firma.addDocument(ids[i].startsWith("#") ? ids[i] : "#" + ids[i], transformaciones(doc, true), alg[1], id + "-Ref" + i, null);
					refs.add(id + "-Ref" + i);
				}
			}
			firma.addKeyInfo(cert);
			// A policy identifier is written when EPES is requested through confEPES or the type;
			// spInfo is passed only then.
			Element qp = propiedades(doc, ns, id, cert, alg[1], papel, lugar, acuerdo, descripcion, mimeType, encoding,
				confEPES || tipoXades == SIAXadesUtils.XADES_EPES ? spInfo : null, confEPES || tipoXades == SIAXadesUtils.XADES_EPES, refs);
			ObjectContainer objeto = new ObjectContainer(doc);
			objeto.appendChild(qp);
			firma.appendObject(objeto);
			// The SignedProperties Id was added after the first registration, so it must be
			// registered again before the reference below can resolve it.
			registrarIds(doc);
			// The SignedProperties reference is the last one added, with plain C14N and the XAdES
			// SignedProperties type.
			firma.addDocument("#" + id + "-SignedProperties", transformaciones(doc, false), alg[1], null, TIPO_PROPIEDADES);
			Element sv = SIAXMLUtils.getFirtsChildByLocalName(firma.getElement(), "SignatureValue");
			// The Id lets later countersignatures and timestamps reference this SignatureValue.
			sv.setAttributeNS(null, "Id", id + "-SignatureValue");
			return firma;
		} catch (SIAException e) {
			throw e;
		} catch (Exception e) {
			throw new SIAException(e, "240");
		}
	}

	/** Nodo donde va la firma: el de ese Id, si no el primero de ese nombre, y si no la raíz. */
	private static Element elementoPadre(Document doc, String element) throws SIAException {
		// Null or empty places the signature under the root element.
		if (element == null || element.length() == 0) {
			return doc.getDocumentElement();
		}
		// A leading # is dropped. Ids are searched first in document order, then the first element
		// with that local name; for example #datos matches Id="datos" before an element named
		// datos.
		String nombre = element.startsWith("#") ? element.substring(1) : element;
		for (Element e : elementos(doc.getDocumentElement())) {
			if (nombre.equals(e.getAttribute("Id"))) {
				return e;
			}
		}
		Element e = SIAXMLUtils.getFirtsElementByLocalName(doc, nombre);
		if (e == null) {
			throw new SIAException("240", "No se encuentra el nodo " + element + " donde insertar la firma");
		}
		return e;
	}

	/** El elemento y sus descendientes, en orden de documento. */
	static List<Element> elementos(Element raiz) {
		// A recursive preorder walk, so the list starts with raiz and keeps document order; depth
		// grows with nesting.
		List<Element> lista = new ArrayList<Element>();
		lista.add(raiz);
		for (Node n = raiz.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				lista.addAll(elementos((Element) n));
			}
		}
		return lista;
	}

	/** Declara como ID los atributos Id (también ID e id) para resolver las referencias #id. */
	static void registrarIds(Document doc) {
		// All three spellings are marked as ID attributes on every element, so a #x reference
		// resolves whichever one carries x.
		for (Element e : elementos(doc.getDocumentElement())) {
			for (String nombre : new String[] { "Id", "ID", "id" }) {
				if (e.hasAttributeNS(null, nombre)) {
					e.setIdAttributeNS(null, nombre, true);
				}
			}
		}
	}

	/** C14N, precedida (para datos del documento) de un filtro XPath que deja fuera las firmas. */
	private static Transforms transformaciones(Document doc, boolean sinFirmas) throws Exception {
		Transforms t = new Transforms(doc);
		if (sinFirmas) {
			XPathContainer xpath = new XPathContainer(doc);
			xpath.setXPathNamespaceContext("ds", SIAXMLUtils.DS);
			// The filter keeps only nodes with no ds:Signature ancestor-or-self. It drops this
			// signature and any others from the digested data, so adding signatures later does not
			// change it.
			xpath.setXPath("not(ancestor-or-self::ds:Signature)");
			t.addTransform(Transforms.TRANSFORM_XPATH, xpath.getElementPlusReturns());
		}
		t.addTransform(C14N);
		return t;
	}

	/** {URI del algoritmo de firma, URI del de resumen} para un nombre JCA (SHA256withRSA por defecto) o URI. */
	static String[] algoritmos(String algoritmo) throws SIAException {
		// Names are uppercased with hyphens removed, so sha-256withrsa becomes SHA256WITHRSA and
		// matches. A signature URI is also accepted, case-insensitively. Null means SHA256withRSA;
		// an unknown name fails with 240.
		String buscado = algoritmo == null ? "SHA256WITHRSA" : algoritmo.toUpperCase().replace("-", "");
		for (String[] a : ALGORITMOS) {
			if (a[0].equals(buscado) || a[1].equalsIgnoreCase(algoritmo)) {
				return new String[] { a[1], a[2] };
			}
		}
		throw new SIAException("240", "Algoritmo de firma no soportado: " + algoritmo);
	}

	static Element xades(Document doc, String ns, String nombre) {
		// The prefix is always xades and the namespace is whatever the caller passes, so mixed
		// versions depend on the ns given.
		return doc.createElementNS(ns, "xades:" + nombre);
	}

	private static Element ds(Document doc, String nombre) {
		return doc.createElementNS(SIAXMLUtils.DS, "ds:" + nombre);
	}

	/** Hijo XAdES con ese nombre (se crea si no está). */
	private static Element hijo(Element padre, String nombre) {
		Element e = SIAXMLUtils.getFirtsChildByLocalName(padre, nombre);
		// A new child takes the parent's namespace, so created properties follow the version of
		// the QualifyingProperties they sit in.
		return e != null ? e : (Element) padre.appendChild(xades(padre.getOwnerDocument(), padre.getNamespaceURI(), nombre));
	}

	private static Element anadir(Element padre, String nombre, String texto) {
		Element e = (Element) padre.appendChild(xades(padre.getOwnerDocument(), padre.getNamespaceURI(), nombre));
		if (texto != null) {
			e.setTextContent(texto);
		}
		return e;
	}

	/** ds:DigestMethod y ds:DigestValue de los datos dentro del elemento. */
	private static void resumen(Element padre, String algoritmo, byte[] datos) throws SIAException {
		Element dm = (Element) padre.appendChild(ds(padre.getOwnerDocument(), "DigestMethod"));
		dm.setAttributeNS(null, "Algorithm", algoritmo);
		// The digest is computed with the same URI that is written in DigestMethod and is Base64
		// encoded on one line.
		padre.appendChild(ds(padre.getOwnerDocument(), "DigestValue")).setTextContent(
			new String(SIAUtils.base64EncodeOneLine(SIACryptoUtils.realizarHashAlg(datos, algoritmo))));
	}

	/** xades:QualifyingProperties con las propiedades firmadas. */
	private static Element propiedades(Document doc, String ns, String id, X509Certificate cert, String algResumen, String papel,
		String lugar, String acuerdo, String descripcion, String mimeType, String encoding, SPInfo spInfo, boolean epes,
		List<String> refs) throws Exception {
		Element qp = xades(doc, ns, "QualifyingProperties");
		// The xades and ds namespaces are declared explicitly on the element so it carries them
		// wherever it is serialized.
		qp.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xades", ns);
		qp.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:ds", SIAXMLUtils.DS);
		qp.setAttributeNS(null, "Target", "#" + id);
		Element sp = anadir(qp, "SignedProperties", null);
		sp.setAttributeNS(null, "Id", id + "-SignedProperties");
		Element ssp = anadir(sp, "SignedSignatureProperties", null);
		// SigningTime is the local clock when the signature is prepared, not when it is signed.
		anadir(ssp, "SigningTime", XMLInfo.fecha(new Date()));
		Element c = anadir(anadir(ssp, "SigningCertificate", null), "Cert", null);
		// The certificate digest uses the same digest algorithm as the references.
		resumen(anadir(c, "CertDigest", null), algResumen, cert.getEncoded());
		Element is = anadir(c, "IssuerSerial", null);
		is.appendChild(ds(doc, "X509IssuerName")).setTextContent(cert.getIssuerX500Principal().getName());
		is.appendChild(ds(doc, "X509SerialNumber")).setTextContent(cert.getSerialNumber().toString());
		if (epes) {
			Element spi = anadir(ssp, "SignaturePolicyIdentifier", null);
			// EPES without a policy object writes SignaturePolicyImplied instead of an identifier
			// and hash.
			if (spInfo == null) {
				anadir(spi, "SignaturePolicyImplied", null);
			} else {
				Element spid = anadir(spi, "SignaturePolicyId", null);
				Element sid = anadir(spid, "SigPolicyId", null);
				anadir(sid, "Identifier", spInfo.getIdentificador());
				if (spInfo.getDescripcion() != null) {
					anadir(sid, "Description", spInfo.getDescripcion());
				}
				Element h = anadir(spid, "SigPolicyHash", null);
				Element dm = (Element) h.appendChild(ds(doc, "DigestMethod"));
				dm.setAttributeNS(null, "Algorithm", spInfo.getAlgoritmoHash());
				h.appendChild(ds(doc, "DigestValue")).setTextContent(spInfo.getHashBase64());
			}
		}
		if (lugar != null) {
			anadir(anadir(ssp, "SignatureProductionPlace", null), "City", lugar);
		}
		if (papel != null) {
			anadir(anadir(anadir(ssp, "SignerRole", null), "ClaimedRoles", null), "ClaimedRole", papel);
		}
		Element sdop = anadir(sp, "SignedDataObjectProperties", null);
		for (String ref : refs) {
			// One DataObjectFormat per reference, each with the same values, and only when at
			// least one of description, MIME type or encoding is given.
			if (descripcion != null || mimeType != null || encoding != null) {
				Element dof = anadir(sdop, "DataObjectFormat", null);
				dof.setAttributeNS(null, "ObjectReference", "#" + ref);
				if (descripcion != null) {
					anadir(dof, "Description", descripcion);
				}
				if (mimeType != null) {
					anadir(dof, "MimeType", mimeType);
				}
				if (encoding != null) {
					anadir(dof, "Encoding", encoding);
				}
			}
		}
		if (acuerdo != null) {
			Element cti = anadir(sdop, "CommitmentTypeIndication", null);
			anadir(anadir(cti, "CommitmentTypeId", null), "Identifier",
				acuerdo.startsWith("ProofOf") ? "http://uri.etsi.org/01903/v1.2.2#" + acuerdo : acuerdo);
			anadir(cti, "AllSignedDataObjects", null);
		}
		// An empty SignedDataObjectProperties is removed, so it is never left without children.
		if (!sdop.hasChildNodes()) {
			sp.removeChild(sdop);
		}
		return qp;
	}

	/** Entrada de clave del PKCS#12: la del alias, o la primera que tenga clave privada. */
	public static KeyStore.PrivateKeyEntry cargarClave(String ruta, String clave, String alias) throws SIAException {
		try (InputStream is = new FileInputStream(ruta)) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			// The same password opens the store and, below, the key entry; a null password ends in
			// 200 through the generic handler.
			ks.load(is, clave.toCharArray());
			if (alias == null) {
				// With no alias, the first alias that is a key entry is taken; the loop stops as
				// soon as one is found.
				for (Enumeration<String> e = ks.aliases(); e.hasMoreElements() && alias == null;) {
					String a = e.nextElement();
					alias = ks.isKeyEntry(a) ? a : null;
				}
			}
			KeyStore.PrivateKeyEntry entrada = alias == null ? null
				: (KeyStore.PrivateKeyEntry) ks.getEntry(alias, new KeyStore.PasswordProtection(clave.toCharArray()));
			// An unknown alias or a store with no key entry gives 200. Any other failure also
			// gives 200, with the path added to the message.
			if (entrada == null) {
				throw new SIAException("200", "El almacén " + ruta + " no tiene la clave " + alias);
			}
			return entrada;
		} catch (SIAException e) {
			throw e;
		} catch (Exception e) {
			throw new SIAException(e, "200", " " + ruta);
		}
	}

	// ---------------------------------------------------------------- Ampliación y reducción

	public byte[] actualizarDocumento(byte[] datos, int tipo, HashMap serviciosTS, String tsRutaP12, String tsPwdP12, boolean renovar,
		String sistema, String codificacion, String nombreClave, int indice) throws SIAException {
		// Extends all signatures or the one at indice, with renovar controlling a fresh archive
		// stamp.
		return actualizar(datos, tipo, serviciosTS, tsRutaP12, tsPwdP12, renovar, codificacion, indice, false);
	}

	/** Amplía las firmas paso a paso (T, C, X, XL, A); con resellar (o renovar) añade un sellado de archivo a las que ya son A. */
	public byte[] actualizarDocumentoOrdenTXL(byte[] datos, int tipo, HashMap serviciosTS, String tsRutaP12, String tsPwdP12,
		boolean renovar, String sistema, String codificacion, boolean resellar, String nombreClave, int indice) throws SIAException {
		// Either renovar or resellar is enough to ask for another ArchiveTimeStamp on signatures
		// that are already A.
		return actualizar(datos, tipo, serviciosTS, tsRutaP12, tsPwdP12, renovar || resellar, codificacion, indice, false);
	}

	/** Como actualizarDocumentoOrdenTXL, solo para la última firma (la más externa). */
	public byte[] actualizarDocumentoOrdenTXLSoloUltimo(byte[] datos, int tipo, HashMap serviciosTS, String tsRutaP12,
		String tsPwdP12, boolean renovar, String sistema, String codificacion, String nombreClave, int indice) throws SIAException {
		return actualizar(datos, tipo, serviciosTS, tsRutaP12, tsPwdP12, renovar, codificacion, indice, true);
	}

	/** Amplía las firmas (todas con indice -1, o la de esa posición) de la más anidada a la más externa. */
	private byte[] actualizar(byte[] datos, int tipo, HashMap serviciosTS, String tsRutaP12, String tsPwdP12, boolean nuevoSello,
		String codificacion, int indice, boolean soloUltimo) throws SIAException {
		Document doc = SIAXMLUtils.byteArrayToDocument(datos, false);
		ArrayList firmas = SIAXMLUtils.getSignatureNodesByDeepXadesA(doc);
		if (firmas.isEmpty()) {
			// A document with no signatures fails with 311 before anything changes.
			throw new SIAException("311");
		}
		if (soloUltimo) {
			// Clearing the leading sublist leaves only the last entry.
			firmas.subList(0, firmas.size() - 1).clear();
		} else if (indice >= 0) {
			// indice must be a valid position in the list; -1 or any negative value keeps every
			// signature.
			Object elegida = firmas.get(indice);
			firmas.clear();
			firmas.add(elegida);
		}
		for (Object firma : firmas) {
			ampliar((Element) firma, tipo, serviciosTS, tsRutaP12, tsPwdP12, nuevoSello);
		}
		return SIAXMLUtils.docToBinary(doc, codificacion);
	}

	/** false si alguna firma es XAdES-C o X: esas no se pueden llevar a XL ni a A para guardarlas. */
	public static boolean signExtendToXLOrA(byte[] datos) throws SIAException {
		for (Object firma : SIAXMLUtils.getSignatureNodesByDeepXadesA(SIAXMLUtils.byteArrayToDocument(datos, false))) {
			int tipo = SIAXadesUtils.getSignatureType((Element) firma);
			// A single C or X signature anywhere makes the answer false.
			if (tipo == SIAXadesUtils.XADES_C || tipo == SIAXadesUtils.XADES_X) {
				return false;
			}
		}
		return true;
	}

	/** XAdES-A a XAdES-XL: quita los sellados de archivo de todas las firmas. */
	public byte[] reducirDocumento(byte[] datos, String codificacion) throws SIAException {
		Document doc = SIAXMLUtils.byteArrayToDocument(datos, false);
		// Every ArchiveTimeStamp element in the document is removed, whichever signature holds it.
		for (Object ats : SIAXMLUtils.getNodesByLocalName(doc, "ArchiveTimeStamp")) {
			((Element) ats).getParentNode().removeChild((Element) ats);
		}
		return SIAXMLUtils.docToBinary(doc, codificacion);
	}

	/** Añade a la firma las propiedades no firmadas que le faltan para llegar al tipo. */
	private void ampliar(Element firma, int tipo, HashMap serviciosTS, String tsRutaP12, String tsPwdP12, boolean nuevoSello)
		throws SIAException {
		int actual = SIAXadesUtils.getSignatureType(firma);
		// A plain XMLDSig signature has no QualifyingProperties to extend, so it fails with 260.
		if (actual == SIAXadesUtils.XMLDSIG) {
			throw new SIAException("260", "La firma " + firma.getAttribute("Id") + " no es XAdES");
		}
		try {
			Element qp = SIAXadesUtils.getQualifyingProperties(firma);
			// Missing UnsignedProperties and UnsignedSignatureProperties are created, and each new
			// property goes after those already there.
			Element usp = hijo(hijo(qp, "UnsignedProperties"), "UnsignedSignatureProperties");
			X509Certificate cert = SIAXadesUtils.getCertificado(firma);
			// The chain is built from the ini CAs. Only CRLs issued by a chain member are kept,
			// and both are computed before knowing whether any step needs them.
			List<X509Certificate> cadena = cadena(cert, certificadosCA(rutaCAIni));
			List<X509CRL> crls = crls(rutaCAIni, cadena);
			// Each level is added only when the target reaches it and the current type is below
			// it. For example, T (3) to XL (6) adds the certificate and CRL references,
			// SigAndRefsTimeStamp and the values, but no archive stamp.
			if (tipo >= SIAXadesUtils.XADES_T && actual < SIAXadesUtils.XADES_T) {
				usp.appendChild(sello(usp, "SignatureTimeStamp", datosSelloFirma(firma), serviciosTS, tsRutaP12, tsPwdP12));
			}
			if (tipo >= SIAXadesUtils.XADES_C && actual < SIAXadesUtils.XADES_C) {
				Element refs = anadir(anadir(usp, "CompleteCertificateRefs", null), "CertRefs", null);
				// When no CA from the ini issues the certificate, the signer certificate itself is
				// listed as the only reference.
				for (X509Certificate ca : cadena.isEmpty() ? java.util.Collections.singletonList(cert) : cadena) {
					Element c = anadir(refs, "Cert", null);
					resumen(anadir(c, "CertDigest", null), MessageDigestAlgorithm.ALGO_ID_DIGEST_SHA256, ca.getEncoded());
					Element is = anadir(c, "IssuerSerial", null);
					is.appendChild(ds(firma.getOwnerDocument(), "X509IssuerName")).setTextContent(ca.getIssuerX500Principal().getName());
					is.appendChild(ds(firma.getOwnerDocument(), "X509SerialNumber")).setTextContent(ca.getSerialNumber().toString());
				}
				Element crr = anadir(usp, "CompleteRevocationRefs", null);
				// CRLRefs is created only when there is at least one CRL, so the loop never runs
				// with it null; with no CRLs the element is left empty.
				Element crlRefs = crls.isEmpty() ? null : anadir(crr, "CRLRefs", null);
				for (X509CRL crl : crls) {
					Element ref = anadir(crlRefs, "CRLRef", null);
					resumen(anadir(ref, "DigestAlgAndValue", null), MessageDigestAlgorithm.ALGO_ID_DIGEST_SHA256, crl.getEncoded());
					Element ident = anadir(ref, "CRLIdentifier", null);
					anadir(ident, "Issuer", crl.getIssuerX500Principal().getName());
					anadir(ident, "IssueTime", XMLInfo.fecha(crl.getThisUpdate()));
				}
			}
			if (tipo >= SIAXadesUtils.XADES_X && actual < SIAXadesUtils.XADES_X) {
				// This stamp must follow the SignatureTimeStamp and reference elements of the same
				// pass, because it covers them.
				usp.appendChild(sello(usp, "SigAndRefsTimeStamp", datosSelloRefs(firma), serviciosTS, tsRutaP12, tsPwdP12));
			}
			if (tipo >= SIAXadesUtils.XADES_XL && actual < SIAXadesUtils.XADES_XL) {
				Element cv = anadir(usp, "CertificateValues", null);
				// The signer certificate is written first, then the chain from the immediate
				// issuer upward.
				anadir(cv, "EncapsulatedX509Certificate", new String(SIAUtils.base64EncodeOneLine(cert.getEncoded())));
				for (X509Certificate ca : cadena) {
					anadir(cv, "EncapsulatedX509Certificate", new String(SIAUtils.base64EncodeOneLine(ca.getEncoded())));
				}
				Element rv = anadir(usp, "RevocationValues", null);
				Element crlValues = crls.isEmpty() ? null : anadir(rv, "CRLValues", null);
				for (X509CRL crl : crls) {
					anadir(crlValues, "EncapsulatedCRLValue", new String(SIAUtils.base64EncodeOneLine(crl.getEncoded())));
				}
			}
			// On an A signature a new archive stamp is added only with nuevoSello. It covers
			// everything appended before it, including earlier archive stamps.
			if (tipo >= SIAXadesUtils.XADES_A && (actual < SIAXadesUtils.XADES_A || nuevoSello)) {
				usp.appendChild(sello(usp, "ArchiveTimeStamp", datosSelloArchivo(firma, null), serviciosTS, tsRutaP12, tsPwdP12));
			}
		} catch (SIAException e) {
			throw e;
		} catch (Exception e) {
			// Errors other than SIAException, such as encoding or I/O failures, become 260.
			throw new SIAException(e, "260");
		}
	}

	/** Propiedad de sellado XAdES (XAdESTimeStampType) con un sello RFC 3161 de los datos. */
	private Element sello(Element usp, String nombre, byte[] datos, HashMap serviciosTS, String tsRutaP12, String tsPwdP12)
		throws SIAException {
		// The token is fetched before any element is built, so a TSA failure leaves the document
		// without a half-built property.
		byte[] token = obtenerSello(datos, serviciosTS, tsRutaP12, tsPwdP12);
		Document doc = usp.getOwnerDocument();
		Element e = xades(doc, usp.getNamespaceURI(), nombre);
		// A random suffix keeps the Id unique when a signature holds several stamps of the same
		// kind.
		e.setAttributeNS(null, "Id", nombre + "-" + UUID.randomUUID());
		Element cm = (Element) e.appendChild(ds(doc, "CanonicalizationMethod"));
		// The declared method is the same C14N used to build the stamped bytes.
		cm.setAttributeNS(null, "Algorithm", C14N);
		anadir(e, "EncapsulatedTimeStamp", new String(SIAUtils.base64EncodeOneLine(token)));
		return e;
	}

	/** Sello del primer servicio externo que lo dé, o del servicio por defecto del fichero ini. */
	private byte[] obtenerSello(byte[] datos, HashMap serviciosTS, String tsRutaP12, String tsPwdP12) throws SIAException {
		List<TSAExterno> servicios = new ArrayList<TSAExterno>();
		if (serviciosTS != null) {
			// External services are tried in the map's values order, and a HashMap gives no
			// defined order.
			for (Object servicio : serviciosTS.values()) {
				servicios.add((TSAExterno) servicio);
			}
		}
		// The ini default is used only when no external service is given. Caller-supplied keystore
		// path and password override the ini ones, and TIPO=FNMT selects the FNMT client.
		if (servicios.isEmpty()) {
			String url = SIAUtils.getIniValue(rutaCAIni, "URL", "TSA", null);
			if (url == null) {
				throw new SIAException("250", "No hay servicio de sellado de tiempo configurado");
			}
			String almacen = tsRutaP12 != null ? tsRutaP12 : SIAUtils.getIniValue(rutaCAIni, "KEYSTORE", "TSA", null);
			String clave = tsPwdP12 != null ? tsPwdP12 : SIAUtils.getIniValue(rutaCAIni, "CLAVEKEYSTORE", "TSA", null);
			String tipo = SIAUtils.getIniValue(rutaCAIni, "TIPOKEYSTORE", "TSA", "PKCS12");
			String app = SIAUtils.getIniValue(rutaCAIni, "APLICACION", "TSA", "SGIFE");
			servicios.add("FNMT".equalsIgnoreCase(SIAUtils.getIniValue(rutaCAIni, "TIPO", "TSA", null))
				? new TsaNewFnmtHttp(url, almacen, tipo, clave, app) : new TsaAfirmaHttp(url, almacen, tipo, clave, app));
		}
		Exception ultimo = null;
		for (TSAExterno servicio : servicios) {
			// The first service that returns a token wins. Each failure is logged and the next
			// service is tried.
			try {
				return servicio.getTimeStampResponse(datos);
			} catch (Exception e) {
				SIALogger.println(1, "Fallo del servicio de sellado " + servicio.getServ() + ": " + e);
				ultimo = e;
			}
		}
		// The list is never empty here, so at least one failure was recorded and becomes the cause
		// of code 250.
		throw new SIAException(ultimo, "250");
	}

	// ---------------------------------------------------------------- Datos que cubre cada sello

	static byte[] c14n(Node nodo) throws Exception {
		// Canonicalizes the subtree with the shared C14N, without comments.
		return Canonicalizer.getInstance(C14N).canonicalizeSubtree(nodo);
	}

	/** SignatureTimeStamp: el ds:SignatureValue. */
	static byte[] datosSelloFirma(Element firma) throws Exception {
		return c14n(SIAXMLUtils.getFirtsChildByLocalName(firma, "SignatureValue"));
	}

	/** SigAndRefsTimeStamp: ds:SignatureValue, SignatureTimeStamp y las referencias completas. */
	static byte[] datosSelloRefs(Element firma) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(datosSelloFirma(firma));
		// The wanted properties are appended in document order after the SignatureValue, not in a
		// fixed order.
		for (Element e : hijos(SIAXadesUtils.getUnsignedSignatureProperties(firma))) {
			if ("SignatureTimeStamp".equals(e.getLocalName()) || "CompleteCertificateRefs".equals(e.getLocalName())
				|| "CompleteRevocationRefs".equals(e.getLocalName())) {
				baos.write(c14n(e));
			}
		}
		return baos.toByteArray();
	}

	/**
	 * ArchiveTimeStamp: ds:SignedInfo, ds:SignatureValue, ds:KeyInfo y las propiedades no firmadas
	 * anteriores al sello (todas si sello es null).
	 */
	static byte[] datosSelloArchivo(Element firma, Element sello) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Missing elements are skipped, so a signature without KeyInfo still yields data.
		for (String nombre : new String[] { "SignedInfo", "SignatureValue", "KeyInfo" }) {
			Element e = SIAXMLUtils.getFirtsChildByLocalName(firma, nombre);
			if (e != null) {
				baos.write(c14n(e));
			}
		}
		for (Element e : hijos(SIAXadesUtils.getUnsignedSignatureProperties(firma))) {
			// The comparison is by identity, so a given sello limits the data to the properties
			// before it; the callers shown pass null.
			if (e == sello) {
				break;
			}
			baos.write(c14n(e));
		}
		return baos.toByteArray();
	}

	static List<Element> hijos(Element padre) {
		List<Element> lista = new ArrayList<Element>();
		// A null parent gives an empty list.
		for (Node n = padre == null ? null : padre.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				lista.add((Element) n);
			}
		}
		return lista;
	}

	// ---------------------------------------------------------------- Autoridades y revocación

	/** Certificados de las autoridades de confianza del fichero ini ([CA] CA1, CA2...). */
	public static List<X509Certificate> certificadosCA(String rutaCAIni) throws Exception {
		List<X509Certificate> cas = new ArrayList<X509Certificate>();
		// Entries are read from CA1 up to the first missing index, so with CA1, CA2 and CA4 the
		// file for CA4 is never read.
		for (int i = 1; SIAUtils.getIniValue(rutaCAIni, "CA" + i, "CA", null) != null; i++) {
			try (InputStream is = new FileInputStream(SIAUtils.getIniValue(rutaCAIni, "CA" + i, "CA", null))) {
				cas.add((X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(is));
			}
		}
		return cas;
	}

	/** Listas de revocación del fichero ini ([CRL] CRL1, CRL2...) que emite algún certificado de la lista. */
	public static List<X509CRL> crls(String rutaCAIni, List<X509Certificate> emisores) throws Exception {
		List<X509CRL> crls = new ArrayList<X509CRL>();
		// Reading stops at the first missing CRLn. Each CRL file is parsed before its issuer is
		// compared.
		for (int i = 1; SIAUtils.getIniValue(rutaCAIni, "CRL" + i, "CRL", null) != null; i++) {
			try (InputStream is = new FileInputStream(SIAUtils.getIniValue(rutaCAIni, "CRL" + i, "CRL", null))) {
				X509CRL crl = (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(is);
				for (X509Certificate emisor : emisores) {
					// The CRL is kept when its issuer equals the subject of any listed
					// certificate; break prevents adding it twice.
					if (emisor.getSubjectX500Principal().equals(crl.getIssuerX500Principal())) {
						crls.add(crl);
						break;
					}
				}
			}
		}
		return crls;
	}

	/** Autoridades que emiten el certificado, de la inmediata a la raíz (solo las de la lista). */
	public static List<X509Certificate> cadena(X509Certificate cert, List<X509Certificate> cas) {
		List<X509Certificate> cadena = new ArrayList<X509Certificate>();
		X509Certificate actual = cert;
		// The walk stops at a self-issued certificate, when no issuer is found, or after 10
		// issuers.
		while (actual != null && !actual.getIssuerX500Principal().equals(actual.getSubjectX500Principal()) && cadena.size() < 10) {
			X509Certificate emisor = null;
			for (X509Certificate ca : cas) {
				try {
					// A CA counts as the issuer only if its subject matches and its key verifies
					// the signature. When several match, the last one to verify is kept.
					if (ca.getSubjectX500Principal().equals(actual.getIssuerX500Principal())) {
						actual.verify(ca.getPublicKey());
						emisor = ca;
					}
				} catch (Exception e) {
					SIALogger.println(3, "No lo emite " + ca.getSubjectX500Principal() + ": " + e);
				}
			}
			if (emisor != null) {
				cadena.add(emisor);
			}
			// The found issuer becomes the next certificate to climb from; a null ends the loop.
			actual = emisor;
		}
		return cadena;
	}
}
