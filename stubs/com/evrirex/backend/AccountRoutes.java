// The replacement for the app's servers (loopback only). Not part of the app: it runs as its own
// process (scripts/backend.sh). This class is the login side: the account SDK's passport calls
// (/v1/app/..., form posts answered as {"errcode":0,"errmsg":"ok","data":{...}}, the shape the
// SDK's FusionHttpClient reads; a non-zero errcode is a business error), the
// ucenter code_login/logout (BaseResponse {code:"200", msg, current_timestamp, data}), the user
// migration lib's two calls, the SDK's tracking posts and the app's remote action log.
package com.evrirex.backend;

import static com.evrirex.backend.Catalogue.mapOf;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

final class AccountRoutes {

    /** How long an SMS code can be used. */
    static final long SMS_LIFETIME = 5 * 60 * 1000L;

    /** A 1x1 transparent GIF, the answer to tracking pixels. */
    private static final byte[] PIXEL = {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff,
            '!', (byte) 0xf9, 4, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'};

    private final State state;

    AccountRoutes(State state) {
        this.state = state;
    }

    // ----- passport (account SDK) ------------------------------------------------------------

    void passport(Call c) throws IOException {
        int code = 0;
        String msg = "ok";
        Object data;
        synchronized (state) {
            try {
                data = passportData(c);
            } catch (Call.Fail fail) {
                code = fail.code;
                msg = fail.getMessage();
                data = null;
            }
        }
        c.sendJson(BackendMain.GSON.toJson(mapOf("errcode", code, "errmsg", msg, "data", data)));
    }

    private Object passportData(Call c) throws Call.Fail {
        switch (c.path) {
            case "/v1/app/config/init":
                List<Object> clients = List.of(mapOf("package_name", "com.evrirex.monkeyabc.app"));
                return mapOf("hb_interval", 300, "hb_retry", mapOf("start", 10, "step", 5), "clients", clients);
            case "/v1/app/login/sms/send":
            case "/v1/app/security/sms":
            case "/v1/app/merge/sms/send":
                return sendSms(c);
            case "/v1/app/login/sms":
                return smsLogin(c);
            case "/v1/app/login/status/check":
                return statusCheck(c);
            case "/v1/app/login/tourist": {
                State.User tourist = state.newTourist();
                return mapOf("tal_token", state.login(tourist), "tal_id", tourist.talId);
            }
            case "/v1/app/logout":
            case "/v1/app/logout/tourist":
                if (!state.logout(c.token())) {
                    throw new Call.Fail(11101, "Not logged in");
                }
                return mapOf("result", "ok");
            case "/v1/app/merge/manual":
                return merge(c);
            case "/v1/app/merge/cancel":
                return mapOf("result", "ok");
            default:
                throw new Call.Fail(404, "Unknown passport call " + c.path);
        }
    }

    /** Mainland numbers are 11 digits starting with 1; other regions 5 to 15 digits. */
    private static String checkedPhone(Call c) throws Call.Fail {
        String phone = c.param("phone");
        if (phone == null || phone.trim().isEmpty()) {
            throw new Call.Fail(11002, "Please enter a phone number");
        }
        phone = phone.replace(" ", "");
        String region = c.optional("phone_code", "86").replace("+", "");
        boolean valid = "86".equals(region) ? phone.matches("1\\d{10}") : phone.matches("\\d{5,15}");
        if (!valid) {
            throw new Call.Fail(11003, "Please enter a valid phone number");
        }
        return phone;
    }

    /** A new random code per request; it is printed to the log, where the person at this machine reads it. */
    private Object sendSms(Call c) throws Call.Fail {
        String phone = checkedPhone(c);
        String code = state.newSmsCode();
        state.smsCodes.put(phone, new State.SmsCode(code, System.currentTimeMillis() + SMS_LIFETIME));
        System.out.println("[SMS] phone=" + phone + " code=" + code + " (" + c.path + ")");
        return mapOf("result", "sent");
    }

    private Object smsLogin(Call c) throws Call.Fail {
        String phone = checkedPhone(c);
        String code = c.param("sms_code");
        State.SmsCode sent = state.smsCodes.get(phone);
        if (sent == null || code == null || !sent.code.equals(code.trim()) || sent.expires < System.currentTimeMillis()) {
            throw new Call.Fail(11010, "The code is wrong or has expired");
        }
        state.smsCodes.remove(phone);
        State.User user = state.userForPhone(phone);
        String oneTime = state.newToken();
        state.loginCodes.put(oneTime, user.id);
        Map<String, Object> answer = mapOf("code", oneTime, "tal_id", user.talId, "tal_token", "", "tal_type", 1,
                "dispatch_type", 0);
        String hidden = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        String email = state.otherAccounts.get(phone);
        Integer notice = state.accountNotices.remove(phone);
        if (email != null) {
            // A second account holds this phone: the merge dialog offers to make them one (type 2
            // merges at once, without another SMS check).
            String tag = state.newToken();
            state.mergeTags.put(tag, phone);
            answer.put("dispatch_type", 7);
            answer.put("merge_info", mapOf("plat_info", mapOf("phone", hidden, "email", email, "has_psw", 1),
                    "manual_type", 2, "manual_code", tag, "texts", mapOf(
                            "highlight", List.of("Both accounts become one; its courses stay with it"),
                            "fixed", List.of("Log in with this phone afterwards"))));
        } else if (notice != null) {
            // The account info dialog, once: made (3) or updated (5) in the company's other apps.
            answer.put("dispatch_type", notice);
            answer.put("merge_info", mapOf("plat_info", mapOf("phone", hidden, "email", "", "has_psw", 0)));
            answer.put("division_list", List.of(mapOf("name", "Reading club", "icon", Catalogue.FILES + "gen/sr101/cover.png"),
                    mapOf("name", "Math club", "icon", Catalogue.FILES + "gen/sr102/cover.png")));
        }
        return answer;
    }

    /** Merges the second account into the phone's one; the login goes on with a new code. */
    private Object merge(Call c) throws Call.Fail {
        String phone = state.mergeTags.remove(c.optional("tal_tag", ""));
        if (phone == null || state.otherAccounts.remove(phone) == null) {
            throw new Call.Fail(11020, "There is no other account to merge");
        }
        State.User user = state.userForPhone(phone);
        String oneTime = state.newToken();
        state.loginCodes.put(oneTime, user.id);
        return mapOf("code", oneTime, "tal_id", user.talId, "tal_token", "", "tal_type", 1, "dispatch_type", 0);
    }

    private Object statusCheck(Call c) throws Call.Fail {
        String token = c.token();
        State.User user = state.userByToken(token);
        if (user == null) {
            throw new Call.Fail(11101, "Login expired, please log in again");
        }
        return mapOf("tal_type", user.tourist ? 2 : 1, "tal_token", token, "tal_id", user.talId);
    }

    // ----- ucenter ---------------------------------------------------------------------------

    void ucenter(Call c) throws IOException {
        String code = "200";
        String msg = "success";
        Object data = null;
        synchronized (state) {
            if (c.path.endsWith("/account/code_login")) {
                String oneTime = c.param("code");
                String userId = oneTime == null ? null : state.loginCodes.remove(oneTime);
                State.User user = userId == null ? null : state.usersById.get(userId);
                if (user == null) {
                    code = "10001";
                    msg = "The login code is invalid or was already used";
                } else {
                    data = loginBean(user, state.login(user));
                }
            } else if (c.path.endsWith("/account/logout")) {
                if (state.logout(c.token())) {
                    data = "ok";
                } else {
                    code = "401";
                    msg = "Token invalid";
                }
            } else {
                code = "404";
                msg = "Unknown call " + c.path;
            }
        }
        c.sendJson(BackendMain.GSON.toJson(mapOf("code", code, "msg", msg,
                "current_timestamp", String.valueOf(System.currentTimeMillis()), "data", data)));
    }

    /** Every field is a string; an empty profile (new user) sends the app to registration. */
    private Map<String, Object> loginBean(State.User user, String token) {
        String hidden = user.phone.length() >= 7
                ? user.phone.substring(0, 3) + "****" + user.phone.substring(user.phone.length() - 4) : user.phone;
        boolean isNew = !user.hasProfile();
        return mapOf("app_code", "3", "birthday", user.birthday == 0 ? "" : String.valueOf(user.birthday),
                "gender", user.gender == 0 ? "" : String.valueOf(user.gender), "head_image", user.headImg,
                "is_empty_profile", isNew ? "1" : "0", "is_new", isNew ? "1" : "0",
                "nickname", user.englishName, "tal_token", token, "user_id", user.id, "user_type", "1",
                "hide_phone", hidden, "realname", user.chineseName, "en_name", user.englishName);
    }

    // ----- user migration --------------------------------------------------------------------

    void migration(Call c) throws IOException {
        Object data;
        int code = 0;
        String msg = "ok";
        if (c.path.endsWith("/usermove")) {
            String userId = c.param("userId");
            if (userId == null || userId.isEmpty()) {
                code = 400;
                msg = "Missing userId";
                data = null;
            } else {
                // Nothing moves here; while a migration stage is set, every user is picked for it.
                data = mapOf("moveFinished", "0", "hit", migrationStage() == null ? "0" : "1");
            }
        } else {
            String stage = migrationStage();
            data = mapOf("app_code", c.optional("app_code", ""), "app_version", c.optional("app_version", ""),
                    "os", c.optional("os", ""), "os_version", c.optional("os_version", ""),
                    // The new app's download (a JSON string, as every config value); no appScheme,
                    // as the new app is not installed here.
                    "config", stage == null ? mapOf() : mapOf("stage", stage, "new_app_info",
                            BackendMain.GSON.toJson(mapOf("appUrl", Catalogue.FILES + "gen/app/imonkey.apk"))));
        }
        c.sendJson(BackendMain.GSON.toJson(mapOf("code", code, "msg", msg, "data", data)));
    }

    /**
     * The migration stage (1-5) set as "migration.stage" in settings.properties in the data
     * folder, read at each call so it can be changed while the server runs; none by default.
     */
    private String migrationStage() {
        Properties settings = new Properties();
        File file = new File(state.uploadDir.getParentFile(), "settings.properties");
        if (file.isFile()) {
            try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                settings.load(in);
            } catch (IOException e) {
                System.out.println("[SETTINGS] unreadable: " + e);
            }
        }
        String stage = settings.getProperty("migration.stage", "").trim();
        return stage.isEmpty() ? null : stage;
    }

    // ----- tracking and logs -----------------------------------------------------------------

    /** The SDK's pv/click/sys posts ("content=<json array>"): each entry is counted. */
    void track(Call c) throws IOException {
        String name = c.path.substring(c.path.lastIndexOf('/') + 1);
        String body = new String(c.body, StandardCharsets.UTF_8);
        int count = 1;
        if (body.startsWith("content=")) {
            try {
                JsonElement content = JsonParser.parseString(body.substring("content=".length()));
                count = content.isJsonArray() ? content.getAsJsonArray().size() : 1;
            } catch (RuntimeException e) {
                count = 1;
            }
        }
        synchronized (state) {
            state.track(c.host + " " + name, count);
            System.out.println("[TRACK] " + name + " +" + count + " = " + state.trackCounts.get(c.host + " " + name));
        }
        c.send(200, "image/gif", PIXEL);
    }

    /** The app's remote action log (test-clog.example/a.jpg?userlid=...&level=...&msg=...). */
    void actionLog(Call c) throws IOException {
        synchronized (state) {
            state.actionLogs.put(state.nextId("L"), c.query.toString());
        }
        System.out.println("[LOG] " + c.query);
        c.send(200, "image/gif", PIXEL);
    }
}
