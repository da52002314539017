/*
 * Posts a map as a UTF-8 form to a path on the server whose base URL comes from the lbServerUrl
 * metadata, and parses the reply body into a map. The four named calls only pick a Configs path.
 * All of them share post, which opens a fresh client on each call with five-second connect and
 * read timeouts.
 */
package com.privoto.join.sdk.tools;

import android.content.Context;

import com.lb.sdk.utils.JsonUtil;
import com.lb.sdk.utils.Logger;
import com.lb.sdk.utils.SDKTools;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Form posts to the LB server named by the "lbServerUrl" setting; each answer is its JSON as a Map.
 */
public class GetDataImpl {
	private static GetDataImpl instance;
	private final Context context;

	private GetDataImpl(Context context) {
		this.context = context;
	}

	public static synchronized GetDataImpl getInstance(Context context) {
		if (instance == null) {
			// The application context is kept so the process-wide singleton does not hold on to
			// whichever Activity first asked for it.
			instance = new GetDataImpl(context.getApplicationContext());
		}
		return instance;
	}

	public Map<String, Object> thirdLogin(Map<String, Object> params) throws IOException {
		return post(Configs.USER_THIRD_LOGIN, params);
	}

	public Map<String, Object> thirdPay(Map<String, Object> params) throws IOException {
		return post(Configs.USER_THIRD_PAY, params);
	}

	public Map<String, Object> submitUserData(Map<String, Object> params) throws IOException {
		return post(Configs.URL_SUBMIT_DATA, params);
	}

	public Map<String, Object> logout(Map<String, Object> params) throws IOException {
		return post(Configs.URL_EXIT, params);
	}

	public Map<String, Object> post(String path, Map<String, Object> params) throws IOException {
		// Base URL and path are joined as they are, with no slash added, so the setting must end
		// with the separator the path expects.
		HttpPost post = new HttpPost(SDKTools.getMetaData(context, "lbServerUrl") + path);
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			// Every value goes out as its String.valueOf text, so a null value is sent as the word
			// null and the number 5 as 5.
			form.add(new BasicNameValuePair(param.getKey(), String.valueOf(param.getValue())));
		}
		post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 5000);
		try {
			HttpResponse response = client.execute(post);
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			Logger.msg(context, "请求地址：" + path + "，返回数据：" + body);
			return JsonUtil.jsonToMap(body);
		} finally {
			// Shutting down in finally releases the connection even when reading the body or
			// parsing the JSON throws.
			client.getConnectionManager().shutdown();
		}
	}
}
