/*
 * Supplies TLS sockets to the Apache HTTP client from its own SSLContext. That context's trust
 * managers come from the platform default trust store, while the KeyStore passed in goes only to
 * the superclass. Sockets layered over an existing connection have their host name checked with
 * the superclass's verifier before they are returned.
 */
package com.lorrivex.android;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class JSSLSocketFactory extends SSLSocketFactory {

	/**
	 * Built when the object is created. getInstance throws NoSuchAlgorithmException if TLS is
	 * unavailable, which is why the constructor declares that exception.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public JSSLSocketFactory(KeyStore truststore)
			throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException {
		super(truststore);
		// verify server certificates against the platform's trusted CAs
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((KeyStore) null);
		sslContext.init(null, tmf.getTrustManagers(), null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
		// The tunnelled server must hold a certificate for this host, as the superclass checks.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

}
