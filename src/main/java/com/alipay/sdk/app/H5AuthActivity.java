/*
 * Shows a web page in a full-screen WebView and turns the page's navigation into an authorization
 * result stored in AuthResultHolder.result. onCreate reads the url extra and finishes at once if
 * the extra is absent or rejected by SdkUtil.isValidUrl. Otherwise it configures and loads the
 * WebView with AuthWebViewClient attached. That client routes each navigation: app-scheme links
 * start an external intent after a signature check, quit links store a cancel or parsed result,
 * and other URLs are reloaded in the same view. While a page loads, a loading dialog shows and a
 * timeout task waits on a main-thread handler; both are undone when the page finishes. Each call
 * to finish notifies AuthTask.lock first.
 */
package com.alipay.sdk.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alipay.sdk.app.statistic.StatisticLogger;
import com.alipay.sdk.util.SdkUtil;
import com.alipay.sdk.widget.LoadingDialog;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class H5AuthActivity extends Activity
{
	private WebView		webView;
	/**
	 * Set by AuthWebViewClient.onReceivedError and never cleared; onBackPressed reads it to turn a
	 * back press into a network-error result.
	 */
	private boolean		loadFailed;
	private Handler		handler;
	/**
	 * Posted 30 seconds after each page start and removed when a page finishes, so it runs only if
	 * no page finishes within that time.
	 */
	private Runnable	timeoutTask	= new TimeoutRunnable(this);
	LoadingDialog		loadingDialog;
	boolean				sslProceed;

	/**
	 * Object.notify needs the monitor of AuthTask.lock to be held; the call wakes one thread
	 * waiting on that lock, and any exception is swallowed so finishing goes on.
	 */
	private static void notifyAuthTask()
	{
		synchronized (AuthTask.lock)
		{
			try
			{
				AuthTask.lock.notify();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Builds the dialog on first use; if show throws, the reference is dropped so the next call
	 * builds a new one.
	 */
	private void showLoading()
	{
		if (loadingDialog == null)
		{
			loadingDialog = new LoadingDialog(this, "正在加载");
		}

		try
		{
			loadingDialog.show();
		}
		catch (Exception e)
		{
			loadingDialog = null;
		}
	}

	/**
	 * The reference is cleared even when no dialog exists, so the next showLoading always builds a
	 * fresh dialog.
	 */
	private void hideLoading()
	{
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
		}

		loadingDialog = null;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		String url = null;

		try
		{
			Bundle extras = getIntent().getExtras();

			if (extras == null)
			{
				finish();
				return;
			}

			url = extras.getString("url");
		}
		catch (Exception e)
		{
			finish();
			return;
		}

		if (!SdkUtil.isValidUrl(url))
		{
			finish();
			return;
		}

		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Bound to the main looper, so the timeout task runs on the UI thread.
		handler = new Handler(getMainLooper());

		LinearLayout container = new LinearLayout(getApplicationContext());
		// The same params are reused for the WebView with weight 1.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		container.setOrientation(LinearLayout.VERTICAL);
		setContentView(container, params);

		webView = new WebView(getApplicationContext());
		params.weight = 1.0F;
		webView.setVisibility(View.VISIBLE);
		container.addView(webView, params);

		WebSettings settings = webView.getSettings();
		settings.setUserAgentString(settings.getUserAgentString() + SdkUtil.getUserAgentSuffix(getApplicationContext()));
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Raises the minimum font size relative to the current value; a value of 8 becomes 16.
		settings.setMinimumFontSize(settings.getMinimumFontSize() + 8);
		settings.setAllowFileAccess(false);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		webView.setVerticalScrollbarOverlay(true);
		webView.setWebViewClient(new AuthWebViewClient((byte) 0));
		webView.setDownloadListener(new BrowserDownloadListener(this));
		webView.loadUrl(url);
		webView.setDownloadListener(new FileDownloadListener(this));

		// DOM storage is enabled by reflection on API 7 and later; any failure leaves the setting
		// at its default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1)
		{
			try
			{
				Method setDomStorageEnabled = webView.getSettings().getClass().getMethod("setDomStorageEnabled", new Class[] { Boolean.TYPE });

				if (setDomStorageEnabled != null)
					setDomStorageEnabled.invoke(webView.getSettings(), new Object[] { Boolean.valueOf(true) });
			}
			catch (Exception e)
			{
			}
		}

		// Catching Throwable also covers a NoSuchMethodError where removeJavascriptInterface does
		// not exist, which leads to the reflective attempt below.
		try
		{
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
		catch (Throwable e)
		{
			try
			{
				Method removeJavascriptInterface = webView.getClass().getMethod("removeJavascriptInterface");

				if (removeJavascriptInterface != null)
				{
					removeJavascriptInterface.invoke(webView, "searchBoxJavaBridge_");
					removeJavascriptInterface.invoke(webView, "accessibility");
					removeJavascriptInterface.invoke(webView, "accessibilityTraversal");
				}
			}
			catch (Throwable e1)
			{
			}
		}

		// On KitKat and later, cached resources are used even when stale, and the network only
		// when nothing is cached.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}

	@Override
	public void onBackPressed()
	{
		// With history and an earlier load error, the press ends with a network-error result; with
		// history and no error, it does nothing; with no history, it ends with a cancel result.
		if (webView.canGoBack())
		{
			if (loadFailed)
			{
				ResultStatus status = ResultStatus.fromCode(ResultStatus.NETWORK_ERROR.getCode());
				AuthResultHolder.result = AuthResultHolder.create(status.getCode(), status.getMessage(), "");
				finish();
			}
		}
		else
		{
			AuthResultHolder.result = AuthResultHolder.cancel();
			finish();
		}
	}

	/**
	 * Because of this override, the early exits in onCreate also notify AuthTask.lock.
	 */
	public void finish()
	{
		H5AuthActivity.notifyAuthTask();
		super.finish();
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	protected void onDestroy()
	{
		super.onDestroy();

		if (webView != null)
		{
			webView.removeAllViews();

			try
			{
				webView.destroy();
			}
			catch (Throwable t)
			{
			}

			webView = null;
			webView = null;
		}
	}

	final class AuthWebViewClient extends WebViewClient
	{
		private AuthWebViewClient()
		{
		}

		AuthWebViewClient(byte marker)
		{
			this();
		}

		public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			H5AuthActivity.this.loadFailed = true;
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		/**
		 * After logging, the default WebViewClient behaviour cancels the load, so a page with a
		 * certificate error is not shown.
		 */
		public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
		{
			StatisticLogger.log("net", "SSLAUTHError", "证书错误");

			super.onReceivedSslError(view, handler, error);
		}

		/**
		 * Always returns true, so the WebView never follows a link on its own; ordinary URLs are
		 * reloaded through view.loadUrl, and an empty URL does nothing.
		 */
		public final boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if (!TextUtils.isEmpty(url))
			{
				if ((url.toLowerCase().startsWith("alipays://platformapi/startApp?".toLowerCase())) || (url.toLowerCase().startsWith("intent://platformapi/startapp?".toLowerCase())))
				{
					try
					{
						SdkUtil.AppInfo appInfo = SdkUtil.getAppInfo(H5AuthActivity.this, "com.eg.android.AlipayGphone");
						if (appInfo != null)
						{
							String signatures = SdkUtil.getSignature(appInfo.path);
							// A signature that differs from the expected constant is only logged
							// and no app is started; if the app is not installed nothing happens,
							// and the link is consumed either way.
							if ((signatures != null) && (!TextUtils.equals(signatures, "b6cbad6cbd5ed0d209afc69ad3b7a617efaae9b3c47eabe0be42d924936fa78c8001b1fd74b079e5ff9690061dacfa4768e981a526b9ca77156ca36251cf2f906d105481374998a7e6e6e18f75ca98b8ed2eaf86ff402c874cca0a263053f22237858206867d210020daa38c48b20cc9dfd82b44a51aeb5db459b22794e2d649")))
							{
								StatisticLogger.log("biz", "ClientSignError", signatures);
							}
							else
							{
								// Only the lowercase intent prefix is rewritten to the app scheme
								// before the VIEW intent is built.
								if (url.startsWith("intent://platformapi/startapp"))
								{
									url = url.replaceFirst(Pattern.quote("intent://platformapi/startapp?"), "alipays://platformapi/startApp?");
								}
								Intent alipayIntent = new Intent("android.intent.action.VIEW");
								alipayIntent.setData(Uri.parse(url));
								startActivity(alipayIntent);
							}
						}
					}
					catch (Throwable ignore)
					{
					}

					return true;
				}
				else if ((TextUtils.equals(url, "sdklite://h5quit")) || (TextUtils.equals(url, "http://m.alipay.com/?action=h5quit")))
				{
					AuthResultHolder.result = AuthResultHolder.cancel();
					finish();
					return true;
				}
				else if (url.startsWith("sdklite://h5quit?result="))
				{
					try
					{
						int endCode = Integer.parseInt(url.substring(url.indexOf("sdklite://h5quit?result=") + "sdklite://h5quit?result=".length()).substring(url.substring(url.indexOf("sdklite://h5quit?result=") + "sdklite://h5quit?result=".length()).lastIndexOf("&end_code=") + "&end_code=".length()));

						if (endCode == ResultStatus.SUCCEEDED.getCode())
						{
							// The whole URL is decoded before slicing, so the result is the
							// decoded text between the prefix and the last &end_code=, abc in the
							// example above.
							url = URLDecoder.decode(url);
							String result = url.substring(url.indexOf("sdklite://h5quit?result=") + "sdklite://h5quit?result=".length(), url.lastIndexOf("&end_code="));
							ResultStatus status = ResultStatus.fromCode(endCode);
							AuthResultHolder.result = AuthResultHolder.create(status.getCode(), status.getMessage(), result);
						}
						else
						{
							// Any code other than success gives a failed result with an empty
							// payload.
							ResultStatus status = ResultStatus.fromCode(ResultStatus.FAILED.getCode());
							AuthResultHolder.result = AuthResultHolder.create(status.getCode(), status.getMessage(), "");
						}
					}
					catch (Exception e)
					{
						AuthResultHolder.result = AuthResultHolder.error();
					}

					H5AuthActivity.this.runOnUiThread(new ResultRunnable(this));
					return true;
				}
				else
				{
					view.loadUrl(url);
				}
			}

			return true;
		}

		public final void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			H5AuthActivity.this.showLoading();
			// Each page start posts another timeout; removeCallbacks in onPageFinished drops every
			// pending copy.
			H5AuthActivity.this.handler.postDelayed(H5AuthActivity.this.timeoutTask, 30000L);
			super.onPageStarted(view, url, favicon);
		}

		public final void onPageFinished(WebView view, String url)
		{
			H5AuthActivity.this.hideLoading();
			H5AuthActivity.this.handler.removeCallbacks(H5AuthActivity.this.timeoutTask);
		}

	}

}
