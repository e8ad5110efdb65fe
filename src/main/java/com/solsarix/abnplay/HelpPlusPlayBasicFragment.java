/*
 * Returns a bare WebView as the fragment's view, with a HelpWebViewClient bound to this fragment
 * handling its page events; no page is loaded in this method.
 */
package com.solsarix.abnplay;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Help page of Plus Play Basic, shown in a WebView.
 */
public class HelpPlusPlayBasicFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		webView.setWebViewClient(new HelpWebViewClient(this));
		return webView;
	}
}
