/*
 * Holds the signed-in user's fields and the device and app details that every request sends. A
 * single instance is kept in a static field, and getInstance creates it on the first call. Its
 * constructor loads the user fields from the "userInfo" shared preferences and fills the static
 * version, channel and screen fields that ApiParams reads. The user fields belong to the instance,
 * while the device fields are static and keep their values after clearInstance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.framework.env.EnvSharedPred;

/**
 * 类说明 用于保存一些全局通用的信息。
 */
public class UserSession {
	private static final String TAG = LogTagUtil.getTag(UserSession.class);

	private String userId;
	private int loginState;
	private String shopperAlias;
	private String nickname;
    private String userPhone;
	/**
	 * These are static so ApiParams can read them without an instance; they stay null until
	 * initialize or initScreenInfo sets them.
	 */
	private static String versionCode;
	private static String versionName;
	private static String density;
	private static String display;
	private static String channel;

    private String openimUserId;
    private String openimPwd;

	private static UserSession instance = null;

	public static String getVersionCode() {
		return versionCode;
	}

	public static String getVersionName() {
		return versionName;
	}

	/**
	 * Only the first call's context is used. Later calls return the same object whatever context
	 * they pass, until clearInstance resets it.
	 */
	public static UserSession getInstance(Context con) {
		if (null == instance) {
			instance = new UserSession(con);
		}
		return instance;
	}

	private Context context = null;

	private UserSession(Context con) {
		this.context = con;
		initialize(con);
	}

	/**
	 * Drops the shared reference, so the next getInstance builds a new session and rereads the
	 * preferences.
	 */
	public void clearInstance() {
		if (instance != null) {
			instance = null;
		}
	}

	private void initialize(Context con) {
		new EnvSharedPred(con, "userInfo",
				new EnvSharedPred.ISharedPredGetAttribute() {

					@Override
					public void getAttrBute(SharedPreferences shareFavorite) {
						// A missing key gives null, and a missing islogin gives 0, which
						// isLoggedIn treats as signed out.
						setUserId(shareFavorite.getString("userId", null));
						setLoginState(shareFavorite.getInt("islogin", 0));
						setShopperAlias(shareFavorite.getString("shopperAlias",
								null));
						setNickname(shareFavorite.getString("nickname", null));
                        setUserPhone(shareFavorite.getString("userPhone",null));
                        setOpenimUserId(shareFavorite.getString("openim_userId", null));
                        setOpenimPwd(shareFavorite.getString("openim_pwd",null));
					}
				});
		// Turned into a string because the request maps hold only strings.
		versionCode = ScreenUtil.getVersionCode(con) + "";
		versionName = ScreenUtil.getVersionName(con);

		channel = ChannelUtil.getChannel(con, "easywed");

		initScreenInfo(con);
	}

	public boolean isLoggedIn() {
		return getLoginState() == 1;
	}

	public static void initScreenInfo(Context con) {
		// With a non-Activity context nothing is set, so density and display keep their earlier
		// values, or null on first use. display joins the first two entries with "*", for example
		// "1080" and "1920" give "1080*1920".
		if (con instanceof Activity) {

			String[] scr = ScreenUtil.getScreenInfo(con);
			density = scr[2] + "";
			display = scr[0] + "*" + scr[1];
		}
	}

	/**
	 * Only stored preference keys are removed. This instance's fields keep their values, so its
	 * getters still return them until a new instance is built.
	 */
	public void clearUserInfo() {

		new EnvSharedPred(context, "userInfo",
				new EnvSharedPred.ISharedPredRemoveAttribute() {
					@Override
					public void removeAttribute(SharedPreferences.Editor edit) {
						edit.remove("islogin");
						edit.remove("userId");
						edit.remove("userName");
						edit.remove("password");
						edit.remove("shopperAlias");
						edit.remove("nickname");
                        edit.remove("userPhone");
						edit.remove("tags");
						edit.remove("deletetags");
                        edit.remove("openim_userId");
                        edit.remove("openim_pwd");
					}
				});
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the loginState
	 */
	public int getLoginState() {
		return loginState;
	}

	/**
	 * @param loginState
	 *            the loginState to set
	 */
	public void setLoginState(int loginState) {
		this.loginState = loginState;
	}

	public String getShopperAlias() {
		return shopperAlias;
	}

	public void setShopperAlias(String shopperAlias) {
		this.shopperAlias = shopperAlias;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public static String getDensity() {
		return density;
	}

	public static String getDisplay() {
		return display;
	}

	public static String getChannel() {
		return channel;
	}

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getOpenimUserId() {
        return openimUserId;
    }

    public void setOpenimUserId(String openimUserId) {
        this.openimUserId = openimUserId;
    }

    public String getOpenimPwd() {
        return openimPwd;
    }

    public void setOpenimPwd(String openimPwd) {
        this.openimPwd = openimPwd;
    }
}
