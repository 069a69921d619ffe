/*
 * Static file-system locations and the update download URL, all fixed when the class loads. The
 * directories hang off the external storage root. The static block picks the version and apk file
 * names, then builds updateUrl from the chosen apk name.
 */
package com.peltevik.uerbl.config;

import android.os.Environment;

public class AppPaths {

	/**
	 * Read once at class load; the directory and file constants below are built from it.
	 */
	public static final String storageRoot = Environment.getExternalStorageDirectory().getPath();
	public static final String imagesDir = storageRoot + "/uerbd/images/";
	public static final String apkDir = storageRoot + "/uerbd/apk/";
	public static final String defaultApkFile = storageRoot + "/uerbd/apk/uerbD.apk";
	public static final String videoDir = storageRoot + "/uerbd/video/";
	private static String versionFileName = "new_ver.php";
	private static String apkFileName = "uerbD.apk";
	public static final String updateUrl;

	static {
		if ("uerb".equals("lfey")) {
			versionFileName = "lfey_ver.php";
			apkFileName = "uerbDlfey.apk";
		}
		if ("uerb".equals("hfdy")) {
			versionFileName = "dy_ver.php";
			apkFileName = "uerbDdy.apk";
		}
		if ("uerb".equals("mjt")) {
			versionFileName = "mjt_ver.php";
			apkFileName = "uerbDmjt.apk";
		}
		if ("uerb".equals("hfbh")) {
			versionFileName = "mjt_ver.php";
			apkFileName = "hbbDbh.apk";
		}
		// Assigned after the selection block, so it uses whichever apkFileName the block leaves.
		updateUrl = "http://updates.example/Public/Mobile/" + apkFileName;
	}
}
