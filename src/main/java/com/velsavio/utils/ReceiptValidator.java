/*
 * Sends an in-app purchase receipt to a remote validation endpoint and returns the outcome to
 * native code. The static entry point either skips the network and reports result code 0 with
 * empty data, or creates an instance whose validate starts a background thread running
 * validateWorker, which posts JSON and parses the reply. Every outcome, including failures
 * reported as -1, reaches MvalidateResponse through a Runnable queued on the stored GL view, so
 * setGLView must be called before any validation.
 */
package com.velsavio.utils;

import android.util.Log;

import com.velsavio.nativeJNI.ClearGLSurfaceView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class ReceiptValidator
{
	/**
	 * When true, no HTTP request is made and result code 0 with empty data is reported straight
	 * away.
	 */
	public static boolean bypassValidation = false;

	protected static ClearGLSurfaceView _GLView;
	public static void setGLView(ClearGLSurfaceView _view)
	{
		_GLView = _view;
	}

	/**
	 * responseSelf and responseCallback are passed unchanged to MvalidateResponse, so the native
	 * side can match each reply to its request.
	 */
	public static void ReceiptValidator_validate(final String pBundleId, final String pSignedReceipt, final String pReceipt, final int responseSelf, final int responseCallback)
	{
		if (bypassValidation)
		{
			// queueEvent runs the native callback on the GL view's rendering thread rather than on
			// the caller's thread.
			_GLView.queueEvent(new Runnable()
			{
				public void run()
				{
					ReceiptValidator.MvalidateResponse(responseSelf, 0, "", responseCallback);
				}
			});
		}
		else
		{
			ReceiptValidator rv = new ReceiptValidator();
			rv.validate(pBundleId, pSignedReceipt, pReceipt, new ReceiptValidatorResponseCallback()
			{
				@Override
				public final void onResponse(final int resultCode, final String data)
				{
					Log.d("ReceiptValidator", "Response resultCode:" + resultCode + " data:" + data);

					// onResponse runs on the worker thread, so the result is handed over to the GL
					// thread before it reaches native code.
					_GLView.queueEvent(new Runnable() {
						public void run() {
							ReceiptValidator.MvalidateResponse(responseSelf, resultCode, data, responseCallback);
						}
					});
				}
			});
		}
	}
	public static native void MvalidateResponse(int responseSelf, int resultCode, String data, int responseCallback);

	final void validateWorker(String bundleId, String signedReceipt, String receipt, ReceiptValidatorResponseCallback callback)
	{
	    HttpClient httpClient = new DefaultHttpClient();

	    final HttpParams httpParams = httpClient.getParams();
		// Only the connection timeout is set, to 10 seconds; this code sets no read timeout.
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);

		JSONObject request = new JSONObject();

		try
		{
			// A system property, when set, replaces the default endpoint address.
			String address = System.getProperty("velsavio.receipt.url", "https://services.<your-server>/receiptValidation/index.php");

			HttpPost httpPost = new HttpPost(address);
			request.put("bundle_id", bundleId);
			request.put("os_type", "android");
			request.put("signed_receipt", signedReceipt);
			request.put("receipt", receipt);

			String json = request.toString();
			Log.d("ReceiptValidator", "Request:" + json);

			StringEntity se = new StringEntity(json);

			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));

			httpPost.setEntity(se);

			try
			{
				HttpResponse response = httpClient.execute(httpPost);

				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

				String line;

				StringBuilder sb = new StringBuilder();

				// readLine strips line endings, so each line is appended again with a newline
				// before the body is parsed as JSON.
				while ((line = reader.readLine()) != null)
				{
					sb.append(line).append("\n");
				}

				JSONObject returnData = new JSONObject(sb.toString());

				Log.d("ReceiptValidator", "Response:" + sb.toString());

				// getInt throws if result_code is missing, and the outer catch then reports -1,
				// while a missing data field becomes an empty string through optString.
				int resultCode = returnData.getInt("result_code");
				String data = returnData.optString("data");

				callback.onResponse(resultCode, data);
			}
			catch (ClientProtocolException e)
			{
				e.printStackTrace();
				callback.onResponse(-1, "ClientProtocolException - " + e.getMessage());

			}
			catch (IOException e)
			{
				e.printStackTrace();
				callback.onResponse(-1, "IOException - " + e.getMessage());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			callback.onResponse(-1, "IOException- " + e.getMessage());
		}
	}

	public void validate(final String bundleId, final String signedReceipt, final String receipt, final ReceiptValidatorResponseCallback callback)
	{
	    // Each call starts its own thread so the blocking request stays off the caller's thread;
	    // nothing limits how many run at once.
	    new Thread()
	    {
	        public void run()
	        {
	        	validateWorker(bundleId,signedReceipt,receipt,callback);
	        }

	    }.start();
	}

	/**
	 * Receives either the server's result_code and data, or -1 with a text describing the
	 * exception.
	 */
	public interface ReceiptValidatorResponseCallback
	{
		void onResponse(int resultCode, String data);
	}

}
