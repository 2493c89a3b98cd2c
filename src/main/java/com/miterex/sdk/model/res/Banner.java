/*
 * A serializable bean of three strings: an image, a link and a name. AppUtilsTest shows
 * AppUtils.getBanner filling one from the cached banner_info JSON.
 */
package com.miterex.sdk.model.res;

import java.io.Serializable;

public class Banner implements Serializable {

	private String image;
	private String link;
	private String name;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
