// The replacement for the app's servers (loopback only). Not part of the app: it runs as its own
// process (scripts/backend.sh). This class is its content, generated at start: two levels of
// lessons, picture books, English names, districts, goods, coupons and redeem codes, and the media
// files and zips the lessons download, built in memory.
package com.evrirex.backend;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Catalogue {

    /** Every URL this server hands out for a file starts here; /files/ is served from memory or disk. */
    static final String FILES = "https://prod.example/files/";
    /** Static pages (agreements, order and punch-card pages) are served from here. */
    static final String WEB = "https://web.example/";

    // moduleType codes the app switches on (ResourceRespMsg.MODULE_TYPE_*).
    static final int MODULE_AI_CLASS = 2;
    static final int MODULE_SPEAKING = 3;
    static final int MODULE_WORD_CARD = 10;
    static final int MODULE_REPORT = 5;
    static final int MODULE_PHOTO = 11;

    // Event type codes written into the engine trees, as the app's EngineTreeNodeJsonAdapter reads them.
    static final int EVENT_COIN = 10001;
    static final int EVENT_KEYWORD = 10002;
    static final int EVENT_H5 = 10004;
    static final int EVENT_TTS = 10005;

    /** Size of each generated node video: a little over one 307200-byte download block. */
    private static final int VIDEO_SIZE = 320 * 1024;

    static final class Level {
        final int grade;
        final String name;
        final String shortNameEn;
        final String fullNameEn;
        final String intro;
        final List<Schedule> schedules = new ArrayList<>();

        Level(int grade, String name, String shortNameEn, String fullNameEn, String intro) {
            this.grade = grade;
            this.name = name;
            this.shortNameEn = shortNameEn;
            this.fullNameEn = fullNameEn;
            this.intro = intro;
        }
    }

    static final class Schedule {
        final Level level;
        final int index;
        final String refLid;
        final String scheduleLid;
        final String courseScheduleLid;
        final String feedLid;
        final String title;
        final String[] words;
        final List<Submodule> submodules = new ArrayList<>();

        Schedule(Level level, int index, String title, String[] words) {
            this.level = level;
            this.index = index;
            String key = level.grade + "0" + index;
            this.refLid = "sr" + key;
            this.scheduleLid = "sc" + key;
            this.courseScheduleLid = "cs" + key;
            this.feedLid = "fd" + key;
            this.title = title;
            this.words = words;
        }

        String name() {
            return "Lesson " + index;
        }
    }

    /** One module of a lesson with its single submodule; the app opens submodules by refLid. */
    static final class Submodule {
        final Schedule schedule;
        final String moduleRefLid;
        final String refLid;
        final int moduleType;
        final String enName;
        final int step;
        final String quizId;
        /** The page a web-page module (the report) opens; empty for the others. */
        String skipUrl = "";
        int rounds = 1;
        /** The AI class's engine-tree node lids; empty for other modules. */
        String[] nodes = new String[0];
        final Map<String, Object> resource = new LinkedHashMap<>();

        Submodule(Schedule schedule, int moduleType, String suffix, String enName, int step) {
            this.schedule = schedule;
            this.moduleType = moduleType;
            this.moduleRefLid = "md" + schedule.refLid.substring(2) + suffix;
            this.refLid = "sm" + schedule.refLid.substring(2) + suffix;
            this.enName = enName;
            this.step = step;
            this.quizId = String.valueOf(schedule.level.grade * 1000 + schedule.index * 10 + step);
        }
    }

    static final class Goods {
        final String lid;
        final int grade;
        final int courseType;
        final String name;
        final String durationName;
        final int priceValue;

        Goods(String lid, int grade, int courseType, String name, String durationName, int priceValue) {
            this.lid = lid;
            this.grade = grade;
            this.courseType = courseType;
            this.name = name;
            this.durationName = durationName;
            this.priceValue = priceValue;
        }
    }

    static final class Book {
        final String lid;
        final int version;
        final String nameEn;
        final int level;
        final int typeId;
        final boolean free;
        final String[] pages;

        Book(String lid, String nameEn, int level, int typeId, boolean free, String... pages) {
            this.lid = lid;
            this.version = 1;
            this.nameEn = nameEn;
            this.level = level;
            this.typeId = typeId;
            this.free = free;
            this.pages = pages;
        }

        String cover() {
            return FILES + "gen/book/" + lid + "/cover.png";
        }
    }

    static final class EnglishName {
        final long id;
        final String name;
        final int gender;
        final String description;
        final boolean recommended;

        EnglishName(long id, String name, int gender, String description, boolean recommended) {
            this.id = id;
            this.name = name;
            this.gender = gender;
            this.description = description;
            this.recommended = recommended;
        }
    }

    static final class District {
        final long code;
        final String name;
        final District parent;
        final List<District> children = new ArrayList<>();

        District(long code, String name, District parent) {
            this.code = code;
            this.name = name;
            this.parent = parent;
        }
    }

    final List<Level> levels = new ArrayList<>();
    final Map<String, Schedule> schedules = new LinkedHashMap<>();
    final Map<String, Submodule> submodules = new LinkedHashMap<>();
    final Map<String, Goods> goods = new LinkedHashMap<>();
    final Map<String, Book> books = new LinkedHashMap<>();
    final List<EnglishName> englishNames = new ArrayList<>();
    final District districtRoot = new District(0, "", null);
    final Map<Long, District> districts = new LinkedHashMap<>();
    final String[] sensitiveWords = {"stupid", "idiot", "dumb", "ugly", "hate", "kill"};
    /** Generated files by their path under /files/. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final String aiVersion = "1";

    private final Gson gson = new Gson();

    Catalogue() {
        buildLevels();
        buildGoods();
        buildBooks();
        buildNames();
        buildDistricts();
        Map<String, byte[]> dictionary = new LinkedHashMap<>();
        dictionary.put("dict/version.txt", text("dictionary " + aiVersion));
        files.put("gen/ai/dict-" + aiVersion + ".zip", zip(dictionary));
        // The new app that the user-migration dialog downloads; installing it is the device's part.
        files.put("gen/app/imonkey.apk", text("The new app"));
    }

    Level level(int grade) {
        for (Level level : levels) {
            if (level.grade == grade) {
                return level;
            }
        }
        return null;
    }

    private void buildLevels() {
        Level one = new Level(1, "Level 1", "L1", "Level 1 Starter", "For children who are just starting English.");
        Level two = new Level(2, "Level 2", "L2", "Level 2 Explorer", "For children who know their first words.");
        levels.add(one);
        levels.add(two);
        addSchedule(one, 1, "Hello!", "hello", "goodbye", "friend");
        addSchedule(one, 2, "Colours", "red", "blue", "green");
        addSchedule(one, 3, "Animals", "cat", "dog", "bird");
        addSchedule(two, 1, "Food", "apple", "bread", "milk");
        addSchedule(two, 2, "Family", "mother", "father", "sister");
        addSchedule(two, 3, "Weather", "sunny", "rainy", "windy");
    }

    private void addSchedule(Level level, int index, String title, String... words) {
        Schedule schedule = new Schedule(level, index, title, words);
        level.schedules.add(schedule);
        schedules.put(schedule.refLid, schedule);
        files.put("gen/" + schedule.refLid + "/cover.png", png(colourOf(schedule.refLid)));

        Submodule ai = new Submodule(schedule, MODULE_AI_CLASS, "a", "AI Class", 1);
        buildAiClass(ai);
        Submodule speaking = new Submodule(schedule, MODULE_SPEAKING, "s", "Speaking", 2);
        buildSpeaking(speaking);
        Submodule cards = new Submodule(schedule, MODULE_WORD_CARD, "w", "Word Cards", 3);
        buildWordCards(cards);
        // The class photo and the lesson's report page need no download: no resource.
        Submodule photo = new Submodule(schedule, MODULE_PHOTO, "p", "Class Photo", 4);
        Submodule report = new Submodule(schedule, MODULE_REPORT, "r", "Report", 5);
        report.skipUrl = WEB + "report/" + schedule.refLid + ".html";
        for (Submodule submodule : new Submodule[]{ai, speaking, cards, photo, report}) {
            schedule.submodules.add(submodule);
            submodules.put(submodule.refLid, submodule);
        }
    }

    /** Engine tree: intro, a question with right/wrong branches, and an ending; one video each. */
    private void buildAiClass(Submodule sub) {
        String base = "gen/" + sub.schedule.refLid + "/" + sub.refLid + "/";
        String word = sub.schedule.words[0];
        String[] nodes = {"n1", "n2", "n2r", "n2w", "n3"};
        List<Map<String, Object>> videoMaps = new ArrayList<>();
        List<Map<String, Object>> videoResources = new ArrayList<>();
        for (int i = 0; i < nodes.length; i++) {
            String url = FILES + base + nodes[i] + ".mp4";
            byte[] video = mp4(i + 1);
            files.put(base + nodes[i] + ".mp4", video);
            videoMaps.add(mapOf("v" + nodes[i], url));
            // The app fetches each node video as a zip holding the mp4 the tree names, unpacks it
            // beside the download and deletes the zip.
            Map<String, byte[]> packed = new LinkedHashMap<>();
            packed.put(nodes[i] + ".mp4", video);
            byte[] zipped = zip(packed);
            files.put(base + nodes[i] + ".zip", zipped);
            videoResources.add(mapOf("topicNodeLid", nodes[i], "resourceUrl", FILES + base + nodes[i] + ".zip",
                    "fileSize", (long) zipped.length, "minNodePathTime", 8000L));
        }
        String etn = sub.refLid;
        List<Object> introEvents = new ArrayList<>();
        introEvents.add(event(sub, "e1", EVENT_COIN, 1000, mapOf("gold", 2)));
        introEvents.add(event(sub, "e2", EVENT_TTS, 2000, mapOf("tone", 1, "ttsContent", "Hello, %englishName%!")));
        List<Object> results = new ArrayList<>();
        // The right result maps each accepted keyword to the sub node it leads to.
        results.add(mapOf("type", 1, "answers", mapOf(word, "n2r"), "subNodeLid", "n2r"));
        results.add(mapOf("type", 2, "answers", mapOf(), "subNodeLid", "n2w"));
        results.add(mapOf("type", 3, "answers", mapOf(), "subNodeLid", "n2w"));
        List<Object> questionEvents = new ArrayList<>();
        questionEvents.add(event(sub, "e3", EVENT_KEYWORD, 3000, mapOf("type", 1, "duration", 6000L, "result", results)));
        List<Object> rightEvents = new ArrayList<>();
        rightEvents.add(event(sub, "e4", EVENT_COIN, 500, mapOf("gold", 3)));
        List<Object> endEvents = new ArrayList<>();
        endEvents.add(event(sub, "e5", EVENT_H5, 1000, mapOf("action", "showStars", "starCount", 3)));

        List<Object> tree = new ArrayList<>();
        tree.add(node("n1", "Hello! Today we learn: " + String.join(", ", sub.schedule.words) + ".", 0, introEvents, null));
        List<Object> branches = new ArrayList<>();
        branches.add(node("n2r", "Great job!", 1, rightEvents, null));
        branches.add(node("n2w", "Listen again: " + word + ".", 1, new ArrayList<>(), null));
        tree.add(node("n2", "Can you say \"" + word + "\"?", 2, questionEvents, branches));
        tree.add(node("n3", "Goodbye! See you next time.", 0, endEvents, null));

        List<Object> awards = new ArrayList<>();
        awards.add(mapOf("id", 1L, "star", 1, "minSocre", 0, "maxSocre", 59));
        awards.add(mapOf("id", 2L, "star", 2, "minSocre", 60, "maxSocre", 84));
        awards.add(mapOf("id", 3L, "star", 3, "minSocre", 85, "maxSocre", 100));
        Map<String, Object> data = mapOf("englishName", "", "awardConfig", awards,
                "engineTreeNodeVideos", videoMaps, "engineTreeNodes", tree);
        files.put(base + "enginetree.json", text(gson.toJson(data)));

        Map<String, byte[]> courseware = new LinkedHashMap<>();
        courseware.put("courseware/index.html", text(page(sub.schedule.title, "Courseware for " + sub.schedule.name()
                + ": " + String.join(", ", sub.schedule.words) + ".")));
        courseware.put("courseware/config.json", text(gson.toJson(mapOf("quizId", sub.quizId, "words", sub.schedule.words))));
        files.put(base + "courseware.zip", zip(courseware));

        sub.resource.put("version", "1");
        sub.resource.put("aiEngineTreeJson", FILES + base + "enginetree.json");
        sub.resource.put("coursewareResource", FILES + base + "courseware.zip");
        sub.resource.put("aiEngineTreeNodeVideoResources", videoResources);
        sub.nodes = nodes;
    }

    private Map<String, Object> event(Submodule sub, String id, int type, long relativeTime, Map<String, Object> data) {
        return mapOf("eventLid", sub.refLid + "-" + id, "etnLid", sub.refLid, "lessonLid", sub.schedule.scheduleLid,
                "type", type, "relativeTime", relativeTime, "roomId", "", "quizId", Integer.parseInt(sub.quizId),
                "quizeIndex", 0, "quizItemId", 0, "dealClient", 1, "data", data);
    }

    private Map<String, Object> node(String lid, String content, int type, List<Object> events, List<Object> subNodes) {
        Map<String, Object> node = mapOf("nodeLid", lid, "nodeVideoLid", "v" + lid, "content", content, "type", type,
                "videoPlayWay", 0, "events", events);
        if (subNodes != null) {
            node.put("subNodes", subNodes);
        }
        return node;
    }

    /** Speaking: round 1 repeat and listen-and-choose, round 2 listen-and-answer and flash cards. */
    private void buildSpeaking(Submodule sub) {
        String base = "gen/" + sub.schedule.refLid + "/" + sub.refLid + "/";
        String[] words = sub.schedule.words;
        Map<String, byte[]> zipFiles = new LinkedHashMap<>();
        for (int i = 0; i < words.length; i++) {
            zipFiles.put("img/" + words[i] + ".png", png(colourOf(words[i])));
            zipFiles.put("audio/" + words[i] + ".mp3", wav(440 + 110 * i, 4000));
        }
        zipFiles.put("audio/question.mp3", wav(330, 4000));
        zipFiles.put("audio/answer.mp3", wav(550, 4000));

        List<Object> repeat = new ArrayList<>();
        List<Object> choice = new ArrayList<>();
        List<Object> flash = new ArrayList<>();
        for (int i = 0; i < words.length; i++) {
            List<Object> one = new ArrayList<>();
            one.add(exercise(sub, "r" + i, words[i], 1));
            repeat.add(one);
            List<Object> pair = new ArrayList<>();
            pair.add(exercise(sub, "c" + i + "a", words[i], 1));
            pair.add(exercise(sub, "c" + i + "b", words[(i + 1) % words.length], 0));
            choice.add(pair);
            List<Object> card = new ArrayList<>();
            card.add(exercise(sub, "f" + i, words[i], 1));
            flash.add(card);
        }
        Map<String, Object> ask = exercise(sub, "q0", words[0], 1);
        ask.put("questionContent", "What is this?");
        ask.put("answerContent", "It is " + words[0]);
        ask.put("questionAudio", mapOf("resourceUrl", "audio/question.mp3"));
        ask.put("answerAudio", mapOf("resourceUrl", "audio/answer.mp3"));
        List<Object> answer = new ArrayList<>();
        List<Object> askList = new ArrayList<>();
        askList.add(ask);
        answer.add(askList);

        List<Object> roundOne = new ArrayList<>();
        roundOne.add(mapOf("questionType", 1, "questionName", "Listen and repeat", "exercisesList", repeat));
        roundOne.add(mapOf("questionType", 2, "questionName", "Listen and choose", "exercisesList", choice));
        List<Object> roundTwo = new ArrayList<>();
        roundTwo.add(mapOf("questionType", 3, "questionName", "Listen and answer", "exercisesList", answer));
        roundTwo.add(mapOf("questionType", 4, "questionName", "Flash cards", "exercisesList", flash));
        List<Object> rounds = new ArrayList<>();
        rounds.add(mapOf("round", 1, "questionTypeList", roundOne));
        rounds.add(mapOf("round", 2, "questionTypeList", roundTwo));
        sub.rounds = rounds.size();

        files.put(base + "speaking.json", text(gson.toJson(mapOf("speakingList", rounds))));
        files.put(base + "speaking.zip", zip(zipFiles));
        sub.resource.put("version", "1");
        sub.resource.put("speakingJson", FILES + base + "speaking.json");
        sub.resource.put("speakingResourceZip", FILES + base + "speaking.zip");
    }

    private Map<String, Object> exercise(Submodule sub, String id, String word, int isAnswer) {
        Map<String, Object> image = mapOf("mediaBaseName", word, "mediaBaseUrl", "", "mediaExtendType", 1,
                "mediaLid", "img-" + word, "resourceUrl", "img/" + word + ".png");
        return mapOf("exercisesLid", sub.refLid + "-" + id, "knowledgeContent", word, "chineseContent", "",
                "questionContent", word, "answerContent", word, "isAnswer", isAnswer, "knowledgeImag", image,
                "knowledgeAudio", mapOf("resourceUrl", "audio/" + word + ".mp3"),
                "questionAudio", mapOf("resourceUrl", "audio/" + word + ".mp3"),
                "answerAudio", mapOf("resourceUrl", "audio/" + word + ".mp3"));
    }

    /** Word cards: one round of questionType 5 (the type WordCardPresenter reads), one card per word. */
    private void buildWordCards(Submodule sub) {
        String base = "gen/" + sub.schedule.refLid + "/" + sub.refLid + "/";
        Map<String, byte[]> zipFiles = new LinkedHashMap<>();
        List<Object> cards = new ArrayList<>();
        for (String word : sub.schedule.words) {
            zipFiles.put("img/" + word + ".png", png(colourOf(word)));
            zipFiles.put("video/" + word + ".mp4", mp4(word.length()));
            List<Object> card = new ArrayList<>();
            card.add(mapOf("exercisesLid", sub.refLid + "-" + word, "knowledgeLid", "k-" + word, "knowledgeContent", word,
                    "chineseContent", "",
                    "knowledgeImag", mapOf("mediaBaseName", word, "mediaBaseUrl", "", "mediaExtendType", 1,
                            "mediaLid", "img-" + word, "resourceUrl", "img/" + word + ".png"),
                    "knowledgeVideo", mapOf("mediaBaseName", word, "mediaBaseUrl", "", "mediaExtendType", 2,
                            "mediaLid", "video-" + word, "resourceUrl", "video/" + word + ".mp4")));
            cards.add(card);
        }
        List<Object> types = new ArrayList<>();
        types.add(mapOf("questionType", 5, "questionName", "Word cards", "exercisesList", cards));
        List<Object> rounds = new ArrayList<>();
        rounds.add(mapOf("round", 1, "questionTypeList", types));
        files.put(base + "wordcard.json", text(gson.toJson(mapOf("wordCardList", rounds))));
        files.put(base + "wordcard.zip", zip(zipFiles));
        sub.resource.put("version", "1");
        sub.resource.put("wordCardJson", FILES + base + "wordcard.json");
        sub.resource.put("wordCardResourceZip", FILES + base + "wordcard.zip");
    }

    private void buildGoods() {
        for (Level level : levels) {
            addGoods(new Goods("ge" + level.grade, level.grade, 1, level.name + " trial week", "1 week", 0));
            addGoods(new Goods("gs" + level.grade + "03", level.grade, 2, level.name + " system course", "3 months", 39900));
            addGoods(new Goods("gs" + level.grade + "12", level.grade, 2, level.name + " system course", "12 months", 129900));
        }
    }

    private void addGoods(Goods item) {
        goods.put(item.lid, item);
    }

    private void buildBooks() {
        addBook(new Book("bk101", "Hello, Sun!", 1, 1, true, "Hello, sun.", "Hello, sky.", "Hello, tree."));
        addBook(new Book("bk102", "My Cat", 1, 2, false, "This is my cat.", "My cat is black.", "My cat can jump."));
        addBook(new Book("bk201", "At the Park", 2, 1, true, "We go to the park.", "I see a big dog.", "We play all day."));
        addBook(new Book("bk202", "A Rainy Day", 2, 2, false, "It is rainy today.", "I have a red umbrella.", "I jump in the water."));
    }

    private void addBook(Book book) {
        books.put(book.lid, book);
        files.put("gen/book/" + book.lid + "/cover.png", png(colourOf(book.lid)));
        for (int i = 0; i < book.pages.length; i++) {
            files.put("gen/book/" + book.lid + "/p" + (i + 1) + ".png", png(colourOf(book.pages[i])));
            files.put("gen/book/" + book.lid + "/p" + (i + 1) + ".mp3", wav(300 + 60 * i, 8000));
        }
    }

    private void buildNames() {
        englishNames.add(new EnglishName(1, "Amy", 2, "Amy means loved.", true));
        englishNames.add(new EnglishName(2, "Ben", 1, "Ben is short for Benjamin.", true));
        englishNames.add(new EnglishName(3, "Coco", 2, "Coco is a sweet, playful name.", false));
        englishNames.add(new EnglishName(4, "Dan", 1, "Dan is short for Daniel.", false));
        englishNames.add(new EnglishName(5, "Emma", 2, "Emma means whole.", true));
        englishNames.add(new EnglishName(6, "Leo", 1, "Leo means lion.", true));
        for (EnglishName name : englishNames) {
            files.put("gen/names/" + name.name.toLowerCase() + ".mp3", wav(200 + 50 * (int) name.id, 6000));
        }
    }

    private void buildDistricts() {
        District beijing = district(districtRoot, 110000, "Beijing");
        District beijingCity = district(beijing, 110100, "Beijing City");
        district(beijingCity, 110101, "Dongcheng");
        district(beijingCity, 110105, "Chaoyang");
        District shanghai = district(districtRoot, 310000, "Shanghai");
        District shanghaiCity = district(shanghai, 310100, "Shanghai City");
        district(shanghaiCity, 310101, "Huangpu");
        district(shanghaiCity, 310104, "Xuhui");
        District guangdong = district(districtRoot, 440000, "Guangdong");
        District guangzhou = district(guangdong, 440100, "Guangzhou");
        district(guangzhou, 440103, "Liwan");
        district(guangzhou, 440106, "Tianhe");
        District shenzhen = district(guangdong, 440300, "Shenzhen");
        district(shenzhen, 440303, "Luohu");
        district(shenzhen, 440304, "Futian");
    }

    private District district(District parent, long code, String name) {
        District district = new District(code, name, parent);
        parent.children.add(district);
        districts.put(code, district);
        return district;
    }

    // ----- small content helpers -------------------------------------------------------------

    /** A LinkedHashMap from alternating keys and values; null values are left out of the JSON. */
    static Map<String, Object> mapOf(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static byte[] text(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>\n"
                + "<body><h1>" + escape(title) + "</h1><p>" + escape(body) + "</p></body></html>\n";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static int colourOf(String key) {
        int hash = key.hashCode();
        // Keep every channel in the middle range so the placeholder is visible on white and black.
        int r = 64 + (hash & 0x7f);
        int g = 64 + ((hash >> 8) & 0x7f);
        int b = 64 + ((hash >> 16) & 0x7f);
        return (r << 16) | (g << 8) | b;
    }

    /** An 8x8 PNG of one colour (RGB, 8 bits per channel). */
    static byte[] png(int rgb) {
        try {
            int size = 8;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                raw.write(0);
                for (int x = 0; x < size; x++) {
                    raw.write((rgb >> 16) & 0xff);
                    raw.write((rgb >> 8) & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            while (!deflater.finished()) {
                packed.write(buffer, 0, deflater.deflate(buffer));
            }
            deflater.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            writeInt(header, size);
            writeInt(header, size);
            header.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", packed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    private static void writeLittle(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >>> (8 * i));
        }
    }

    /** A mono 16 kHz 16-bit WAV holding a sine tone of the given number of samples. */
    static byte[] wav(int frequency, int samples) {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (int i = 0; i < samples; i++) {
            int value = (int) (Math.sin(2 * Math.PI * frequency * i / 16000.0) * 6000);
            writeLittle(pcm, value, 2);
        }
        return wavOf(pcm.toByteArray());
    }

    /** Wraps raw 16 kHz mono 16-bit PCM (what the app records) in a WAV header. */
    static byte[] wavOf(byte[] pcm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(text("RIFF"));
        writeLittle(out, 36 + pcm.length, 4);
        out.writeBytes(text("WAVEfmt "));
        writeLittle(out, 16, 4);
        writeLittle(out, 1, 2);
        writeLittle(out, 1, 2);
        writeLittle(out, 16000, 4);
        writeLittle(out, 32000, 4);
        writeLittle(out, 2, 2);
        writeLittle(out, 16, 2);
        out.writeBytes(text("data"));
        writeLittle(out, pcm.length, 4);
        out.writeBytes(pcm);
        return out.toByteArray();
    }

    /** An MP4-named blob: an ftyp box and a free box of padding (players here decode nothing). */
    static byte[] mp4(int seed) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeInt(out, 24);
        out.writeBytes(text("ftypisom"));
        writeInt(out, 0x200);
        out.writeBytes(text("isommp41"));
        int free = VIDEO_SIZE - 24;
        writeInt(out, free);
        out.writeBytes(text("free"));
        for (int i = 0; i < free - 8; i++) {
            out.write((i * 31 + seed) & 0xff);
        }
        return out.toByteArray();
    }

    static byte[] zip(Map<String, byte[]> entries) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                    zip.putNextEntry(new ZipEntry(entry.getKey()));
                    zip.write(entry.getValue());
                    zip.closeEntry();
                }
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
