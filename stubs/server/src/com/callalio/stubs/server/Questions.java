/*
 * Part of the service replacement (stubs/server): ask a teacher. The questions the app sends, with
 * their attachments (kept as files the server serves), listed back to their asker ten a page; the
 * answers a teacher gives (answer(...), the server's side), each with its follow-ups; the asker's
 * choice of the best answer; deleting a question; the asker's unread messages (an answer each) and
 * their check-in; the paper or bank question a question was asked about.
 */
package com.callalio.stubs.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Questions {
    /** One question, as asked, with what the server holds about it. */
    public static class Question {
        /** quesId: the bank or paper question it was asked about ("0" for none). */
        public final String id, userId, userName, bankId, quesId, content, time;
        public final List<String> images = new ArrayList<>();
        public String audio = "";
        public boolean deleted, answerUnread;
        public final List<Answer> answers = new ArrayList<>();
        /** The numbers of the asker's unread messages about it (one an answer). */
        public final List<String> messages = new java.util.concurrent.CopyOnWriteArrayList<>();

        Question(String id, Map<String, String> p, String time) {
            this.id = id;
            userId = p.getOrDefault("quserid", "");
            userName = p.getOrDefault("qusername", "");
            bankId = p.getOrDefault("bankid", "0");
            quesId = p.getOrDefault("quesid", "").isEmpty() ? "0" : p.get("quesid");
            content = p.getOrDefault("question", "");
            this.time = time;
        }
    }

    /** A teacher's answer: its follow-ups are "classid|content" (1 the asker's, 2 the answerer's). */
    public static class Answer {
        public final String id, userId, userName, content, time;
        public boolean best;
        public final List<String> followUps = new ArrayList<>();
        /** The asker's rating of the answer ("" until rated), and the complaints about it. */
        public String score = "";
        public final List<String> complaints = new ArrayList<>();
        /** The addresses of the files sent with each of the asker's follow-ups, by its id. */
        public final Map<String, List<String>> followUpFiles = new java.util.concurrent.ConcurrentHashMap<>();

        Answer(String id, String userId, String userName, String content, String time) {
            this.id = id;
            this.userId = userId;
            this.userName = userName;
            this.content = content;
            this.time = time;
        }
    }

    public final List<Question> questions = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final StubServer server;
    private int lastId = 100;

    Questions(StubServer server) {
        this.server = server;
        server.questions = this;
        server.route("/Question/QuestionAdd.aspx", this::add);
        server.route("/Question/AttachmentAdd.aspx", this::attach);
        server.route("/QA/MyQuestionList.aspx", this::list);
        server.route("/Question/ShowQuestionList.aspx", this::freeList);
        server.route("/Question/ShowQuestion.aspx", this::freeQuestion);
        server.route("/Question/ShowAnswerList.aspx", this::freeAnswers);
        server.route("/Question/AnswerComment.aspx", p -> rate(p));
        server.route("/Question/AnswerComplaint.aspx", p -> complain(p));
        server.route("/Question/QuestionAdditionalAdd.aspx", p -> askAgain(p));
        server.route("/QA/ShowAnswerList.aspx", this::answers);
        server.route("/QA/QuestionDel.aspx", this::delete);
        server.route("/Question/AnswerSatisfactionUpdate.aspx", this::best);
        server.route("/QA/ChasingAnswer.aspx", this::followUp);
        server.route("/QA/GetQuesInfoByQuesid.aspx", p -> xml(true, body(p.getOrDefault("quesid", ""))));
        // The asker has read a question's answers, and its new messages (the list gives none).
        server.route("/QA/UpdateIsAnswerShowByQuesId.aspx", this::read);
        server.route("/Product/MessageCheckin.aspx", this::checkin);
    }

    /**
     * The body of the paper or bank question with the given id, as the paper files (read by the
     * records) or its bank's records hold it (a bank row's QuesBody is its record's number); empty
     * where none holds it.
     */
    private String body(String quesId) throws java.io.IOException {
        if (server.records.bodies.containsKey(quesId)) return "<quesinfo><![CDATA[" + server.records.bodies.get(quesId) + "]]></quesinfo>";
        for (java.nio.file.Path file : files("banks", ".sql")) {
            java.util.regex.Matcher row = java.util.regex.Pattern.compile("\\(\\d+, '" + java.util.regex.Pattern.quote(quesId) + "'(, [^,]*){6}, '(\\d+)'")
                    .matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            if (row.find()) return "<quesinfo><![CDATA[" + Files.readAllLines(Paths.get(file.toString().replace(".sql", ".records")),
                    StandardCharsets.UTF_8).get(Integer.parseInt(row.group(2)) - 1) + "]]></quesinfo>";
        }
        return "<quesinfo/>";
    }

    /** The files of a folder of stubs/server/data whose names end so. */
    private static List<java.nio.file.Path> files(String folder, String end) throws java.io.IOException {
        try (java.util.stream.Stream<java.nio.file.Path> all = Files.list(Paths.get("stubs/server/data", folder))) {
            return all.filter(f -> f.toString().endsWith(end)).collect(java.util.stream.Collectors.toList());
        }
    }

    /** The user has read the messages numbered (msgNos, comma-separated): their questions list them no more. */
    private String checkin(Map<String, String> p) {
        if (p.getOrDefault("userid", "").isEmpty()) return xml(false, tag("msg", "请先登录"));
        List<String> read = java.util.Arrays.asList(p.getOrDefault("msgnos", "").split(","));
        for (Question q : questions) {
            if (q.userId.equals(p.get("userid"))) q.messages.removeAll(read);
        }
        return xml(true, tag("success", "true"));
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date());
    }

    static String xml(boolean success, String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result response=\"" + (success ? "success" : "error") + "\">" + body + "</result>";
    }

    static String tag(String name, Object value) {
        return "<" + name + ">" + String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
    }

    private synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    /** The question, not deleted, with the given id. */
    public Question question(String id) {
        for (Question q : questions) {
            if (q.id.equals(id) && !q.deleted) return q;
        }
        return null;
    }

    /** A teacher answers a question; the asker sees it in the question's detail. */
    public Answer answer(String questionId, String userId, String userName, String content) {
        Answer answer = new Answer(nextId(), userId, userName, content, now());
        Question question = question(questionId);
        question.answers.add(answer);
        question.answerUnread = true;
        question.messages.add(answer.id);
        return answer;
    }

    /** Stores a question sent by a user; its text comes URL-encoded in the form's "question" part. */
    private String add(Map<String, String> p) throws java.io.IOException {
        if (p.getOrDefault("quserid", "").isEmpty()) return xml(false, tag("msg", "请先登录"));
        p.put("question", java.net.URLDecoder.decode(p.getOrDefault("question", ""), "UTF-8"));
        p.put("qusername", java.net.URLDecoder.decode(p.getOrDefault("qusername", ""), "UTF-8"));
        Question question = new Question(nextId(), p, now());
        questions.add(question);
        return xml(true, tag("success", "true") + tag("id", question.id));
    }

    /**
     * Keeps a file sent for a question or a follow-up (its image, or its voice) where the server
     * serves it.
     */
    private String attach(Map<String, String> p) {
        String target = p.getOrDefault("targetid", "");
        Question question = question(target);
        List<String> followUp = questions.stream().flatMap(q -> q.answers.stream()).map(a -> a.followUpFiles.get(target))
                .filter(java.util.Objects::nonNull).findFirst().orElse(null);
        String file = p.get("imgpath");
        if (question == null && followUp == null || file == null) return xml(true, tag("success", "false"));
        String path = "/attachments/" + target + "/" + p.get("filename");
        server.files.put(path, file.getBytes(StandardCharsets.ISO_8859_1));
        String url = "http://qa.example" + path;
        if (question == null) followUp.add(url);
        else if (path.endsWith(".mp3") || path.endsWith(".amr")) question.audio = url;
        else question.images.add(url);
        return xml(true, tag("success", "true"));
    }

    /** The given page of ten. */
    static <T> List<T> page(List<T> all, int page) {
        return all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10));
    }

    /** 1 waiting for an answer, 2 answered, 3 solved (an answer taken as the best). */
    private static int state(Question q) {
        return q.answers.stream().anyMatch(a -> a.best) ? 3 : q.answers.isEmpty() ? 1 : 2;
    }

    /** The user's questions, newest first. */
    private List<Question> mine(Map<String, String> p) {
        List<Question> mine = new ArrayList<>();
        for (Question q : questions) {
            if (!q.deleted && q.userId.equals(p.get("quserid"))) mine.add(0, q);
        }
        return mine;
    }

    /** The user's free questions, ten a page, in the list's form. */
    private String freeList(Map<String, String> p) {
        List<Question> mine = mine(p);
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        StringBuilder items = new StringBuilder();
        for (Question q : page(mine, page)) {
            items.append("<question>").append(tag("id", q.id)).append(tag("title", "")).append(tag("qdatetime", q.time))
                    .append(tag("qusername", q.userName)).append(tag("imgpath", q.images.isEmpty() ? "" : q.images.get(0)))
                    .append(tag("state", state(q))).append(tag("bankid", q.bankId)).append(tag("quesid", q.quesId)).append(tag("point", 0))
                    .append(tag("money", 0)).append(tag("imgcount", q.images.size())).append(tag("imgflag", q.images.isEmpty() ? 0 : 1))
                    .append(tag("audioflag", q.audio.isEmpty() ? 0 : 1)).append(tag("videoflag", 0)).append(tag("content", q.content)).append(tag("msgNos", String.join(",", q.messages)))
                    .append("</question>");
        }
        return xml(true, tag("allcount", mine.size()) + tag("curpage", page) + items);
    }

    /** The user's questions, ten a page. */
    private String list(Map<String, String> p) {
        List<Question> mine = mine(p);
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        StringBuilder items = new StringBuilder();
        for (Question q : page(mine, page)) {
            items.append("<question>").append(tag("id", q.id)).append(tag("content", q.content)).append(tag("qdatetime", q.time))
                    .append(tag("quserid", q.userId)).append(tag("qusername", q.userName)).append(tag("isanswershow", q.answerUnread))
                    .append(tag("isdelete", false)).append(tag("imgpaths", String.join("^", q.images))).append(tag("audiopath", q.audio))
                    .append(tag("bankid", q.bankId)).append(tag("quesid", q.quesId)).append(tag("point", 0)).append(tag("money", "0.0"))
                    .append(tag("state", state(q))).append(tag("answercount", q.answers.size()))
                    .append(tag("questionpicpath", "")).append(tag("msgnos", String.join(",", q.messages))).append("<suppquestions/></question>");
        }
        return xml(true, tag("allcount", mine.size()) + tag("curpage", page) + tag("currentTime", now()) + items);
    }

    /** The answers of the asked question ("questionid"); none when it is not held. */
    private List<Answer> answersOf(Map<String, String> p) {
        Question question = question(p.getOrDefault("questionid", ""));
        return question == null ? new ArrayList<>() : question.answers;
    }

    /** A question's answers, ten a page, each with its follow-ups. */
    private String answers(Map<String, String> p) {
        List<Answer> answers = answersOf(p);
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        StringBuilder items = new StringBuilder();
        for (Answer a : page(answers, page)) {
            items.append("<answer>").append(tag("id", a.id)).append(tag("content", a.content)).append(tag("adatetime", a.time))
                    .append(tag("ausername", a.userName)).append(tag("imgpaths", "")).append(tag("audiopath", ""))
                    .append(tag("auserid", a.userId)).append(tag("satisfactionstate", a.best ? 2 : 0)).append(tag("answerpicpath", ""))
                    .append("<chasinganswers>");
            for (String followUp : a.followUps) {
                String[] f = followUp.split("\\|", 2);
                items.append("<chasinganswer>").append(tag("cacontent", f[1])).append(tag("caimgpath", "")).append(tag("caaudiopath", ""))
                        .append(tag("cadatetime", a.time)).append(tag("caclassid", f[0])).append("</chasinganswer>");
            }
            items.append("</chasinganswers></answer>");
        }
        return xml(true, tag("allcount", answers.size()) + tag("cur", page) + tag("currentTime", now()) + items);
    }

    /** An answer's follow-ups as the free questions give them: each asker's question with the reply after it. */
    private static String subQuestions(Answer a) {
        StringBuilder sub = new StringBuilder("<subQuestions>");
        for (int i = 0; i < a.followUps.size(); i++) {
            String[] f = a.followUps.get(i).split("\\|", 2);
            if (!f[0].equals("1")) continue;
            String reply = i + 1 < a.followUps.size() && a.followUps.get(i + 1).startsWith("2|") ? a.followUps.get(i + 1).substring(2) : "";
            sub.append("<subQuestion>").append(tag("content", f[1])).append(tag("datetime", a.time)).append("<subAnswer>")
                    .append(tag("content", reply)).append(tag("datetime", reply.isEmpty() ? "" : a.time)).append("</subAnswer></subQuestion>");
        }
        return sub.append("</subQuestions>").toString();
    }

    /** A free question with its best answer, if one is taken. */
    private String freeQuestion(Map<String, String> p) {
        Question q = question(p.getOrDefault("questionid", ""));
        if (q == null) return xml(false, tag("code", 404) + tag("msg", "没有该问题"));
        Answer best = q.answers.stream().filter(a -> a.best).findFirst().orElse(null);
        StringBuilder attachments = new StringBuilder("<qattachments>");
        for (String url : q.images) attachments.append("<attachment>").append(tag("url", url)).append("</attachment>");
        if (!q.audio.isEmpty()) attachments.append("<attachment>").append(tag("url", q.audio)).append("</attachment>");
        return xml(true, tag("title", "") + tag("question", q.content) + attachments + "</qattachments>"
                + tag("questionPicPath", q.images.isEmpty() ? "" : q.images.get(0)) + tag("qdatetime", q.time)
                + tag("auserid", best == null ? "" : best.userId) + tag("ausername", best == null ? "" : best.userName)
                + tag("usergroupid", "") + tag("bankid", q.bankId) + tag("quesid", 0) + tag("state", state(q))
                + tag("answer", best == null ? "" : best.content) + tag("answerid", best == null ? "" : best.id)
                + "<aattachments/>" + tag("answerPicPath", "") + (best == null ? "" : subQuestions(best)));
    }

    /** A free question's answers, ten a page, each with its follow-ups. */
    private String freeAnswers(Map<String, String> p) {
        List<Answer> answers = answersOf(p);
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        StringBuilder items = new StringBuilder();
        for (Answer a : page(answers, page)) {
            items.append("<answer>").append(tag("id", a.id)).append(tag("content", a.content)).append(tag("auserid", a.userId))
                    .append(tag("ausername", a.userName)).append(tag("adatetime", a.time)).append(tag("helpful", 0))
                    .append(tag("helpless", 0)).append(tag("satisfactionstate", a.best ? 2 : 0)).append(tag("usergroupid", ""))
                    .append(tag("answerPicPath", "")).append(subQuestions(a)).append("</answer>");
        }
        return xml(true, tag("allcount", answers.size()) + tag("cur", page) + "<answers>" + items + "</answers>");
    }

    private Answer answerOf(Map<String, String> p) {
        Question question = question(p.getOrDefault("questionid", ""));
        if (question == null) return null;
        for (Answer a : question.answers) {
            if (a.id.equals(p.get("answerid"))) return a;
        }
        return null;
    }

    /** The asker takes an answer as the best one. */
    private String best(Map<String, String> p) {
        Answer answer = answerOf(p);
        if (answer == null) return xml(false, tag("msg", "没有该回答"));
        answer.best = true;
        return xml(true, tag("success", "true"));
    }

    /** A follow-up on an answer: the asker's question (class 1) or the answerer's reply (class 2). */
    private String followUp(Map<String, String> p) throws java.io.IOException {
        Answer answer = answerOf(p);
        if (answer == null) return xml(false, tag("msg", "没有该回答"));
        answer.followUps.add(p.getOrDefault("classid", "1") + "|" + java.net.URLDecoder.decode(p.getOrDefault("answer", ""), "UTF-8"));
        return xml(true, tag("success", "true"));
    }

    private String read(Map<String, String> p) {
        Question question = question(p.getOrDefault("questionid", ""));
        if (question == null) return xml(false, tag("msg", "没有该问题"));
        question.answerUnread = false;
        return xml(true, tag("success", "true"));
    }

    /** The asker rates an answer. */
    private String rate(Map<String, String> p) {
        Answer answer = answerOf(p);
        if (answer == null || p.getOrDefault("score", "").isEmpty()) return xml(false, tag("code", 400) + tag("msg", "评分失败"));
        answer.score = p.get("score");
        return xml(true, tag("success", "true"));
    }

    /** The asker complains about an answer, saying why. */
    private String complain(Map<String, String> p) {
        Answer answer = answerOf(p);
        if (answer == null || p.getOrDefault("content", "").isEmpty()) return xml(false, tag("code", 400) + tag("msg", "投诉失败"));
        answer.complaints.add(p.get("content"));
        return xml(true, tag("success", "true"));
    }

    /** The asker asks the answerer again, under the answer; its files are sent under the id answered. */
    private String askAgain(Map<String, String> p) {
        Answer answer = answerOf(p);
        if (answer == null || p.getOrDefault("content", "").isEmpty()) return xml(false, tag("code", 400) + tag("msg", "追问失败"));
        answer.followUps.add("1|" + p.get("content"));
        String id = nextId();
        answer.followUpFiles.put(id, new java.util.concurrent.CopyOnWriteArrayList<>());
        return xml(true, tag("success", "true") + tag("id", id));
    }

    private String delete(Map<String, String> p) {
        Question question = question(p.getOrDefault("questionid", ""));
        if (question == null) return "{\"success_response\":{\"success\":\"false\"}}";
        question.deleted = true;
        return "{\"success_response\":{\"success\":\"true\"}}";
    }
}
