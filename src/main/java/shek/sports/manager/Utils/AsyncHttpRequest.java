/*
 * Runs one blocking form request off the main thread. doInBackground encodes the body from the
 * map, opens the connection, writes the body, and then reads the whole reply into memory and
 * decodes it as UTF-8.
 */
package shek.sports.manager.Utils;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

// Sends every entry of the map but "url" and "method" as form fields, with that method, to that url;
// returns the answer's body, or null when no answer comes.
public class AsyncHttpRequest extends AsyncTask<Map<String, String>, Void, String> {

    @Override
    protected String doInBackground(Map<String, String>... params) {
        // Only the first argument is read and any further maps are ignored. Calling with no map at
        // all throws ArrayIndexOutOfBoundsException outside the try block.
        Map<String, String> map = params[0];
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // These two keys steer the connection, so they stay out of the body. For example,
                // a map holding url, method and username "a b" sends the body username=a+b.
                if (entry.getKey().equals("url") || entry.getKey().equals("method")) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                // A null key or null value throws NullPointerException here or in the equals test
                // above. The IOException catch does not take it.
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(map.get("url")).openConnection();
            // Each timeout is 15 seconds. A timeout raises SocketTimeoutException, an IOException,
            // so the task also returns null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(map.get("method"));
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // HttpURLConnection throws IOException here for status codes of 400 and above. Such
            // replies therefore come back as null, not as their body.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            // Failures are only printed, so a caller sees the same null for no connection, a
            // timeout or an error status.
            e.printStackTrace();
            return null;
        }
    }
}
