package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.openim.kit.core.IMCoreHelper;
import com.alibaba.openim.kit.utils.OpenIMConstants;
import com.easy.wed2b.activity.LoginActivity;
import com.easy.wed2b.activity.bean.LoginBean;
import com.easy.wed2b.activity.itf.LoginCallback;
import com.framework.env.EnvSharedPred;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.LoadingType;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.HashSet;

/**
 * The account login (server, then the chat service), the chat login of the stored user, the login
 * redirect and the logout.
 */
public class ImLoginHelper {

	private static final String TAG = LogTagUtil.makeLogTag(ImLoginHelper.class);

	private static final int IM_OUT = 0, IM_LOGGING_IN = 1, IM_IN = 2;

	/** The chat login state of the process. */
	private static int imState = IM_OUT;

	private ProgressDialog loading;

	/** Logs in with phone and password, stores the session and logs into the chat service. */
	public void login(final Context context, String phone, String pwd, final LoginCallback cb) {
		HttpTaskCore<LoginBean> task = new HttpTaskCore<LoginBean>(new HttpHandlerCoreListener<LoginBean>() {
			@Override
			public void onSuccess(final LoginBean bean) {
				new EnvSharedPred(context, "userInfo", new EnvSharedPred.ISharedPredAttribute() {
					@Override
					public void addAttribute(SharedPreferences.Editor edit) {
						edit.putString("userId", bean.getData().getUserId());
						edit.putInt("islogin", 1);
						edit.putString("shopperAlias", bean.getData().getShopperAlias());
						edit.putString("nickname", bean.getData().getNickname());
						edit.putString("userPhone", bean.getData().getUserPhone());
						edit.putString("openim_userId", bean.getData().getOpenimUserId());
						edit.putString("openim_pwd", bean.getData().getOpenimPwd());
						if (bean.getData().getTags() != null) {
							edit.putStringSet("tags", new HashSet<String>(bean.getData().getTags()));
						}
						if (bean.getData().getDeletetags() != null) {
							edit.putStringSet("deletetags", new HashSet<String>(bean.getData().getDeletetags()));
						}
					}
				});
				UserSession.getInstance(context).clearInstance();
				imState = IM_OUT;
				imLogin(bean.getData().getOpenimUserId(), bean.getData().getOpenimPwd(), null);
				cb.onSuccess();
			}

			@Override
			public void onFailure(String message) {
				cb.onError(message);
			}
		}, LoginBean.class);
		task.setLoadingType(LoadingType.UNSHOW);
		task.sendRequest(context, "http://app.example", "/member/login", ApiParams.getLoginParams(phone, pwd),
				TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}

	/** Logs the stored user into the chat service, unless that is done or under way. */
	public void login(Context context, LoginCallback cb) {
		if (imState == IM_IN) {
			if (cb != null) {
				cb.onSuccess();
			}
			return;
		}
		UserSession session = UserSession.getInstance(context);
		imLogin(session.getOpenimUserId(), session.getOpenimPwd(), cb);
	}

	public void login(Context context) {
		login(context, null);
	}

	/** Reports the chat login state: logged in, under way, or not logged in. */
	public void checkLogin(Context context, LoginCallback cb) {
		if (imState == IM_IN) {
			cb.onSuccess();
		} else if (imState == IM_LOGGING_IN) {
			cb.logining();
		} else {
			cb.onError("IM系统未登录,请稍后再试");
		}
	}

	/**
	 * With no user logged in, opens the login screen in place of the caller; otherwise logs the
	 * user into the chat service.
	 */
	public void autoLogin(Context context, LoginCallback cb) {
		if (UserSession.getInstance(context).isLoggedIn()) {
			login(context, cb);
			return;
		}
		UpdateState.loginRequired = true;
		Intent intent = new Intent(context, LoginActivity.class);
		if (context instanceof Activity) {
			context.startActivity(intent);
			((Activity) context).finish();
		} else {
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/** Clears the session, leaves the chat service, closes every screen and opens the login screen. */
	public void logout(Context context) {
		UserSession session = UserSession.getInstance(context);
		session.clearUserInfo();
		session.clearInstance();
		if (IMCoreHelper.getInstance().getIMKit() != null) {
			IMCoreHelper.getInstance().loginOut(new Callback(null, IM_OUT));
		}
		imState = IM_OUT;
		UpdateState.loginRequired = true;
		ActivityStack.getInstance().finishAll();
		Intent intent = new Intent(context, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	public void showLoading(Context context) {
		hideLoading();
		loading = ProgressDialog.show(context, null, "正在登录...", true, false);
	}

	public void hideLoading() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		loading = null;
	}

	private static void imLogin(String uid, String pwd, LoginCallback cb) {
		if (imState == IM_LOGGING_IN) {
			if (cb != null) {
				cb.logining();
			}
			return;
		}
		if (TextUtils.isEmpty(uid)) {
			if (cb != null) {
				cb.onError("IM账号不存在");
			}
			return;
		}
		imState = IM_LOGGING_IN;
		IMCoreHelper.getInstance().loginTask(OpenIMConstants.YWAPI_KEY, uid, pwd, new Callback(cb, IM_IN));
	}

	/** Sets the chat login state when the chat service answers, then tells cb. */
	private static class Callback implements IWxCallback {
		private final LoginCallback cb;
		private final int stateOnSuccess;

		Callback(LoginCallback cb, int stateOnSuccess) {
			this.cb = cb;
			this.stateOnSuccess = stateOnSuccess;
		}

		@Override
		public void onSuccess(Object... result) {
			imState = stateOnSuccess;
			if (cb != null) {
				cb.onSuccess();
			}
		}

		@Override
		public void onProgress(int progress) {
		}

		@Override
		public void onError(int code, String info) {
			Logger.warn(TAG, "IM error " + code + ": " + info);
			imState = IM_OUT;
			if (cb != null) {
				cb.onError(info);
			}
		}
	}
}
