/*
 * Loads every link tapped in the help page into the same WebView and returns true, so the page
 * itself handles navigation. Page-finished and error events do nothing.
 */
package com.solsarix.abnplay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient
  extends WebViewClient
{
  final HelpPlusPlayBasicFragment fragment;

  HelpWebViewClient(HelpPlusPlayBasicFragment fragment) {
	  super();
	  this.fragment = fragment;
  }
  
  @Override
  public void onPageFinished(WebView view, String url) {}
  
  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {}
  
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
	  view.loadUrl(url);
    return true;
  }
}
