// The replacement for the app's servers (loopback only). Not part of the app: it runs as its own
// process (scripts/backend.sh). This class is the app API under <host>/api/ (app/v1, picturebook/v1
// and tools/v1 paths of ApiService): each answer is the BaseRespMsg envelope
// {requestId, statusCode, statusText, data}, computed from the caller's state and input.
package com.evrirex.backend;

import static com.evrirex.backend.Catalogue.FILES;
import static com.evrirex.backend.Catalogue.WEB;
import static com.evrirex.backend.Catalogue.mapOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class AppRoutes {

    /** Gold one lesson can give, and gold one day can give. */
    static final int LESSON_GOLD = 100;
    static final int DAY_GOLD = 300;

    /** The merchant that the replacement's pay requests name, and the key it signs them with. */
    private static final String MERCHANT_ID = "1900000001";
    private static final String MERCHANT_KEY = "replacement-merchant-key";

    interface Handler {
        Object handle(Call c, State.User user) throws Call.Fail;
    }

    private static final class Route {
        final boolean needsUser;
        final Handler handler;

        Route(boolean needsUser, Handler handler) {
            this.needsUser = needsUser;
            this.handler = handler;
        }
    }

    private final State state;
    private final Catalogue catalogue;
    private final Oss oss;
    private final Map<String, Route> routes = new HashMap<>();
    private final long published = System.currentTimeMillis();

    AppRoutes(State state, Oss oss) {
        this.state = state;
        this.catalogue = state.catalogue;
        this.oss = oss;
        open("GET app/v1/common/app/launch", this::launch);
        open("GET app/v1/privacyPolicy/get", this::privacyPolicy);
        open("GET app/v1/app/black/white/list/config/get", this::blackWhiteList);
        open("GET app/v1/common/ai/resource", this::aiResource);
        open("GET app/v1/course/sale/home", this::home);
        open("GET app/v1/course/sale/system/detail", this::systemDetail);
        open("GET app/v1/course/sale/detail", this::saleDetail);
        open("GET app/v1/course/sale/system/recommend", this::recommend);
        user("POST app/v1/order/pre/book", this::preBook);
        user("POST app/v1/order/book", this::book);
        user("GET app/v1/order/state", this::orderState);
        user("GET app/v1/order/list", this::orderList);
        user("GET app/v1/user/class/teacher", this::teacher);
        user("GET app/v1/user/coupon/list", this::couponList);
        user("GET app/v1/redeem/code/instruction", this::redeemInstruction);
        user("GET app/v1/redeem/code/verify", this::redeemVerify);
        user("POST app/v1/redeem/code/convert", this::redeemConvert);
        user("GET app/v1/shipping/address", this::addressList);
        user("POST app/v1/shipping/address/add", this::addressAdd);
        user("POST app/v1/shipping/address/update", this::addressUpdate);
        user("POST app/v1/shipping/address/delete", this::addressDelete);
        open("GET app/v1/common/dict/district", this::districts);
        open("GET app/v1/student/info", this::studentInfo);
        user("POST app/v1/student/info/save", this::saveStudentInfo);
        open("GET app/v1/user/en/name/list", this::englishNames);
        open("GET app/v1/content/checkSensitiveWord", this::checkSensitiveWord);
        user("POST tools/v1/upload/avatar", this::uploadAvatar);
        open("POST tools/v1/upload/voice", this::uploadVoice);
        open("POST picturebook/v1/user/upload/voice", this::readRecords);
        user("POST picturebook/v1/book/uploadBook", this::bookFinished);
        open("GET picturebook/v1/book/getMainTabPage", this::bookTab);
        open("GET picturebook/v1/book/getBookInfo", this::bookInfo);
        user("GET app/v1/course/schedule/study/list", this::studyList);
        user("GET app/v1/course/schedule/timetable/level/list", this::levelList);
        user("GET app/v1/course/schedule/timetable/list", this::timetable);
        user("GET app/v1/course/schedule/module", this::scheduleModules);
        user("POST app/v1/course/schedule/enter", this::enterSchedule);
        open("GET app/v1/course/schedule/punchCard", this::punchCard);
        user("GET app/v1/lesson/resource/get", this::lessonResources);
        user("POST app/v1/lesson/module/enter", this::enterModule);
        user("POST app/v1/lesson/module/user/module/schedule", this::moduleProgress);
        user("POST app/v1/lesson/module/user/schedule", this::nodeProgress);
        user("POST app/v1/lesson/submit/answer", this::submitAnswer);
        user("GET app/v1/lesson/submit/answer", this::submitAnswer);
        user("POST app/v1/lesson/module/submit/answer/v2", this::submitAnswerV2);
        user("POST app/v1/lesson/module/submit/answer/file", this::submitAnswerFile);
        user("POST app/v1/lesson/module/user/award/get", this::claimAward);
        user("POST app/v1/lesson/room/video/upload", this::roomVideo);
        user("GET app/v1/oss/log/sign/getUploadOssInfo", this::ossInfo);
        open("POST app/v1/user/upload/log", this::uploadLog);
        user("POST app/v1/user/logout", this::logout);
        user("POST app/v1/push/bind", this::pushBind);
        user("POST app/v1/push/unbind", this::pushUnbind);
    }

    private void open(String key, Handler handler) {
        routes.put(key, new Route(false, handler));
    }

    private void user(String key, Handler handler) {
        routes.put(key, new Route(true, handler));
    }

    /** Answers one call under /api/. */
    void serve(Call c) throws IOException {
        String rest = c.path.substring("/api/".length());
        Route route = routes.get(c.method + " " + rest);
        int code = 200;
        String text = "success";
        Object data = null;
        if (route == null) {
            code = 404;
            text = "No such call: " + c.method + " " + rest;
        } else {
            synchronized (state) {
                State.User user = state.userByToken(c.token());
                if (route.needsUser && user == null) {
                    code = 401;
                    text = "Token invalid, please log in again";
                } else {
                    try {
                        data = route.handler.handle(c, user);
                    } catch (Call.Fail fail) {
                        code = fail.code;
                        text = fail.getMessage();
                    }
                }
            }
        }
        Map<String, Object> envelope = mapOf("requestId", UUID.randomUUID().toString(), "statusCode", code,
                "statusText", text, "data", data);
        c.sendJson(BackendMain.GSON.toJson(envelope));
    }

    // ----- start-up configuration ------------------------------------------------------------

    private Object launch(Call c, State.User user) {
        Object gift = null;
        if (user == null) {
            gift = mapOf("couponName", "New user gift", "couponAmount", "150", "couponAmountValue", 15000,
                    "introduce", "Log in to get two coupons for your first course.", "noUse", false);
        } else if (state.ordersOf(user).isEmpty()) {
            for (State.Coupon coupon : user.coupons.values()) {
                if (coupon.usedByOrder == null && !coupon.expired()) {
                    gift = couponJson(coupon, null, null);
                    break;
                }
            }
        }
        return mapOf("integralMall", mapOf("integralMall", false, "integralMallUrl", ""),
                "exchangeCode", mapOf("exchangeUrl", WEB + "exchange.html"),
                "newUserGiftBag", gift);
    }

    private Object privacyPolicy(Call c, State.User user) {
        List<Object> keys = new ArrayList<>();
        keys.add(mapOf("key", "User Agreement", "color", "#FF8A00", "linkUrl", "https://prod.example/userProtocol.html"));
        keys.add(mapOf("key", "Privacy Policy", "color", "#FF8A00", "linkUrl", "https://prod.example/privacyProtocol.html"));
        String content = "Before you start, please read the User Agreement and the Privacy Policy. They say what "
                + "we keep about your child's learning and how you can change or delete it.";
        return mapOf("publishTimeStamp", String.valueOf(published), "which", 1,
                "install", mapOf("title", "User Agreement and Privacy Policy", "content", content, "keyArray", keys),
                "update", mapOf("title", "We updated our policies", "content", content, "keyArray", keys));
    }

    private Object blackWhiteList(Call c, State.User user) {
        String device = c.optional("deviceLid", "");
        List<Object> list = new ArrayList<>();
        list.add(mapOf("configType", 1, "openState", state.openDevices.contains(device), "deviceLid", device));
        return list;
    }

    private Object aiResource(Call c, State.User user) {
        return mapOf("aiVersion", catalogue.aiVersion,
                "aiResourcePath", FILES + "gen/ai/dict-" + catalogue.aiVersion + ".zip");
    }

    // ----- sale pages ------------------------------------------------------------------------

    private int soldCount(int courseType) {
        int sold = 0;
        for (State.Order order : state.orders.values()) {
            if (order.paid && order.goods.courseType == courseType) {
                sold++;
            }
        }
        return sold;
    }

    private static String money(int cents) {
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100);
    }

    private static LocalDate nextMonday() {
        LocalDate day = LocalDate.now(ZoneId.systemDefault()).plusDays(1);
        while (day.getDayOfWeek() != java.time.DayOfWeek.MONDAY) {
            day = day.plusDays(1);
        }
        return day;
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private Object home(Call c, State.User user) {
        List<Object> rows = new ArrayList<>();
        List<Object> banners = new ArrayList<>();
        banners.add(mapOf("coverUrl", FILES + "gen/sr101/cover.png", "lid", "bn1", "skipUrl", WEB + "banner/trial.html",
                "title", "Start your free trial week"));
        banners.add(mapOf("coverUrl", FILES + "gen/book/bk101/cover.png", "lid", "bn2", "skipUrl", WEB + "banner/books.html",
                "title", "Read picture books together"));
        rows.add(mapOf("category", "banner", "isBottom", false, "banner", mapOf("timeLength", 3.0, "bannerList", banners)));
        rows.add(mapOf("category", "course", "isBottom", false, "course", courseCard(1)));
        rows.add(mapOf("category", "course", "isBottom", true, "course", courseCard(2)));
        return mapOf("listData", rows);
    }

    private Map<String, Object> courseCard(int courseType) {
        int sold = soldCount(courseType);
        int stock = 100;
        int remaining = Math.max(0, stock - sold);
        LocalDate start = nextMonday();
        boolean trial = courseType == 1;
        int price = trial ? 0 : catalogue.goods.get("gs103").priceValue;
        List<Object> comments = new ArrayList<>();
        comments.add(mapOf("headerImage", FILES + "gen/sr102/cover.png", "comment", "My son asks for English class every day!"));
        comments.add(mapOf("headerImage", FILES + "gen/sr103/cover.png", "comment", "The AI teacher is patient and fun."));
        List<Object> users = new ArrayList<>();
        users.add(mapOf("headerImage", FILES + "gen/sr201/cover.png"));
        users.add(mapOf("headerImage", FILES + "gen/sr202/cover.png"));
        return mapOf("title", trial ? "Trial week" : "System course", "phase", 1, "phaseLid", "ph1",
                "backImage", new String[]{FILES + (trial ? "gen/sr101/cover.png" : "gen/sr201/cover.png")},
                "initStock", String.valueOf(stock), "remainingStock", String.valueOf(remaining),
                "soldStock", String.valueOf(sold), "courseType", courseType,
                "courseStartTime", start.getMonthValue() + "." + start.getDayOfMonth() + " start",
                "price", money(price), "promotion", trial ? "Free" : "Coupons available",
                "promotionPrice", money(price), "promotionPricePrefix", "¥", "promotionPriceSuffix", "",
                "saleDesc", trial ? "Three AI lessons in one week" : "A full level of AI lessons",
                "htmlUrl", WEB + (trial ? "course/trial.html" : "course/system.html"),
                "courseTypeComment", trial ? "Trial" : "System", "appearanceComment", "", "appearance", 0,
                "commentList", comments, "userList", users,
                "soldDesc", sold + " families joined", "soldDescPrefix", "Only ", "soldDescSuffix", " places left",
                "remainingPercent", remaining / (double) stock, "movie", "", "movieTime", 0.0, "isNative", true,
                "courseStartMouth", start.getMonthValue(), "courseStartDay", start.getDayOfMonth());
    }

    private List<Object> generations() {
        List<Object> list = new ArrayList<>();
        list.add(mapOf("lid", "gen1", "name", "3-4 years"));
        list.add(mapOf("lid", "gen2", "name", "5-6 years"));
        list.add(mapOf("lid", "gen3", "name", "7-8 years"));
        return list;
    }

    private List<Object> studyDurations() {
        List<Object> list = new ArrayList<>();
        list.add(mapOf("lid", "sd0", "name", "Never learned"));
        list.add(mapOf("lid", "sd1", "name", "Less than a year"));
        list.add(mapOf("lid", "sd2", "name", "A year or more"));
        return list;
    }

    private List<Object> images(String... refs) {
        List<Object> list = new ArrayList<>();
        for (String ref : refs) {
            list.add(FILES + "gen/" + ref + "/cover.png");
        }
        return list;
    }

    private boolean ownsSystemCourse(State.User user) {
        if (user != null) {
            for (State.Order order : state.ordersOf(user)) {
                if (order.paid && order.goods.courseType == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasTrial(State.User user, int grade) {
        if (user != null) {
            for (State.Order order : state.ordersOf(user)) {
                if (order.goods.courseType == 1 && (grade == 0 || order.grade == grade) && order.paid) {
                    return true;
                }
            }
        }
        return false;
    }

    private Map<String, Object> goodsListBean(Catalogue.Goods goods) {
        int months = goods.durationName.startsWith("12") ? 12 : 3;
        return mapOf("goodsLid", goods.lid, "goodsName", goods.name + ", " + goods.durationName, "postInfo",
                "Free delivery of the picture-book set", "copywriting", goods.durationName, "salePrice",
                money(goods.priceValue), "favourableInfo", "Coupons accepted", "couponAmount", "", "monthAveragePrice",
                money(goods.priceValue / months), "firstMonth", false, "couponAmountValue", 0,
                "monthAveragePriceValue", goods.priceValue / months, "salePriceValue", goods.priceValue);
    }

    private Map<String, Object> goodsBean(Catalogue.Goods goods) {
        int months = goods.courseType == 1 ? 1 : goods.durationName.startsWith("12") ? 12 : 3;
        return mapOf("copywriting", goods.durationName, "goodsPrice", money(goods.priceValue), "favourablePrice",
                money(goods.priceValue), "goodsLid", goods.lid, "favourablePriceValue", goods.priceValue,
                "couponAmount", "", "durationName", goods.durationName, "monthAveragePrice",
                money(goods.priceValue / months), "monthAveragePriceValue", goods.priceValue / months,
                "firstMonth", false, "goodsPriceValue", goods.priceValue);
    }

    private Object systemDetail(Call c, State.User user) {
        List<Object> goodsList = new ArrayList<>();
        for (Catalogue.Goods goods : catalogue.goods.values()) {
            if (goods.courseType == 2) {
                goodsList.add(goodsListBean(goods));
            }
        }
        LocalDate start = nextMonday();
        List<Object> additions = new ArrayList<>();
        additions.add(mapOf("additionName", "Picture-book set", "additionType", 1, "additionTypeName", "Gift",
                "isLast", true, "last", true, "skipUrl", WEB + "gift/books.html"));
        return mapOf("additionList", additions, "appraiseImageList", images("sr102", "sr103"),
                "bannerUrl", FILES + "gen/sr201/cover.png", "belongPhase", "Phase 1",
                "buttonState", ownsSystemCourse(user) ? 22 : 21, "continuousRenew", ownsSystemCourse(user),
                "couponInfo", "Use a coupon to save up to ¥100", "courseTitle", "System course",
                "currentPhase", mapOf("phaseCourseStartTime", millis(start), "phaseNotExistInfo", "",
                        "phaseSaleStateInfo", "On sale", "phaseSerialNumber", "1"),
                "generationList", generations(), "goodsGroupLid", "gg2", "goodsList", goodsList,
                "introduceImageList", images("sr101", "sr201"),
                "nextPhase", mapOf("phaseCourseStartTime", millis(start.plusWeeks(1)), "phaseNotExistInfo", "",
                        "phaseSaleStateInfo", "Coming soon", "phaseSerialNumber", "2"),
                "outlineImageList", images("sr202", "sr203"), "studyDurationList", studyDurations(),
                "subtitle", "Two levels of AI lessons, speaking and word cards");
    }

    private Object saleDetail(Call c, State.User user) throws Call.Fail {
        int courseType = c.intParam("courseType", 0);
        if (courseType != 1 && courseType != 2) {
            throw new Call.Fail(400, "courseType must be 1 or 2");
        }
        LocalDate start = nextMonday();
        List<Object> grades = new ArrayList<>();
        for (Catalogue.Level level : catalogue.levels) {
            List<Object> goodsList = new ArrayList<>();
            for (Catalogue.Goods goods : catalogue.goods.values()) {
                if (goods.grade == level.grade && goods.courseType == courseType) {
                    goodsList.add(goodsBean(goods));
                }
            }
            grades.add(gradeJson(level, goodsList));
        }
        List<Object> additions = new ArrayList<>();
        additions.add(mapOf("additionName", "Picture-book set", "additionType", 1, "additionTypeName", "Gift",
                "isLast", true, "last", true, "skipUrl", WEB + "gift/books.html"));
        Map<String, Object> common = mapOf("additionList", additions, "appraiseImageList", images("sr102", "sr103"),
                "bannerUrl", FILES + "gen/sr101/cover.png", "courseStartTime", start.toString(),
                "courseTitle", courseType == 1 ? "Trial week" : "System course", "generationList", generations(),
                "goodsGroupLid", "gg" + courseType, "gradeList", grades,
                "introduceImageList", images("sr101", "sr201"), "outlineImageList", images("sr202", "sr203"),
                "phase", "1", "phaseCourseStartTime", millis(start), "phaseEndTime", millis(start.plusWeeks(1)),
                "phaseLid", "ph1", "studyDurationList", studyDurations());
        Map<String, Object> detail = mapOf("common", common, "courseType", courseType);
        if (courseType == 1) {
            int sold = soldCount(1);
            List<Integer> payModes = new ArrayList<>();
            payModes.add(11);
            boolean bought = hasTrial(user, 0);
            detail.put("experienceCourse", mapOf("dailyHasSaleCount", sold, "dailyLimit", 100,
                    "dailyStartTime", "00:00", "hasSaleCount", sold, "phaseLimit", 100,
                    "remainNumber", Math.max(0, 100 - sold), "hasPurchaseInfo", bought ? "You already joined a trial week" : "",
                    "buttonDesc", bought ? "Joined" : "Join for free", "buttonState", bought ? 4 : 3,
                    "supportPayMode", payModes));
        } else {
            List<Object> goodsList = new ArrayList<>();
            for (Catalogue.Goods goods : catalogue.goods.values()) {
                if (goods.courseType == 2) {
                    goodsList.add(goodsBean(goods));
                }
            }
            detail.put("systemCourse", mapOf("belongPhase", "Phase 1", "buttonState", ownsSystemCourse(user) ? 22 : 21,
                    "continuousRenew", ownsSystemCourse(user), "countdownInfo", "", "couponInfo",
                    "Use a coupon to save up to ¥100", "introduction", "A full level of AI lessons.",
                    "remainWeek", "12", "stopSaleDays", "30", "goodsList", goodsList));
        }
        return detail;
    }

    private Map<String, Object> gradeJson(Catalogue.Level level, List<Object> goodsList) {
        return mapOf("fullNameEn", level.fullNameEn, "intro", level.intro, "iconUrl",
                FILES + "gen/" + level.schedules.get(0).refLid + "/cover.png", "grade", level.grade, "name", level.name,
                "goodsList", goodsList);
    }

    /** The recommended level follows the child's age group and how long they have learned. */
    private Object recommend(Call c, State.User user) throws Call.Fail {
        String group = c.required("goodsGroupLid");
        String generation = c.required("generationLid");
        String duration = c.required("studyDurationLid");
        // gg1 is the trial week's goods group (its levels list trial goods), gg2 the system course's.
        int courseType = List.of("gg1", "gg2").indexOf(group) + 1;
        if (courseType == 0) {
            throw new Call.Fail(404, "Unknown goods group: " + group);
        }
        int age = List.of("gen1", "gen2", "gen3").indexOf(generation);
        int years = List.of("sd0", "sd1", "sd2").indexOf(duration);
        if (age < 0 || years < 0) {
            throw new Call.Fail(400, "Unknown age group or study time");
        }
        int recommended = Math.min(catalogue.levels.size(), 1 + (age + years) / 2);
        List<Object> grades = new ArrayList<>();
        for (Catalogue.Level level : catalogue.levels) {
            List<Object> goodsList = new ArrayList<>();
            for (Catalogue.Goods goods : catalogue.goods.values()) {
                if (goods.grade == level.grade && goods.courseType == courseType) {
                    goodsList.add(goodsListBean(goods));
                }
            }
            grades.add(mapOf("grade", level.grade, "shortNameEn", level.shortNameEn, "fullNameEn", level.fullNameEn,
                    "goodsList", goodsList));
        }
        return mapOf("recommendGrade", recommended, "gradeList", grades);
    }

    // ----- orders ----------------------------------------------------------------------------

    private Catalogue.Goods goodsFor(Call c) throws Call.Fail {
        Catalogue.Goods goods = catalogue.goods.get(c.required("goodsLid"));
        if (goods == null) {
            throw new Call.Fail(404, "No such goods");
        }
        if (c.intParam("grade", -1) != goods.grade) {
            throw new Call.Fail(400, "These goods are not sold for that level");
        }
        return goods;
    }

    private State.Coupon bestCoupon(State.User user, Catalogue.Goods goods) {
        State.Coupon best = null;
        for (State.Coupon coupon : user.coupons.values()) {
            if (coupon.usable(goods.courseType, goods.priceValue) && (best == null || coupon.amountValue > best.amountValue)) {
                best = coupon;
            }
        }
        return best;
    }

    private Object preBook(Call c, State.User user) throws Call.Fail {
        Catalogue.Goods goods = goodsFor(c);
        State.Coupon coupon = bestCoupon(user, goods);
        int reduced = coupon == null ? 0 : Math.min(coupon.amountValue, goods.priceValue);
        int favourable = goods.priceValue - reduced;
        List<Integer> payModes = new ArrayList<>();
        payModes.add(favourable > 0 ? 1 : 11);
        Map<String, Object> order = mapOf("orderName", goods.name, "courseStartTime", nextMonday().toString(),
                "durationName", goods.durationName, "favourablePrice", money(favourable), "goodsPrice",
                money(goods.priceValue), "favourablePriceValue", favourable, "goodsPriceValue", goods.priceValue);
        return mapOf("coupon", coupon == null ? null : mapOf("couponAmount", money(coupon.amountValue),
                        "couponAmountValue", coupon.amountValue, "couponLid", coupon.lid),
                "gift", goods.courseType == 2 ? mapOf("desc", "Sent to your shipping address", "giftTypeName", "Gift",
                        "name", "Picture-book set", "skipUrl", WEB + "gift/books.html") : null,
                "goodsLid", goods.lid, "hasShippingAddress", !user.addresses.isEmpty(), "order", order,
                "supportPayMode", payModes);
    }

    /**
     * Creates an order at the price computed here (goods minus the chosen coupons). Nothing here
     * can take a payment, so an order with something to pay stays unpaid; a free order (payment
     * mode 11) completes at once and opens its level.
     */
    private Object book(Call c, State.User user) throws Call.Fail {
        Catalogue.Goods goods = goodsFor(c);
        List<String> couponLids = new ArrayList<>();
        JsonElement json = c.json();
        if (json != null && json.isJsonObject() && json.getAsJsonObject().get("couponLidList") != null
                && json.getAsJsonObject().get("couponLidList").isJsonArray()) {
            for (JsonElement element : json.getAsJsonObject().getAsJsonArray("couponLidList")) {
                if (!element.isJsonNull()) {
                    couponLids.add(element.getAsString());
                }
            }
        }
        int reduced = 0;
        for (String lid : couponLids) {
            State.Coupon coupon = user.coupons.get(lid);
            if (coupon == null || !coupon.usable(goods.courseType, goods.priceValue)) {
                throw new Call.Fail(400, "This coupon cannot be used for this order");
            }
            reduced += coupon.amountValue;
        }
        reduced = Math.min(reduced, goods.priceValue);
        int actual = goods.priceValue - reduced;
        if (c.intParam("actualAccount", -1) != actual) {
            throw new Call.Fail(400, "The price has changed, it is now ¥" + money(actual));
        }
        int paymentMode = c.intParam("paymentMode", 0);
        if (actual == 0 && paymentMode != 11 || actual > 0 && paymentMode != 1) {
            throw new Call.Fail(400, "This payment mode cannot be used for this order");
        }
        String addressLid = c.param("shippingAddressLid");
        State.Address address = addressLid == null ? null : user.addresses.get(addressLid);
        if (address == null) {
            throw new Call.Fail(400, "Please add a shipping address");
        }
        if (goods.courseType == 1 && hasTrial(user, goods.grade)) {
            throw new Call.Fail(409, "You already joined the trial week of this level");
        }
        State.Order order = state.newOrder(user, goods, paymentMode, reduced, couponLids);
        order.addressLid = address.lid;
        Map<String, Object> answer = mapOf("orderLid", order.lid, "skipUrl", WEB + "order/success.html?orderLid=" + order.lid);
        if (actual == 0) {
            state.complete(order);
        } else {
            // The pay request handed to the WeChat SDK, which refuses one without a merchant and a
            // sign; only a payment service could confirm it.
            String prepayId = "prepay-" + order.lid;
            String nonce = state.newToken();
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            answer.put("wechatPrepay", mapOf("partnerId", MERCHANT_ID, "prepayId", prepayId, "nonceStr", nonce,
                    "timeStamp", time, "packageInfo", "Sign=WXPay", "sign", paySign("noncestr=" + nonce
                            + "&package=Sign=WXPay&partnerid=" + MERCHANT_ID + "&prepayid=" + prepayId + "&timestamp=" + time)));
        }
        return answer;
    }

    /** The pay request's sign, as a merchant signs one: MD5 of its sorted fields and the merchant key. */
    private static String paySign(String fields) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((fields + "&key=" + MERCHANT_KEY)
                    .getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private State.Order ownOrder(State.User user, String lid) throws Call.Fail {
        State.Order order = state.orders.get(lid);
        if (order == null || !order.userId.equals(user.id)) {
            throw new Call.Fail(404, "No such order");
        }
        return order;
    }

    private Object orderState(Call c, State.User user) throws Call.Fail {
        State.Order order = ownOrder(user, c.required("orderLid"));
        return mapOf("orderLid", order.lid, "state", order.paid ? 1 : 0);
    }

    private Object orderList(Call c, State.User user) throws Call.Fail {
        List<Object> list = new ArrayList<>();
        List<State.Order> orders = state.ordersOf(user);
        Collections.reverse(orders);
        for (State.Order order : orders) {
            if (!order.paid) {
                continue;
            }
            State.Address address = order.addressLid == null ? null : user.addresses.get(order.addressLid);
            list.add(mapOf("orderNumber", order.number, "orderName", order.goods.name + ", " + order.goods.durationName,
                    "createTime", order.created, "paymentModeName", order.paymentMode == 11
                            ? (order.goods.courseType == 2 ? "Redeem code" : "Free") : "WeChat Pay",
                    "reducedAccount", money(order.reduced), "totalAccount", money(order.goodsPrice),
                    "actualAccount", money(order.actual()), "courseType", order.goods.courseType, "orderLid", order.lid,
                    "orderShippingAddress", address == null ? null : mapOf("addresseeName", address.name,
                            "fullAddress", address.full(), "mobile", address.mobile),
                    "grade", order.grade));
        }
        return page(list, c.intParam("page", 1), c.intParam("pageSize", 20));
    }

    private static Map<String, Object> page(List<Object> all, int page, int size) {
        int pageSize = Math.max(1, size);
        int from = Math.min(all.size(), Math.max(0, (page - 1) * pageSize));
        int to = (int) Math.min(all.size(), (long) from + pageSize);
        return mapOf("list", new ArrayList<>(all.subList(from, to)), "total", all.size(),
                "pages", (all.size() + pageSize - 1) / pageSize);
    }

    private Object teacher(Call c, State.User user) throws Call.Fail {
        State.Order order = ownOrder(user, c.required("orderLid"));
        if (!order.paid) {
            throw new Call.Fail(403, "The order is not paid yet");
        }
        Catalogue.Level level = catalogue.level(order.grade);
        return mapOf("introduce", "Your class teacher for " + level.fullNameEn + ". Add the teacher to get your class schedule.",
                "teacherName", "Teacher Lily", "teacherProfilePhoto", FILES + "gen/sr101/cover.png",
                "teacherQrCode", FILES + "gen/" + level.schedules.get(0).refLid + "/cover.png",
                "teacherWeChat", "teacher_l" + order.grade);
    }

    // ----- coupons and redeem codes ---------------------------------------------------------

    private Map<String, Object> couponJson(State.Coupon coupon, Integer total, Integer courseType) {
        // The app sets noUse only on its own "no coupon" row and greys out, from the limit and
        // course type, the coupons an order can't take; a real coupon never carries it.
        return mapOf("couponAmount", money(coupon.amountValue), "couponAmountValue", coupon.amountValue,
                "couponLid", coupon.lid, "couponName", coupon.name, "courseType", coupon.courseType,
                "hasEllipsis", false, "introduce", coupon.limitationValue > 0
                        ? "For orders of ¥" + money(coupon.limitationValue) + " or more" : "For any order",
                "limitationAmountValue", coupon.limitationValue, "noUse", false, "skipUrl", "",
                "validity", "Valid until " + Instant.ofEpochMilli(coupon.validUntil).atZone(ZoneId.systemDefault()).toLocalDate());
    }

    private Object couponList(Call c, State.User user) throws Call.Fail {
        int tab = c.intParam("tab", 1);
        Integer total = c.param("totalAccount") == null ? null : c.intParam("totalAccount", 0);
        Integer courseType = c.param("courseType") == null ? null : c.intParam("courseType", 0);
        List<Object> list = new ArrayList<>();
        for (State.Coupon coupon : user.coupons.values()) {
            boolean used = coupon.usedByOrder != null;
            boolean show = tab == 2 ? used : tab == 3 ? coupon.expired() : !used && !coupon.expired();
            if (show) {
                list.add(couponJson(coupon, total, courseType));
            }
        }
        return page(list, c.intParam("page", 1), c.intParam("pageSize", 20));
    }

    private Object redeemInstruction(Call c, State.User user) {
        return redeemTip();
    }

    private Map<String, Object> redeemTip() {
        return mapOf("instruction", "Enter the code printed on your card and choose a level. The level opens at "
                        + "once, then add a shipping address for the gift. 常见问题",
                "questionsSkipUrl", WEB + "redeem/faq.html");
    }

    private State.Redeem checkedCode(Call c) throws Call.Fail {
        String code = c.required("redeemCode").toUpperCase(Locale.ROOT);
        State.Redeem redeem = state.redeemCodes.get(code);
        if (redeem == null) {
            throw new Call.Fail(404, "This code does not exist");
        }
        if (redeem.usedBy != null) {
            throw new Call.Fail(409, "This code has already been used");
        }
        if (redeem.expires < System.currentTimeMillis()) {
            throw new Call.Fail(410, "This code has expired");
        }
        return redeem;
    }

    private Object redeemVerify(Call c, State.User user) throws Call.Fail {
        State.Redeem redeem = checkedCode(c);
        List<Object> grades = new ArrayList<>();
        for (int grade : redeem.grades) {
            Catalogue.Level level = catalogue.level(grade);
            List<Object> goodsList = new ArrayList<>();
            goodsList.add(goodsBean(catalogue.goods.get("gs" + grade + "12")));
            grades.add(gradeJson(level, goodsList));
        }
        Map<String, Object> tip = redeemTip();
        return mapOf("gradeList", grades, "instruction", tip.get("instruction"), "questionsSkipUrl",
                tip.get("questionsSkipUrl"));
    }

    /** Spends the code on one of its levels: a free order (mode 11) that completes at once. */
    private Object redeemConvert(Call c, State.User user) throws Call.Fail {
        State.Redeem redeem = checkedCode(c);
        int grade = c.intParam("grade", -1);
        boolean allowed = false;
        for (int g : redeem.grades) {
            allowed |= g == grade;
        }
        if (!allowed) {
            throw new Call.Fail(400, "This code cannot be used for that level");
        }
        Catalogue.Goods goods = catalogue.goods.get("gs" + grade + "12");
        State.Order order = state.newOrder(user, goods, 11, goods.priceValue, new ArrayList<>());
        state.complete(order);
        redeem.usedBy = user.id;
        redeem.orderLid = order.lid;
        return mapOf("orderLid", order.lid, "skipUrl", WEB + "order/success.html?orderLid=" + order.lid);
    }

    // ----- addresses and districts ----------------------------------------------------------

    private Map<String, Object> addressJson(State.User user, State.Address address) {
        Catalogue.District city = address.district.parent;
        String orderLid = "";
        for (State.Order order : state.ordersOf(user)) {
            if (address.lid.equals(order.addressLid)) {
                orderLid = order.lid;
            }
        }
        return mapOf("lid", address.lid, "addresseeName", address.name, "mobile", address.mobile,
                "fullAddress", address.full(), "provinceCode", city.parent.code, "provinceName", city.parent.name,
                "cityCode", city.code, "cityName", city.name, "districtCode", address.district.code,
                "districtName", address.district.name, "detailedAddress", address.detailed,
                "detailedAddess", address.detailed, "orderLid", orderLid);
    }

    private Object addressList(Call c, State.User user) {
        List<Object> list = new ArrayList<>();
        for (State.Address address : user.addresses.values()) {
            list.add(addressJson(user, address));
        }
        return list;
    }

    private void fillAddress(Call c, State.Address address) throws Call.Fail {
        String name = c.required("addresseeName");
        String mobile = c.required("mobile").replace(" ", "");
        String detailed = c.required("detailedAddress");
        if (!mobile.matches("1\\d{10}")) {
            throw new Call.Fail(400, "Please enter an 11-digit mobile number");
        }
        Catalogue.District district = catalogue.districts.get(c.longParam("districtCode", -1));
        Catalogue.District city = catalogue.districts.get(c.longParam("cityCode", -1));
        Catalogue.District province = catalogue.districts.get(c.longParam("provinceCode", -1));
        if (district == null || city == null || province == null || district.parent != city || city.parent != province) {
            throw new Call.Fail(400, "Please choose the province, city and district again");
        }
        if (name.length() > 20 || detailed.length() > 100) {
            throw new Call.Fail(400, "The name or address is too long");
        }
        address.name = name;
        address.mobile = mobile;
        address.district = district;
        address.detailed = detailed;
    }

    /** An address given with an order lid becomes that order's shipping address. */
    private void attachToOrder(Call c, State.User user, State.Address address) throws Call.Fail {
        String orderLid = c.param("orderLid");
        if (orderLid != null && !orderLid.isEmpty()) {
            ownOrder(user, orderLid).addressLid = address.lid;
        }
    }

    private Object addressAdd(Call c, State.User user) throws Call.Fail {
        State.Address address = new State.Address(state.nextId("A"));
        fillAddress(c, address);
        attachToOrder(c, user, address);
        user.addresses.put(address.lid, address);
        return addressJson(user, address);
    }

    private Object addressUpdate(Call c, State.User user) throws Call.Fail {
        State.Address address = user.addresses.get(c.required("lid"));
        if (address == null) {
            throw new Call.Fail(404, "No such address");
        }
        State.Address changed = new State.Address(address.lid);
        fillAddress(c, changed);
        attachToOrder(c, user, address);
        address.name = changed.name;
        address.mobile = changed.mobile;
        address.district = changed.district;
        address.detailed = changed.detailed;
        return addressJson(user, address);
    }

    private Object addressDelete(Call c, State.User user) throws Call.Fail {
        String lid = c.required("lid");
        for (State.Order order : state.ordersOf(user)) {
            if (lid.equals(order.addressLid) && order.paid) {
                throw new Call.Fail(409, "This address is used by an order");
            }
        }
        if (user.addresses.remove(lid) == null) {
            throw new Call.Fail(404, "No such address");
        }
        return null;
    }

    private Object districts(Call c, State.User user) throws Call.Fail {
        long code = c.longParam("code", 0);
        Catalogue.District parent = code == 0 ? catalogue.districtRoot : catalogue.districts.get(code);
        if (parent == null) {
            throw new Call.Fail(404, "No such district");
        }
        List<Object> list = new ArrayList<>();
        for (Catalogue.District child : parent.children) {
            list.add(mapOf("value", child.code, "label", child.name, "select", false));
        }
        return list;
    }

    // ----- student profile -------------------------------------------------------------------

    /** With a token, the token's user; without one, the user of the lid asked for. */
    private Object studentInfo(Call c, State.User user) throws Call.Fail {
        String lid = c.param("lid");
        if (user == null) {
            if (c.token() != null || lid == null || lid.isEmpty()) {
                throw new Call.Fail(401, "Token invalid, please log in again");
            }
            user = state.usersById.get(lid);
            if (user == null) {
                throw new Call.Fail(404, "No such student");
            }
        }
        return student(user);
    }

    private Map<String, Object> student(State.User user) {
        String age = "";
        if (user.birthday > 0) {
            LocalDate born = Instant.ofEpochMilli(user.birthday).atZone(ZoneId.systemDefault()).toLocalDate();
            Period period = Period.between(born, LocalDate.now(ZoneId.systemDefault()));
            age = period.getYears() + (period.getYears() == 1 ? " year" : " years") + " old";
        }
        boolean purchased = false;
        boolean noneAddressOrder = false;
        for (State.Order order : state.ordersOf(user)) {
            purchased |= order.paid;
            noneAddressOrder |= order.paid && order.addressLid == null;
        }
        Object gift = null;
        if (!purchased) {
            for (State.Coupon coupon : user.coupons.values()) {
                if (coupon.usedByOrder == null && !coupon.expired()) {
                    gift = couponJson(coupon, null, null);
                    break;
                }
            }
        }
        // The account is the phone it logs in with; the profile shows it in its phone row, masked.
        String username = user.phone.length() == 11 ? user.phone.substring(0, 3) + "****" + user.phone.substring(7) : "Guest";
        return mapOf("ageInfo", age, "birthday", user.birthday, "chineseName", user.chineseName,
                "defaultAttendTime", "19:00", "englishName", user.englishName, "gender", user.gender,
                "goldCoinAmount", user.gold, "headImg", user.headImg, "lid", user.id, "needRemind", false,
                "needShowNewUserGiftBag", gift != null, "tal_id", user.talId, "uid", user.id, "username", username,
                "hasNoneAddressOrder", noneAddressOrder, "hasShippingAddress", !user.addresses.isEmpty(),
                "hasPurchased", purchased, "newUserGiftBag", gift, "is_online", true, "internalUser", false,
                "grade", user.grade);
    }

    private String sensitiveWordIn(String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : catalogue.sensitiveWords) {
            if (lower.contains(word)) {
                return word;
            }
        }
        return null;
    }

    private Object saveStudentInfo(Call c, State.User user) throws Call.Fail {
        if (!user.id.equals(c.required("userLid"))) {
            throw new Call.Fail(403, "You can only change your own profile");
        }
        String chineseName = c.required("chineseName");
        String englishName = c.required("englishName");
        int gender = c.intParam("gender", 0);
        long birthday = c.longParam("birthday", 0);
        int grade = c.intParam("grade", 0);
        String headImg = c.optional("headImg", "");
        if (chineseName.length() > 20 || englishName.length() > 20 || !englishName.matches("[A-Za-z][A-Za-z .'-]*")) {
            throw new Call.Fail(400, "Please check the names: the English name uses letters only");
        }
        if (sensitiveWordIn(chineseName + " " + englishName) != null) {
            throw new Call.Fail(400, "Please choose another name");
        }
        if (gender != 1 && gender != 2) {
            throw new Call.Fail(400, "Please choose boy or girl");
        }
        if (birthday <= 0 || birthday > System.currentTimeMillis()) {
            throw new Call.Fail(400, "Please choose a birthday");
        }
        if (grade < 0 || grade > catalogue.levels.size()) {
            throw new Call.Fail(400, "No such level");
        }
        user.chineseName = chineseName;
        user.englishName = englishName;
        user.gender = gender;
        user.birthday = birthday;
        user.grade = grade;
        if (!headImg.isEmpty()) {
            user.headImg = headImg;
        }
        return mapOf("englishName", englishName, "chineseName", chineseName, "birthday", birthday,
                "gender", gender, "userLid", user.id);
    }

    private Object englishNames(Call c, State.User user) throws Call.Fail {
        int gender = c.intParam("gender", 0);
        int recommendOnly = c.intParam("isRecommend", 0);
        List<Object> list = new ArrayList<>();
        for (Catalogue.EnglishName name : catalogue.englishNames) {
            if ((gender == 0 || name.gender == gender) && (recommendOnly != 1 || name.recommended)) {
                list.add(mapOf("id", name.id, "enName", name.name, "gender", name.gender, "description",
                        name.description, "voiceUrl", FILES + "gen/names/" + name.name.toLowerCase(Locale.ROOT) + ".mp3",
                        "isRecommend", name.recommended ? 1 : 0));
            }
        }
        return list;
    }

    private Object checkSensitiveWord(Call c, State.User user) throws Call.Fail {
        String text = c.required("txtValue");
        return mapOf("checkWord", text, "contains", sensitiveWordIn(text) != null);
    }

    // ----- uploads ---------------------------------------------------------------------------

    private Call.Part filePart(Call c) throws Call.Fail {
        for (Call.Part part : c.parts()) {
            if (part.filename != null && part.data.length > 0) {
                return part;
            }
        }
        throw new Call.Fail(400, "No file in the upload");
    }

    private static String imageExtension(byte[] data) {
        if (data.length > 8 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return "png";
        } else if (data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return "jpg";
        } else if (data.length > 6 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            return "gif";
        } else if (data.length > 12 && data[0] == 'R' && data[8] == 'W' && data[9] == 'E' && data[10] == 'B') {
            return "webp";
        }
        return null;
    }

    private Object uploadAvatar(Call c, State.User user) throws Call.Fail {
        Call.Part part = filePart(c);
        String extension = imageExtension(part.data);
        if (extension == null) {
            throw new Call.Fail(400, "The photo must be a PNG, JPEG, GIF or WebP image");
        }
        return mapOf("videoUrl", FILES + "up/" + store(part.data, extension));
    }

    /**
     * Keeps a recording (16 kHz mono 16-bit PCM) and hands back two URLs: the PCM as sent, and the
     * same sound in a WAV container under the .mp3 name the app asks for (no MP3 encoder here).
     */
    private Object uploadVoice(Call c, State.User user) throws Call.Fail {
        Call.Part part = filePart(c);
        String pcm = store(part.data, "pcm");
        String mp3 = pcm.substring(0, pcm.length() - 4) + ".mp3";
        try {
            java.nio.file.Files.write(new java.io.File(state.uploadDir, mp3).toPath(), Catalogue.wavOf(part.data));
        } catch (IOException e) {
            throw new Call.Fail(500, "Could not keep the recording");
        }
        return mapOf("pcmVoiceUrl", FILES + "up/" + pcm, "mp3VoiceUrl", FILES + "up/" + mp3);
    }

    private String store(byte[] data, String extension) throws Call.Fail {
        try {
            return state.store(data, extension);
        } catch (IOException e) {
            throw new Call.Fail(500, "Could not keep the file");
        }
    }

    /** True for a URL this server handed out for an upload that it still holds. */
    private boolean isOwnUpload(String url) {
        return url != null && url.startsWith(FILES + "up/") && state.stored(url.substring((FILES + "up/").length())) != null;
    }

    // ----- picture books ---------------------------------------------------------------------

    private Catalogue.Book book(String lid) throws Call.Fail {
        Catalogue.Book book = catalogue.books.get(lid);
        if (book == null) {
            throw new Call.Fail(404, "No such book");
        }
        return book;
    }

    private Object readRecords(Call c, State.User user) throws Call.Fail {
        JsonElement json = c.json();
        if (json == null || !json.isJsonArray() || json.getAsJsonArray().size() == 0) {
            throw new Call.Fail(400, "Expected a list of reading records");
        }
        if (user == null && c.token() != null) {
            throw new Call.Fail(401, "Token invalid, please log in again");
        }
        JsonArray records = json.getAsJsonArray();
        for (JsonElement element : records) {
            if (!element.isJsonObject()) {
                throw new Call.Fail(400, "Expected a list of reading records");
            }
            JsonObject record = element.getAsJsonObject();
            State.User owner = user;
            if (owner == null) {
                owner = state.usersById.get(string(record, "userLid"));
            }
            if (owner == null) {
                throw new Call.Fail(401, "Token invalid, please log in again");
            }
            Catalogue.Book book = book(string(record, "bookLid"));
            String pageLid = string(record, "bookPageLid");
            boolean inBook = false;
            for (int i = 1; i <= book.pages.length; i++) {
                inBook |= pageLid.equals(book.lid + "-p" + i);
            }
            if (!inBook) {
                throw new Call.Fail(400, "That page is not in this book");
            }
            String batch = string(record, "batchNum");
            if (batch.isEmpty()) {
                throw new Call.Fail(400, "Missing batchNum");
            }
            double score = record.has("score") && !record.get("score").isJsonNull() ? record.get("score").getAsDouble() : 0;
            Map<String, Object> kept = mapOf("bookPageLid", pageLid, "score", Math.max(0, Math.min(100, score)),
                    "result", string(record, "result"), "mp3VoiceUrl", string(record, "mp3VoiceUrl"),
                    "pcmVoiceUrl", string(record, "pcmVoiceUrl"));
            owner.readBatches.computeIfAbsent(book.lid + "#" + batch, k -> new ArrayList<>()).add(kept);
        }
        return records.size() + " records saved";
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    /**
     * Ends a listening (type 1) or reading (type 2) of a book. Reading earns stars from the mean
     * score of the batch's records; a better result than before earns gold.
     */
    private Object bookFinished(Call c, State.User user) throws Call.Fail {
        int type = c.intParam("type", 0);
        Catalogue.Book book = book(c.required("bookLid"));
        if (c.intParam("version", -1) != book.version) {
            throw new Call.Fail(400, "This version of the book is not available");
        }
        String batch = c.required("batchNum");
        int stars = 0;
        if (type == 2) {
            List<Map<String, Object>> records = user.readBatches.get(book.lid + "#" + batch);
            if (records == null || records.isEmpty()) {
                throw new Call.Fail(400, "No reading was uploaded for this batch");
            }
            double sum = 0;
            for (Map<String, Object> record : records) {
                sum += (Double) record.get("score");
            }
            double mean = sum / records.size();
            stars = mean >= 85 ? 3 : mean >= 60 ? 2 : 1;
        } else if (type != 1) {
            throw new Call.Fail(400, "type must be 1 (listen) or 2 (read)");
        }
        int before = user.bookStars.getOrDefault(book.lid, 0);
        int gold = Math.max(0, stars - before) * 5;
        if (stars > before) {
            user.bookStars.put(book.lid, stars);
        }
        user.gold += gold;
        // Listens and readings are counted apart: a book is listened to before it is read, and the
        // first reading must still count as the first.
        Map<String, Integer> views = user.bookViews.computeIfAbsent(type, k -> new HashMap<>());
        views.merge(book.lid, 1, Integer::sum);
        state.bookReads.merge(book.lid, 1, Integer::sum);
        int age = 0;
        if (user.birthday > 0) {
            age = Period.between(Instant.ofEpochMilli(user.birthday).atZone(ZoneId.systemDefault()).toLocalDate(),
                    LocalDate.now(ZoneId.systemDefault())).getYears();
        }
        return mapOf("age", age, "bookNameEn", book.nameEn, "bookNum", views.size(), "bookUserLid",
                user.id + "-" + book.lid, "englishName", user.englishName, "starNum", Math.max(stars, before),
                // The total before this award: the result screen adds goldNum once the award box opens.
                "goldNum", gold, "viewTimes", views.get(book.lid), "shareFlag", 1, "totalGlodNum", user.gold - gold,
                "shareGoldNum", 0, "shareLinkUrl", WEB + "book/share.html?book=" + book.lid + "&user=" + user.id,
                "shareIcon", book.cover());
    }

    private boolean owns(State.User user, int grade) {
        return user != null && user.grades.containsKey(grade);
    }

    private Object bookTab(Call c, State.User user) throws Call.Fail {
        int grade = c.intParam("grade", user != null && user.grade > 0 ? user.grade : 1);
        if (catalogue.level(grade) == null) {
            throw new Call.Fail(404, "No such level");
        }
        // bookTypeId (the tab sends 1 with a level pick) names no filter: the tab shows a level's books.
        List<Integer> gradeList = new ArrayList<>();
        for (Catalogue.Level level : catalogue.levels) {
            gradeList.add(level.grade);
        }
        Map<Integer, List<Object>> themes = new LinkedHashMap<>();
        for (Catalogue.Book book : catalogue.books.values()) {
            if (book.level != grade) {
                continue;
            }
            String lock = book.free || owns(user, book.level) ? "NoLock" : "ExperienceLock";
            themes.computeIfAbsent(book.typeId, k -> new ArrayList<>()).add(mapOf("bookLid", book.lid,
                    "version", book.version, "coverImage", book.cover(), "nameEn", book.nameEn, "level", book.level,
                    "lookStatus", lock, "starNum", user == null ? 0 : user.bookStars.getOrDefault(book.lid, 0),
                    "readCount", state.bookReads.getOrDefault(book.lid, 0), "allowGuestAccess", book.free,
                    "appearance", 0, "exImgUrl", book.cover(), "exContent", "Join the trial week to read this book",
                    "exSkipUrl", WEB + "course/trial.html", "syetemImgUrl", book.cover(),
                    "systemContent", "Join the system course to read this book", "systemSkipUrl", WEB + "course/system.html"));
        }
        List<Object> themeList = new ArrayList<>();
        for (Map.Entry<Integer, List<Object>> theme : themes.entrySet()) {
            themeList.add(mapOf("theme", theme.getKey() == 1 ? "Out and about" : "At home", "bookList", theme.getValue()));
        }
        List<Object> banners = new ArrayList<>();
        banners.add(mapOf("bannerName", "Read together", "linkUrl", WEB + "banner/books.html",
                "imageUrl", FILES + "gen/book/bk101/cover.png"));
        return mapOf("currentGrade", grade, "gradeList", gradeList, "bannerList", banners, "bookThemeList", themeList,
                "appearance", 0, "exImgUrl", FILES + "gen/book/bk102/cover.png",
                "exContent", "Join the trial week to unlock more books", "exSkipUrl", WEB + "course/trial.html",
                "syetemImgUrl", FILES + "gen/book/bk202/cover.png",
                "systemContent", "Join the system course to unlock every book", "systemSkipUrl", WEB + "course/system.html");
    }

    private Object bookInfo(Call c, State.User user) throws Call.Fail {
        Catalogue.Book book = book(c.required("bookLid"));
        if (c.intParam("version", -1) != book.version) {
            throw new Call.Fail(400, "This version of the book is not available");
        }
        List<Object> pages = new ArrayList<>();
        for (int i = 0; i < book.pages.length; i++) {
            String base = FILES + "gen/book/" + book.lid + "/p" + (i + 1);
            pages.add(mapOf("bookPageLid", book.lid + "-p" + (i + 1), "english", book.pages[i],
                    "imageUrl", base + ".png", "audioUrl", base + ".mp3"));
        }
        return mapOf("bookLid", book.lid, "version", book.version, "coverImage", book.cover(), "nameEn", book.nameEn,
                "level", book.level, "readCount", state.bookReads.getOrDefault(book.lid, 0), "bookPages", pages);
    }

    // ----- study -----------------------------------------------------------------------------

    private Catalogue.Schedule schedule(String refLid) throws Call.Fail {
        Catalogue.Schedule schedule = refLid == null ? null : catalogue.schedules.get(refLid);
        if (schedule == null) {
            throw new Call.Fail(404, "No such lesson");
        }
        return schedule;
    }

    private Catalogue.Schedule ownSchedule(State.User user, String refLid) throws Call.Fail {
        Catalogue.Schedule schedule = schedule(refLid);
        if (!owns(user, schedule.level.grade)) {
            throw new Call.Fail(403, "This lesson opens when you join its course");
        }
        return schedule;
    }

    private boolean lessonDone(State.User user, Catalogue.Schedule schedule) {
        for (Catalogue.Submodule sub : schedule.submodules) {
            // The photo and the report page (no resource) report no progress; they don't count.
            if (!sub.resource.isEmpty() && !user.finished.contains(sub.refLid)) {
                return false;
            }
        }
        return true;
    }

    private int courseTypeOf(State.User user, int grade) {
        State.Order order = state.orders.get(user.grades.get(grade));
        return order == null ? 2 : order.goods.courseType;
    }

    private String scheduleDate(Catalogue.Schedule schedule, State.User user) {
        State.Order order = state.orders.get(user.grades.get(schedule.level.grade));
        long start = order == null ? System.currentTimeMillis() : order.created;
        return Instant.ofEpochMilli(start).atZone(ZoneId.systemDefault()).toLocalDate()
                .plusDays(schedule.index - 1).toString();
    }

    private static final String[] LESSON_COLOURS = {"#FF8A00", "#2DB7F5", "#19BE6B"};

    private Object studyList(Call c, State.User user) throws Call.Fail {
        List<Object> list = new ArrayList<>();
        String today = State.today();
        for (Integer grade : user.grades.keySet()) {
            Catalogue.Level level = catalogue.level(grade);
            String orderLid = user.grades.get(grade);
            State.Order order = state.orders.get(orderLid);
            for (Catalogue.Schedule schedule : level.schedules) {
                String date = scheduleDate(schedule, user);
                list.add(mapOf("courseGrade", level.shortNameEn, "courseScheduleLid", schedule.courseScheduleLid,
                        "courseType", courseTypeOf(user, grade), "coverUrl", FILES + "gen/" + schedule.refLid + "/cover.png",
                        "feedLid", schedule.feedLid, "feedType", 1, "skipUrl", "",
                        "hasAddShippingAddress", order != null && order.addressLid != null,
                        "hasShippingAddress", !user.addresses.isEmpty(), "currentDayCourse", today.equals(date),
                        "isFooter", false, "lessonType", 1, "lessonTypeColor", LESSON_COLOURS[(schedule.index - 1) % 3],
                        "lessonTypeName", "AI lesson", "lock", false, "punchCard", lessonDone(user, schedule),
                        "rewardNumber", user.scheduleGold.getOrDefault(schedule.refLid, 0),
                        "scheduleName", schedule.name(), "scheduleRefLid", schedule.refLid, "scheduleTime", date,
                        "scheduleTitle", schedule.title, "subtitle", String.join(", ", schedule.words),
                        "orderLid", orderLid, "weekName", "Week 1", "weeklyReportSignFlag", 0, "scheduleType", 1));
            }
        }
        Map<String, Object> page = page(list, c.intParam("pageNum", 1), c.intParam("pageSize", 20));
        page.put("courseStartWarn", list.isEmpty() ? "Join a course or redeem a code to start learning." : "");
        return page;
    }

    private Object levelList(Call c, State.User user) {
        List<Object> list = new ArrayList<>();
        Integer selected = user.grades.isEmpty() ? null : user.grades.keySet().iterator().next();
        for (Catalogue.Level level : catalogue.levels) {
            boolean owned = owns(user, level.grade);
            list.add(mapOf("label", level.name, "value", level.grade,
                    "selected", selected == null ? level.grade == 1 : level.grade == selected,
                    "state", owned ? 1 : 0, "showSchedule", owned));
        }
        return list;
    }

    private Map<String, Object> scheduleJson(State.User user, Catalogue.Schedule schedule) {
        return mapOf("courseScheduleLid", schedule.courseScheduleLid, "coverUrl", FILES + "gen/" + schedule.refLid + "/cover.png",
                "feedLid", schedule.feedLid, "lessonType", 1, "lessonTypeColor", LESSON_COLOURS[(schedule.index - 1) % 3],
                "lessonTypeName", "AI lesson", "lock", !owns(user, schedule.level.grade),
                "rewardNumber", user.scheduleGold.getOrDefault(schedule.refLid, 0), "scheduleLid", schedule.scheduleLid,
                "scheduleName", schedule.name(), "scheduleRefLid", schedule.refLid, "scheduleTitle", schedule.title);
    }

    private Object timetable(Call c, State.User user) throws Call.Fail {
        Catalogue.Level level = catalogue.level(c.intParam("grade", 0));
        if (level == null) {
            throw new Call.Fail(404, "No such level");
        }
        List<Object> schedules = new ArrayList<>();
        for (Catalogue.Schedule schedule : level.schedules) {
            schedules.add(scheduleJson(user, schedule));
        }
        List<Object> weeks = new ArrayList<>();
        weeks.add(mapOf("courseGrade", level.shortNameEn, "isFirstSystemCourse", false,
                "currentTime", System.currentTimeMillis(), "courseType", owns(user, level.grade)
                        ? courseTypeOf(user, level.grade) : 2,
                "isFooter", true, "scheduleList", schedules, "weekScheduleName", "Week 1"));
        Map<String, Object> page = page(weeks, c.intParam("pageNum", 1), c.intParam("pageSize", 20));
        return mapOf("list", page.get("list"), "pages", page.get("pages"));
    }

    private int availableGold(State.User user, Catalogue.Schedule schedule) {
        int lesson = LESSON_GOLD - user.scheduleGold.getOrDefault(schedule.refLid, 0);
        int day = DAY_GOLD - user.dayGold.getOrDefault(State.today(), 0);
        return Math.max(0, Math.min(lesson, day));
    }

    private Object scheduleModules(Call c, State.User user) throws Call.Fail {
        Catalogue.Schedule schedule = schedule(c.required("scheduleRefLid"));
        boolean locked = !owns(user, schedule.level.grade);
        List<Object> modules = new ArrayList<>();
        int colour = 0;
        for (Catalogue.Submodule sub : schedule.submodules) {
            List<Object> subs = new ArrayList<>();
            subs.add(mapOf("colorIndex", colour++, "finished", user.finished.contains(sub.refLid), "lock", locked,
                    "moduleType", sub.moduleType, "scheduleTitle", schedule.title, "skipUrl", sub.skipUrl,
                    "subTitle", String.join(", ", schedule.words), "submoduleCnName", sub.enName,
                    "submoduleEnName", sub.enName, "submoduleIcon", FILES + "gen/" + schedule.refLid + "/cover.png",
                    "submoduleRefLid", sub.refLid, "submoduleStep", sub.step));
            modules.add(mapOf("lock", locked, "moduleCnName", sub.enName, "moduleEnName", sub.enName,
                    "moduleRefLid", sub.moduleRefLid, "moduleType", sub.moduleType, "submoduleList", subs));
        }
        int earned = user.scheduleGold.getOrDefault(schedule.refLid, 0);
        Map<String, Object> head = mapOf("courseGrade", schedule.level.shortNameEn,
                "coverUrl", FILES + "gen/" + schedule.refLid + "/cover.png", "lessonType", 1,
                "lessonTypeColor", LESSON_COLOURS[(schedule.index - 1) % 3], "lessonTypeName", "AI lesson",
                "scheduleLid", schedule.scheduleLid, "scheduleName", schedule.name(), "scheduleRefLid", schedule.refLid,
                "scheduleTime", locked ? "" : scheduleDate(schedule, user), "scheduleTitle", schedule.title,
                "scheduleType", 1, "subtitle", String.join(", ", schedule.words), "rewardNumber", earned,
                "punchCard", !locked && lessonDone(user, schedule), "level", schedule.level.grade, "lock", locked);
        Map<String, Object> moment = mapOf("courseWareChineseName", schedule.title, "courseWareEnglishName", schedule.title,
                "photoBackgroundUrl", FILES + "gen/" + schedule.refLid + "/cover.png", "photoCopyWriting",
                "I learned " + String.join(", ", schedule.words) + " today!", "photoPlain", "", "photoType", "1",
                "qrcodeUrl", FILES + "gen/" + schedule.refLid + "/cover.png", "sharingCopywriters", "Look what I learned!",
                "studentImgUrl", user.headImg, "unitChineseName", schedule.level.name, "unitEnglishName", schedule.level.name,
                "wonderfulMomentUrl", WEB + "moment.html?lesson=" + schedule.refLid);
        return mapOf("availableNum", availableGold(user, schedule), "goldCoinNumber", user.gold,
                "goldThreshold", LESSON_GOLD, "lessonGoldThreshold", LESSON_GOLD - earned,
                "todayGoldThreshold", DAY_GOLD, "scheduleRefLid", schedule.refLid, "schedule", head,
                "moduleList", modules, "wonderfulMoment", moment);
    }

    private Object enterSchedule(Call c, State.User user) throws Call.Fail {
        String lid = c.required("courseScheduleLid");
        for (Catalogue.Schedule schedule : catalogue.schedules.values()) {
            if (schedule.courseScheduleLid.equals(lid)) {
                ownSchedule(user, schedule.refLid);
                user.enteredSchedules.add(schedule.refLid);
                return null;
            }
        }
        throw new Call.Fail(404, "No such lesson");
    }

    private Object punchCard(Call c, State.User user) {
        boolean show = user != null && user.punchDays.contains(State.today());
        int grade = user != null && !user.grades.isEmpty() ? user.grades.keySet().iterator().next() : 1;
        return mapOf("isShowPunchCard", show, "skipUrl", WEB + "punch" + (user == null ? "" : "/" + user.id) + ".html",
                "goodsLid", "gs" + grade + "12", "phase", 1);
    }

    private Object lessonResources(Call c, State.User user) throws Call.Fail {
        Catalogue.Schedule schedule = ownSchedule(user, c.required("scheduleRefLid"));
        List<Object> list = new ArrayList<>();
        for (Catalogue.Submodule sub : schedule.submodules) {
            list.add(mapOf("moduleRefLid", sub.refLid, "moduleType", sub.moduleType, "resource", sub.resource));
        }
        return list;
    }

    /** Opens a room for one submodule (given by its own lid or its module's lid). */
    private Object enterModule(Call c, State.User user) throws Call.Fail {
        Catalogue.Schedule schedule = ownSchedule(user, c.required("scheduleRefLid"));
        String lid = c.required("moduleRefLid");
        Catalogue.Submodule found = null;
        for (Catalogue.Submodule sub : schedule.submodules) {
            if (sub.refLid.equals(lid) || sub.moduleRefLid.equals(lid)) {
                found = sub;
            }
        }
        if (found == null) {
            throw new Call.Fail(404, "No such module in this lesson");
        }
        State.Room room = new State.Room(state.nextId("R"), user.id, found);
        state.rooms.put(room.lid, room);
        user.enteredSchedules.add(schedule.refLid);
        return mapOf("lessonModuleRoomLid", room.lid, "lessonLid", schedule.scheduleLid, "quizId", found.quizId);
    }

    private State.Room ownRoom(State.User user, String lid) throws Call.Fail {
        State.Room room = lid == null ? null : state.rooms.get(lid);
        if (room == null || !room.userId.equals(user.id)) {
            throw new Call.Fail(404, "No such lesson room");
        }
        return room;
    }

    private void finish(State.User user, Catalogue.Submodule sub) {
        user.finished.add(sub.refLid);
        if (lessonDone(user, sub.schedule)) {
            user.punchDays.add(State.today());
        }
    }

    /** Module progress: with a round, that round is done (the last round ends the module); without, the module is done. */
    private Object moduleProgress(Call c, State.User user) throws Call.Fail {
        State.Room room = ownRoom(user, c.required("lessonModuleRoomLid"));
        String round = c.param("round");
        if (round == null || round.isEmpty()) {
            finish(user, room.submodule);
            return "finished";
        }
        int number = c.intParam("round", 0);
        if (number < 1 || number > room.submodule.rounds) {
            throw new Call.Fail(400, "No such round");
        }
        room.round = Math.max(room.round, number);
        if (room.round >= room.submodule.rounds) {
            finish(user, room.submodule);
        }
        return "round " + room.round + " of " + room.submodule.rounds;
    }

    /** AI-class node progress; reaching the last node ends the module. */
    private Object nodeProgress(Call c, State.User user) throws Call.Fail {
        State.Room room = ownRoom(user, c.required("lessonModuleRoomLid"));
        String node = c.required("nodeLid");
        String[] nodes = room.submodule.nodes;
        if (!List.of(nodes).contains(node)) {
            throw new Call.Fail(400, "No such node in this module");
        }
        room.nodes.add(node);
        if (node.equals(nodes[nodes.length - 1])) {
            finish(user, room.submodule);
        }
        return room.nodes.size() + " of " + nodes.length + " nodes";
    }

    private Object keepAnswer(State.Room room, Map<String, String> fields) throws Call.Fail {
        String fileId = fields.get("answerFileId");
        String id = fileId != null && !fileId.isEmpty() ? fileId : state.nextId("AN");
        State.Answer answer = state.answers.get(id);
        if (answer != null && answer.roomLid != null && !answer.roomLid.equals(room.lid)) {
            throw new Call.Fail(409, "This answer file belongs to another room");
        }
        State.Answer kept = new State.Answer(id, room.lid, fields);
        if (answer != null) {
            kept.pcmUrl = answer.pcmUrl;
            kept.mp3Url = answer.mp3Url;
        }
        if (fields.get("pcmVoiceUrl") != null) {
            kept.pcmUrl = fields.get("pcmVoiceUrl");
            kept.mp3Url = fields.get("mp3VoiceUrl");
        }
        state.answers.put(id, kept);
        return id;
    }

    private Object submitAnswer(Call c, State.User user) throws Call.Fail {
        State.Room room = ownRoom(user, c.required("lessonRoomLid"));
        c.intParam("result", 0);
        c.intParam("answerType", 0);
        Map<String, String> fields = new LinkedHashMap<>(c.query);
        fields.putAll(c.form());
        return keepAnswer(room, fields);
    }

    private Object submitAnswerV2(Call c, State.User user) throws Call.Fail {
        JsonElement json = c.json();
        if (json == null || !json.isJsonObject()) {
            throw new Call.Fail(400, "Expected a JSON answer");
        }
        State.Room room = ownRoom(user, c.required("lessonModuleRoomLid"));
        if (c.param("speakingLid") == null && c.param("nodeLid") == null) {
            throw new Call.Fail(400, "Missing parameter: speakingLid or nodeLid");
        }
        int type = c.intParam("answerType", 0);
        if (type != 1 && type != 2) {
            throw new Call.Fail(400, "answerType must be 1 or 2");
        }
        c.intParam("result", 0);
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            fields.put(entry.getKey(), value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return keepAnswer(room, fields);
    }

    /** Joins the two voice URLs to an answer; they may arrive before the answer itself. */
    private Object submitAnswerFile(Call c, State.User user) throws Call.Fail {
        String id = c.required("answerFileId");
        String pcm = c.required("pcmVoiceUrl");
        String mp3 = c.required("mp3VoiceUrl");
        if (!isOwnUpload(pcm) || !isOwnUpload(mp3)) {
            throw new Call.Fail(400, "The voice files were not uploaded here");
        }
        State.Answer answer = state.answers.get(id);
        if (answer == null) {
            answer = new State.Answer(id, null, new HashMap<>());
            state.answers.put(id, answer);
        } else if (answer.roomLid != null && !state.rooms.get(answer.roomLid).userId.equals(user.id)) {
            throw new Call.Fail(404, "No such answer");
        }
        answer.pcmUrl = pcm;
        answer.mp3Url = mp3;
        return id;
    }

    /**
     * Gold for one quiz, speaking item or node of a room, once each, within the lesson and daily
     * limits; the answer is the gold actually given.
     */
    private Object claimAward(Call c, State.User user) throws Call.Fail {
        if (!user.id.equals(c.required("userLid"))) {
            throw new Call.Fail(403, "userLid does not match the token");
        }
        State.Room room = ownRoom(user, c.required("lessonModuleRoomLid"));
        String item = c.param("quizId") != null ? "quiz:" + c.param("quizId")
                : c.param("speakingLid") != null ? "speaking:" + c.param("speakingLid")
                : c.param("nodeLid") != null ? "node:" + c.param("nodeLid") : "module";
        int gold = c.intParam("gold", 1);
        if (gold < 0 || gold > 20) {
            throw new Call.Fail(400, "gold must be between 0 and 20");
        }
        if (!user.rewarded.add(room.lid + "/" + item)) {
            return "0";
        }
        Catalogue.Schedule schedule = room.submodule.schedule;
        int given = Math.min(gold, availableGold(user, schedule));
        user.gold += given;
        user.scheduleGold.merge(schedule.refLid, given, Integer::sum);
        user.dayGold.merge(State.today(), given, Integer::sum);
        return String.valueOf(given);
    }

    private Object roomVideo(Call c, State.User user) throws Call.Fail {
        State.Room room = ownRoom(user, c.required("lessonModuleRoomLid"));
        String url = c.required("videoMp4Url");
        if (!oss.holds(url)) {
            throw new Call.Fail(400, "The video was not uploaded here");
        }
        room.videos.add(c.intParam("rank", 0) + " " + url);
        return null;
    }

    private Object ossInfo(Call c, State.User user) {
        return mapOf("BACKET_NAME", Oss.BUCKET, "CND_URL", Oss.BASE + "/", "ENDPOINT_STS", Oss.BASE + "/sts",
                "ENDPOINT_UPLOAD", Oss.BASE, "REGION_ID", "local");
    }

    private Object uploadLog(Call c, State.User user) throws Call.Fail {
        if (user == null) {
            if (c.token() != null) {
                throw new Call.Fail(401, "Token invalid, please log in again");
            }
            user = state.usersById.get(c.required("userLid"));
            if (user == null) {
                throw new Call.Fail(404, "No such user");
            }
        }
        String url = c.required("logUrl");
        if (!oss.holds(url)) {
            throw new Call.Fail(400, "The log file was not uploaded here");
        }
        user.logUploads.add(mapOf("logUrl", url, "created", c.optional("logFileCreateDateString", "")));
        return null;
    }

    private Object logout(Call c, State.User user) {
        state.logout(c.token());
        return null;
    }

    private Object pushBind(Call c, State.User user) throws Call.Fail {
        state.pushTokens.put(c.required("deviceToken"), user.id);
        System.out.println("[PUSH] token=" + c.required("deviceToken") + " user=" + user.id);
        return null;
    }

    private Object pushUnbind(Call c, State.User user) throws Call.Fail {
        String token = c.required("deviceToken");
        String owner = state.pushTokens.get(token);
        if (owner != null && !owner.equals(user.id)) {
            throw new Call.Fail(403, "This device is bound to another user");
        }
        state.pushTokens.remove(token);
        return null;
    }
}
