/*
 * Part of the service replacement (stubs/server): accounts. Users are the server's users (from
 * data/users.tsv and those registered through the app), passwords kept as the MD5 the app sends.
 * Verification codes are issued per phone number and "sent" by printing them; the account status,
 * a licence server's, always answers that the account's trial has expired, and activation refuses.
 */
package com.callalio.stubs.server;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves the account endpoints over the user list and verification-code map held on the
 * StubServer, which every handler reads and changes in place. The constructor first turns each
 * loaded password into its hex MD5, so stored passwords can be compared directly with the hashed
 * ones requests carry, and then routes each path to its handler. It must run only once per server,
 * since a second run would hash the stored hashes again. Users are found by a linear scan on one
 * column. Codes go into server.codes keyed by phone number and are removed once a registration or
 * binding succeeds.
 */
class Accounts {
    private final StubServer server;
    private final SecureRandom random = new SecureRandom();

    Accounts(StubServer server) {
        this.server = server;
        // A row whose password is null makes md5 throw a NullPointerException, so every loaded
        // user needs a password column.
        for (Map<String, String> user : server.users) user.put("password", md5(user.get("password")));
        server.route("/User/Login.aspx", this::login);
        server.route("/TiFen/VerificationUserInfo.aspx", this::activationState);
        server.route("/user/UserGradeAndArea.aspx", this::gradeAndArea);
        server.route("/User/MobileClientReg.aspx", this::register);
        server.route("/user/ChangePassword.aspx", this::changePassword);
        server.route("/user/UpdateUserMobileByUserId.aspx", this::bindMobile);
        server.route("/TiFen/OnLineActivation.aspx", this::activate);
    }

    /**
     * Each digest byte becomes two lowercase hex digits, so the result is always 32 characters; a
     * byte 0x0a gives "0a", and a negative byte such as -1 gives "ff", because %x formats a Byte
     * as its unsigned 8-bit value.
     */
    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gives the first match in list order; a null value never matches, so a missing request
     * parameter finds no one rather than a user who lacks that column.
     */
    private Map<String, String> user(String column, String value) {
        for (Map<String, String> user : server.users) {
            if (value != null && value.equals(user.get(column))) return user;
        }
        return null;
    }

    /**
     * The code and message are inserted without escaping, so callers must pass texts with no quote
     * or backslash.
     */
    static String error(String code, String msg) {
        return "{\"error_response\":{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}}";
    }

    /** A six-digit code for the phone number, kept until it is used. */
    private String issueCode(String mobile) {
        // nextInt(1000000) gives 0 to 999999 and %06d pads it, so 4821 becomes "004821"; issuing
        // again for the same number replaces the earlier code.
        String code = String.format("%06d", random.nextInt(1000000));
        server.codes.put(mobile, code);
        // Standard output is the only place the code appears, so whoever runs the server reads it
        // there.
        System.out.println("[stubs/server] verification code for " + mobile + ": " + code);
        return code;
    }

    private String login(Map<String, String> p) {
        Map<String, String> user = user("username", p.get("username"));
        // The stored hex MD5 must equal userpassword character for character, so an upper-case
        // hash fails; an unknown user and a wrong password get the same 401.
        if (user == null || !user.get("password").equals(p.get("userpassword"))) {
            return error("401", "用户名或密码错误");
        }
        return "{\"success_response\":{\"userID\":\"" + user.get("userid") + "\",\"userName\":\"" + user.get("username")
                + "\",\"mobile\":\"" + user.get("mobile") + "\",\"schoolid\":\"" + user.get("schoolid")
                + "\",\"schoolname\":\"" + user.get("schoolname") + "\"}}";
    }

    /** The licence check: every known account's trial, begun at its registration, has expired (state 3). */
    private String activationState(Map<String, String> p) {
        Map<String, String> user = user("userid", p.get("userid"));
        if (user == null) return error("404", "用户不存在");
        // Always state 3 with no days left; the trial time is the registration date with midnight
        // appended, so a regdate of the form yyyy-mm-dd becomes "yyyy-mm-dd 00:00:00".
        return "{\"success_response\":{\"activationstate\":3,\"isfirstlogin\":\"1\",\"trialsurplusdays\":0,\"trialtime\":\""
                + user.get("regdate") + " 00:00:00\"}}";
    }

    /** Online activation, a licence server's: it always refuses, in JSON or XML as asked. */
    private String activate(Map<String, String> p) {
        // Only format "json" gets the JSON error; any other value, or none, gets the XML form.
        return "json".equals(p.get("format")) ? error("403", "激活失败：序列号无效") : xml(false, "<msg>激活失败：序列号无效</msg>");
    }

    /** type 0 reads the user's grade and area; type 1 stores them. */
    private String gradeAndArea(Map<String, String> p) {
        Map<String, String> user = user("userid", p.get("userid"));
        if (user == null) return error("404", "用户不存在");
        // Only type "1" stores the values; any other or a missing type falls through to the read.
        if ("1".equals(p.get("type"))) {
            user.put("grade", p.get("gradeid"));
            user.put("areaid", p.get("areaid"));
            return "{\"success_response\":{\"success\":true}}";
        }
        // Grade and AreaID go out unquoted, so the stored values must be numbers for the JSON to
        // parse; new users start at "0".
        return "{\"success_response\":{\"Grade\":" + user.get("grade") + ",\"AreaID\":" + user.get("areaid") + "}}";
    }

    private static String xml(boolean success, String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result response=\"" + (success ? "success" : "error") + "\">"
                + body + "</result>";
    }

    /** SendMobileCode issues a code (its ApplyID names it); RegisterUser registers with it. */
    private String register(Map<String, String> p) {
        String mobile = p.get("regusermobile");
        if ("SendMobileCode".equals(p.get("regaction"))) {
            // A number already on an account is refused before any code is issued.
            if (user("mobile", mobile) != null) return xml(false, "<msg>该手机号已注册</msg>");
            issueCode(mobile);
            // The ApplyID handed back is the phone number itself, which the RegisterUser step must
            // send as applyid.
            return xml(true, "<ApplyID>" + mobile + "</ApplyID>");
        }
        String code = server.codes.get(p.get("applyid"));
        // The code is looked up by applyid, must equal regapplysn, and applyid must also equal
        // regusermobile, so a code issued for one number cannot register another. A missing
        // applyid gives a null code and fails here before applyid.equals is reached.
        if (code == null || !code.equals(p.get("regapplysn")) || !p.get("applyid").equals(mobile)) {
            return xml(false, "<msg>验证码错误</msg>");
        }
        // The name check comes after the code check but before the code is removed, so a taken
        // name leaves the code usable for another try.
        if (user("username", p.get("username")) != null) return xml(false, "<msg>该用户名已被使用</msg>");
        server.codes.remove(mobile);
        Map<String, String> user = new HashMap<>();
        // The new id is 1001 plus the current user count, so with 3 users the next is "1004";
        // loaded users' ids must stay clear of this range to keep ids distinct.
        user.put("userid", String.valueOf(1001 + server.users.size()));
        user.put("username", p.get("username"));
        // Kept exactly as sent, not hashed again, because the constructor's hashing only applies
        // to loaded rows.
        user.put("password", p.get("userpassword"));
        user.put("machinecode", "");
        user.put("ismodifypassword", "0");
        user.put("mobile", mobile);
        // LocalDate.toString gives ISO yyyy-MM-dd, which activationState later reports as the
        // trial's start.
        user.put("regdate", LocalDate.now().toString());
        user.put("grade", "0");
        user.put("areaid", "0");
        user.put("schoolid", "0");
        user.put("schoolname", "");
        server.users.add(user);
        return xml(true, "<UserID>" + user.get("userid") + "</UserID>");
    }

    private String changePassword(Map<String, String> p) {
        Map<String, String> user = user("userid", p.get("userid"));
        // An unknown user and a wrong old password both give the same 401.
        if (user == null || !user.get("password").equals(p.get("oldpassword"))) return error("401", "当前密码错误");
        user.put("password", p.get("newpassword"));
        user.put("ismodifypassword", "0");
        return "{\"success_response\":{\"success\":true}}";
    }

    /** SendMobileCode issues a code unless the number is bound; UpdateUserMobile binds with it. */
    private String bindMobile(Map<String, String> p) {
        String mobile = p.get("mobile");
        if ("SendMobileCode".equals(p.get("regaction"))) {
            Map<String, String> bound = user("mobile", mobile);
            // A number already bound is answered with that account's UserName, and no code is
            // issued.
            if (bound != null) return "{\"success_response\":{\"UserName\":\"" + bound.get("username") + "\"}}";
            issueCode(mobile);
            return "{\"success_response\":{\"true\":true}}";
        }
        Map<String, String> user = user("userid", p.get("userid"));
        String code = server.codes.get(mobile);
        // The user must exist and the code kept for this number must equal applysn.
        if (user == null || code == null || !code.equals(p.get("applysn"))) return error("401", "验证码错误");
        // Removing the code makes it single-use.
        server.codes.remove(mobile);
        user.put("mobile", mobile);
        return "{\"success\":true,\"success_response\":{\"success\":true}}";
    }
}
