/*
 * Screen with a dimmed background that shows one web page. The page is chosen by the "type" intent
 * extra, which defaults to 0, and the "id" extra. The URL is made by appending a page name and
 * query string to UrlHelper's base URL. A spinner dialog shows while the page loads; when
 * onPageFinished fires, the dialog is dismissed and the WebView becomes visible.
 */
package com.lorvovia.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvovia.sdk.change.Utils.UrlHelper;
import com.lorvovia.sdk.dialog.c_my_dialog;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.utils.ResourceUtils;

/**从tab到WEB，传递标记；*/
public class InteractWebActivity extends Activity {
	public final static int ENTER_TOUSU_WEBACT = 0;
	public final static int ENTER_PUBLIC_WEBACT = 1;
	public final static int ENTER_NOTICE_WEBACT = 2;
	private WebView wv;
	private c_my_dialog mProgressDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams params = getWindow().getAttributes();  
        // dimAmount 0.6 darkens the window behind, and applies only because FLAG_DIM_BEHIND is
        // also set.
        params.dimAmount = 0.6f;  
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;  
        getWindow().setAttributes(params);  
		this.setContentView(ResourceUtils.getResId(getApplicationContext(), "layout", "ask3"));
		Intent i = this.getIntent();
		String stop_id = i.getStringExtra("id");
		int type = i.getIntExtra("type", 0);//default showing "feedback" web.
		findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "id_close_sdk")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InteractWebActivity.this.finish();
			}
		});
		wv = (WebView)findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "webView1"));
		// If the layout has no WebView, no page is loaded, though the close button still works.
		if(wv==null){
	    	    return;
	    }
		wv.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				// The spinner is dismissed only if it is still showing.
				if(mProgressDialog!=null &&mProgressDialog.isShowing())mProgressDialog.dismiss();
		    	wv.setVisibility(View.VISIBLE);
		    }		
		});
		MyloadUrl(GetEnterWebActUrl(type,stop_id));
	}
	/**
	 * Each call makes a new spinner dialog and replaces the stored reference, so onPageFinished
	 * dismisses only the latest one.
	 */
	public void MyloadUrl(String url){
		if(wv!=null){
    		wv.loadUrl(url);
    		mProgressDialog = c_my_dialog.getWeakSpinnerDialog(this);
    	    mProgressDialog.show();
    	    wv.reload();
    	}
	}
	/**
	 * Example with id "7": type 1 gives base + "publishTopic.jsp?id=7", type 2 gives base +
	 * "dynamic.jsp?type=1&id=7", and type 0 also adds the userid; any other type returns an empty
	 * string. Values are concatenated without URL encoding.
	 */
	private final String GetEnterWebActUrl(int type,String stop_id){
		String url = UrlHelper.GetWebViewUrl();
		switch(type){
		case ENTER_TOUSU_WEBACT:
			url+="MySuggest.jsp";
			url+="?id="+stop_id+"&userid="+UserHelper.getWemeAccount(this.getApplicationContext());
			break;
		case ENTER_PUBLIC_WEBACT:
			url+="publishTopic.jsp";
		    url+="?id="+stop_id;
			break;
		case ENTER_NOTICE_WEBACT:
			url+="dynamic.jsp?type=1";
		    url+="&id="+stop_id;
			break;
		default:
			url="";
				break;
		}	
		return url;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
