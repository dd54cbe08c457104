package com.ixronex.liangyihui.timer;

import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.timer.session.Session;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Talks JSON with the API server and reads values out of the parsed maps. Objects come back as
 * Maps, arrays as JSONArrays and whole numbers as Longs.
 */
public class JsonReader {

    public enum Method {
        GET, POST
    }

    /**
     * HTTP, and HTTPS through TlsSocketFactory: Android's own legacy org.apache.http classes lack
     * what httpclient's TLS socket factory needs, so it is never built.
     */
    private static final HttpClient client = HttpClients.custom()
            .setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", PlainConnectionSocketFactory.getSocketFactory())
                    .register("https", new TlsSocketFactory()).build()))
            .build();

    /**
     * Sends args (name, value pairs) to server + path, in the query for GET and as a form for
     * POST, and returns the parsed body whole, status false included.
     */
    public static Object request(Method method, String server, String path, String[] args, Session session)
            throws ApiException {
        ApiClient.RequestPair pair = requestUrl(method, server + path, args, session);
        try {
            HttpEntity entity = pair.response.getEntity();
            return parse(entity == null ? "" : EntityUtils.toString(entity, "UTF-8"));
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    /**
     * Sends the request with the session's headers and returns it with its response, the body
     * left unread. Any status but 200 is an ApiException.
     */
    public static ApiClient.RequestPair requestUrl(Method method, String url, String[] args, Session session)
            throws ApiException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        for (int i = 0; args != null && i + 1 < args.length; i += 2) {
            params.add(new BasicNameValuePair(args[i], args[i + 1]));
        }
        HttpUriRequest request;
        if (method == Method.GET) {
            request = new HttpGet(params.isEmpty() ? url
                    : url + (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params, "UTF-8"));
        } else {
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(params, java.nio.charset.StandardCharsets.UTF_8));
            request = post;
        }
        for (Map.Entry<String, String> header : session.getHeaders().entrySet()) {
            request.setHeader(header.getKey(), header.getValue());
        }
        HttpResponse response;
        try {
            response = client.execute(request);
        } catch (IOException e) {
            throw new ApiException(e);
        }
        int code = response.getStatusLine().getStatusCode();
        if (code != 200) {
            request.abort();
            throw new ApiException("HTTP " + code + " from " + url);
        }
        return new ApiClient.RequestPair(request, response);
    }

    /**
     * Parses a JSON document from a local stream, such as an asset.
     */
    public static Object read(InputStream stream) throws ApiException {
        try {
            return new JSONParser().parse(new InputStreamReader(stream, "UTF-8"));
        } catch (IOException e) {
            throw new ApiException(e);
        } catch (ParseException e) {
            throw new ApiException("Not JSON: " + e);
        }
    }

    private static Object parse(String body) throws ApiException {
        try {
            return new JSONParser().parse(body);
        } catch (ParseException e) {
            throw new ApiException("Not JSON: " + e);
        }
    }

    /**
     * A number, or a string of digits; 0 when the key is missing or holds anything else.
     */
    public static long getLong(Map map, String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public static int getInt(Map map, String key) {
        return (int) getLong(map, key);
    }

    /**
     * True for true, for a number other than 0 and for "true" or "1"; false when missing.
     */
    public static boolean getBoolean(Map map, String key) {
        Object value = map.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return "true".equals(value) || "1".equals(value);
        }
        return getLong(map, key) != 0;
    }
}
