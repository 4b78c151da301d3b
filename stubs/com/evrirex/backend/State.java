// The replacement for the app's servers (loopback only). Not part of the app: it runs as its own
// process (scripts/backend.sh). This class is what it remembers while it runs: users and their
// tokens, SMS and login codes, profiles, addresses, coupons, orders, redeem codes, lesson rooms,
// progress, answers, gold, picture-book reading, push tokens and uploaded files (kept on disk).
package com.evrirex.backend;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

final class State {

    static final long DAY = 24L * 3600 * 1000;

    static final class User {
        final String id;
        final String talId;
        final String phone;
        final boolean tourist;
        final long created = System.currentTimeMillis();
        String chineseName = "";
        String englishName = "";
        String headImg = "";
        int gender;
        long birthday;
        int grade;
        int gold;
        final Map<String, Address> addresses = new LinkedHashMap<>();
        final Map<String, Coupon> coupons = new LinkedHashMap<>();
        /** Grade -> lid of the completed order that opened it. */
        final Map<Integer, String> grades = new TreeMap<>();
        final Set<String> finished = new HashSet<>();
        final Set<String> enteredSchedules = new HashSet<>();
        final Map<String, Integer> scheduleGold = new HashMap<>();
        final Map<String, Integer> dayGold = new HashMap<>();
        final Set<String> rewarded = new HashSet<>();
        final Map<String, Integer> bookStars = new HashMap<>();
        /** Finish type (1 listen, 2 read) -> book lid -> how often this user finished it so. */
        final Map<Integer, Map<String, Integer>> bookViews = new HashMap<>();
        final Map<String, List<Map<String, Object>>> readBatches = new HashMap<>();
        final Set<String> punchDays = new HashSet<>();
        final List<Map<String, Object>> logUploads = new ArrayList<>();

        User(String id, String phone, boolean tourist) {
            this.id = id;
            this.talId = "T" + id;
            this.phone = phone;
            this.tourist = tourist;
        }

        boolean hasProfile() {
            return (gender == 1 || gender == 2) && birthday != 0 && !chineseName.isEmpty() && !englishName.isEmpty();
        }
    }

    static final class Address {
        final String lid;
        String name;
        String mobile;
        Catalogue.District district;
        String detailed;
        final long created = System.currentTimeMillis();

        Address(String lid) {
            this.lid = lid;
        }

        String full() {
            Catalogue.District city = district.parent;
            return city.parent.name + " " + city.name + " " + district.name + " " + detailed;
        }
    }

    static final class Coupon {
        final String lid;
        final String name;
        final int amountValue;
        final int limitationValue;
        final int courseType;
        final long validUntil;
        String usedByOrder;

        Coupon(String lid, String name, int amountValue, int limitationValue, int courseType, long validUntil) {
            this.lid = lid;
            this.name = name;
            this.amountValue = amountValue;
            this.limitationValue = limitationValue;
            this.courseType = courseType;
            this.validUntil = validUntil;
        }

        boolean expired() {
            return usedByOrder == null && validUntil < System.currentTimeMillis();
        }

        boolean usable(int courseType, int price) {
            return usedByOrder == null && !expired() && (this.courseType == 0 || this.courseType == courseType)
                    && price >= limitationValue;
        }
    }

    static final class Order {
        final String lid;
        final String number;
        final String userId;
        final Catalogue.Goods goods;
        final int grade;
        final int paymentMode;
        final int goodsPrice;
        final int reduced;
        final List<String> couponLids;
        final long created = System.currentTimeMillis();
        String addressLid;
        boolean paid;

        Order(String lid, String number, String userId, Catalogue.Goods goods, int grade, int paymentMode,
              int goodsPrice, int reduced, List<String> couponLids) {
            this.lid = lid;
            this.number = number;
            this.userId = userId;
            this.goods = goods;
            this.grade = grade;
            this.paymentMode = paymentMode;
            this.goodsPrice = goodsPrice;
            this.reduced = reduced;
            this.couponLids = couponLids;
        }

        int actual() {
            return Math.max(0, goodsPrice - reduced);
        }
    }

    static final class Redeem {
        final String code;
        final int[] grades;
        final long expires;
        String usedBy;
        String orderLid;

        Redeem(String code, long expires, int... grades) {
            this.code = code;
            this.expires = expires;
            this.grades = grades;
        }
    }

    static final class Room {
        final String lid;
        final String userId;
        final Catalogue.Submodule submodule;
        final Set<String> nodes = new HashSet<>();
        final List<String> videos = new ArrayList<>();
        int round;

        Room(String lid, String userId, Catalogue.Submodule submodule) {
            this.lid = lid;
            this.userId = userId;
            this.submodule = submodule;
        }
    }

    static final class Answer {
        final String id;
        final String roomLid;
        final Map<String, String> fields;
        String pcmUrl;
        String mp3Url;

        Answer(String id, String roomLid, Map<String, String> fields) {
            this.id = id;
            this.roomLid = roomLid;
            this.fields = fields;
        }
    }

    static final class SmsCode {
        final String code;
        final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    final Catalogue catalogue;
    final File uploadDir;
    final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(100000);

    final Map<String, User> usersById = new HashMap<>();
    final Map<String, User> usersByPhone = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Map<String, String> loginCodes = new HashMap<>();
    final Map<String, Redeem> redeemCodes = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Room> rooms = new HashMap<>();
    final Map<String, Answer> answers = new HashMap<>();
    final Map<String, Integer> bookReads = new HashMap<>();
    final Map<String, Integer> trackCounts = new TreeMap<>();
    final Set<String> openDevices = new HashSet<>();
    final Map<String, String> pushTokens = new HashMap<>();
    final Map<String, String> actionLogs = new LinkedHashMap<>();
    /** Phone -> e-mail of a second account (made in another of the company's apps) bound to it. */
    final Map<String, String> otherAccounts = new HashMap<>();
    /** Phone -> what the next login here is told: 3 account made elsewhere, 5 account updated. */
    final Map<String, Integer> accountNotices = new HashMap<>();
    /** Merge tag handed out with a login -> the phone whose accounts it merges. */
    final Map<String, String> mergeTags = new HashMap<>();

    State(Catalogue catalogue, File uploadDir) {
        this.catalogue = catalogue;
        this.uploadDir = uploadDir;
        clear(uploadDir);
        long now = System.currentTimeMillis();
        redeemCodes.put("RC1001", new Redeem("RC1001", now + 365 * DAY, 1, 2));
        redeemCodes.put("RC1002", new Redeem("RC1002", now + 365 * DAY, 1, 2));
        redeemCodes.put("RC1003", new Redeem("RC1003", now + 365 * DAY, 2));
        Redeem used = new Redeem("RC2001", now + 365 * DAY, 1, 2);
        used.usedBy = "99999";
        redeemCodes.put(used.code, used);
        redeemCodes.put("RC3001", new Redeem("RC3001", now - DAY, 1, 2));
        // The redeem screen takes codes of 8 characters or more, so these are the ones to type there.
        redeemCodes.put("RC100101", new Redeem("RC100101", now + 365 * DAY, 1, 2));
        redeemCodes.put("RC100102", new Redeem("RC100102", now + 365 * DAY, 1, 2));
        Redeem usedLong = new Redeem("RC200101", now + 365 * DAY, 1, 2);
        usedLong.usedBy = "99999";
        redeemCodes.put(usedLong.code, usedLong);
        redeemCodes.put("RC300101", new Redeem("RC300101", now - DAY, 1, 2));
        // Accounts of the company's other apps (README): 13700000007, a registered student's
        // phone, is also bound to an e-mail account; 13700000003 was made elsewhere and is new
        // here; 13700000005, a registered student, had the account updated elsewhere.
        // 13700000009, a registered student, spent a coupon on a completed order and let another
        // expire: a coupon is spent only by a paid order, which nothing can pay here.
        for (String phone : new String[] {"13700000007", "13700000005", "13700000009"}) {
            User student = userForPhone(phone);
            student.englishName = "Amy";
            student.chineseName = "小明";
            student.gender = 2;
            student.birthday = now - 6 * 365 * DAY;
        }
        User buyer = usersByPhone.get("13700000009");
        Coupon spent = buyer.coupons.values().iterator().next();
        Catalogue.Goods course = catalogue.goods.get("gs103");
        complete(newOrder(buyer, course, 1, spent.amountValue, List.of(spent.lid)));
        Coupon expired = new Coupon(nextId("CP"), "Spring coupon", 2000, 0, 0, now - DAY);
        buyer.coupons.put(expired.lid, expired);
        otherAccounts.put("13700000007", "amy@example.com");
        accountNotices.put("13700000003", 3);
        accountNotices.put("13700000005", 5);
    }

    /** Empties a flat folder of kept files: state lives in memory, so a new start begins empty. */
    static void clear(File dir) {
        dir.mkdirs();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    String nextId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    Order newOrder(User user, Catalogue.Goods goods, int paymentMode, int reduced, List<String> coupons) {
        String lid = nextId("O");
        String number = "NO" + System.currentTimeMillis() + lid.substring(1);
        Order order = new Order(lid, number, user.id, goods, goods.grade, paymentMode, goods.priceValue, reduced, coupons);
        orders.put(lid, order);
        return order;
    }

    String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02x", b));
        }
        return sb.toString();
    }

    String newSmsCode() {
        return String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
    }

    static String today() {
        return LocalDate.now(ZoneId.systemDefault()).toString();
    }

    User userByToken(String token) {
        if (token == null) {
            return null;
        }
        String id = tokens.get(token);
        return id == null ? null : usersById.get(id);
    }

    /** Finds or creates the user of a phone; a new user gets the two welcome coupons. */
    User userForPhone(String phone) {
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User(nextId(""), phone, false);
            usersByPhone.put(phone, user);
            usersById.put(user.id, user);
            long until = System.currentTimeMillis() + 30 * DAY;
            Coupon welcome = new Coupon(nextId("CP"), "Welcome coupon", 5000, 10000, 0, until);
            Coupon system = new Coupon(nextId("CP"), "System course coupon", 10000, 100000, 2, until);
            user.coupons.put(welcome.lid, welcome);
            user.coupons.put(system.lid, system);
        }
        return user;
    }

    User newTourist() {
        User user = new User(nextId(""), "", true);
        usersById.put(user.id, user);
        return user;
    }

    String login(User user) {
        String token = newToken();
        tokens.put(token, user.id);
        return token;
    }

    boolean logout(String token) {
        return token != null && tokens.remove(token) != null;
    }

    /** Marks a paid order complete: its coupons are spent and its grade opens for the user. */
    void complete(Order order) {
        order.paid = true;
        User user = usersById.get(order.userId);
        for (String couponLid : order.couponLids) {
            Coupon coupon = user.coupons.get(couponLid);
            if (coupon != null) {
                coupon.usedByOrder = order.lid;
            }
        }
        if (!user.grades.containsKey(order.grade) || order.goods.courseType == 2) {
            user.grades.put(order.grade, order.lid);
        }
    }

    List<Order> ordersOf(User user) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.userId.equals(user.id)) {
                list.add(order);
            }
        }
        return list;
    }

    /** Stores uploaded bytes under a new name and returns that name (served at /files/up/<name>). */
    String store(byte[] data, String extension) throws IOException {
        String name = nextId("f") + "." + extension;
        Files.write(new File(uploadDir, name).toPath(), data);
        return name;
    }

    File stored(String name) {
        if (name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        File file = new File(uploadDir, name);
        return file.isFile() ? file : null;
    }

    void track(String name, int count) {
        trackCounts.merge(name, count, Integer::sum);
    }
}
