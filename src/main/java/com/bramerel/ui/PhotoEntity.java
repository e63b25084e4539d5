package com.bramerel.ui;

import java.io.Serializable;

/**
 * An item of the photo browser. The browser reads its image address and caption through the
 * fields marked @ImgUrl and @Intro (com.app.annotation) of the item class.
 */
public class PhotoEntity implements Serializable {

	private static final long serialVersionUID = 1L;
}
