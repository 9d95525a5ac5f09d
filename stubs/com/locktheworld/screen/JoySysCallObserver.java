/*
 * Stand-in for the lock-screen engine's observer interface: the calls the engine makes to the
 * theme app that hosts it, with exactly the methods MainActivityCallback overrides.
 */
package com.locktheworld.screen;

import java.nio.ByteBuffer;

public interface JoySysCallObserver {
	void onLoadStart();

	void onLoadFinish();

	void onResumeStart();

	void PhoneCall();

	void Camera();

	void Message();

	void Unlock(String path);

	String getCurrentTheme();

	void refresh(String path);

	boolean isFirstUsed();

	boolean isThemeTranslucent();

	int getUnReadMsg();

	int getUnReadCall();

	void share(ByteBuffer bf, String msg);

	void setValue(String key, String value);

	String getValue(String key);

	boolean isThemeOld();

	void Vibrate();

	boolean isSoundEnable();

	void Clock();

	void Calculator();

	void Music();

	void ShowMsgWithShare();

	boolean isPhone();

	void SwitchWifi();

	void SwitchMobileNet();

	void SwitchFlashLight();

	void OpenStore();

	void CallSprite();

	void GoTo(String page);

	void notifyDIYMessage(String action);

	void saveDIYConfig(String configString);

	String getDIYConfig();

	void ShowDeskFloatView();

	boolean isTimeFormat12();

	void openThemeSetting(String themename);
}
