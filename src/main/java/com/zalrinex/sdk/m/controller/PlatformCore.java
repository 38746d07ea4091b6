/*
 * Base class for channel adapters: it implements the SDK's game-facing interface with empty hooks
 * and offers getters and setters over state it inherits from MsdkBase (context, role info, game
 * callback, pay data, the input-money flag and the channel config). A channel subclass such as
 * BYouHui overrides the m* hooks it supports and reads this state through the accessors. doInit
 * hands this instance and the context to setPlatform before the inherited initialisation runs.
 */
package com.zalrinex.sdk.m.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zalrinex.sdk.m.MyMsdkCallback;
import com.zalrinex.sdk.m.interfaces.MsdkInterfaceExpand;
import com.zalrinex.sdk.m.model.bean.MsdkBean;
import com.zalrinex.sdk.s.app.PlatformSingleton;

import java.util.HashMap;

/**
 * 渠道管理类
 */
public abstract class PlatformCore extends MsdkBase implements MsdkInterfaceExpand {

	/**
	 * Only a getter; platformSingle has no setter in this class.
	 */
	public PlatformSingleton getPlatformSingle() {
		return platformSingle;
	}

	/**
	 * 获取上下文
	 * @return Context
	 */
	public Context getPlatformContext() {
		return platformContext;
	}

	/**
	 * 设置上下文
	 */
	public void setPlatformContext(Context context) {
		this.platformContext = context;
	}

	/**
	 * 获取角色信息
	 * @return HashMap<String, String>
	 */
	public HashMap<String, String> getRoleInfos() {
		// Returns the stored map itself, and setRoleInfos keeps the caller's map, so later changes
		// made through either reference are seen by both.
		return roleInfos;
	}

	/**
	 * 设置角色信息
	 * @param roleInfos
	 */
	public void setRoleInfos(HashMap<String, String> roleInfos) {
		this.roleInfos = roleInfos;
	}

	/**
	 * 获取游戏回调接口
	 * @return MyMsdkCallback
	 */
	public MyMsdkCallback getPlatformCallBack() {
		return platformCallback;
	}

	/**
	 * 设置游戏回调接口
	 */
	public void setPlatformCallBack(MyMsdkCallback myMsdkCallback) {
		this.platformCallback = myMsdkCallback;
	}

	public String getPlatformPayData() {
		return platformPayData;
	}

	public void setPlatformPayData(String platformPayData) {
		this.platformPayData = platformPayData;
	}

	public boolean isNeedInputMoney() {
		return needInputMoney;
	}

	public void setNeedInputMoney(boolean needInputMoney) {
		this.needInputMoney = needInputMoney;
	}

	public MsdkBean getPlatformConfig() {
		return platformConfig;
	}

	public void setPlatformConfig(MsdkBean msdkBean) {
		platformConfig = msdkBean;
	}

	/**
	 * 可以选择重写
	 * @param context
	 * @param appId
	 * @param callback
	 */
	@Override
	public void doInit(Context context, String appId, MyMsdkCallback callback) {
		// setPlatform receives this instance before super.doInit runs, so the inherited
		// initialisation runs after the channel has been passed in.
		setPlatform(this, context);
		super.doInit(context, appId, callback);
	}

	//游戏与渠道接口------------------------------
	@Override
	public void mInit(Context context) {

	}

	/**
	 * Every m* method from here down is an empty default, so a subclass calling super adds
	 * nothing, and hooks a channel does not override do nothing.
	 */
	@Override
	public void mExitGame(Context context) {

	}

	@Override
	public void mUserLogin(Context context) {

	}

	@Override
	public void mUserLogout(Context context) {

	}

	@Override
	public void mUserSwitch(Context context) {

	}

	@Override
	public void mUserPay(Context context, HashMap<String, String> payInfo) {

	}

	//游戏渠道的其他接口---------------------------


	@Override
	public void mRoleCreate(HashMap<String, String> roleInfo) {

	}

	@Override
	public void mRoleEnterGame(HashMap<String, String> roleInfo) {

	}

	@Override
	public void mRoleUpgrade(HashMap<String, String> roleInfo) {

	}

	@Override
	public void mRoleUpdate(HashMap<String, String> roleInfo) {

	}

	@Override
	public void mOnStart() {

	}

	@Override
	public void mOnResume() {

	}

	@Override
	public void mOnPause() {

	}

	@Override
	public void mOnStop() {

	}

	@Override
	public void mOnDestroy() {

	}

	@Override
	public void mOnRestart() {

	}

	@Override
	public void mOnActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void mOnNewIntent(Intent intent) {

	}

	@Override
	public void mOnConfigurationChanged(Configuration newConfig) {

	}

	/**
	 * Empty default for the real-name check; isNeed has no effect unless a subclass overrides
	 * this.
	 */
	@Override
	public void mOpenUserNameAuth(Context context, boolean isNeed) {

	}
}
