/*
 * Callbacks for an ad that is received, fails to arrive, or is clicked.
 */
package net.prinevan.ad;

interface AdapterAdListener {

	void onReceiveAd();
	void onFailedToReceiveAd(Exception e);
	void onClickAd();
}
