package net.dravator.xhgj.utils;

/**
 * 以 URL 的 MD5 作为文件名，即 universal-image-loader 的 Md5FileNameGenerator。
 */
public class Md5FileNameGenerator extends
		com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator {
}
