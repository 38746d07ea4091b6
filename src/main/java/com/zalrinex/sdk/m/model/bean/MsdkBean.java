/*
 * Channel settings that MsdkBase loads from msdk_config.json, fixed at construction; loginUrl is
 * where MReqPublic posts login requests.
 */
package com.zalrinex.sdk.m.model.bean;

/**
 * 渠道配置
 */
public class MsdkBean {

	private final int gameLand;
	private final int debug;
	private final String loginUrl;

	public MsdkBean(int gameLand, int debug, String loginUrl) {
		this.gameLand = gameLand;
		this.debug = debug;
		this.loginUrl = loginUrl;
	}

	public int getGameLand() {
		return gameLand;
	}

	public int getDebug() {
		return debug;
	}

	public String getLoginUrl() {
		return loginUrl;
	}
}
