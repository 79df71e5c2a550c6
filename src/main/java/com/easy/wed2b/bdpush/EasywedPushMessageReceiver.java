/*
 * Receives push-service callbacks, logs each one and reacts to a few of them. A bind with code 0
 * sets the bound flag, reads the stored user id and tag sets from "userInfo" preferences and posts
 * the binding to the server. An unbind with code 0 clears the flag. Pass-through messages are
 * parsed into a MessageCenterInfoBean and routed by the activity on top of ActivityStack: certain
 * screens get a broadcast carrying the push id, and other screens lead to a broadcast or
 * notification chosen by message type. Several callbacks also append a timestamped line to the
 * shared string in MetaDataUtil.defaultValue.
 */
package com.easy.wed2b.bdpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.easy.wed2b.R;
import com.easy.wed2b.activity.MessageCenterActivity;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.activity.bean.MessageCenterInfoBean;
import com.easy.wed2b.activity.biding.BidingDemandDetailActivity;
import com.easy.wed2b.activity.biding.BidingListActivity;
import com.easy.wed2b.activity.biding.RequirementDetailActivity;
import com.easy.wed2b.activity.biding.RequirementsActivity;
import com.easy.wed2b.activity.cert.CertificationActivity;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.env.EnvSharedPred;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.LoadingType;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;
import com.framework.net.gson.Parse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiParams;
import unnamed.ActivityStack;
import unnamed.ErrorHandler;
import unnamed.LogTagUtil;
import unnamed.Logger;
import unnamed.MetaDataUtil;
import unnamed.PushNotifier;
import unnamed.PushTagUtil;

public class EasywedPushMessageReceiver extends PushMessageReceiver {

    /** TAG to Log */
    private static final String TAG = LogTagUtil.makeTag(EasywedPushMessageReceiver.class);
    /**
     * Filled from "userInfo" preferences inside the bind handler: the app's user id, empty when
     * unset, and the tag sets to add and remove, each null when absent.
     */
    private String userId = null;
    private Set<String> tags = null;
    private Set<String> deleteTags = null;

    /**
     * 绑定结果的回调函数。
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void a(Context context, int errorCode, String appid,
                         String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Logger.debug(TAG, responseString);

        // Only error code 0 marks the device as bound. The server request below is sent only for
        // that code.
        if (errorCode == 0) {
            // 绑定成功
            //保存绑定百度推送状态
            MetaDataUtil.saveBindFlag(context, true);
        }

        // The callback writes the fields that the lines below read; the bind request and tag
        // updates use whatever the fields hold once this returns.
        new EnvSharedPred(context, "userInfo", new EnvSharedPred.ISharedPredGetAttribute() {
            @Override
            public void getAttrBute(SharedPreferences sharedPred) {
                // Qualified with the outer class because the parameter userId, which holds the
                // push user id, hides this field.
                EasywedPushMessageReceiver.this.userId = sharedPred.getString("userId", "");
                tags = sharedPred.getStringSet("tags", null);
                deleteTags = sharedPred.getStringSet("deletetags", null);
            }
        });
        // The parameter userId is the push user id and this.userId is the stored app user id; both
        // are sent along with the channel id.
        if (errorCode == 0) {
            bindBaiduPush(context, userId, channelId, this.userId);
        }


        // Tag removal and addition run whatever the error code is, using copies of the stored
        // sets, and removal is requested before addition.
        if (deleteTags != null) {
            PushTagUtil.delTags(context, new ArrayList<String>(deleteTags));
        }
        if (tags != null) {
            PushTagUtil.setTags(context, new ArrayList<String>(tags));
        }

    }

    /**
     * 接收透传消息的函数。
     *
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
    @Override
    public void a(Context context, String message,
                         String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Logger.debug(TAG, messageString);

        // 自定义内容获取方式，mykey对应自定义内容中设置的键
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                // Malformed custom JSON is only printed; the message is still logged and handled
                // below.
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Logged before handling, so a message that later fails to parse still leaves a line in
        // the log.
        appendLog(context, messageString);
        // Any exception from parsing or routing is caught here, so a bad payload is dropped
        // instead of leaving the receiver.
        try {
            handleReceive(context, message);            //处理消息
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void a(Context context, String title,
                                      String description, String customContentString) {
    	// This click callback only logs and reads custom content; it neither routes the message
    	// nor appends to the shared log.
    	String notifyString = "通知点击 title=\"" + title + "\" description=\""
    			+ description + "\" customContent=" + customContentString;
    	Logger.info(TAG, notifyString);

    	// 自定义内容获取方式，mykey对应自定义内容中设置的键
    	if (!TextUtils.isEmpty(customContentString)) {
    		JSONObject customJson = null;
    		try {
    			customJson = new JSONObject(customContentString);
    			String myvalue = null;
    			if (!customJson.isNull("mykey")) {
    				myvalue = customJson.getString("mykey");
    			}
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}

    	}
    }

    /**
     * 设置tag的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param successTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            请求的id
     */
    @Override
    public void a(Context context, int errorCode,
                                           List<String> successTags, List<String> failTags, String requestId) {
        // Set-tag results are only logged and appended; tags listed as failed are not retried.
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Logger.debug(TAG,"onSetTags:"+responseString);
        appendLog(context, responseString);
    }

    /**
     * 删除tag的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param successTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            请求的id
     */
    @Override
    public void b(Context context, int errorCode,
                                           List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Logger.debug(TAG, responseString);
        appendLog(context, responseString);
    }

    /**
     * 列举tag的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            请求的id
     */
    @Override
    public void a(Context context, int errorCode, List<String> tags,
                                          String requestId) {
        // Listed tags are only logged and appended, not compared with the stored sets.
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Logger.debug(TAG, responseString);
        appendLog(context, responseString);
    }

    /**
     * 解绑定的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示解绑定成功
     * @param requestId
     *            请求的id
     */
    @Override
    public void a(Context context, int errorCode,
                                         String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Logger.debug(TAG, responseString);
        // 解绑定成功，设置未绑定flag，
        if (errorCode == 0) {
            // Only code 0 clears the bound flag; any other code leaves it as it was.
            MetaDataUtil.saveBindFlag(context, false);
        }
        appendLog(context, responseString);
    }

    /**
     * Parses the raw message with Parse into a MessageCenterInfoBean, then picks a route by the
     * top activity's full class name. With RequirementsActivity on top, for example, the push id
     * goes out in a "receiverDemandList" broadcast and no notification is shown. If
     * currentActivity returns null, getClass throws and the caller's catch drops the message.
     */
    private void handleReceive(Context context, String message) throws Exception {
        Parse<MessageCenterInfoBean> parse = new Parse<>(MessageCenterInfoBean.class);//封装推送消息
        MessageCenterInfoBean messageCenterInfoBean = parse.onParse(message);
        Logger.debug(TAG, "handleReceive-PushReceiveBean:" + messageCenterInfoBean);
        //当前栈顶Activity的类名称
        String lastActivName = ActivityStack.getInstance().currentActivity().getClass().getName();

        // Three of the four screens checked here receive a broadcast; with
        // BidingDemandDetailActivity on top the message gets neither a broadcast nor a
        // notification, and any other top activity falls through to dispatchMessage.
        if (lastActivName.equals(RequirementDetailActivity.class.getName())) {
            broadcastDemandId(context, "receiverDemandDetail", messageCenterInfoBean.getPushid());
        } else if (lastActivName.equals(RequirementsActivity.class.getName())) {
            broadcastDemandId(context, "receiverDemandList",messageCenterInfoBean.getPushid());
        } else if (lastActivName.equals(BidingDemandDetailActivity.class.getName())) {
            //do nothing
        } else if (lastActivName.equals(BidingListActivity.class.getName())) {
            broadcastDemandId(context, "receiverDemandPushList", messageCenterInfoBean.getPushid());
        } else {
            dispatchMessage(context,messageCenterInfoBean);
        }
    }

    /**
     * Receivers match on the action and read the bean's push id from the "demandId" extra.
     */
    private void broadcastDemandId(Context context, String action, String demandId) {
        Intent intent = new Intent(action);
        intent.putExtra("demandId", demandId);
        context.sendBroadcast(intent);
    }

    private void dispatchMessage(Context context, MessageCenterInfoBean messageCenterInfoBean) {
        // Types 3 to 6 are matched one by one, and any other value notifies with
        // MessageCenterActivity as the target; type 3 alone broadcasts instead of notifying,
        // carrying the pay status in "payStatus".
        if (messageCenterInfoBean.getMessageType() == 3) {   //支付状态广播
            Intent intent = new Intent("receiverPayMessage");
            intent.putExtra("payStatus",messageCenterInfoBean.getPayStatus());
            context.sendBroadcast(intent);
        } else if (messageCenterInfoBean.getMessageType() == 4) {
            Logger.debug(TAG, "showNotify:" + messageCenterInfoBean);
            new PushNotifier(context).showNotification(messageCenterInfoBean, BidingDemandDetailActivity.class);
        } else if (messageCenterInfoBean.getMessageType() == 5) {
            new PushNotifier(context).showNotification(messageCenterInfoBean, RequirementDetailActivity.class);
        } else if (messageCenterInfoBean.getMessageType() == 6) {
            PushNotifier notifier = new PushNotifier(context);
            // Overwrites the bean's CirtTitle with the string resource before the notification is
            // built from the bean.
            messageCenterInfoBean.setCirtTitle(context.getResources().getString(R.string.text_certi_title));
            notifier.showNotification(messageCenterInfoBean, CertificationActivity.class);
        } else {
            new PushNotifier(context).showNotification(messageCenterInfoBean, MessageCenterActivity.class);
        }
    }

    /**
     * 绑定百度推送，请求到服务端
     *
     *
     * @param pushUserId
     * @param channelId
     * @param userId
     */
    private void bindBaiduPush(final Context context, String pushUserId, String channelId, String userId) {
        // On success the response is only logged.
        HttpHandlerCoreListener listener = new HttpHandlerCoreListener() {

            @Override
            public void onSuccess(Object responseObject) {
                IllegalArgumentBean responseEntity = (IllegalArgumentBean) responseObject;
                handleResponse(responseEntity);
            }

            public void handleResponse(IllegalArgumentBean responseEntity) {
                Logger.debug(TAG, "responseEntity:" + responseEntity);
            }

            @Override
            public void onFailure(String str) {
                // The failure text is wrapped in a ServerFailedException with code "201" and
                // caught at once, so it reaches ErrorHandler as an exception with the receiver's
                // context.
                try {
                    throw new ServerFailedException("201", str);
                } catch (Exception e) {
                    ErrorHandler.handleError(context, e);
                }
            }
        };
        HttpTaskCore<IllegalArgumentBean> httpTaskCore = new HttpTaskCore<IllegalArgumentBean>(listener, IllegalArgumentBean.class);
        httpTaskCore.setLoadingType(LoadingType.UNSHOW);
        // Sent as POST without reading cache; ApiParams.getChannelParams takes the app user id
        // first, then the push user id and the channel id.
        httpTaskCore.sendRequest(context, "http://api.example", "/member/bdpushBinding",
                ApiParams.getChannelParams(userId, pushUserId, channelId), TaskType.POST, TaskCacheType.UN_READ_CACHE);
    }

    /**
     * Appends one timestamped line to MetaDataUtil.defaultValue, adding a newline only when text
     * is already there. Existing "10-00-00: a" with log "b" at 10:00:05 becomes "10-00-00:
     * a\n10-00-05: b".
     */
    private void appendLog(Context context, final String log) {
        Logger.debug(TAG,"updateContent:"+log);
        String logText = "" + MetaDataUtil.defaultValue;
        if (!logText.equals("")) {
            logText+="\n";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
        logText += sdf.format(new Date());
        logText += ": ";
        logText += log;

        MetaDataUtil.defaultValue = logText;
    }

    /**
     * Empty override; this callback does nothing.
     */
    @Override
    public void b(Context context, String title, String description, String customContentString) {
    }

}
