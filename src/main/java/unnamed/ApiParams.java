/*
 * Builds the string-to-string parameter maps sent with server requests. Every public method calls
 * buildBaseParams to get a new HashMap holding the shared client fields, then adds its own keys
 * with put. A key added this way that already exists in the base map overwrites that entry. The
 * base values come from UserSession's static getters. versionCode, versionName and channel are set
 * only while a UserSession instance is built, and density and display only by initScreenInfo with
 * an Activity, so calls made earlier put null values into the map. Nothing is cached: each call
 * returns a separate map that the caller may change.
 */
package unnamed;

import com.easy.wed2b.activity.bean.BidThridSpannersConfimBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no fields, so it has no state of its own between calls; everything
 * shared lives in UserSession.
 */
public class ApiParams {

    // Parameters shared by every request: platform, app version, screen and channel.
    private static Map<String, String> buildBaseParams() {
        // A new HashMap is made on every call, so keys added for one request do not appear in a
        // map built for another. The map starts with seven entries: platformType, verCode,
        // verName, density, display, channel and softType.
        Map<String, String> baseParams = new HashMap<>();
        // A fixed literal, the same for every request. getChannelParams and getEasywedTypeParams
        // put the same "3" again, which leaves this entry unchanged.
        baseParams.put("platformType", "3");
        // verCode and verName are read from static fields that stay null until
        // UserSession.getInstance has created the session. HashMap stores such nulls as ordinary
        // values.
        baseParams.put("verCode", UserSession.getVersionCode());
        baseParams.put("verName", UserSession.getVersionName());
        // density and display are filled only after UserSession.initScreenInfo has run with an
        // Activity context; before that these two entries hold null.
        baseParams.put("density", UserSession.getDensity());
        baseParams.put("display", UserSession.getDisplay());
        // channel is set once, in the UserSession constructor path, from ChannelUtil.
        baseParams
                .put("channel", UserSession.getChannel());
        // getLoginParams writes this same "2" again under softType, so the login map ends up with
        // the same value.
        baseParams.put("softType", "2");
        return baseParams;
    }

    /**
     * Returns only the seven shared entries, for requests that need no keys of their own.
     */
    public static Map<String, String> getBaseParams() {
        return buildBaseParams();
    }

    /** The base map already carries verCode and verName, which the version check compares. */
    public static Map<String, String> getAppVersionParams() {
        // Adds nothing to the base map, so the result has the same content as getBaseParams.
        return buildBaseParams();
    }

    /**
     * The result has eight entries: the base seven plus uid. getUserParams, getAccountParams,
     * getUserIdParams, getProfileParams, getSessionParams, getAccountInfoParams and
     * getSettingsParams build exactly the same key set, so only the caller decides which request
     * the map goes with.
     */
    public static Map<String, String> getUidParams(String uid) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        return baseParams;
    }

    /**
     * Has no uid; the request is identified by phone and type alone.
     */
    public static Map<String, String> getPhoneTypeParams(String phone, String type) {
        Map<String, String> params = buildBaseParams();
        params.put("phone", phone);
        params.put("type", type);
        return params;
    }

    /**
     * Uses the same phone key as getPhoneTypeParams, but puts the value under code instead of
     * type.
     */
    public static Map<String, String> getPhoneCodeParams(String phone, String code) {
        Map<String, String> params = buildBaseParams();
        params.put("phone", phone);
        params.put("code", code);
        return params;
    }

    /**
     * No uid is added here; username and password are the only caller-supplied keys.
     */
    public static Map<String, String> getLoginParams(String username, String password) {
        Map<String, String> params = buildBaseParams();
        params.put("username", username);
        params.put("password", password);
        // softType already holds "2" from buildBaseParams, so this put leaves the entry as it was.
        // A different literal here would override the shared value for login maps only.
        params.put("softType", "2");
        return params;
    }

    /**
     * The new password goes under newPassword and the account is picked by phone; no uid is
     * present.
     */
    public static Map<String, String> getResetPasswordParams(String phone, String newPassword) {
        Map<String, String> params = buildBaseParams();
        params.put("phone", phone);
        params.put("newPassword", newPassword);
        return params;
    }

    /**
     * isPull is passed through as a string. getPullParams takes an int for the same key and
     * converts it, for example 1 becomes "1".
     */
    public static Map<String, String> getPullOrderParams(String uid, String orderId, String isPull) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("orderId", orderId);
        params.put("isPull", isPull);
        return params;
    }

    /**
     * Base plus uid and orderId. getOrderDetailParams, getOrderStatusParams, getOrderInfoParams,
     * getOrderRefParams, getOrderIdParams, getOrderSummaryParams and getOrderKeyParams produce
     * identical maps.
     */
    public static Map<String, String> getOrderParams(String uid, String orderId) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("orderId", orderId);
        return params;
    }

    /**
     * Same keys and values as getShopperInfoParams.
     */
    public static Map<String, String> getShopperAliasParams(String uid, String shopperAlias) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("shopperAlias", shopperAlias);
        return params;
    }

    public static Map<String, String> getShopperInfoParams(String uid, String shopperAlias) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("shopperAlias", shopperAlias);
        return params;
    }

    /**
     * Every value is read from the bean, so a null bean throws NullPointerException at the first
     * getter. A getter that returns null leaves a null value under its key.
     */
    public static Map<String, String> getSpannersConfirmParams(BidThridSpannersConfimBean bean) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", bean.getUid());
        params.put("wish", bean.getWish());
        params.put("opus", bean.getOpus());
        params.put("experience", bean.getExperience());
        params.put("advantage", bean.getAdvantage());
        params.put("orderId", bean.getOrderId());
        params.put("advise", bean.getAdvise());
        return params;
    }

    /**
     * Keys are case-sensitive and are used as spelled: servicedetail and serviceprice are all
     * lowercase, while serviceCheck is camel case.
     */
    public static Map<String, String> getSpannersServiceParams(BidThridSpannersConfimBean bean) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", bean.getUid());
        params.put("orderId", bean.getOrderId());
        params.put("wish", bean.getWish());
        params.put("serviceCheck", bean.getServiceCheck());
        params.put("advantage", bean.getAdvantage());
        params.put("servicedetail", bean.getServicedetail());
        params.put("serviceprice", bean.getServiceprice());
        return params;
    }

    public static Map<String, String> getOrderDetailParams(String uid, String orderId) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("orderId", orderId);
        return params;
    }

    public static Map<String, String> getOrderStatusParams(String uid, String orderId) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("orderId", orderId);
        return params;
    }

    public static Map<String, String> getOrderInfoParams(String uid, String orderId) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("orderId", orderId);
        return params;
    }

    public static Map<String, String> getUserParams(String uid) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        return baseParams;
    }

    /**
     * Three caller keys: uid, messageId and isPull, all strings passed through unchanged.
     */
    public static Map<String, String> getMessageParams(String uid, String messageId, String isPull) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("messageId", messageId);
        baseParams.put("isPull", isPull);
        return baseParams;
    }

    /**
     * userId and channelId are stored as separate keys alongside uid. platformType is put again
     * with the base value "3", so it does not change.
     */
    public static Map<String, String> getChannelParams(String uid, String userId, String channelId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("userId", userId);
        baseParams.put("channelId", channelId);
        baseParams.put("platformType", "3");
        return baseParams;
    }

    /**
     * The value the bean holds as advantage is sent under the key workDescription; no advantage
     * key is added.
     */
    public static Map<String, String> getSpannersWorkParams(BidThridSpannersConfimBean bean) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", bean.getUid());
        params.put("wish", bean.getWish());
        params.put("workDescription", bean.getAdvantage());
        params.put("orderId", bean.getOrderId());
        return params;
    }

    /**
     * Same key set as getSpannersServiceParams except that the bean's advantage value goes under
     * additionalRemark instead of advantage.
     */
    public static Map<String, String> getSpannersRemarkParams(BidThridSpannersConfimBean bean) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", bean.getUid());
        params.put("orderId", bean.getOrderId());
        params.put("wish", bean.getWish());
        params.put("serviceCheck", bean.getServiceCheck());
        params.put("additionalRemark", bean.getAdvantage());
        params.put("servicedetail", bean.getServicedetail());
        params.put("serviceprice", bean.getServiceprice());
        return params;
    }

    /**
     * Four caller keys. reason and confirm are free strings that the caller fills.
     */
    public static Map<String, String> getCancelParams(String uid, String orderId, String reason,
                                                       String confirm) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("orderId", orderId);
        params.put("reason", reason);
        params.put("confirm", confirm);
        return params;
    }

    public static Map<String, String> getOrderRefParams(String uid, String orderId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("orderId", orderId);
        return baseParams;
    }

    /**
     * orderType is turned into text by string concatenation, for example 2 gives "2" and -1 gives
     * "-1".
     */
    public static Map<String, String> getOrderTypeParams(String uid, String orderId, int orderType,
                                                          String messageId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("orderId", orderId);
        baseParams.put("orderType", orderType + "");
        baseParams.put("messageId", messageId);
        return baseParams;
    }

    /**
     * Both ints are turned into text the same way; reminder 0 and type 1 give "0" and "1".
     */
    public static Map<String, String> getReminderParams(String uid, int reminder, int type) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("reminder", reminder + "");
        baseParams.put("type", type + "");
        return baseParams;
    }

    public static Map<String, String> getAccountParams(String uid) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        return baseParams;
    }

    /**
     * Has no uid, so the map is the base seven entries plus parentId.
     */
    public static Map<String, String> getParentParams(String parentId) {
        Map<String, String> params = buildBaseParams();
        params.put("parentId", parentId);
        return params;
    }

    /**
     * The demand details travel as one string value under demandsInfo, and this method adds no
     * structure of its own.
     */
    public static Map<String, String> getDemandsInfoParams(String uid, String demandsInfo) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("demandsInfo", demandsInfo);
        return params;
    }

    /**
     * Like getDemandParams with isPull added; isPull stays a string here.
     */
    public static Map<String, String> getDemandPullParams(String uid, String demandId, String isPull) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("isPull", isPull);
        params.put("demandId", demandId);
        return params;
    }

    /**
     * Base plus uid and demandId. getDemandIdParams and getDemandQueryParams build the same map.
     */
    public static Map<String, String> getDemandParams(String uid, String demandId) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("demandId", demandId);
        return params;
    }

    /**
     * Same keys and values as getDemandOrderRefParams.
     */
    public static Map<String, String> getDemandOrderParams(String uid, String demandId, String orderId) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("demandId", demandId);
        params.put("orderId", orderId);
        return params;
    }

    public static Map<String, String> getDemandOrderRefParams(String uid, String demandId, String orderId) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("demandId", demandId);
        params.put("orderId", orderId);
        return params;
    }

    /**
     * All seven caller values, including the judge, serviceAttitude and specialAbility ratings,
     * are strings. Any number must be turned into text by the caller.
     */
    public static Map<String, String> getEvaluationParams(String uid, String demandId, String type, String judge,
                                                          String serviceAttitude, String specialAbility, String content) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("demandId", demandId);
        params.put("type", type);
        params.put("judge", judge);
        params.put("serviceAttitude", serviceAttitude);
        params.put("specialAbility", specialAbility);
        params.put("content", content);
        return params;

    }

    /**
     * Identical to getOrderDemandTypeParams, including the parameter order.
     */
    public static Map<String, String> getDemandTypeParams(String uid, String orderId, String demandId,
                                                           String type) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("orderId", orderId);
        params.put("demandId", demandId);
        params.put("type", type);
        return params;
    }

    public static Map<String, String> getOrderDemandTypeParams(String uid, String orderId, String demandId,
                                                                String type) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("orderId", orderId);
        params.put("demandId", demandId);
        params.put("type", type);
        return params;
    }

    /**
     * Puts the text under reason. getCloseReasonParams builds the same shape with the key
     * closeReason instead.
     */
    public static Map<String, String> getDemandReasonParams(String uid, String demandId, String reason) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("demandId", demandId);
        params.put("reason", reason);
        return params;
    }

    /**
     * Takes no arguments: it adds easywedType "1" to the base map, and re-puts platformType with
     * the value it already has.
     */
    public static Map<String, String> getEasywedTypeParams() {
        Map<String, String> params = buildBaseParams();
        params.put("platformType", "3");
        params.put("easywedType", "1");
        return params;
    }

    public static Map<String, String> getUserIdParams(String uid) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        return baseParams;
    }

    /**
     * This map uses the key pageSize in camel case, while getSearchParams, getPagedParams and the
     * other paged builders use lowercase pagesize. The two keys are different HashMap entries.
     */
    public static Map<String, String> getListParams(String uid, String type, String orderId, String pageSize,
                                                     String isPull) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("type", type);
        baseParams.put("orderId", orderId);
        baseParams.put("pageSize", pageSize);
        baseParams.put("isPull", isPull);
        return baseParams;
    }

    /**
     * type is a string here, unlike getOrderTypeParams, which takes an int orderType and a
     * messageId.
     */
    public static Map<String, String> getOrderTypeQueryParams(String uid, String orderId, String type) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("orderId", orderId);
        baseParams.put("type", type);
        return baseParams;
    }

    /**
     * newuid is stored under its own key next to uid, so both ids go out in one request.
     */
    public static Map<String, String> getContractCreateParams(String typestring, String mode, String remark,
                                                               String uid, String contractId, String amount, String contractType, String newuid) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("typestring", typestring);
        baseParams.put("mode", mode);
        baseParams.put("remark", remark);
        baseParams.put("uid", uid);
        baseParams.put("contractId", contractId);
        baseParams.put("amount", amount);
        baseParams.put("contractType", contractType);
        baseParams.put("newuid", newuid);
        return baseParams;
    }

    /**
     * amount and discountAmount are stored as separate strings; no arithmetic between them happens
     * here.
     */
    public static Map<String, String> getContractPayParams(String uid, String type, String contractId,
                                                            String reserved, String amount, String discountAmount, String mode, String remark,
                                                            String orderId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("type", type);
        baseParams.put("contractId", contractId);
        baseParams.put("amount", amount);
        baseParams.put("discountAmount", discountAmount);
        baseParams.put("orderId", orderId);
        baseParams.put("mode", mode);
        baseParams.put("remark", remark);
        return baseParams;
    }

    /**
     * Adds five caller keys: uid, type, orderId, contractId and amount.
     */
    public static Map<String, String> getContractAmountParams(String uid, String type, String contractId,
                                                               String amount, String orderId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("type", type);
        baseParams.put("orderId", orderId);
        baseParams.put("contractId", contractId);
        baseParams.put("amount", amount);
        return baseParams;
    }

    /**
     * Base plus uid and contractId. getContractDetailParams, getContractStatusParams,
     * getContractInfoParams, getContractRefParams, getContractIdParams, getContractAckParams,
     * getContractConfirmParams and getContractCancelParams return the same key set.
     */
    public static Map<String, String> getContractParams(String uid, String contractId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("contractId", contractId);
        return baseParams;
    }

    /**
     * Has no uid; only contractId and type are added.
     */
    public static Map<String, String> getContractTypeParams(String contractId, String type) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("contractId", contractId);
        baseParams.put("type", type);
        return baseParams;
    }

    /**
     * All seven values are strings, so wedDate and contractAmount reach the map in whatever text
     * form the caller gives them.
     */
    public static Map<String, String> getWeddingContractParams(String uid, String orderId, String wedDate,
                                                                String wedLocation, String wedPlace, String contractAmount, String contractType) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("orderId", orderId);
        baseParams.put("wedDate", wedDate);
        baseParams.put("wedLocation", wedLocation);
        baseParams.put("wedPlace", wedPlace);
        baseParams.put("contractAmount", contractAmount);
        baseParams.put("contractType", contractType);
        return baseParams;
    }

    /**
     * Carries both orderId and contractId, plus contractType.
     */
    public static Map<String, String> getContractTypeDetailParams(String uid, String orderId, String contractId,
                                                                   String contractType) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("orderId", orderId);
        baseParams.put("contractId", contractId);
        baseParams.put("contractType", contractType);
        return baseParams;
    }

    public static Map<String, String> getContractDetailParams(String uid, String contractId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("contractId", contractId);
        return baseParams;
    }

    public static Map<String, String> getContractStatusParams(String uid, String contractId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("contractId", contractId);
        return baseParams;
    }

    public static Map<String, String> getContractInfoParams(String uid, String contractId) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("contractId", contractId);
        return params;
    }

    /**
     * Uses lowercase page and pagesize keys, alongside searchname, alias and orderId.
     */
    public static Map<String, String> getSearchParams(String uid, String page, String pagesize,
                                                       String searchname, String alias, String orderId) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("page", page);
        params.put("pagesize", pagesize);
        params.put("searchname", searchname);
        params.put("alias", alias);
        params.put("orderId", orderId);
        return params;
    }

    /**
     * Puts phone, username and shopperUid alongside the caller's own uid and orderId.
     */
    public static Map<String, String> getShopperSearchParams(String uid, String type, String phone,
                                                              String username, String shopperUid, String orderId) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("type", type);
        params.put("phone", phone);
        params.put("username", username);
        params.put("shopperUid", shopperUid);
        params.put("orderId", orderId);
        return params;
    }

    /**
     * Builds the same map as getOrderPageSizeParams. The parameter order is uid, page, orderId,
     * pagesize, and all four are Strings, so swapping page and orderId at a call site still
     * compiles.
     */
    public static Map<String, String> getOrderPageParams(String uid, String page, String orderId,
                                                          String pagesize) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("orderId", orderId);
        baseParams.put("page", page);
        baseParams.put("pagesize", pagesize);
        return baseParams;
    }

    public static Map<String, String> getOrderPageSizeParams(String uid, String page, String orderId,
                                                              String pagesize) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("orderId", orderId);
        baseParams.put("page", page);
        baseParams.put("pagesize", pagesize);
        return baseParams;
    }

    /**
     * Adds addressbookId next to uid.
     */
    public static Map<String, String> getAddressbookParams(String uid, String addressbookId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("addressbookId", addressbookId);
        return baseParams;
    }

    /**
     * musicId is an int turned into text, for example 0 gives "0". The other six values go in
     * unchanged.
     */
    public static Map<String, String> getCommunicateParams(String uid, String content, String communicateId,
                                                            String communicateTime, String tags, String imagesId, int musicId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("content", content);
        baseParams.put("communicateId", communicateId);
        baseParams.put("communicateTime", communicateTime);
        baseParams.put("musicId", musicId + "");
        baseParams.put("tags", tags);
        baseParams.put("imagesId", imagesId);
        return baseParams;
    }

    /**
     * Ties the entry to orderId and, unlike getCommunicateParams, adds no communicateId or
     * imagesId.
     */
    public static Map<String, String> getCommunicateOrderParams(String uid, String orderId, String content,
                                                                 String communicateTime, String tags, int musicId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("orderId", orderId);
        baseParams.put("content", content);
        baseParams.put("communicateTime", communicateTime);
        baseParams.put("musicId", musicId + "");
        baseParams.put("tags", tags);
        return baseParams;
    }

    public static Map<String, String> getProfileParams(String uid) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        return baseParams;
    }

    /**
     * Adds communicateId next to uid.
     */
    public static Map<String, String> getCommunicateIdParams(String uid, String communicateId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("communicateId", communicateId);
        return baseParams;
    }

    public static Map<String, String> getOrderIdParams(String uid, String orderId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("orderId", orderId);
        return baseParams;
    }

    /**
     * headImage is stored as the string it is given.
     */
    public static Map<String, String> getHeadImageParams(String uid, String headImage) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("headImage", headImage);
        return baseParams;
    }

    /**
     * Adds paymentDetailId next to uid.
     */
    public static Map<String, String> getPaymentDetailParams(String uid, String paymentDetailId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("paymentDetailId", paymentDetailId);
        return baseParams;
    }

    public static Map<String, String> getOrderSummaryParams(String uid, String orderId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("orderId", orderId);
        return baseParams;
    }

    /**
     * Carries three ids at once: uid, orderId and contractId.
     */
    public static Map<String, String> getOrderContractParams(String uid, String orderId, String contractId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("orderId", orderId);
        baseParams.put("contractId", contractId);
        return baseParams;
    }

    public static Map<String, String> getContractRefParams(String uid, String contractId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("contractId", contractId);
        return baseParams;
    }

    /**
     * Takes twelve String parameters in a fixed order and maps each one to its own key. A swapped
     * argument compiles and sends under the wrong key.
     */
    public static Map<String, String> getSitelookCreateParams(String uid, String orderId, String sitelookTime, String sitename, String sitePlace, String siteSpecificPlace, String opusId,
                                                               String hallname, String content, String baseInfo, String engineeringInfo, String siteGoods) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("orderId", orderId);
        params.put("sitelookTime", sitelookTime);
        params.put("sitename", sitename);
        params.put("sitePlace", sitePlace);
        params.put("siteSpecificPlace", siteSpecificPlace);
        params.put("opusId", opusId);
        params.put("hallname", hallname);
        params.put("content", content);
        params.put("baseInfo", baseInfo);
        params.put("engineeringInfo", engineeringInfo);
        params.put("siteGoods", siteGoods);
        return params;
    }

    /**
     * The parameters come as uid, pagesize, page, which is the reverse of getPageParams (uid,
     * page, pagesize), although both produce the same keys.
     */
    public static Map<String, String> getPagedParams(String uid, String pagesize, String page) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("pagesize", pagesize);
        baseParams.put("page", page);
        return baseParams;
    }

    public static Map<String, String> getSessionParams(String uid) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        return baseParams;
    }

    /**
     * goodsInfo travels as a single string value.
     */
    public static Map<String, String> getGoodsInfoParams(String uid, String goodsInfo) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("goodsInfo", goodsInfo);
        return baseParams;
    }

    /**
     * Adds sitelookId next to uid.
     */
    public static Map<String, String> getSitelookParams(String uid, String sitelookId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("sitelookId", sitelookId);
        return baseParams;
    }

    /**
     * Puts the same twelve keys as getSitelookCreateParams, plus sitelookId and deleteImages.
     */
    public static Map<String, String> getSitelookUpdateParams(String uid, String orderId, String sitelookTime, String sitename, String sitePlace,
                                                               String siteSpecificPlace, String opusId, String hallname, String content, String baseInfo,
                                                               String engineeringInfo, String siteGoods, String sitelookId, String deleteImages) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("orderId", orderId);
        params.put("sitelookTime", sitelookTime);
        params.put("sitename", sitename);
        params.put("sitePlace", sitePlace);
        params.put("siteSpecificPlace", siteSpecificPlace);
        params.put("opusId", opusId);
        params.put("hallname", hallname);
        params.put("content", content);
        params.put("baseInfo", baseInfo);
        params.put("engineeringInfo", engineeringInfo);
        params.put("siteGoods", siteGoods);
        params.put("sitelookId", sitelookId);
        params.put("deleteImages", deleteImages);
        return params;
    }

    public static Map<String, String> getContractIdParams(String uid, String contractId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("contractId", contractId);
        return baseParams;
    }

    /**
     * Adds only uid and type to the base map.
     */
    public static Map<String, String> getTypeParams(String uid, String type) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("type", type);
        return baseParams;
    }

    /**
     * Adds inorout with the paging keys page and pagesize, in lowercase.
     */
    public static Map<String, String> getContractListParams(String uid, String contractType, String inorout, String page,
                                                             String pagesize) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("contractType", contractType);
        baseParams.put("inorout", inorout);
        baseParams.put("page", page);
        baseParams.put("pagesize", pagesize);
        return baseParams;
    }

    public static Map<String, String> getContractAckParams(String uid, String contractId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("contractId", contractId);
        return baseParams;
    }

    public static Map<String, String> getContractConfirmParams(String uid, String contractId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("contractId", contractId);
        return baseParams;
    }

    /**
     * Eight caller keys; amount and the bank fields are taken as strings without checks here.
     */
    public static Map<String, String> getWithdrawParams(String uid, String amount, String password,
                                                         String code, String phone, String accountName, String bankName, String bankAccount) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("amount", amount);
        baseParams.put("password", password);
        baseParams.put("code", code);
        baseParams.put("phone", phone);
        baseParams.put("accountName", accountName);
        baseParams.put("bankName", bankName);
        baseParams.put("bankAccount", bankAccount);
        return baseParams;
    }

    public static Map<String, String> getContractCancelParams(String uid, String contractId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("contractId", contractId);
        return baseParams;
    }

    /**
     * Has no uid, so the map is the base plus exampleType.
     */
    public static Map<String, String> getExampleParams(String exampleType) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("exampleType", exampleType);
        return baseParams;
    }

    public static Map<String, String> getAccountInfoParams(String uid) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        return baseParams;
    }

    /**
     * earnestMoney is a string; any number must be formatted by the caller.
     */
    public static Map<String, String> getEarnestMoneyParams(String uid, String earnestMoney) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("earnestMoney", earnestMoney);
        return baseParams;
    }

    /**
     * Combines demand paging: demandId, isPull and pagesize, in lowercase.
     */
    public static Map<String, String> getDemandPageParams(String uid, String demandId, String isPull, String pagesize) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("demandId", demandId);
        params.put("isPull", isPull);
        params.put("pagesize", pagesize);
        return params;
    }

    /**
     * Takes its parameters in the order page, pagesize; getPagedParams takes them in the opposite
     * order.
     */
    public static Map<String, String> getPageParams(String uid, String page, String pagesize) {
        Map<String, String> params = buildBaseParams();
        params.put("uid", uid);
        params.put("page", page);
        params.put("pagesize", pagesize);
        return params;
    }

    public static Map<String, String> getOrderKeyParams(String uid, String orderId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("orderId", orderId);
        return baseParams;
    }

    public static Map<String, String> getDemandIdParams(String uid, String demandId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("demandId", demandId);
        return baseParams;
    }

    /**
     * Adds intention next to uid and demandId.
     */
    public static Map<String, String> getIntentionParams(String uid, String demandId, String intention) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("demandId", demandId);
        baseParams.put("intention", intention);
        return baseParams;
    }

    /**
     * Ten caller keys. minServicePrice and maxServicePrice are stored as strings with no
     * comparison between them.
     */
    public static Map<String, String> getProfileUpdateParams(String uid, String shopperAlias, String wedDate, String wedPlace, String minServicePrice, String maxServicePrice,
                                                              String wedLocation, String description, String phone, String isShow) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("shopperAlias", shopperAlias);
        baseParams.put("wedDate", wedDate);
        baseParams.put("wedPlace", wedPlace);
        baseParams.put("minServicePrice", minServicePrice);
        baseParams.put("maxServicePrice", maxServicePrice);
        baseParams.put("wedLocation", wedLocation);
        baseParams.put("description", description);
        baseParams.put("phone", phone);
        baseParams.put("isShow", isShow);
        return baseParams;
    }

    public static Map<String, String> getSettingsParams(String uid) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        return baseParams;
    }

    /**
     * isPull is converted from int, so 0 gives "0". getDemandPullParams and getPullOrderParams
     * take it as a string instead.
     */
    public static Map<String, String> getPullParams(String uid, int isPull, String demandId, String orderId,
                                                     String pagesize) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("isPull", isPull + "");
        baseParams.put("demandId", demandId);
        baseParams.put("orderId", orderId);
        baseParams.put("pagesize", pagesize);
        return baseParams;
    }

    public static Map<String, String> getDemandQueryParams(String uid, String demandId) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("demandId", demandId);
        return baseParams;
    }

    /**
     * Adds closeReason next to uid and demandId.
     */
    public static Map<String, String> getCloseReasonParams(String uid, String demandId, String closeReason) {
        Map<String, String> baseParams = buildBaseParams();
        baseParams.put("uid", uid);
        baseParams.put("demandId", demandId);
        baseParams.put("closeReason", closeReason);
        return baseParams;
    }
}
