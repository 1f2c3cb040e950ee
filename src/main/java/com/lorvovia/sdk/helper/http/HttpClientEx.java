/*
 * Static helpers for the SDK's HTTP traffic. Form POSTs and GETs run as blocking calls through
 * Apache's DefaultHttpClient, and gzip bodies are inflated by a shared helper. Async variants run
 * those calls on an AsyncTask and report through callback interfaces; a POST counts as successful
 * only when its JSON "status" is "0". Uploads use AsyncHttpClient, hcPostFile first fetches the
 * upload URL with a GET, and downloads stream a URL into a local file. Friend add and delete set a
 * reply handler on GameClient's instance and then send the request, so either the reply or a send
 * failure reaches the caller's IAsyncCallback.
 */
package com.lorvovia.sdk.helper.http;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.interfaces.IAsyncCallback;
import com.lorvovia.sdk.interfaces.IHttpClientDownloadFile;
import com.lorvovia.sdk.interfaces.IHttpClientGetString;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.interfaces.IHttpClientUploadingStatus;
import com.lorvovia.sdk.service.ConnectionHelper;
import com.lorvovia.sdk.utils.LLog;
import com.ixtato.GameClient;
import com.ixtato.client.CB_AsyncSendMsg;
import com.ixtato.doAction.friend.IAddFriendDo;
import com.ixtato.doAction.friend.IDeleteFriendDo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientEx {
    private static final String TAG = HttpClientEx.class.getSimpleName();
    private static final String ENCODE = "UTF-8";

    /**
     * Callback pair for user lookups: one method receives a filled user bean, the other receives a
     * user number reported as no longer existing.
     */
    public interface i_get_user_info {
        void user_info_notify(BeanUserInfoOneItem bean_userinfo);

        void user_no_exist_delete(String str_user_no);
    }

    /**
     * Sends the file as the multipart field "name_uploaded_file", with up to 3 retries and a 10000
     * ms timeout. Progress, completion and failure all reach i_hcus, and the caller's o is passed
     * back with each one so the caller can tell concurrent uploads apart.
     */
    public static void hcUploadFileByAsynchttpclient(String str_post_url, String str_file_path, final IHttpClientUploadingStatus i_hcus, final Object o) {
        LLog.d(TAG, "upload file:" + str_file_path + "=== post url:" + str_post_url);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(3, 10000);
        RequestParams params = new RequestParams();
        try {
            // RequestParams.put throws FileNotFoundException for a missing path; no request is
            // sent then, and the catch below reports the failure through hcusUploadingError.
            params.put("name_uploaded_file", new File(str_file_path));
            client.post(str_post_url, params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i,
                                              org.apache.http.Header[] headers, byte[] responseBody) {
                            try {
                                // When UTF-8 decoding fails, the exception is only printed, and
                                // neither completion nor error is signalled for this upload.
                                String result = new String(responseBody, ENCODE);
                                i_hcus.hcusUploadingCompleted(result, o);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int i, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
                            i_hcus.hcusUploadingError(o);
                        }

                        @Override
                        public void onProgress(int bytesWritten, int totalSize) {
                            // Calls the superclass first, then forwards the raw byte counts, for
                            // example 4096 of 20480.
                            super.onProgress(bytesWritten, totalSize);
                            i_hcus.hcusUploading(bytesWritten, totalSize, o);
                        }
                    });
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            i_hcus.hcusUploadingError(o);
        }

    }

    /**
     * Blocking form POST that returns the body text. It returns "" when the network check fails,
     * the URL or map is null, any key is null, or the status is not 200. For any exception it
     * returns the exception's toString(), so callers can receive non-empty text that is not JSON.
     * The async wrappers call it from doInBackground.
     */
    public static String hcPost(String str_url, HashMap<String, Object> o_map) {
        String response = "";

        if (!ConnectionHelper.getInstance().checkNetwork(false))
        {
            return response;
        }

        if (str_url == null || o_map == null) {
            LLog.e("hc_post", "0");
            return response;
        }
        str_url = str_url.replaceAll("\\r\\n", "");
        // Connect and read timeouts are both 10 seconds, set through HttpParams on a client
        // created for this call only.
        int timeoutConnection = 10000;
        int timeoutSocket = 10000;
        final HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        HttpPost http_post = new HttpPost(str_url);
        // Asks the server for gzip. The response's Content-Encoding, checked below, decides
        // whether the body gets inflated.
        http_post.addHeader(new BasicHeader("Accept-Encoding", "GZIP"));
        DefaultHttpClient client = new DefaultHttpClient();
        client.setParams(httpParameters);
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        Set<Map.Entry<String, Object>> o_set = o_map.entrySet();
        if (o_set == null) {
            Log.e("hc_post", "1");
            return "";
        }
        for (Map.Entry<String, Object> e : o_set) {
            String k = e.getKey();
            Object v = e.getValue();
            // A null key aborts the whole request with "". A null value is sent as an empty string
            // instead.
            if (k == null) {
                Log.e("hc_post", "2");
                return "";
            }
            if (v == null) v = "";
            // Each value is sent as its toString(), so an Integer 5 is sent as "5".
            parameters.add(new BasicNameValuePair(k, v.toString()));

        }
        try {
            // The form body is URL-encoded as UTF-8, so non-ASCII keys and values arrive
            // percent-encoded.
            http_post.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
            HttpResponse http_response = client.execute(http_post);
            // Any code other than exactly 200 gives "", including other 2xx codes such as 201 or
            // 204.
            if (http_response.getStatusLine().getStatusCode() != HttpURLConnection.HTTP_OK) {// result ok !

                return "";
            }
            HttpEntity entity = http_response.getEntity();
            Header encheader = entity.getContentEncoding();
            if (encheader != null) {
                HeaderElement[] codecs = encheader.getElements();
                // Content-Encoding may list several codings. Names are compared
                // case-insensitively, and the first "gzip" element sends the body through
                // uncompressInputStream.
                for (int i = 0; i < codecs.length; i++) {
                    if (codecs[i].getName().equalsIgnoreCase("gzip")) {//如果是经过gzip压缩
                        return uncompressInputStream(entity.getContent());
                    }
                }
            }
            // A body without gzip is decoded by EntityUtils, which uses the entity's declared
            // charset and falls back to ISO-8859-1.
            return EntityUtils.toString(entity);

        } catch (Exception e1) {
            e1.printStackTrace();
            // The async wrappers receive this text as a non-empty result, fail to parse it as
            // JSON, and report an error.
            return e1.toString();
        } finally {
            // The finally block runs after the return value has been built, so the body, including
            // the gzip path, is fully read before the connection manager shuts down.
            client.getConnectionManager().shutdown();
            http_post.abort();
        }

    }

    /**
     * Inflates a gzip stream as UTF-8, reading line by line and appending "\n" after every line.
     * So "a\r\nb" becomes "a\nb\n": CRLF endings turn into "\n", and any non-empty result ends in
     * a newline, which JSON parsing ignores.
     */
    private static String uncompressInputStream(InputStream responseStream)
            throws IOException {
        BufferedReader bufferedReader = null;
        GZIPInputStream gi = null;
        InputStreamReader ir = null;
        StringBuilder value = new StringBuilder();
        try {
            gi = new GZIPInputStream(responseStream);
            ir = new InputStreamReader(gi, "UTF-8");
            bufferedReader = new BufferedReader(ir);
            String tempStr = null;
            while ((tempStr = bufferedReader.readLine()) != null) {
                value.append(tempStr + "\n");
            }
        } finally {
            // Errors while closing are printed and swallowed, so they never replace the text
            // already read or an exception thrown while reading.
            try {
                if (gi != null) {
                    gi.close();
                }
                if (ir != null) {
                    ir.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException io) {
                io.printStackTrace();
            }
        }
        return value.toString();
    }

    /**
     * Runs the blocking hcPost on an AsyncTask and delivers the result in onPostExecute, which
     * AsyncTask runs on the main thread. When the network check fails, hcpoError("") is called at
     * once and no task starts.
     */
    public static void hcPost(final String str_url,
                              final HashMap<String, Object> o_map,
                              final IHttpClientPost i_post_ok) {

        if (!ConnectionHelper.getInstance().checkNetwork(false)) {
            LLog.i(TAG, "network connect fail");
            i_post_ok.hcpoError("");
            return;
        }

        new AsyncTask<String, Void, String>() {

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // An empty result covers every "" case from hcPost: no network, a null argument or
                // key, or a status other than 200.
                if (TextUtils.isEmpty(result)) {
                    i_post_ok.hcpoError("");
                } else {
                    try {

                        JSONObject json = new JSONObject(result);
                        if (null != json) {
                            // getString throws when "status" is missing, and the catch below turns
                            // that into hcpoError(""). org.json coerces the value to a string, so
                            // {"status":0} gives "0" and succeeds, just like {"status":"0"}.
                            String status = json.getString("status");
                            if (!TextUtils.isEmpty(status) && status.equals("0")) {
                                i_post_ok.hcpoOk(result);

                            } else if (!TextUtils.isEmpty(status) && status.equals("-1")) {

                                i_post_ok.hcpoError(result);
                            } else {
                                i_post_ok.hcpoError(result);


                            }
                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                        i_post_ok.hcpoError("");
                    }

                }

            }

            @Override
            protected String doInBackground(String... params) {
                // params[0] is the same str_url passed to execute() and is used here only for
                // logging.
                LLog.i(TAG + "   URL", params[0]);
                String response = hcPost(str_url, o_map);
                LLog.i(TAG + "    m_ok", response);

                return response;
            }
        }.execute(str_url);
    }

    /**
     * Same flow and status rule as the async hcPost; only the error texts differ. An empty result
     * reports "netwrok error!", and a JSON failure reports the exception text instead of "".
     */
    public static void myhcPost(final String str_url,
                                final HashMap<String, Object> o_map,
                                final IHttpClientPost i_post_ok) {

        if (!ConnectionHelper.getInstance().checkNetwork(false)) {
            LLog.i(TAG, "network connect fail");
            i_post_ok.hcpoError("");
        } else {
            new AsyncTask<String, Void, String>() {
                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    if (TextUtils.isEmpty(result)) {
                        i_post_ok.hcpoError("netwrok error!");
                    } else {
                        try {

                            JSONObject json = new JSONObject(result);
                            if (null != json) {
                                String status = json.getString("status");
                                if (!TextUtils.isEmpty(status) && status.equals("0")) {
                                    i_post_ok.hcpoOk(result);

                                } else if (!TextUtils.isEmpty(status) && status.equals("-1")) {

                                    i_post_ok.hcpoError(result);
                                } else {
                                    i_post_ok.hcpoError(result);

                                }
                            }

                        } catch (JSONException e) {

                            i_post_ok.hcpoError(e.toString());
                            e.printStackTrace();
                        }

                    }

                }

                @Override
                protected String doInBackground(String... params) {
                    String response = "";
                    LLog.i(TAG + "   URL", params[0]);
                    LLog.i(TAG + "    m_ok", response);

                    // Returns hcPost's result directly; onPostExecute applies the status rule to
                    // it on the main thread.
                    return hcPost(str_url, o_map);
                }
            }.execute(str_url);
        }
    }

    /**
     * Applies the same status rule as the async POSTs, but on the calling thread, blocking until
     * the request ends. An empty result from hcPost makes new JSONObject("") throw, so that case
     * reaches hcpoError with the exception text.
     */
    public static void hcSynchPost(final String str_url,
                                   final HashMap<String, Object> o_map,
                                   final IHttpClientPost i_post_ok) {

        String result = hcPost(str_url, o_map);
        try {
            JSONObject json = new JSONObject(result);
            if (null != json) {
                String status = json.getString("status");
                if (!TextUtils.isEmpty(status) && status.equals("0")) {
                    i_post_ok.hcpoOk(result);

                } else if (!TextUtils.isEmpty(status) && status.equals("-1")) {

                    i_post_ok.hcpoError(result);
                } else {
                    i_post_ok.hcpoError(result);


                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
            i_post_ok.hcpoError(e.toString());
        }

    }

    /**
     * Blocking GET that returns the body text. The connect timeout is 33 seconds and the read
     * timeout 16 seconds. Unlike hcPost, a failed network check, a status other than 200, or an
     * I/O or protocol exception all give "", never the exception's text.
     */
    public static String hcGet(String str_url) {
        LLog.i(TAG, "get :" + str_url);
        String response = "";
        if (!ConnectionHelper.getInstance().checkNetwork(false))
        {
            return response;
        }
        HttpGet http_get = new HttpGet(str_url);
        // Asks for gzip in the same way as hcPost; the Content-Encoding check below decides how
        // the body is decoded.
        http_get.addHeader(new BasicHeader("Accept-Encoding", "GZIP"));

        int timeoutConnection = 33000;
        int timeoutSocket = 16000;
        final HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);


        DefaultHttpClient client = new DefaultHttpClient();
        client.setParams(httpParameters);
        try {
            HttpResponse http_response = client.execute(http_get);

            int code = http_response.getStatusLine().getStatusCode();
            if (code != HttpURLConnection.HTTP_OK) {// result ok !
                return "";
            }
            HttpEntity entity = http_response.getEntity();
            Header encheader = entity.getContentEncoding();
            if (encheader != null) {
                HeaderElement[] codecs = encheader.getElements();
                for (int i = 0; i < codecs.length; i++) {
                    if (codecs[i].getName().equalsIgnoreCase("gzip")) {//如果是经过gzip压缩
                        return uncompressInputStream(entity.getContent());
                    }
                }
            }
            return EntityUtils.toString(entity);

        } catch (ClientProtocolException e) {
            return response;
        } catch (IOException e) {
            response = "";
            return response;
        } finally {
            // Runs after the body has been read on both the gzip and plain paths, releasing this
            // call's own connection manager.
            client.getConnectionManager().shutdown();
            http_get.abort();
        }

    }

    /**
     * A file that already exists with any non-empty length counts as downloaded, with no size or
     * content check. A failed call deletes what it wrote, so a later call fetches it again.
     */
    private static Boolean hcDownFile(String str_url, String str_local_file_path) {

        try {
            File o_local_file = new File(str_local_file_path);
            // The length check means a zero-length file left by an earlier attempt does not count
            // as downloaded, so the next call fetches it again.
            boolean b_already_down_ok = o_local_file.exists()
                    && o_local_file.length() > 0;
            if (b_already_down_ok)
                return true;
            // A path with no directory part has no parent. The resulting NullPointerException is
            // caught by the last catch, which returns false before any connection is made.
            File o_parent_file = o_local_file.getParentFile();
            if (!o_parent_file.exists()) {
                o_parent_file.mkdirs();
            }
            // The empty file is created before connecting; a failed connection or read deletes
            // it again below, and the length check above lets a zero-length one be retried.
            o_local_file.createNewFile();
            // A malformed URL throws here, after the empty file was created. It stays at zero
            // length, so the length check above still lets a later call retry.
            URL url = new URL(str_url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            OutputStream os = new FileOutputStream(o_local_file);
            InputStream is = conn.getInputStream();
            // Copies through a 4 KB buffer. Each chunk is written with its own count n_rx, so a
            // final partial read such as 1000 bytes writes exactly 1000 bytes.
            byte[] buf = new byte[1024 * 4];
            while (true) {
                int n_rx = is.read(buf);
                // read returns -1 at end of stream. The "<= 0" test also ends the copy on a
                // zero-byte read.
                if (n_rx <= 0)
                    break;
                os.write(buf, 0, n_rx);
            }
            os.flush();
            os.close();
            is.close();
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            new File(str_local_file_path).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after any caught exception. Only the IOException branch deletes the partial
        // file.
        return false;
    }

    /**
     * Runs the blocking download off the main thread and reports through downloadOK or
     * donwloadError. This variant does no network check of its own.
     */
    public static void hcDownFile(final String str_url, final String str_local_file_path, final IHttpClientDownloadFile i_down_ok) {
        new AsyncTask<Void, Void, Void>() {
            // Written in doInBackground and read in onPostExecute. AsyncTask runs the second only
            // after the first has finished, so the value is settled by the time it is read.
            Boolean m_b_ok = false;

            @Override
            protected void onPostExecute(Void result) {

                super.onPostExecute(result);
                if (m_b_ok)
                    i_down_ok.downloadOK();
                else
                    i_down_ok.donwloadError();
            }

            @Override
            protected Void doInBackground(Void... params) {
                m_b_ok = hcDownFile(str_url, str_local_file_path);

                return null;
            }

        }.execute();
    }

    /**
     * Async GET. A failed network check calls hcgsoError at once; otherwise the result is
     * delivered on the main thread after the task runs.
     */
    public static void hcGet(final String str_url, final IHttpClientGetString i_s_ok) {
        if (!ConnectionHelper.getInstance().checkNetwork(false)) {
            i_s_ok.hcgsoError();
        } else {

            new AsyncTask<Void, Void, Void>() {
                // Starts as "" and holds hcGet's result. Any empty string, including an empty 200
                // body, is reported as an error, not passed to hcgsoOk.
                String response = "";

                @Override
                protected void onPostExecute(Void result) {

                    super.onPostExecute(result);
                    // Uses isEmpty() directly; hcGet returns "" rather than null on every failure
                    // path.
                    if (response.isEmpty())
                        i_s_ok.hcgsoError();
                    else
                        i_s_ok.hcgsoOk(response);
                }

                @Override
                protected Void doInBackground(Void... params) {
                    response = hcGet(str_url);

                    return null;
                }

            }.execute();
        }

    }

    /**
     * Uploads in two steps. A GET to svr_url must return JSON such as
     * {"content":{"file_svr_url":"..."}}, and the file is then posted to that URL with the
     * caller's i_hcus and o. A failure at the GET or parse step ends in hcusUploadingError(o);
     * upload failures are reported by the upload call itself.
     */
    public static void hcPostFile(final String svr_url, final String str_file_path, final IHttpClientUploadingStatus i_hcus, final Object o) {
        hcGet(svr_url, new IHttpClientGetString() {
            @Override
            public void hcgsoOk(String str_ok) {

                try {
                    JSONObject content;
                    if (str_ok == null || str_ok.isEmpty()) {
                        // Calls the handler's own hcgsoError so that every failure takes the same
                        // route to hcusUploadingError(o).
                        hcgsoError();
                        return;
                    }
                    content = new JSONObject(str_ok).getJSONObject("content");
                    if (content == null) {
                        hcgsoError();
                        return;
                    }
                    // getString throws when "file_svr_url" is missing, which lands in the catch
                    // below.
                    String str_file_svr_url = content.getString("file_svr_url");

                    hcUploadFileByAsynchttpclient(str_file_svr_url, str_file_path, i_hcus, o);
                } catch (JSONException e) {
                    hcgsoError();
                    return;
                }
            }

            @Override
            public void hcgsoError() {
                i_hcus.hcusUploadingError(o);
            }
        });
    }


    /**
     * 添加好友
     *
     * @param context
     * @param userId   申请加好友的用户id
     * @param friendId 被添加的用户id
     * @param callback
     */
    public static void addFriends(final Context context, int userId,
                                  final int friendId, final IAsyncCallback callback) {
        // The reply handler is set on the shared client before addFriend sends the request. The
        // request's own callback reports only send failures.
        final GameClient client = GameClient.getInstance();
        // The one-element array lets both anonymous callbacks write the result that is passed to
        // the caller. The same array object is handed to every callback from this call.
        final Object[] result = new Object[1];
        client.callBack_AddFriend(new IAddFriendDo() {
            @Override
            public void doAddFriendDo(int reCode) {
                // A reply code of 0 sets -1 and calls onFailure; any other code, such as 1, sets 2
                // and calls onSuccess.
                if (reCode == 0) {
                    result[0] = -1;
                    callback.onFailure(result);
                } else {
                    result[0] = 2;
                    callback.onSuccess(result);
                }

            }

        });
        client.addFriend(friendId, new CB_AsyncSendMsg() {

            @Override
            public void onSendMsgFailure(Object[] arg0) {
                // A send failure reports -1 through onFailure, the same value as a rejected reply.
                result[0] = -1;
                callback.onFailure(result); // 请求失败

            }

        });

    }

    /**
     * 删除好友
     *
     * @param context
     * @param userId   操作的用户id
     * @param friendId 被删除的用户id
     * @param callback
     */
    public static void cancelAttent(final Context context, int userId,
                                    int friendId, final IAsyncCallback callback) {
        // Same order as addFriends: the delete reply handler is set first, then the request is
        // sent.
        final GameClient client = GameClient.getInstance();
        final Object[] result = new Object[1];
        client.callBack_DeleteFriend(new IDeleteFriendDo() {

            @Override
            public void doDeleteFriend(int reCode) {
                // A reply code of 0 sets -1 and calls onFailure; any other code sets 0 and calls
                // onSuccess, where addFriends would set 2.
                if (reCode == 0) {
                    result[0] = -1;
                    callback.onFailure(result);
                } else {
                    result[0] = 0;
                    callback.onSuccess(result);
                }

            }
        });
        client.deleteFriend(friendId, new CB_AsyncSendMsg() {
            @Override
            public void onSendMsgFailure(Object[] arg0) {
                // A send failure reports -1, the same value as a rejected delete reply.
                result[0] = -1;
                callback.onFailure(result);
            }
        });

    }


}
