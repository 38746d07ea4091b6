/*
 * Holds the one PlatformCore the process currently runs; getPlatform returns null until
 * setPlatform is called, and each later call replaces it.
 */
package com.zalrinex.sdk.s.app;

import com.zalrinex.sdk.m.controller.PlatformCore;

/**
 * 当前运行的渠道
 */
public class PlatformSingleton {

	private static final PlatformSingleton instance = new PlatformSingleton();

	private PlatformCore platform;

	public static PlatformSingleton getInstance() {
		return instance;
	}

	public PlatformCore getPlatform() {
		return platform;
	}

	public void setPlatform(PlatformCore platform) {
		this.platform = platform;
	}
}
