/*
 * Answers a DSS verify request in three steps: `procesar` parses it with `Dss.leer`, takes the
 * first of `Base64XML`, `Base64Signature` or `Base64Data`, and picks the format (XML body means
 * XAdES, a leading "%PDF" means PAdES, anything else CAdES) before handing the bytes to
 * `ComprobadorFirmas`. The first signer that fails supplies the result message, so the response is
 * valid only if no signer fails. When an upgrade is requested, `ampliar` produces every timestamp
 * through `sellar` or `sellarResumen`. Both use the key pair and self-signed timestamping
 * certificate made in the constructor, plus a serial counter shared by all calls, which is why
 * generation is synchronized. Every response element is built through `respuesta` and `anadir`,
 * which depend on `Dss.elemento` knowing each prefix, and `texto` turns it into UTF-8 text.
 */
package sustitutos.afirma;

import com.itextpdf.text.pdf.LtvTimestamp;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.TSAClient;

import es.cylenia.core.cms.ts.TSAExterno;
import es.cylenia.core.comunes.SignXML;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;
import es.cylenia.core.xml.utils.SIAXadesUtils;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Security;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.esf.CrlListID;
import org.bouncycastle.asn1.esf.CrlOcspRef;
import org.bouncycastle.asn1.esf.CrlValidatedID;
import org.bouncycastle.asn1.esf.OtherHash;
import org.bouncycastle.asn1.esf.OtherHashAlgAndValue;
import org.bouncycastle.asn1.esf.RevocationValues;
import org.bouncycastle.asn1.ess.OtherCertID;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.CertificateList;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.IssuerSerial;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationStore;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampTokenGenerator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import sustitutos.tsa.ServidorTSA;

/**
 * Parte del sustituto de la plataforma @firma (ServidorDSS): atiende las peticiones
 * dss:VerifyRequest del servicio DSSAfirmaVerify con una comprobación local real de la firma que
 * recibe (ComprobadorFirmas) y devuelve el informe de verificación (vr:IndividualSignatureReport
 * por firmante, con su identificador SHA-1 y, si se pide, los datos legibles del certificado).
 * Con dss:ReturnUpdatedSignature amplía las firmas válidas con sellos de tiempo de su propia
 * autoridad de sellado: CAdES con el sello de la firma (ES-T) y, si se pide ES-X-L, las referencias,
 * el sello ES-X y los valores de validación o, si se pide ES-A, el sello de archivo (otras formas
 * CAdES no las hace), PAdES con un sello de tiempo RFC 3161 del documento, y
 * XAdES a la forma pedida con el motor XAdES del proyecto (SignXML).
 */
public class PlataformaDSS {

	static final String VALIDA = "urn:afirma:dss:1.0:profile:XSS:resultmajor:ValidSignature";
	static final String INVALIDA = "urn:afirma:dss:1.0:profile:XSS:resultmajor:InvalidSignature";
	static final String CORRECTO = "urn:oasis:names:tc:dss:1.0:resultmajor:Success";
	static final String ERROR_PETICION = "urn:oasis:names:tc:dss:1.0:resultmajor:RequesterError";
	private static final String FORMAS = "urn:oasis:names:tc:dss:1.0:profiles:AdES:forms:";
	/** Tipo de SIAXadesUtils de cada forma XAdES que se puede pedir. */
	private static final String[] FORMAS_XADES = { null, null, null, "ES-T", "ES-C", "ES-X", "ES-X-L", "ES-A" };

	private final KeyPair clavesSello;
	private final X509Certificate certificadoSello;
	private final TimeStampTokenGenerator sellos;
	private final AtomicLong serie = new AtomicLong(System.currentTimeMillis());

	public PlataformaDSS() throws Exception {
		if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(2048);
		clavesSello = kpg.generateKeyPair();
		String dn = "CN=Sellado de tiempo de la plataforma de pruebas,O=Pruebas,C=ES";
		certificadoSello = ServidorTSA.certificado(dn, clavesSello.getPublic(), dn, clavesSello.getPrivate(),
			new Date(System.currentTimeMillis() - 3600000L), new Date(System.currentTimeMillis() + 3650 * 86400000L), false,
			X509Extensions.ExtendedKeyUsage, new ExtendedKeyUsage(KeyPurposeId.id_kp_timeStamping));
		sellos = new TimeStampTokenGenerator(clavesSello.getPrivate(), certificadoSello, TSPAlgorithms.SHA256, ServidorTSA.POLITICA_PROPIA);
		sellos.setCertificatesAndCRLs(CertStore.getInstance("Collection",
			new CollectionCertStoreParameters(Collections.singletonList(certificadoSello)), BouncyCastleProvider.PROVIDER_NAME));
	}

	public X509Certificate getCertificadoSello() {
		return certificadoSello;
	}

	/** Respuesta dss:VerifyResponse (en XML) a la petición. */
	public String procesar(String peticion) throws Exception {
		Document pet = Dss.leer(peticion.getBytes(StandardCharsets.UTF_8));
		Element xml = primero(pet, Dss.DSS, "Base64XML");
		Element firmaB64 = primero(pet, Dss.DSS, "Base64Signature");
		Element datosB64 = primero(pet, Dss.DSS, "Base64Data");
		Element ampliar = primero(pet, Dss.DSS, "ReturnUpdatedSignature");
		if (xml == null && firmaB64 == null && datosB64 == null) {
			return texto(respuesta(ERROR_PETICION, "La petición no lleva ninguna firma"));
		}
		byte[] firma = decodificar(xml != null ? xml : firmaB64 != null ? firmaB64 : datosB64);
		byte[] datos = firmaB64 != null && datosB64 != null ? decodificar(datosB64) : null;
		String formato = xml != null ? "XADES" : new String(firma, 0, Math.min(4, firma.length), StandardCharsets.ISO_8859_1).equals("%PDF")
			? "PADES" : "CADES";
		List<ComprobadorFirmas.Firma> firmas;
		try {
			firmas = "XADES".equals(formato) ? ComprobadorFirmas.xml(firma) : "PADES".equals(formato) ? ComprobadorFirmas.pdf(firma)
				: ComprobadorFirmas.cms(firma, datos);
		} catch (Exception e) {
			return texto(respuesta(ERROR_PETICION, "No se puede leer la firma " + formato + ": " + e.getMessage()));
		}
		if (firmas.isEmpty()) {
			return texto(respuesta(INVALIDA, "El documento no contiene firmas"));
		}
		String invalida = null;
		for (ComprobadorFirmas.Firma f : firmas) {
			invalida = invalida == null && !f.valida ? f.motivo : invalida;
		}
		if (ampliar != null) {
			return invalida != null ? texto(respuesta(INVALIDA, "No se amplía una firma no válida: " + invalida))
				: texto(ampliar(formato, firma, datos, ampliar.getAttribute("Type")));
		}
		Element raiz = respuesta(invalida == null ? VALIDA : INVALIDA, invalida == null ? "La firma es válida" : invalida);
		if (primero(pet, Dss.VR, "ReturnVerificationReport") != null) {
			Element informe = anadir(anadir(raiz, "dss:OptionalOutputs"), "vr:VerificationReport");
			for (ComprobadorFirmas.Firma f : firmas) {
				informe(informe, f, primero(pet, Dss.AFXP, "ReturnReadableCertificateInfo") != null);
			}
		}
		return texto(raiz);
	}

	/** Un vr:IndividualSignatureReport: resultado, identificador (SHA-1 en CDATA) y datos del certificado. */
	private static void informe(Element informe, ComprobadorFirmas.Firma f, boolean legible) throws Exception {
		Element isr = anadir(informe, "vr:IndividualSignatureReport");
		resultado(isr, f.valida ? VALIDA : INVALIDA, f.valida ? "La firma es válida" : f.motivo);
		Element dav = anadir(anadir(isr, "vr:SignatureIdentifier"), "vr:DigestAlgAndValue");
		anadir(dav, "ds:DigestMethod").setAttribute("Algorithm", "http://www.w3.org/2000/09/xmldsig#sha1");
		anadir(dav, "ds:DigestValue").appendChild(informe.getOwnerDocument().createCDATASection(
			Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(f.identificador))));
		if (legible && f.certificado != null) {
			Element info = anadir(anadir(isr, "vr:Details"), "afxp:ReadableCertificateInfo");
			String[][] campos = { { "subject", f.certificado.getSubjectX500Principal().toString() },
				{ "idEmisor", f.certificado.getIssuerX500Principal().toString() }, { "numeroSerie", f.certificado.getSerialNumber().toString() },
				{ "validoDesde", fecha(f.certificado.getNotBefore()) }, { "validoHasta", fecha(f.certificado.getNotAfter()) } };
			for (String[] campo : campos) {
				Element rf = anadir(info, "afxp:ReadableField");
				anadir(rf, "afxp:FieldIdentity").setTextContent(campo[0]);
				anadir(rf, "afxp:FieldValue").setTextContent(campo[1]);
			}
		}
	}

	/** Respuesta de ampliación de una firma válida, o el error si ya tiene la forma o no se puede pedir. */
	private Element ampliar(String formato, byte[] firma, byte[] datos, String forma) throws Exception {
		if ("XADES".equals(formato)) {
			int tipo = Arrays.asList(FORMAS_XADES).indexOf(forma.startsWith(FORMAS) ? forma.substring(FORMAS.length()) : null);
			if (tipo < 0) {
				return respuesta(ERROR_PETICION, "Forma de firma XAdES no soportada: " + forma);
			}
			boolean ampliable = false;
			for (Object o : SIAXMLUtils.getSignatureNodesByDeepXadesA(SIAXMLUtils.byteArrayToDocument(firma, false))) {
				ampliable |= SIAXadesUtils.getSignatureType((Element) o) < tipo;
			}
			if (!ampliable) {
				return respuesta(ERROR_PETICION, "No se puede actualizar una firma XADES que ya tiene la forma " + forma);
			}
			HashMap<String, TSAExterno> servicios = new HashMap<String, TSAExterno>();
			servicios.put("plataforma", new TSAExterno("plataforma", null, null, null, "DSS") {
				@Override
				public byte[] getTimeStampResponse(byte[] datos) throws Exception {
					return sellar(datos);
				}
			});
			byte[] ampliada = new SignXML(null).actualizarDocumento(firma, tipo, servicios, null, null, false, "DSS", SIAUtils.getEnconding(firma),
				null, -1);
			return ampliada(CORRECTO, "Firma XAdES ampliada a " + forma, "dss:DocumentWithSignature", "dss:Document", "dss:Base64XML",
				ampliada, forma);
		}
		if ("PADES".equals(formato)) {
			for (ComprobadorFirmas.Firma f : ComprobadorFirmas.pdf(firma)) {
				if (f.certificado.getExtendedKeyUsage() != null && f.certificado.getExtendedKeyUsage().contains(KeyPurposeId.id_kp_timeStamping.getId())) {
					return respuesta(ERROR_PETICION, "No se puede actualizar una firma PADES que ya lleva el sellado del documento");
				}
			}
			return ampliada(CORRECTO, "Firma PAdES ampliada con el sellado del documento", "dss:UpdatedSignature", "dss:SignatureObject",
				"dss:Base64Signature", sellarPdf(firma), "urn:afirma:dss:1.0:profile:XSS:PAdES:1.1.2:forms:LTV");
		}
		String tipo = forma.startsWith(FORMAS) ? forma.substring(FORMAS.length()) : "";
		if (!Arrays.asList("ES-T", "ES-X-L", "ES-A").contains(tipo)) {
			return respuesta(ERROR_PETICION, "Forma de firma CAdES no soportada: " + forma);
		}
		byte[] sellada = sellarCms(firma, datos, tipo);
		return sellada == null ? respuesta(ERROR_PETICION, "No se puede actualizar una firma CADES cuyos firmantes ya tienen la forma " + forma)
			: ampliada(CORRECTO, "Firma CAdES ampliada a " + forma, "dss:UpdatedSignature", "dss:SignatureObject", "dss:Base64Signature",
				sellada, forma);
	}

	private static Element ampliada(String resultado, String mensaje, String contenedor, String objeto, String campo, byte[] firma, String forma) {
		Element raiz = respuesta(resultado, mensaje);
		Element salidas = anadir(raiz, "dss:OptionalOutputs");
		anadir(anadir(anadir(salidas, contenedor), objeto), campo).setTextContent(Base64.getEncoder().encodeToString(firma));
		anadir(salidas, "ades:SignatureForm").setTextContent(forma);
		return raiz;
	}

	/** Sello de tiempo (TimeStampToken DER) del SHA-256 de los datos. */
	byte[] sellar(byte[] datos) throws Exception {
		return sellarResumen(MessageDigest.getInstance("SHA-256").digest(datos));
	}

	/** Sello de tiempo (TimeStampToken DER) de un resumen SHA-256. */
	private byte[] sellarResumen(byte[] resumen) throws Exception {
		TimeStampRequestGenerator peticion = new TimeStampRequestGenerator();
		peticion.setCertReq(true);
		synchronized (sellos) {
			return sellos.generate(peticion.generate(TSPAlgorithms.SHA256, resumen), BigInteger.valueOf(serie.incrementAndGet()), new Date(),
				BouncyCastleProvider.PROVIDER_NAME).getEncoded();
		}
	}

	/**
	 * Añade el sello de la firma (signatureTimeStampToken) a los firmantes que no lo tienen y, para
	 * ES-X-L, los datos de validación completos que les falten (completar) o, para ES-A, el sello de
	 * archivo (archiveTimestamp) a los que no lo tienen; null si no añade nada.
	 */
	private byte[] sellarCms(byte[] firma, byte[] datos, String tipo) throws Exception {
		CMSSignedData sd = new CMSSignedData(firma);
		List<SignerInformation> firmantes = new ArrayList<SignerInformation>();
		boolean sellada = false;
		for (Object o : sd.getSignerInfos().getSigners()) {
			SignerInformation si = (SignerInformation) o;
			AttributeTable atributos = si.getUnsignedAttributes() != null ? si.getUnsignedAttributes() : new AttributeTable(new Hashtable());
			if (atributos.get(PKCSObjectIdentifiers.id_aa_signatureTimeStampToken) == null) {
				atributos = atributos.add(PKCSObjectIdentifiers.id_aa_signatureTimeStampToken, ASN1Object.fromByteArray(sellar(si.getSignature())));
				si = SignerInformation.replaceUnsignedAttributes(si, atributos);
				sellada = true;
			}
			if ("ES-X-L".equals(tipo) && (atributos.get(PKCSObjectIdentifiers.id_aa_ets_certValues) == null
				|| atributos.get(PKCSObjectIdentifiers.id_aa_ets_revocationValues) == null)) {
				atributos = completar(sd, si, atributos);
				si = SignerInformation.replaceUnsignedAttributes(si, atributos);
				sellada = true;
			}
			if ("ES-A".equals(tipo) && atributos.get(PKCSObjectIdentifiers.id_aa_ets_archiveTimestamp) == null) {
				atributos = atributos.add(PKCSObjectIdentifiers.id_aa_ets_archiveTimestamp, ASN1Object.fromByteArray(sellar(datosArchivo(sd, datos, si))));
				si = SignerInformation.replaceUnsignedAttributes(si, atributos);
				sellada = true;
			}
			firmantes.add(si);
		}
		return sellada ? CMSSignedData.replaceSigners(sd, new SignerInformationStore(firmantes)).getEncoded() : null;
	}

	/**
	 * Los atributos de CAdES ES-X-L (RFC 5126 6.2 y 6.3) que le falten al firmante: referencias
	 * completas a los certificados (OtherCertID con SHA-256, emisor y número de serie de cada
	 * certificado de la firma en el camino del firmante, sin el suyo) y a las revocaciones (un
	 * CrlOcspRef con las CRL que lleva la firma, o ninguno si no lleva), el sello ES-X de tipo 1 y los
	 * valores de esos certificados y CRL. El sello ES-X cubre el valor de firma y, de los atributos
	 * sello de la firma y las dos referencias, en ese orden, el tipo y los valores en DER.
	 */
	private AttributeTable completar(CMSSignedData sd, SignerInformation si, AttributeTable atributos) throws Exception {
		AlgorithmIdentifier sha256 = new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256);
		ASN1EncodableVector referencias = new ASN1EncodableVector();
		ASN1EncodableVector certificados = new ASN1EncodableVector();
		Collection emitidos = sd.getCertificates().getMatches(si.getSID());
		X509CertificateHolder actual = emitidos.isEmpty() ? null : (X509CertificateHolder) emitidos.iterator().next();
		Collection llevados = sd.getCertificates().getMatches(null);
		List<X509CertificateHolder> camino = new ArrayList<X509CertificateHolder>();
		while (actual != null && !actual.getIssuer().equals(actual.getSubject())) {
			X509CertificateHolder emisor = null;
			for (Object o : llevados) {
				X509CertificateHolder c = (X509CertificateHolder) o;
				emisor = emisor == null && c.getSubject().equals(actual.getIssuer()) && !camino.contains(c) ? c : emisor;
			}
			if (emisor != null) {
				camino.add(emisor);
				referencias.add(new OtherCertID(sha256, MessageDigest.getInstance("SHA-256").digest(emisor.getEncoded()), new IssuerSerial(
					new GeneralNames(new GeneralName(emisor.getIssuer())), new DERInteger(emisor.getSerialNumber()))));
				certificados.add(emisor.toASN1Structure());
			}
			actual = emisor;
		}
		List<CrlValidatedID> crls = new ArrayList<CrlValidatedID>();
		List<CertificateList> listas = new ArrayList<CertificateList>();
		for (Object o : sd.getCRLs().getMatches(null)) {
			CertificateList crl = CertificateList.getInstance(o);
			crls.add(new CrlValidatedID(new OtherHash(new OtherHashAlgAndValue(sha256,
				new DEROctetString(MessageDigest.getInstance("SHA-256").digest(crl.getDEREncoded()))))));
			listas.add(crl);
		}
		ASN1EncodableVector revocaciones = new ASN1EncodableVector();
		if (!crls.isEmpty()) {
			revocaciones.add(new CrlOcspRef(new CrlListID(crls.toArray(new CrlValidatedID[0])), null, null));
		}
		if (atributos.get(PKCSObjectIdentifiers.id_aa_ets_certificateRefs) == null) {
			atributos = atributos.add(PKCSObjectIdentifiers.id_aa_ets_certificateRefs, new DERSequence(referencias));
		}
		if (atributos.get(PKCSObjectIdentifiers.id_aa_ets_revocationRefs) == null) {
			atributos = atributos.add(PKCSObjectIdentifiers.id_aa_ets_revocationRefs, new DERSequence(revocaciones));
		}
		if (atributos.get(PKCSObjectIdentifiers.id_aa_ets_escTimeStamp) == null) {
			ByteArrayOutputStream cubierto = new ByteArrayOutputStream();
			cubierto.write(si.getSignature());
			for (ASN1ObjectIdentifier oid : new ASN1ObjectIdentifier[] { PKCSObjectIdentifiers.id_aa_signatureTimeStampToken,
				PKCSObjectIdentifiers.id_aa_ets_certificateRefs, PKCSObjectIdentifiers.id_aa_ets_revocationRefs }) {
				cubierto.write(atributos.get(oid).getAttrType().getDEREncoded());
				cubierto.write(atributos.get(oid).getAttrValues().getDEREncoded());
			}
			atributos = atributos.add(PKCSObjectIdentifiers.id_aa_ets_escTimeStamp, ASN1Object.fromByteArray(sellar(cubierto.toByteArray())));
		}
		if (atributos.get(PKCSObjectIdentifiers.id_aa_ets_certValues) == null) {
			atributos = atributos.add(PKCSObjectIdentifiers.id_aa_ets_certValues, new DERSequence(certificados));
		}
		if (atributos.get(PKCSObjectIdentifiers.id_aa_ets_revocationValues) == null) {
			atributos = atributos.add(PKCSObjectIdentifiers.id_aa_ets_revocationValues,
				new RevocationValues(listas.isEmpty() ? null : listas.toArray(new CertificateList[0]), null, null));
		}
		return atributos;
	}

	/**
	 * Lo que cubre el sello de archivo de un firmante (CAdES ES-A, RFC 5126 6.4.1), en DER: el
	 * contenido encapsulado (y los datos, si van separados), los certificados y CRL de la firma y
	 * cada campo del firmante con todos sus atributos.
	 */
	private static byte[] datosArchivo(CMSSignedData sd, byte[] datos, SignerInformation si) throws Exception {
		SignedData firmada = SignedData.getInstance(sd.getContentInfo().getContent());
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		salida.write(firmada.getEncapContentInfo().getDEREncoded());
		if (sd.getSignedContent() == null && datos != null) {
			salida.write(datos);
		}
		if (firmada.getCertificates() != null) {
			salida.write(new DERTaggedObject(false, 0, firmada.getCertificates()).getDEREncoded());
		}
		if (firmada.getCRLs() != null) {
			salida.write(new DERTaggedObject(false, 1, firmada.getCRLs()).getDEREncoded());
		}
		for (Enumeration e = ((ASN1Sequence) si.toASN1Structure().toASN1Object()).getObjects(); e.hasMoreElements();) {
			salida.write(((DEREncodable) e.nextElement()).getDERObject().getDEREncoded());
		}
		return salida.toByteArray();
	}

	/** Sello de tiempo del documento (/ETSI.RFC3161) en una revisión añadida, sobre el resumen que da iText. */
	private byte[] sellarPdf(byte[] pdf) throws Exception {
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		PdfStamper stamper = PdfStamper.createSignature(new PdfReader(pdf), salida, '\0', null, true);
		LtvTimestamp.timestamp(stamper.getSignatureAppearance(), new TSAClient() {
			public int getTokenSizeEstimate() {
				return 8192;
			}

			public String getDigestAlgorithm() {
				return "SHA-256";
			}

			public byte[] getTimeStampToken(byte[] resumen) throws Exception {
				return sellarResumen(resumen);
			}
		}, null);
		return salida.toByteArray();
	}

	// ---------------------------------------------------------------- XML de las respuestas

	private static Element respuesta(String resultado, String mensaje) {
		Document doc = Dss.nuevo();
		Element raiz = (Element) doc.appendChild(Dss.elemento(doc, "dss:VerifyResponse"));
		raiz.setAttribute("Profile", "urn:afirma:dss:1.0:profile:XSS");
		resultado(raiz, resultado, mensaje);
		return raiz;
	}

	private static void resultado(Element padre, String resultado, String mensaje) {
		Element r = anadir(padre, "dss:Result");
		anadir(r, "dss:ResultMajor").setTextContent(resultado);
		Element m = anadir(r, "dss:ResultMessage");
		m.setAttributeNS("http://www.w3.org/XML/1998/namespace", "xml:lang", "es");
		m.setTextContent(mensaje);
	}

	private static Element anadir(Element padre, String nombre) {
		return (Element) padre.appendChild(Dss.elemento(padre.getOwnerDocument(), nombre));
	}

	private static String texto(Element raiz) {
		return new String(Dss.escribir(raiz.getOwnerDocument()), StandardCharsets.UTF_8);
	}

	private static Element primero(Document doc, String ns, String nombre) {
		return (Element) doc.getElementsByTagNameNS(ns, nombre).item(0);
	}

	private static byte[] decodificar(Element e) {
		return Base64.getMimeDecoder().decode(e.getTextContent());
	}

	private static String fecha(Date fecha) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(fecha);
	}
}
