/*
 * Records a newer-release result from the update agent in UpdateState. The constructor runs init,
 * which reads the saved force flag, makes the StatService and StatUpdateAgent calls with the app
 * channel and, unless silent is true, passes this object as the CheckUpdateListener straight away;
 * checkUpdate repeats that last call later. Results come back to checkUpdateResponse.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.kirin.CheckUpdateListener;
import com.baidu.kirin.PostChoiceListener;
import com.baidu.kirin.StatUpdateAgent;
import com.baidu.kirin.objects.KirinCheckState;
import com.baidu.mobstat.StatService;
import com.framework.env.EnvSharedPred;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateChecker implements CheckUpdateListener,PostChoiceListener {

	private Context context;
	private int forced;  // 是否强制
	private static final String TAG = LogUtil.makeTag(UpdateChecker.class);
	private PostChoiceListener choiceListener;
	private CheckUpdateListener updateListener;
	private boolean silent = false;   // 是否是手动检查

	public UpdateChecker(Context context, boolean silent) {
		this.context = context;
		this.silent = silent;
		init();
	}
	private void init() {
		new EnvSharedPred(context, "userInfo",
				new EnvSharedPred.ISharedPredGetAttribute() {

					@Override
					public void getAttrBute(SharedPreferences mSharedPreferences) {
						// forced defaults to 0 when userInfo holds no isForced entry.
						forced = mSharedPreferences.getInt("isForced", 0);
					}
				});


		StatService.a(context,
				ChannelUtil.getChannel(context, "easywed"),
				true);
		StatService.a(context, 1);
		StatService.a(true);
		this.updateListener = this;
		this.choiceListener = this;

		StatUpdateAgent.a();
		// With silent false the agent is called during construction, so the caller need not call
		// checkUpdate; with silent true nothing is requested until checkUpdate runs.
		if (!silent) {
			StatUpdateAgent.a(context, false, updateListener);
		}
	}

	public void checkUpdate() {
		StatUpdateAgent.a(context, false, updateListener);
	}

	@Override
	public void PostUpdateChoiceResponse(JSONObject paramJSONObject) {
		Logger.debug(TAG,  "response:" + paramJSONObject);
	}

	@Override
	public void checkUpdateResponse(KirinCheckState paramKirinCheckState, HashMap<String, String> paramHashMap) {
		// Only NEWER_VERSION_FOUND changes state, by setting the shared
		// UpdateState.updateAvailable flag; up-to-date and error results are only logged, and any
		// other state is ignored.
		if (paramKirinCheckState == KirinCheckState.ALREADY_UP_TO_DATE) {
			Logger.debug(TAG, "stat == KirinCheckState.ALREADY_UP_TO_DATE");
		} else if (paramKirinCheckState == KirinCheckState.ERROR_CHECK_VERSION) {
			Logger.debug(TAG, "KirinCheckState.ERROR_CHECK_VERSION");
		} else if (paramKirinCheckState == KirinCheckState.NEWER_VERSION_FOUND) {  // 发现新版本
			Logger.debug(TAG, "KirinCheckState.NEWER_VERSION_FOUND" + paramHashMap.toString());

			 String isForce = (String)paramHashMap.get("updatetype");
			 String updateMsg = (String)paramHashMap.get("note");
			 String updateTime = (String)paramHashMap.get("time");
			 String os = (String)paramHashMap.get("appurl");
			 String appName = (String)paramHashMap.get("appname");
			 String versionNo = (String)paramHashMap.get("version");
			 String versionCode = (String)paramHashMap.get("buildid");
			 String appAttach = (String)paramHashMap.get("attach");

			 Logger.info(TAG, "isForce:" + isForce); 

			 UpdateState.updateAvailable  = true;
		}
	}

}
