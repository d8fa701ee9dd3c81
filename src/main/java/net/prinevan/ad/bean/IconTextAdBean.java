package net.prinevan.ad.bean;

/**
 * Ad type "1": an icon and a text.
 */
public class IconTextAdBean extends AdLayoutBean {

	/**
	 * Null when the ad JSON has no "text" key.
	 */
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
