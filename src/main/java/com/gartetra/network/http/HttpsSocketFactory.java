/*
 * Supplies TLS sockets for the https scheme registered in HttpRequestTask.createHttpClient. The
 * key store goes to the parent constructor, but every socket comes from this class's own TLS
 * context, initialized with the platform's default managers. connectSocket binds an optional local
 * address, connects within the connection timeout, applies the read timeout and then checks the
 * host name against the certificate.
 */
package com.gartetra.network.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpsSocketFactory extends SSLSocketFactory {

    /**
     * Field initializers run before the constructor body, so a missing TLS provider surfaces as
     * NoSuchAlgorithmException from the constructor.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public HttpsSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        // 使用系统默认的证书校验
        sslContext.init(null, null, null);
    }

    @Override
    public Socket connectSocket(Socket sock, String host, int port,
                                InetAddress localAddress, int localPort, HttpParams params)
            throws IOException, UnknownHostException, ConnectTimeoutException {

        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);

        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock : createSocket());

        // A negative port becomes 0 so only the local address is fixed; with neither set, connect
        // binds the socket itself.
        if ((localAddress != null) || (localPort > 0)) {

            if (localPort < 0) {
                localPort = 0;
            }
            InetSocketAddress isa = new InetSocketAddress(localAddress,
                    localPort);
            sslsock.bind(isa);
        }
        // A timeout of 0 makes connect wait indefinitely; clients from HttpRequestTask pass 30000
        // ms.
        sslsock.connect(remoteAddress, connTimeout);
        sslsock.setSoTimeout(soTimeout);
        // The verifier throws on a host mismatch, so a socket is returned only after the check
        // passes.
        getHostnameVerifier().verify(host, sslsock);
        return sslsock;

    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException, UnknownHostException {
        SSLSocket sslsock = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,
                port, autoClose);
        getHostnameVerifier().verify(host, sslsock);
        return sslsock;
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the exact class: any two instances are equal and hash alike,
        // while a subclass instance never equals one.
        return (o != null) && (o.getClass().equals(HttpsSocketFactory.class));
    }

    @Override
    public int hashCode() {
        return HttpsSocketFactory.class.hashCode();
    }

    @Override
    public boolean isSecure(Socket socket) throws IllegalArgumentException {
        return true;
    }
}
