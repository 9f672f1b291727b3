/*
 * Holds one catalog app as three strings: its logo, which CustomGridViewAdapter passes to the
 * image loader, its display name and its link.
 */
package pstr.maker.video.reverse.com.reversevideo;

// one app of the catalog
public class RecordName {

	private String logo;
	private String appName;
	private String link;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
