/*
 * Requests a time-stamp token over HTTPS for only the SHA-256 hash of the input, using the server,
 * socket factory and application identifier held by the TSAExterno superclass.
 * getTimeStampResponse builds the request, POSTs it as application/timestamp-query and reads the
 * whole reply. It then validates the reply against the request and returns the encoded token. No
 * request policy is set, so the server chooses which policy to apply.
 */
package es.cylenia.core.cms.ts;

import com.sun.net.ssl.HttpsURLConnection;
import com.sun.net.ssl.internal.www.protocol.https.Handler;

import es.cylenia.core.utils.SIALogger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;

import javax.net.ssl.SSLSocketFactory;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampResponse;
import org.bouncycastle.tsp.TimeStampToken;

/***
 * Request de timestamp a fnmt siguiendo RFC 3161 solo hash,, podriamos solicitar timestamp de toda la firma.. pero no es necesario.
 * 
 */
public class TsaNewFnmtHttp extends TSAExterno {

	/**
	 * Identifier of the non-critical extension that carries the application name; here it is not
	 * sent as a policy.
	 */
	public static final String oid = "1.3.4.6.1.3.4.6";
	
	public TsaNewFnmtHttp(String url, String ks, String kst, String ksp, String app) {
		super(url,ks,kst,ksp,app);
	}

	@Override
	public byte[] getTimeStampResponse(byte[] entrada) throws Exception {
		
		HttpsURLConnection conn = null;
		try {
		
			SIALogger.println(3, "TIMESTAMP --> Entrando en TS FNMT HTTP Externo");

			MessageDigest mdiDigest = MessageDigest.getInstance("SHA-256");
				  
			// The digest must correspond to the SHA256 algorithm declared in generate below, since
			// the server checks the imprint against that algorithm.
			byte envio[] = mdiDigest.digest(entrada);

			TimeStampRequestGenerator generator = new TimeStampRequestGenerator();
			generator.addExtension(oid, false, new DEROctetString(getApp().getBytes()));
			// Asks for the signer certificate inside the token, so the token can later be verified
			// on its own.
			generator.setCertReq(true);
			TimeStampRequest request = generator.generate(TSPAlgorithms.SHA256, envio);

			SSLSocketFactory sslsocketfactory = getFactory();
			// The com.sun.net.ssl Handler is what makes openConnection return the
			// HttpsURLConnection type cast two lines below.
			URL url = new URL(null, getServ(), new Handler());
			SIALogger.println(3, "TIMESTAMP --> Antes de abrir la conexion");
				  
			conn = (HttpsURLConnection)url.openConnection();
			conn.setSSLSocketFactory(sslsocketfactory);

			conn.addRequestProperty("Content-Type", "application/timestamp-query");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");

			SIALogger.println(3, "TIMESTAMP --> Peticion de TS a " + getServ());
			conn.connect();
				
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			// The stream is flushed but not closed before the response is requested.
			dos.write(request.getEncoded()); 
			dos.flush();
				  
			SIALogger.println(3, "TIMESTAMP --> Respuesta: " + conn.getResponseMessage());

			InputStream inputstream = conn.getInputStream();

			int tot;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
				  
			byte[] b2 = new byte[256];
			// Loops until end of stream (-1), so the reply is kept whole regardless of size.
			tot = inputstream.read(b2);
			while (tot >= 0) {
				baos.write(b2, 0, tot);
				tot = inputstream.read(b2);
			}
				  
			TimeStampResponse responseTS = new TimeStampResponse(baos.toByteArray());
				  
			SIALogger.println(3, "TIMESTAMP --> status " + responseTS.getStatus());
			SIALogger.println(3, "TIMESTAMP --> status String :" + responseTS.getStatusString());
	
			// Throws on a mismatch with the request; a refused response carries no token and is
			// then caught by the null check.
			responseTS.validate(request);
			TimeStampToken token = responseTS.getTimeStampToken();
			if (token == null) {
				throw new Exception("TIMESTAMP --> Respuesta sin sello de tiempo, status " + responseTS.getStatus() + " : " + responseTS.getStatusString());
			}
				  
			return token.getEncoded();
		} catch (Exception e) {
				e.printStackTrace();
				// Prints and rethrows; the finally block always disconnects and ignores errors
				// from disconnect.
				throw e;
		} finally {
			try {
				if (conn != null){
					conn.disconnect();
				}
			}catch (Exception ex) {}
		}
	}

	 /**
	  * Manual test: the first URL is overwritten at once by the second, and the token for "test"
	  * is printed.
	  */
	 public static void main(String[] args) throws Exception {
		 	String url = "https://10.121.8.105:443/";
		 	url = "https://tsa.cert.fnmt.es/";
		 	String ks = "D:\\PRO\\certificados\\identificacionIP.pfx";
		 	String kst = "PKCS12";
		 	String ksp = "<password>";
		 	String app = "NO APLICA";
		 
		 	TsaNewFnmtHttp tsa = new TsaNewFnmtHttp(url,ks,kst,ksp, app);
		 	byte[] out = tsa.getTimeStampResponse("test".getBytes());
		 	System.out.println(out.toString());
		 	
		}
	
}
