package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * Part of the server stand-in (see StubServer): sign-in and accounts. The account library's
 * services (UCAccountService on "/" with controller/action, PAASAccountService under
 * "/crmlogin" and "/login") answer in {retcode, retmsg, result} with the codes of
 * ResponseCommand; the AppRequest paths (sub-accounts, roles, edition, route, CSRF token) in
 * the gateway envelope.
 *
 * Data: "accounts" (main accounts: accId, ucId, loginName, mobile, status 1 = usable
 * 0 = frozen, userEditionType, flowFlag, orgId, smsVerify, token, subAcctLimit: how many
 * sub-accounts it may have, none when absent), "subAccounts" (subAcctId,
 * mainAcctId, subAcctName, nickName, status, roleEnName, mobile, token; password, set by the
 * password path), "roles"
 * (roleId, enName, cnName, descn, funcs: permission names), "funcs" (funcId, enName, cnName,
 * descn). A token in the data file is a session that is valid from the start; each sign-in adds
 * one to the account's "tokens". Sign-ins in progress are kept in "signIns", sent SMS codes in
 * "smsOutbox".
 *
 * The app seals the password and the handshake with the maker's RSA public key; this stand-in
 * has no private key for it, so it can't read them: a sign-in checks the account name, its
 * state, that a password was sent, the picture code and the SMS code.
 */
public class AccountPaths implements Paths {
    private static final int ACCT_PWD_FAILED = 132;
    private static final int CHECK_CODE_FAILED = 131;
    private static final int NEED_SMS = 195;
    private static final int FROZEN = 1002;
    private static final int SMS_FAILED = 199;
    private static final int SESSION_INVALID = 1010;
    private static final int TOKEN_FAILED = 211;
    /** The code MixLoginActivity reads as "no sub-account of that name": log in as main account. */
    private static final int NO_SUB_ACCOUNT = 9999;

    private final SecureRandom random = new SecureRandom();
    private KeyPair passwordKeys;
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        registerSignIn(server);
        registerAccounts(server);
    }

    private void registerSignIn(StubServer server) {
        // UCAccountService: every call goes to the base URL with controller=app&action=...
        server.account("/", call -> {
            String action = call.required("action");
            switch (action) {
                case "doReqsk":
                    return handshake();
                case "genImage":
                    return captcha(signIn(call.param("sid")));
                case "doLogin": {
                    JsonObject signIn = checkLogin(call, store.find("accounts", "loginName", call.param("enteredLogin")));
                    return redirect(call, signIn);
                }
                case "smsSend": {
                    JsonObject signIn = latestSignIn();
                    JsonObject account = store.find("accounts", "loginName", Store.text(signIn, "loginName"));
                    return sendSms(signIn, account, call.required("mobile"));
                }
                case "verifySms": {
                    JsonObject signIn = store.find("signIns", "smsCodeid", call.param("smsCodeid"));
                    checkSms(signIn, call.param("smsCode"));
                    return redirect(call, signIn);
                }
                default:
                    throw new ApiError(ApiError.BAD_PARAM, "接口参数错误");
            }
        });
        // UCAccountRequest.logout: the portal page that takes the ticket
        server.account("/acctLoginForUc", call -> null);
        // main account: the ticket of the redirect URL for the session (LoginActivityChild.getPaasAppKey)
        server.account("/login/acg/mainAccount/getRealToken", call ->
                realToken(store.find("signIns", "ticket", call.required("castk"))));

        // PAASAccountService (sub-accounts)
        server.account("/crmlogin/reqsk", call -> handshake());
        server.account("/login/verify/getCaptcha", call -> captcha(signIn(call.param("sessionId"))));
        server.account("/crmlogin/login", call -> {
            JsonObject signIn = checkLogin(call, store.find("subAccounts", "subAcctName", call.param("enteredLogin")));
            return Store.pick(signIn, "tmpTicket", "tmpSessionId");
        });
        server.account("/login/verify/getPhoneCode", call -> {
            JsonObject signIn = signIn(call.param("sessionId"));
            JsonObject account = store.find("subAccounts", "subAcctName", call.param("acctName", Store.text(signIn, "loginName")));
            return sendSms(signIn, account, Store.text(account, "mobile"));
        });
        server.account("/login/verify/validatePhoneCode", call -> {
            JsonObject signIn = signIn(call.param("sessionId"));
            checkSms(signIn, call.param("phoneCode"));
            return Store.pick(signIn, "tmpTicket", "tmpSessionId");
        });
        server.account("/login/subaccount/getRealToken", call ->
                realToken(store.find("signIns", "tmpTicket", call.required("tmpTicket"))));
    }

    private void registerAccounts(StubServer server) {
        // before sign-in: 1 = main account, 0 = sub-account (MixLoginActivity.LOGIN_MAIN/LOGIN_SUB)
        server.gateway("/acctmgt/querySubAcctTypeByLoginName", call -> {
            String name = call.required("subAcctName");
            JsonObject type = new JsonObject();
            if (store.find("subAccounts", "subAcctName", name) != null) {
                type.addProperty("subAcctType", 0);
            } else if (store.find("accounts", "loginName", name) != null) {
                type.addProperty("subAcctType", 1);
            } else {
                throw new ApiError(NO_SUB_ACCOUNT, "账号不存在");
            }
            return type;
        });
        server.gateway("/authCheck/judgeAcctEdition", call -> {
            JsonObject account = store.find("accounts", "accId", call.param("acctId"));
            if (account == null) {
                account = mainAccount(call.user());
            }
            JsonObject edition = new JsonObject();
            edition.addProperty("userEditionType", number(account, "userEditionType", 1));
            return edition;
        });
        server.gateway("/gatekeeper/route/user", call -> {
            JsonObject account = call.user();
            JsonObject main = mainAccount(account);
            JsonObject router = new JsonObject();
            router.addProperty("flowFlag", Store.text(main, "flowFlag") == null ? "default" : Store.text(main, "flowFlag"));
            JsonObject user = new JsonObject();
            user.addProperty("userId", Store.text(main, "accId"));
            user.addProperty("orgId", Store.text(main, "orgId"));
            user.addProperty("appId", "6");
            JsonObject answer = new JsonObject();
            answer.add("router", router);
            answer.add("user", user);
            return answer;
        });
        server.gateway("/im/getcsrftoken", call -> {
            call.user();
            JsonObject token = new JsonObject();
            token.addProperty("csrfToken", UUID.randomUUID().toString().replace("-", ""));
            store.list("csrfTokens").add(token);
            return token;
        });

        server.gateway("/acctmgt/listSubAcct", call -> {
            JsonObject main = mainAccount(call.user());
            String mainId = Store.text(main, "accId");
            List<JsonObject> mine = store.where("subAccounts", item -> mainId.equals(Store.text(item, "mainAcctId")));
            int pageSize = call.intParam("pageSize", 0);
            JsonArray info = new JsonArray();
            for (JsonElement item : Store.page(mine, call.intParam("pageNo", 1), pageSize)) {
                info.add(subAccountView(item.getAsJsonObject()));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total", mine.size());
            // how many sub-accounts the main account may have: its quota
            answer.addProperty("limit", number(main, "subAcctLimit", 0));
            answer.add("info", info);
            return answer;
        });
        server.gateway("/acctmgt/queryDetailBySubAcctId", call -> {
            JsonObject view = subAccountView(ownSubAccount(call, call.required("subAcctId")));
            view.addProperty("loginName", Store.text(view, "subAcctName"));
            return view;
        });
        server.gateway("/acctmgt/addSubAcct", call -> {
            JsonObject main = mainAccount(call.user());
            String mainId = Store.text(main, "accId");
            String loginName = call.required("loginName");
            int limit = number(main, "subAcctLimit", 0);
            if (store.where("subAccounts", item -> mainId.equals(Store.text(item, "mainAcctId"))).size() >= limit) {
                throw new ApiError(ApiError.BAD_PARAM, "最多只能新增" + limit + "个子账号");
            }
            if (store.find("subAccounts", "subAcctName", loginName) != null
                    || store.find("accounts", "loginName", loginName) != null) {
                throw new ApiError(ApiError.BAD_PARAM, "账号名已存在");
            }
            JsonObject item = new JsonObject();
            item.addProperty("mainAcctId", Long.parseLong(mainId));
            item.addProperty("subAcctName", loginName);
            item.addProperty("nickName", call.param("nickName"));
            item.addProperty("roleEnName", call.param("position"));
            item.addProperty("status", 1);
            store.insert("subAccounts", "subAcctId", item);
            return acctId(item);
        });
        server.gateway("/acctmgt/editSubAcct", call -> {
            JsonObject item = ownSubAccount(call, call.required("subAcctId"));
            for (String[] field : new String[][]{{"loginName", "subAcctName"}, {"nickName", "nickName"}, {"position", "roleEnName"}}) {
                String value = call.param(field[0]);
                if (value != null && !value.isEmpty()) {
                    item.addProperty(field[1], value);
                }
            }
            item.addProperty("status", call.intParam("status", number(item, "status", 1)));
            return acctId(item);
        });
        server.gateway("/acctmgt/queryAllSubRole", call -> {
            call.user();
            JsonArray roles = new JsonArray();
            for (JsonObject role : store.where("roles", role -> true)) {
                roles.add(Store.pick(role, "roleId", "enName", "cnName", "descn"));
            }
            JsonObject answer = new JsonObject();
            answer.add("roleList", roles);
            return answer;
        });
        server.gateway("/acctmgt/queryAllFuncByRole", call -> {
            JsonObject account = call.user();
            return permissions(account, role(call.required("roleEnName")), true);
        });
        server.gateway("/acctmgt/queryFuncListByUser", call -> {
            JsonObject account = call.user();
            boolean sub = account.has("subAcctId");
            return permissions(account, sub ? role(Store.text(account, "roleEnName")) : null, false);
        });
        server.gateway("/acctmgt/batchUpdateFunc4Role", call -> {
            mainAccount(call.user());
            JsonObject role = role(call.required("roleEnName"));
            JsonElement names = call.jsonParam("funcEnNameList");
            role.add("funcs", names != null && names.isJsonArray() ? names.deepCopy() : new JsonArray());
            return null;
        });

        // sub-account passwords: the key pair is this server's, so the password can be read here
        server.gateway("/acctmgt/accountapi/get/account/encode/securityPublicKey", call -> {
            mainAccount(call.user());
            return Base64.getEncoder().encodeToString(passwordKeys().getPublic().getEncoded());
        });
        server.gateway("/acctmgt/accountapi/modify/account/acct/password", call -> {
            mainAccount(call.user());
            JsonObject item = ownSubAccount(call, call.required("modifiedId"));
            item.addProperty("password", decryptPassword(call.required("modifyPwd")));
            return true;
        });
    }

    private JsonObject handshake() {
        JsonObject signIn = new JsonObject();
        signIn.addProperty("sid", UUID.randomUUID().toString().replace("-", ""));
        store.list("signIns").add(signIn);
        JsonObject result = new JsonObject();
        byte[] serverRandom = new byte[32];
        random.nextBytes(serverRandom);
        result.addProperty("sr", hex(serverRandom));
        result.addProperty("sid", Store.text(signIn, "sid"));
        return result;
    }

    private JsonObject signIn(String sid) throws ApiError {
        JsonObject signIn = store.find("signIns", "sid", sid);
        if (signIn == null) {
            throw new ApiError(SESSION_INVALID, "session失效");
        }
        return signIn;
    }

    /** The last handshake: UCAccountService's smsSend names no session. */
    private JsonObject latestSignIn() throws ApiError {
        JsonArray signIns = store.list("signIns");
        if (signIns.size() == 0) {
            throw new ApiError(SESSION_INVALID, "session失效");
        }
        return signIns.get(signIns.size() - 1).getAsJsonObject();
    }

    /** A new picture code for the session; the image is a PNG in Base64. */
    private JsonObject captcha(JsonObject signIn) throws ApiError {
        String code = String.format("%04d", random.nextInt(10000));
        String imageSid = UUID.randomUUID().toString().replace("-", "");
        signIn.addProperty("imageSid", imageSid);
        signIn.addProperty("captcha", code);
        JsonObject result = new JsonObject();
        result.addProperty("imageSid", imageSid);
        result.addProperty("image", Base64.getEncoder().encodeToString(drawDigits(code)));
        return result;
    }

    private JsonObject checkLogin(Call call, JsonObject account) throws ApiError {
        JsonObject signIn = signIn(call.param("sid"));
        String pwd = call.param("pwd");
        if (account == null || pwd == null || pwd.isEmpty()) {
            throw new ApiError(ACCT_PWD_FAILED, "用户名密码错误");
        }
        if (number(account, "status", 1) == 0) {
            throw new ApiError(FROZEN, "用户状态为已冻结，请申请解冻");
        }
        String captcha = Store.text(signIn, "captcha");
        if (captcha != null && !captcha.equalsIgnoreCase(call.param("enteredImagecode", ""))) {
            throw new ApiError(CHECK_CODE_FAILED, "验证码错误");
        }
        signIn.addProperty("loginName", call.param("enteredLogin"));
        signIn.addProperty("ticket", UUID.randomUUID().toString().replace("-", ""));
        signIn.addProperty("tmpTicket", Store.text(signIn, "ticket"));
        signIn.addProperty("tmpSessionId", Store.text(signIn, "sid"));
        if (account.has("smsVerify") && account.get("smsVerify").getAsBoolean()) {
            signIn.addProperty("needSms", true);
            throw new ApiError(NEED_SMS, "需要短信验证");
        }
        return signIn;
    }

    private JsonObject redirect(Call call, JsonObject signIn) {
        JsonObject result = new JsonObject();
        result.addProperty("redirectUrl", call.baseUrl() + "/?castk=" + Store.text(signIn, "ticket"));
        return result;
    }

    /** A new SMS code for the sign-in, sent to the account's own mobile number only. */
    private JsonObject sendSms(JsonObject signIn, JsonObject account, String mobile) throws ApiError {
        if (account == null || mobile == null || !mobile.equals(Store.text(account, "mobile"))) {
            throw new ApiError(197, "手机号不符合要求");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String smsCodeId = UUID.randomUUID().toString().replace("-", "");
        signIn.addProperty("smsCodeid", smsCodeId);
        signIn.addProperty("smsCode", code);
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("code", code);
        store.list("smsOutbox").add(sms);
        JsonObject result = new JsonObject();
        result.addProperty("smsCodeid", smsCodeId);
        return result;
    }

    private void checkSms(JsonObject signIn, String code) throws ApiError {
        if (signIn == null || code == null || !code.equals(Store.text(signIn, "smsCode"))) {
            throw new ApiError(SMS_FAILED, "验证短信错误");
        }
        signIn.remove("needSms");
    }

    /** Ends a sign-in: the account gets a new session token. */
    private JsonObject realToken(JsonObject signIn) throws ApiError {
        if (signIn == null || signIn.has("needSms")) {
            throw new ApiError(TOKEN_FAILED, "获取真实token失败");
        }
        String name = Store.text(signIn, "loginName");
        JsonObject account = store.find("accounts", "loginName", name);
        String userId = Store.text(account, "accId");
        if (account == null) {
            account = store.find("subAccounts", "subAcctName", name);
            userId = Store.text(account, "subAcctId");
        }
        if (account == null) {
            throw new ApiError(TOKEN_FAILED, "获取真实token失败");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        if (!account.has("tokens")) {
            account.add("tokens", new JsonArray());
        }
        account.getAsJsonArray("tokens").add(token);
        store.remove("signIns", "sid", Store.text(signIn, "sid"));
        JsonObject result = new JsonObject();
        result.addProperty("userId", userId);
        result.addProperty("token", token);
        result.addProperty("sessionId", token);
        return result;
    }

    /** The main account a signed-in account belongs to (itself, for a main account). */
    private JsonObject mainAccount(JsonObject account) throws ApiError {
        if (!account.has("subAcctId")) {
            return account;
        }
        JsonObject main = store.find("accounts", "accId", Store.text(account, "mainAcctId"));
        if (main == null) {
            throw new ApiError(ApiError.NOT_SIGNED_IN, "登录已失效，请重新登录");
        }
        return main;
    }

    private JsonObject ownSubAccount(Call call, String subAcctId) throws ApiError {
        String mainId = Store.text(mainAccount(call.user()), "accId");
        JsonObject item = store.find("subAccounts", "subAcctId", subAcctId);
        if (item == null || !mainId.equals(Store.text(item, "mainAcctId"))) {
            throw new ApiError(ApiError.BAD_PARAM, "子账号不存在");
        }
        return item;
    }

    private JsonObject role(String enName) throws ApiError {
        JsonObject role = store.find("roles", "enName", enName);
        if (role == null) {
            throw new ApiError(ApiError.BAD_PARAM, "职务不存在");
        }
        return role;
    }

    private JsonObject subAccountView(JsonObject item) {
        JsonObject view = Store.pick(item, "subAcctId", "subAcctName", "nickName", "status");
        JsonObject role = store.find("roles", "enName", Store.text(item, "roleEnName"));
        if (role != null) {
            view.add("position", Store.pick(role, "roleId", "enName", "cnName", "descn"));
        }
        return view;
    }

    /**
     * {mainId, funcList}: with all, every permission, shown when the role holds it; else the
     * role's permissions (a main account, with no role, holds them all).
     */
    private JsonObject permissions(JsonObject account, JsonObject role, boolean all) throws ApiError {
        JsonArray held = role == null ? null : role.has("funcs") ? role.getAsJsonArray("funcs") : new JsonArray();
        JsonArray funcs = new JsonArray();
        for (JsonObject func : store.where("funcs", func -> true)) {
            boolean holds = held == null || held.contains(func.get("enName"));
            if (all || holds) {
                JsonObject item = Store.pick(func, "funcId", "enName", "cnName", "descn");
                item.addProperty("isShow", holds);
                funcs.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("mainId", Store.text(mainAccount(account), "accId"));
        answer.add("funcList", funcs);
        return answer;
    }

    private KeyPair passwordKeys() throws ApiError {
        if (passwordKeys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                passwordKeys = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new ApiError(2001, "系统错误");
            }
        }
        return passwordKeys;
    }

    /** A password sealed with the key of securityPublicKey (RSA PKCS#1, Base64 or hex). */
    private String decryptPassword(String sealed) throws ApiError {
        try {
            byte[] bytes = sealed.matches("[0-9a-fA-F]+") && sealed.length() % 2 == 0
                    ? unhex(sealed) : Base64.getMimeDecoder().decode(sealed);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, passwordKeys().getPrivate());
            return new String(cipher.doFinal(bytes), "UTF-8");
        } catch (GeneralSecurityException | IllegalArgumentException | IOException e) {
            throw new ApiError(ApiError.BAD_PARAM, "密码解密失败");
        }
    }

    private static JsonObject acctId(JsonObject item) {
        JsonObject answer = new JsonObject();
        answer.add("acctId", item.get("subAcctId"));
        return answer;
    }

    private static int number(JsonObject item, String field, int fallback) {
        try {
            return item != null && item.has(field) ? item.get(field).getAsInt() : fallback;
        } catch (NumberFormatException | UnsupportedOperationException e) {
            return fallback;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }

    private static byte[] unhex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** The digits in a 3x5 dot font, each dot 4 pixels, dark on white; no font files needed. */
    private static byte[] drawDigits(String code) throws ApiError {
        String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        int scale = 4;
        BufferedImage image = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xFFFFFF);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String glyph = font[code.charAt(i) - '0'];
            for (int dot = 0; dot < 15; dot++) {
                if (glyph.charAt(dot) == '1') {
                    int left = (1 + i * 4 + dot % 3) * scale;
                    int top = (1 + dot / 3) * scale;
                    for (int x = 0; x < scale; x++) {
                        for (int y = 0; y < scale; y++) {
                            image.setRGB(left + x, top + y, 0x202020);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new ApiError(2001, "系统错误");
        }
        return png.toByteArray();
    }
}
