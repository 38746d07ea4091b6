/*
 * Finds app resources by name at run time, in the context's own package.
 */
package com.zalrinex.sdk.framework.utils;

import android.content.Context;

public class CommonUtil {

	/**
	 * 按名字取资源 id
	 */
	public static int getResourcesID(String name, String type, Context context) {
		// Returns 0 when no resource of that name and type exists; getString(0) in getStringByName
		// then throws Resources.NotFoundException.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static String getStringByName(String name, Context context) {
		return context.getString(getResourcesID(name, "string", context));
	}
}
