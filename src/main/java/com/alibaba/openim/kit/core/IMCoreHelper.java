/*
 * Keeps one shared helper that holds the IM SDK kit and routes app startup, login, logout,
 * listener registration and chat-screen launches through it. initOpenIMSDK runs first. It binds
 * the custom UI advice classes and reads the environment. It builds the kit at once only when a
 * stored user id and appkey both exist. Otherwise the kit stays null until loginTask calls
 * initIMKit. Each kit creation registers the shared connection listener and push listener on the
 * new core, removing each one before adding it. Methods that reach the kit through getIMKit or
 * mIMKit rely on one of those two paths having run.
 */
package com.alibaba.openim.kit.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.alibaba.openim.kit.uicore.UIChatingList;
import com.alibaba.openim.kit.uicore.UIConversationList;
import com.alibaba.openim.kit.uicore.UINotificationTip;
import com.alibaba.openim.kit.utils.OpenIMConstants;
import com.alibaba.tcms.env.EnvManager;
import com.alibaba.tcms.env.TcmsEnvType;
import com.alibaba.tcms.env.YWEnvManager;
import com.alibaba.tcms.env.YWEnvType;

import java.util.ArrayList;
import java.util.List;

public class IMCoreHelper {
	/**
	 * Created by the first getInstance call and returned by every later call.
	 */
	private static IMCoreHelper instance;
	private Application mApp;
	/**
	 * Null until initIMKit runs, so getIMKit returns null before the first kit is built.
	 */
	private YWIMKit mIMKit;
	/**
	 * One listener object reused across kit rebuilds, which lets the remove-then-add in
	 * addConnectionListener match the earlier registration.
	 */
	private YWConnectionListenerImpl mYWConnectionListenerImpl = new YWConnectionListenerImpl();
	/**
	 * Built on the first receive call and reused afterwards, so removePushListener matches the
	 * instance added before.
	 */
	private IYWPushListener mPushListener;
	/**
	 * Starts as ONLINE and is replaced by the stored environment in initOpenIMSDK.
	 */
	private static YWEnvType sEnvType = YWEnvType.ONLINE;

	private IMCoreHelper() {
	};

	public static IMCoreHelper getInstance() {
		if (instance == null) {
			instance = new IMCoreHelper();
		}
		return instance;
	}

	/**
	 * 初始化 openIM sdk
	 * 
	 * @param app
	 */
	public void initOpenIMSDK(Application app) {
		// The custom conversation, chat and notification classes are bound before any kit can be
		// built below.
		initCustomUIView();
		this.mApp = app;
		sEnvType = YWEnvManager.getEnv(mApp);
		String userId = IMAutoLoginInfoStoreUtil.getLoginUserId();
		String appkey = IMAutoLoginInfoStoreUtil.getAppkey();
		// Both values must be non-empty; if either is missing, no kit is built here and loginTask
		// must build it.
		if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(appkey)) {
			initIMKit(userId, appkey);
		}
		TcmsEnvType tcmsEnvType = EnvManager.getInstance().getCurrentEnvType(mApp);
		// YWAPI.init runs only for the ONLINE and PRE message-service environments; any other
		// value skips it.
		if (tcmsEnvType == TcmsEnvType.ONLINE || tcmsEnvType == TcmsEnvType.PRE) {
			YWAPI.init(mApp, OpenIMConstants.YWAPI_KEY);
		}
	}

	public void initIMKit(String userid, String appKey) {
		// Replaces any earlier kit with one for this user and appkey, then attaches the listeners
		// to the new core.
		mIMKit = (YWIMKit) YWAPI.getIMKitInstance(userid.toString(), appKey);
		addConnectionListener();
	}

	private void initCustomUIView() {
		/**
		 * 定制化会话列表Fragment视图层
		 */
		AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, UIConversationList.class);

		/**
		 * 定制化聊天界面Fragment视图层
		 */
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, UIChatingList.class);

		/**
		 * Notification切面，用于定制SDK内Notification的视图展现
		 */
		AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, UINotificationTip.class);
	}

	public YWIMKit getIMKit() {
		return mIMKit;
	}

	private void addConnectionListener() {
		if (mIMKit != null) {
			YWIMCore core = mIMKit.getIMCore();
			// Removing first keeps the same listener from being attached twice when a later login
			// builds the kit again.
			core.removeConnectionListener(mYWConnectionListenerImpl);
			core.addConnectionListener(mYWConnectionListenerImpl);
			receive(core);
		}
	}

	public void loginTask(final String appKey, String userID, String pwd, IWxCallback callback) {
		// Each login builds a fresh kit for the given user, so switching users also moves the
		// listeners to that user's core; the outcome arrives in callback.
		initIMKit(userID, appKey);
		mIMKit.getIMCore().getLoginService().login(YWLoginParam.createLoginParam(userID, pwd), callback);
	}

	public void loginOut(IWxCallback callback) {
		getIMKit().getLoginService().logout(callback);
	}

	/**
	 * A caller's listener is removed before it is added, so passing the same object twice
	 * registers it once; with no kit yet the call does nothing.
	 */
	public void addConnectionListener(IYWConnectionListener listener) {
		if (getIMKit() != null) {
			YWIMCore core = getIMKit().getIMCore();
			core.removeConnectionListener(listener);
			core.addConnectionListener(listener);
		}
	}

	public void removeConnectionListener(IYWConnectionListener listener) {
		if (getIMKit() != null) {
			YWIMCore core = getIMKit().getIMCore();
			core.removeConnectionListener(listener);
		}
	}

	/**
	 * Attached to each kit's core, but all three connection callbacks are empty.
	 */
	class YWConnectionListenerImpl implements IYWConnectionListener {

		@Override
		public void onReConnecting() {

		}

		@Override
		public void onReConnected() {

		}

		@Override
		public void onDisconnect(int code, String info) {

		}
	}

	private void receive(YWIMCore core) {
		if (mPushListener == null) mPushListener = new IYWPushListener() {

			@Override
			public void onPushMessage(IYWContact contact, YWMessage message) {

			}

			@Override
			public void onPushMessage(YWTribe tribe, YWMessage message) {

			}

		};

		IYWConversationService mConversationService = core.getConversationService();
		mConversationService.removePushListener(mPushListener);
		mConversationService.addPushListener(mPushListener);
	}

	/**
	 * @Description:获取用户信息
	 */
	public void getContactProInfo(String userId, String appkey) {
		List<String> list = new ArrayList<String>();
		list.add(userId);

		// The fetch takes a list, so the single id is wrapped in one; results arrive in the
		// callback, whose handlers are empty.
		mIMKit.getContactService().fetchUserProfiles(list, new IWxCallback() {

			@Override
			public void onSuccess(Object... result) {

			}

			@Override
			public void onProgress(int progress) {

			}

			@Override
			public void onError(int code, String info) {
			}
		});
	}

	/**
	 * @Description:创建会话,目标用户和本登录用户在同一appKey下
	 * */
	public void createConversation(Context context, String target) {
		// Always uses the fixed YWAPI_KEY, so target must sit under the same appkey as the
		// logged-in user; createAppConversation takes the appkey as a parameter.
		Intent intent = getIMKit().getChattingActivityIntent(target, OpenIMConstants.YWAPI_KEY);
		context.startActivity(intent);
	}

	/**
	 * @Description:创建自定义会话,目标用户和本登录用户不在同一appKey 下
	 * */
	public void createAppConversation(Context context, String target, String appkey) {
		Intent intent = getIMKit().getChattingActivityIntent(target, appkey);
		context.startActivity(intent);
	}
}
