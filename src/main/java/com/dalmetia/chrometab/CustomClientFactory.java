/*
 * Supplies the OkHttpClient that React Native's network module uses, with certificate pins for one
 * wildcard host and every timeout disabled. Each call builds a new client, but all clients from
 * one factory instance share its connection pool, and each gets its own new React cookie jar
 * container.
 */
package com.dalmetia.chrometab;

import android.content.Context;

import com.facebook.react.modules.network.OkHttpClientFactory;
import com.facebook.react.modules.network.ReactCookieJarContainer;

import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class CustomClientFactory implements OkHttpClientFactory {

    /**
     * Shared by every client this instance builds, so their connections can be reused across
     * clients.
     */
    ConnectionPool connectionPool = new ConnectionPool();
    Context mContext;
    /**
     * In OkHttp a single leading asterisk matches exactly one subdomain label, so the bare domain
     * itself is not covered by these pins.
     */
    private static String hostname = "*.rewardshop.example";

    public CustomClientFactory(Context ctx){
        this.mContext = ctx;
    }

    @Override
    public OkHttpClient createNewNetworkModuleClient() {


            // A connection to a matching host is accepted when any one of the three SHA-256 key
            // hashes matches the served chain; otherwise the request fails.
            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                    .add(hostname, "sha256/ruUbmhKeTuBOd85JcTTIW3QOCPtyeYmS1ERiTiuJUlI=")
                    .add(hostname, "sha256/vxRon/El5KuI4vx5ey1DgmsYmRY0nDd5Cg4GfJ8S+bg=")
                    .add(hostname, "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                    .build();

            // A timeout of 0 means no timeout
            return new OkHttpClient.Builder()
                    .connectTimeout(0, TimeUnit.MILLISECONDS)
                    .readTimeout(0, TimeUnit.MILLISECONDS)
                    .writeTimeout(0, TimeUnit.MILLISECONDS)
                    .connectionPool(connectionPool)
                    .cookieJar(new ReactCookieJarContainer())
                    .certificatePinner(certificatePinner)
                    .build();


    }

}
