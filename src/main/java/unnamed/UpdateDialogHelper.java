/*
 * Shows an update prompt built from a SoftVerBean, with button texts and closing rules set by the
 * force type, and keeps UpdateState.updateAvailable in step with the user's choice.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.easy.wed2b.activity.bean.SoftVerBean;
import com.easy.wed2b.bdpush.UpdateMessageDialog;

public class UpdateDialogHelper {
	private static final String TAG = LogUtil.makeTag(UpdateDialogHelper.class);
	private UpdateMessageDialog dialog;   // 更新对话框
	public UpdateDialogHelper() {
	}
	
	/**
	 * 显示更新对话框
	 * @param context
	 * @param bean  更新相关信息
	 */
	public void showUpdateDialog(Context context, SoftVerBean bean) {
		showDialog(context, bean.getIsForced(), bean.getChannelUrl(), bean.getChangeLog());
	}
	
	/**
	 * 显示对话框
	 * @param context
	 * @param type
	 * @param url
	 * @param changeLog
	 */
	private void showDialog(final Context context, final int type, final String url, final String changeLog) {
		String leftBtnText = "现在更新";
		String rightBtnText = "暂不更新";
		// Type 1 is forced; 2 and any unknown value keep the default texts, and 0 keeps them too
		// but the dialog is never shown.
		switch (type) {
		case 1:  // 强制更新
			leftBtnText = "强制更新";
			rightBtnText = "取消";
			break;
		case 2:   // 自由更新
			leftBtnText = "现在更新";
			rightBtnText = "暂不更新";
			break;
		case 0:   // 无需更新
			
			break;
		}
		
		Logger.info(TAG, "changeLog:" + changeLog);
		
		dialog = new UpdateMessageDialog(context, changeLog, leftBtnText, rightBtnText, type, new UpdateMessageDialog.OnInputMileageChanged() {
			
			@Override
			public void onConfim() {  // 更新
				ApkDownloader.download(context, "", url);
				// 下载
				UpdateState.updateAvailable = false;
				// Confirming starts the download and clears updateAvailable; a forced dialog stays
				// open afterwards, while others close.
				if (type != 1) { // 如果不是强制更新
					dialog.onDismiss(); 
				}
			}
			
			@Override
			public void onCancel() {
				if (type != 1) {   // 非强制
					dialog.onDismiss();
				}
				// Cancelling sets updateAvailable back to true.
				UpdateState.updateAvailable = true;
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back is consumed for a forced update, so Back cannot close it; for other types
				// Back closes the dialog and returns false, and other keys pass through.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (type == 1) {   // 强制更新
						return true;
					} else {
						dialog.dismiss();
					}
				}
				return false;
			}
		});
		if (type == 0) {  // 不需要更新
			
		} else {
			dialog.show();
		}
	}
}
