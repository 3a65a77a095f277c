/*
 * Part of the service replacement (stubs/server): the question results (behaviours) the app
 * uploads after a paper is scored, kept per machine; the answers the exam screen uploads, kept per
 * user as operation records (with the knowledge points of the question, from the paper files) and
 * listed back page by page; the exercise records (a handed-in paper's result) likewise; the
 * questions a user collected; the videos
 * of a knowledge point or of the catalogue, from data/videos.tsv, with each part's file, and the
 * catalogue of a subject and grade, from data/videolist.tsv.
 */
package com.callalio.stubs.server;

import java.util.List;
import java.util.Map;

public class Records {
    /** While set, record uploads fail as a busy service's would, so the app keeps them to send again. */
    public volatile boolean unavailable;
    /** Uploaded results by machine number, each "questionId$result$time". */
    public final Map<String, List<String>> behaviors = new java.util.concurrent.ConcurrentHashMap<>();

    private final List<Map<String, String>> videos, catalogue, flashes;
    /** Operation records by user id, then by "question id#item index": the fields the record list gives. */
    public final Map<String, Map<String, Map<String, String>>> operations = new java.util.concurrent.ConcurrentHashMap<>();
    /** Collected questions by user id, then by "question id#item index": 1 collected, 0 no longer. */
    public final Map<String, Map<String, String>> collects = new java.util.concurrent.ConcurrentHashMap<>();
    /** Exercise records by user id, in the order uploaded: the fields the record list gives. */
    public final Map<String, List<Map<String, String>>> exercises = new java.util.concurrent.ConcurrentHashMap<>();
    /** A question of a paper file (its id, then the rest), and a knowledge point's id in it. */
    private static final java.util.regex.Pattern QUESTION = java.util.regex.Pattern.compile("<ques>.*?<id>(\\d+)</id>(.*?)</ques>", java.util.regex.Pattern.DOTALL),
            CATEGORY = java.util.regex.Pattern.compile("<category id=\"(\\d+)\""),
            BODY = java.util.regex.Pattern.compile("<quesBody><!\\[CDATA\\[(.*?)]]>", java.util.regex.Pattern.DOTALL);
    /** The knowledge points of each question of the paper files, joined with "$". */
    private final Map<String, String> knowledge = new java.util.HashMap<>();
    /** The body of each question of the paper files, by its id. */
    final Map<String, String> bodies = new java.util.HashMap<>();

    Records(StubServer server) throws java.io.IOException {
        server.records = this;
        videos = StubServer.readTable(java.nio.file.Paths.get("stubs/server/data/videos.tsv"));
        server.route("/TiFen/QuesUserBehaviorAdd.aspx", this::addBehaviors);
        server.route("/KnowledgePointVideoUrl.aspx", this::videoUrls); // with or without /TiFen/
        server.route("/tifen/GetVideoInfoById.aspx", this::videoUrls);
        // Each part's file, a short placeholder text encrypted with the key the player derives from
        // the video's and the part's ids.
        try {
            for (Map<String, String> video : videos) {
                String ids = video.get("videoid") + "_" + video.get("id");
                server.files.put(new java.net.URL(video.get("url")).getPath(), Papers.encrypter("<KEY_PREFIX>" + ids)
                        .doFinal(("video " + ids).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            }
        } catch (java.security.GeneralSecurityException e) {
            throw new java.io.IOException(e);
        }
        // The questions with a video explanation (data/flashes.tsv): their list as the paper-flash
        // file the app reads (a version byte, then each question id as a little-endian int), each
        // one's flash id, and the flash's video address.
        flashes = StubServer.readTable(java.nio.file.Paths.get("stubs/server/data/flashes.tsv"));
        java.nio.ByteBuffer flashFile = java.nio.ByteBuffer.allocate(1 + 4 * flashes.size()).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        flashFile.put((byte) 1);
        for (Map<String, String> flash : flashes) flashFile.putInt(Integer.parseInt(flash.get("quesid")));
        server.files.put("/flash/PaperFlash.xy", flashFile.array());
        server.route("/TiFen/GetPaperFlashVersion.aspx", p -> "{\"success_response\":{\"sucess\":\"true\",\"Url\":\"http://paperflash.example/flash/PaperFlash.xy\",\"vercode\":1}}");
        server.route("/TiFen/GetPaperFlashID.aspx", p -> flashes.stream().filter(f -> f.get("quesid").equals(p.get("ques"))).findFirst()
                .map(f -> "{\"success_response\":{\"flashId\":\"" + f.get("flashid") + "\"}}")
                .orElse("{\"error_response\":{\"code\":\"404\",\"msg\":\"该试题没有视频\"}}"));
        server.route("/TiFen/GetFlashVideoUrl.aspx", p -> "{\"videoUrl\":\"" + flashes.stream().filter(f -> f.get("flashid").equals(p.get("flashid")))
                .flatMap(f -> videos.stream().filter(v -> v.get("videoid").equals(f.get("videoid")))).map(v -> v.get("url")).findFirst().orElse("") + "\"}");
        catalogue = StubServer.readTable(java.nio.file.Paths.get("stubs/server/data/videolist.tsv"));
        server.route("/TiFen/GetVideoList.aspx", this::videoList);
        server.route("/TiFen/KnowledgePointVideoList.aspx", this::videoPage);
        try (java.util.stream.Stream<java.nio.file.Path> papers = java.nio.file.Files.list(java.nio.file.Paths.get("stubs/server/data/paperfiles"))) {
            for (java.nio.file.Path paper : (Iterable<java.nio.file.Path>) papers.filter(f -> f.toString().endsWith(".xml"))::iterator) {
                java.util.regex.Matcher ques = QUESTION.matcher(new String(java.nio.file.Files.readAllBytes(paper), java.nio.charset.StandardCharsets.UTF_8));
                while (ques.find()) {
                    java.util.StringJoiner ids = new java.util.StringJoiner("$");
                    java.util.regex.Matcher category = CATEGORY.matcher(ques.group(2));
                    while (category.find()) ids.add(category.group(1));
                    knowledge.put(ques.group(1), ids.toString());
                    java.util.regex.Matcher body = BODY.matcher(ques.group(2));
                    if (body.find()) bodies.put(ques.group(1), body.group(1));
                }
            }
        }
        server.route("/TiFen/AddQuestionsOperateRecord.aspx", this::addOperation);
        server.route("/TF_Ques/GetQuesOperateRecordList.aspx", this::operationList);
        server.route("/TiFen/AddExerciseRecord.aspx", this::addExercise);
        server.route("/TiFen/UpdateCollect.aspx", this::collect);
        server.route("/TF_Ques/GetExerciseRecordByUserIdAndBankIdAndDate.aspx", this::exerciseList);
    }

    private static final String[] EXERCISE_FIELDS = {"reid", "subjectid", "gradeid", "provinceid", "qsource",
            "questionsourceid", "isfinish", "totalnum", "rightcount", "usedtime", "recordtime", "title", "scantron"};

    private static final String BUSY = "{\"error_response\":{\"code\":\"503\",\"msg\":\"service busy\"}}";

    /** Keeps whether a user has a question (qid, qindexitem) collected (iscollect). */
    private String collect(Map<String, String> p) {
        String user = p.getOrDefault("userid", ""), qid = p.getOrDefault("qid", "");
        if (unavailable) return BUSY;
        if (user.isEmpty() || qid.isEmpty()) return "{\"error_response\":{\"code\":\"400\",\"msg\":\"userid and qid are needed\"}}";
        collects.computeIfAbsent(user, k -> new java.util.concurrent.ConcurrentHashMap<>())
                .put(qid + "#" + p.getOrDefault("qindexitem", "0"), p.getOrDefault("iscollect", "0"));
        return "{\"success_response\":{\"response\":\"success\"}}";
    }

    /** Keeps a user's exercise record as uploaded. */
    private String addExercise(Map<String, String> p) {
        String user = p.getOrDefault("userid", "");
        if (unavailable) return BUSY;
        if (user.isEmpty()) return "{\"error_response\":{\"code\":\"400\",\"msg\":\"userid is needed\"}}";
        Map<String, String> record = new java.util.HashMap<>();
        for (String name : EXERCISE_FIELDS) record.put(name, p.getOrDefault(name, ""));
        record.put("userid", user);
        exercises.computeIfAbsent(user, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(record);
        return "{\"success_response\":{\"response\":\"success\"}}";
    }

    /** A page (curpage, pagesize) of a user's exercise records, newest first, with the number of pages. */
    private String exerciseList(Map<String, String> p) {
        List<Map<String, String>> all = new java.util.ArrayList<>(exercises.getOrDefault(p.getOrDefault("userid", ""), java.util.Collections.emptyList()));
        java.util.Collections.reverse(all);
        return page(p, all, "exerciserecord", record -> {
            java.util.StringJoiner json = new java.util.StringJoiner(",", "{", "}");
            json.add("\"source\":" + record.get("qsource")).add("\"sourceid\":" + record.get("questionsourceid"))
                    .add("\"isfinish\":" + "1".equals(record.get("isfinish")));
            for (String name : new String[]{"reid", "subjectid", "gradeid", "provinceid", "totalnum", "rightcount", "usedtime"}) {
                json.add(quote(name) + ":" + (record.get(name).isEmpty() ? "0" : record.get(name)));
            }
            for (String name : new String[]{"userid", "recordtime", "title", "scantron"}) json.add(quote(name) + ":" + quote(record.get(name)));
            return json.toString();
        });
    }

    /**
     * A page (curpage, pagesize) of records in the reply the record lists read: the number of pages
     * and, under the list's name, the page's records, each written by object.
     */
    private static String page(Map<String, String> p, List<Map<String, String>> all, String list,
                               java.util.function.Function<Map<String, String>, String> object) {
        int size = Integer.parseInt(p.getOrDefault("pagesize", "20")), page = Integer.parseInt(p.getOrDefault("curpage", "1"));
        java.util.StringJoiner records = new java.util.StringJoiner(",");
        for (Map<String, String> record : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            records.add(object.apply(record));
        }
        return "{\"success_response\":[{\"pagecount\":" + Math.max(1, (all.size() + size - 1) / size) + ",\"" + list + "\":[" + records + "]}]}";
    }

    /** A JSON string of the text. */
    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** Keeps a user's answer to a question: a wrong one counts and its answer is kept. */
    private String addOperation(Map<String, String> p) {
        String user = p.getOrDefault("userid", ""), qid = p.getOrDefault("qid", "");
        if (unavailable) return BUSY;
        if (user.isEmpty() || qid.isEmpty()) return "{\"error_response\":{\"code\":\"400\",\"msg\":\"userid and qid are needed\"}}";
        Map<String, String> record = operations.computeIfAbsent(user, k -> new java.util.concurrent.ConcurrentHashMap<>())
                .computeIfAbsent(qid + "#" + p.getOrDefault("qindexitem", "0"), k -> new java.util.concurrent.ConcurrentHashMap<>());
        boolean wrong = "1".equals(p.get("iswrong"));
        record.put("qid", qid);
        record.put("qindexitem", p.getOrDefault("qindexitem", "0"));
        record.put("userid", user);
        record.put("subjectid", p.getOrDefault("bankid", "0"));
        record.put("konwledgeIds", knowledge.getOrDefault(qid, ""));
        record.put("recordTime", p.getOrDefault("recordtime", ""));
        record.put("timerecords", p.getOrDefault("timerecords", "0"));
        record.put("iswrong", String.valueOf(wrong));
        record.putIfAbsent("iscollect", "false");
        record.putIfAbsent("wrongcount", "0");
        record.putIfAbsent("easyWrongs", "");
        if (wrong) {
            record.put("wrongcount", String.valueOf(Integer.parseInt(record.get("wrongcount")) + 1));
            record.put("easyWrongs", record.get("easyWrongs").isEmpty() ? p.getOrDefault("myanwer", "") : record.get("easyWrongs") + "$" + p.getOrDefault("myanwer", ""));
        }
        return "{\"success_response\":{\"response\":\"success\"}}";
    }

    /** A page (curpage, pagesize) of a user's operation records, with the number of pages. */
    private String operationList(Map<String, String> p) {
        List<Map<String, String>> all = new java.util.ArrayList<>(operations.getOrDefault(p.getOrDefault("userid", ""), java.util.Collections.emptyMap()).values());
        return page(p, all, "quesoperaterecord", record -> {
            java.util.StringJoiner json = new java.util.StringJoiner(",", "{", "}");
            for (String name : new String[]{"qid", "qindexitem", "subjectid", "wrongcount", "iswrong", "iscollect"}) json.add(quote(name) + ":" + record.get(name));
            for (String name : new String[]{"userid", "easyWrongs", "recordTime", "konwledgeIds"}) json.add(quote(name) + ":" + quote(record.get(name)));
            return json.toString();
        });
    }

    /** The parts of a knowledge point's video (videoid): their count, total length and each part's id, length and url. */
    private String videoUrls(Map<String, String> p) {
        StringBuilder parts = new StringBuilder();
        int count = 0, length = 0;
        String first = "";
        for (Map<String, String> video : videos) {
            // By the video's id, or by the knowledge point ("id") that the video explains.
            if (!(p.containsKey("videoid") ? video.get("videoid").equals(p.get("videoid")) : video.get("pointid").equals(p.get("id")))) continue;
            if (count == 0) first = video.get("url");
            if (count++ > 0) parts.append(',');
            length += Integer.parseInt(video.get("wl"));
            parts.append("{\"id\":").append(video.get("id")).append(",\"wl\":").append(video.get("wl"))
                    .append(",\"url\":\"").append(video.get("url")).append("\"}");
        }
        return "{\"success_response\":{\"count\":" + count + ",\"whenlong\":" + length + ",\"url\":\"" + first
                + "\",\"childvideo\":[" + parts + "]}}";
    }

    /** The catalogue's videos of the request's subject and grade (bankid, gradeid). */
    private List<Map<String, String>> catalogueOf(Map<String, String> p) {
        List<Map<String, String>> shown = new java.util.ArrayList<>();
        for (Map<String, String> video : catalogue) {
            if (video.get("bankid").equals(p.get("bankid")) && video.get("gradeid").equals(p.get("gradeid"))) shown.add(video);
        }
        return shown;
    }

    /** The video catalogue of a subject and grade (bankid, gradeid): its groups, each with its videos' ids and names. */
    private String videoList(Map<String, String> p) {
        Map<String, java.util.StringJoiner> groups = new java.util.LinkedHashMap<>();
        for (Map<String, String> video : catalogueOf(p)) {
            groups.computeIfAbsent(video.get("group"), g -> new java.util.StringJoiner(","))
                    .add("{\"id\":" + video.get("videoid") + ",\"value\":" + quote(video.get("name")) + "}");
        }
        java.util.StringJoiner items = new java.util.StringJoiner(",");
        groups.forEach((name, videos) -> items.add("{\"name\":" + quote(name) + ",\"category\":[" + videos + "]}"));
        return "{\"success_response\":{\"categories\":{\"item\":[" + items + "]}}}";
    }

    /**
     * A page (pageindex, two videos a page) of the catalogue of a subject and grade (bankid,
     * gradeid), with the number of videos in all; a page of one video gives it alone, not in a list.
     */
    private String videoPage(Map<String, String> p) {
        List<String> all = new java.util.ArrayList<>();
        for (Map<String, String> video : catalogueOf(p)) {
            all.add("{\"videoid\":" + video.get("videoid") + ",\"categoryname\":" + quote(video.get("name")) + "}");
        }
        int page = Integer.parseInt(p.getOrDefault("pageindex", "1"));
        List<String> shown = all.subList(Math.min(all.size(), (page - 1) * 2), Math.min(all.size(), page * 2));
        return "{\"success_response\":{\"cur\":" + page + ",\"allcount\":" + all.size() + ",\"curcount\":" + shown.size()
                + (shown.isEmpty() ? "" : ",\"video\":" + (shown.size() == 1 ? shown.get(0) : "[" + String.join(",", shown) + "]")) + "}}";
    }

    /** Stores the comma-separated results of behaviorstr; an empty one is refused. */
    private String addBehaviors(Map<String, String> p) {
        String behaviorstr = p.getOrDefault("behaviorstr", "");
        if (behaviorstr.isEmpty()) return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result response=\"error\"><code>400</code></result>";
        behaviors.computeIfAbsent(p.getOrDefault("machinenumber", ""), k -> new java.util.concurrent.CopyOnWriteArrayList<>())
                .addAll(java.util.Arrays.asList(behaviorstr.split(",")));
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result response=\"success\"><success>T</success></result>";
    }
}
