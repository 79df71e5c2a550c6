package unnamed;

import android.content.Context;
import android.os.Handler;

import com.easy.wed2b.common.ex.ServerFailedException;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * 错误处理
 */
public class ErrorHandler {

	private static final String TAG = LogUtil.makeTag(ErrorHandler.class);
	
	// 处理异常
	public static void handleError(final Context context, Exception e) {
		if (e instanceof IOException && !(e instanceof UnknownHostException)) {   //  网络异常
			Logger.debug(TAG, "IOException");
			showMessage(context, "提示", "您当前的网络情况不佳,请稍候再次尝试", 1001);
		} else if (e instanceof ServerFailedException) {   // 服务端异常
			Logger.debug(TAG, "错误代码解析");
			final ServerFailedException exception = (ServerFailedException) e;
			// Server errors go through handleCode, not through showMessage, and are posted to
			// the main looper so their toast can be shown from any thread.
			new Handler(context.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					handleCode(context, exception.getErrorFlag(), exception.getErrorText());
				}
			});
		} else if (e instanceof ClassCastException) {
			showMessage(context, "提示", "当前服务器正在做调整，请稍候再试", 1002);
		} else if (e instanceof UnknownHostException){
			showMessage(context, "提示", "当前网络错误,请稍候重试", 1003);
		}else if (e instanceof Exception) {
			// Shows the exception's own message. A null message displays as "null".
			showMessage(context, "提示", "" + ((Exception) e).getMessage(), 1004);
		} else {
			Logger.debug(TAG, "其他的异常,待处理");
		}
	}
	
	/**
	 * 显示错误消息
	 * @param context
	 * @param title
	 * @param message
	 * @param code
	 */
	public static void showMessage(final Context context, final String title, final String message, final int code) {
		// Posting to the main looper lets callers on background threads show toasts.
		Handler handler = new Handler(context.getMainLooper()) ;
		handler.post(new Runnable() {  // 异步
			
			@Override
			public void run() {
				showByCode(context, code, message);
			}
		}) ;
	}
	
	/**
	 * 显示错误信息通过类别
	 * @param context
	 * @param code
	 * @param message
	 */
	private static void showByCode(Context context, int code, String message) {
		// All four known codes show the same short toast. Any other code shows nothing.
		switch (code) {
		case 1001:  // 网络异常
			ToastUtil.showShort(context, message);
			
			break;
		case 1002:   // ClassCastexception  类型转换错误
			ToastUtil.showShort(context, message);
			break;
		case 1003:   // 当前网络错误
			ToastUtil.showShort(context, message);
			break;	
		case 1004:   // 其他异常
			ToastUtil.showShort(context, message);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 按服务端返回的标志显示错误信息
	 * @param context
	 * @param flag
	 * @param errorText
	 */
	private static String handleCode(Context context, int flag, String errorText) {
		// Flag 200 shows a long toast, 201 a short one, and any other flag shows nothing. Always
		// returns null.
		switch (flag) {
		case 200:
			ToastUtil.showLong(context, errorText);
			break;
		case 201:
			ToastUtil.showShort(context, errorText);
			break;
		default:
			break;
		}
		return null;
	}
}
