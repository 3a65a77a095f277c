/*
 * Part of the service replacement (stubs/server): what users tell the makers. Suggestions (sort 1)
 * and error reports on a question (sort 2), kept as sent; a user's suggestions listed by state
 * (replied, awaiting, all) ten a page, shown one by one with their reply, deleted. A reply is given
 * on the server's side (reply(...)). Also the daily items, from data/daily.tsv, ten a page.
 */
package com.callalio.stubs.server;

import static com.callalio.stubs.server.Questions.now;
import static com.callalio.stubs.server.Questions.tag;
import static com.callalio.stubs.server.Questions.xml;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps suggestions and error reports in a list that the HTTP handlers read and change, and serves
 * daily items read once from a table. The constructor registers itself as server.feedback so
 * server-side code can call reply, and it routes two add paths to the same handler. Ids are
 * counted up from 501. Deleting only sets a flag that every lookup skips, so an id is never
 * reused. Lists are built newest first and cut into pages by Questions.page, and every response is
 * XML built with Questions.tag and Questions.xml.
 */
public class Feedback {
    /** One suggestion or error report, as sent, with its reply once given. */
    public static class Item {
        public final String id, sort, userId, userName, title, question, quesId, bankId, time;
        /**
         * An empty reply means the item is still awaiting one; list tests this emptiness to tell
         * replied items from the rest.
         */
        public String reply = "", replier = "", replyTime = "";
        public boolean deleted;

        /**
         * sortid defaults to "1", and only the user name is URL-decoded as UTF-8, while the other
         * fields are kept as received; a malformed % escape makes decode throw
         * IllegalArgumentException.
         */
        Item(String id, Map<String, String> p, String time) throws java.io.IOException {
            this.id = id;
            sort = p.getOrDefault("sortid", "1");
            userId = p.getOrDefault("quserid", "");
            userName = java.net.URLDecoder.decode(p.getOrDefault("qusername", ""), "UTF-8");
            title = p.getOrDefault("title", "");
            question = p.getOrDefault("question", "");
            quesId = p.getOrDefault("quesid", "");
            bankId = p.getOrDefault("bankid", "");
            this.time = time;
        }
    }

    /**
     * A copy-on-write list lets handlers iterate while add appends, with no
     * ConcurrentModificationException; items are never removed from it.
     */
    public final List<Item> items = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final List<Map<String, String>> daily;
    /**
     * Starting at 500 makes the first id 501, and the counter changes only inside the synchronized
     * add.
     */
    private int lastId = 500;

    Feedback(StubServer server) throws java.io.IOException {
        server.feedback = this;
        // Read once, relative to the working directory, so later edits to the file are not seen.
        daily = StubServer.readTable(java.nio.file.Paths.get("stubs/server/data/daily.tsv"));
        server.route("/Service/QuestionAdd.aspx", this::add);
        server.route("/api/QuestionAdd.aspx", this::add);
        server.route("/app/ShowQuestionList.aspx", this::list);
        server.route("/api/ShowQuestion.aspx", this::show);
        server.route("/app/QuestionDel.aspx", this::delete);
        server.route("/Daily/DailyList.aspx", this::dailyList);
        server.route("/Daily/DailyShow.aspx", this::dailyShow);
    }

    private Item item(String id) {
        for (Item item : items) {
            if (item.id.equals(id) && !item.deleted) return item;
        }
        return null;
    }

    /** The makers reply to a suggestion. */
    public void reply(String id, String replier, String reply) {
        // The id must name a kept, undeleted item, since item gives null otherwise and the
        // assignments below then throw a NullPointerException.
        Item item = item(id);
        item.replier = replier;
        item.reply = reply;
        item.replyTime = now();
    }

    /** Keeps a suggestion or an error report; both need the user and some text. */
    private synchronized String add(Map<String, String> p) throws java.io.IOException {
        // A missing or empty quserid or question is refused with code 400, while an empty title is
        // accepted.
        if (p.getOrDefault("quserid", "").isEmpty() || p.getOrDefault("question", "").isEmpty()) {
            return xml(false, tag("code", 400) + tag("msg", "内容不能为空"));
        }
        // The increment runs inside the synchronized method, so two concurrent adds cannot get the
        // same id.
        items.add(new Item(String.valueOf(++lastId), p, now()));
        return xml(true, tag("success", "true"));
    }

    /** A user's suggestions in a state (2 replied, 1 awaiting, 0 all), newest first, ten a page. */
    private String list(Map<String, String> p) {
        String state = p.getOrDefault("questionstate", "0");
        List<Item> mine = new ArrayList<>();
        for (Item item : items) {
            boolean replied = !item.reply.isEmpty();
            // Without sortid only sort "1", suggestions, are listed. State "0" lists all; "2"
            // lists only replied items; any other value lists awaiting ones, because
            // state.equals("2") is then false and must equal replied. Inserting at 0 reverses the
            // order of adding, so the newest come first.
            if (!item.deleted && item.userId.equals(p.get("quserid")) && item.sort.equals(p.getOrDefault("sortid", "1"))
                    && (state.equals("0") || state.equals("2") == replied)) mine.add(0, item);
        }
        // A page that is not a number throws NumberFormatException.
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        StringBuilder list = new StringBuilder();
        for (Item item : Questions.page(mine, page)) {
            list.append("<question>").append(tag("id", item.id)).append(tag("title", item.title)).append(tag("qdatetime", item.time))
                    .append(tag("ausername", item.replier)).append(tag("adatetime", item.replyTime)).append("</question>");
        }
        // allcount counts every match, not just this page.
        return xml(true, tag("cur", page) + tag("allcount", mine.size()) + list);
    }

    private String show(Map<String, String> p) {
        // A missing questionid becomes "", which matches no id, so it gets the 404.
        Item item = item(p.getOrDefault("questionid", ""));
        if (item == null) return xml(false, tag("code", 404) + tag("msg", "没有该建议"));
        return xml(true, tag("question", item.question) + tag("title", item.title) + tag("qdatetime", item.time)
                + tag("ausername", item.replier) + tag("adatetime", item.replyTime) + tag("answer", item.reply));
    }

    private String delete(Map<String, String> p) {
        Item item = item(p.getOrDefault("questionid", ""));
        // An unknown or already deleted id still answers with response success, but with success
        // false.
        if (item == null) return xml(true, tag("success", "false"));
        item.deleted = true;
        return xml(true, tag("success", "true"));
    }

    private static String daily(Map<String, String> d, String... columns) {
        StringBuilder xml = new StringBuilder();
        for (String column : columns) xml.append(tag(column, d.get(column)));
        return xml.toString();
    }

    /** The daily items, newest first, ten a page. */
    private String dailyList(Map<String, String> p) {
        int page = Integer.parseInt(p.getOrDefault("pageindex", "1"));
        // The reversed copy puts later file rows first, while daily itself keeps file order for
        // dailyShow's scan.
        List<Map<String, String>> newest = new ArrayList<>(daily);
        java.util.Collections.reverse(newest);
        List<Map<String, String>> shown = Questions.page(newest, page);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><xml status=\"success\">");
        // allcount counts all daily items, and curcount counts only this page's.
        xml.append(tag("cur", page)).append(tag("allcount", daily.size())).append(tag("curcount", shown.size())).append(tag("pagesize", 10));
        for (Map<String, String> d : shown) {
            xml.append("<daily>").append(daily(d, "dailyid", "title", "clicksum", "releasedate", "weekday", "picpath")).append("</daily>");
        }
        return xml.append("</xml>").toString();
    }

    private String dailyShow(Map<String, String> p) {
        for (Map<String, String> d : daily) {
            // The first row whose dailyid equals the parameter wins, and a missing parameter
            // matches nothing.
            if (d.get("dailyid").equals(p.get("dailyid"))) {
                return "<?xml version=\"1.0\" encoding=\"utf-8\"?><xml status=\"success\">"
                        + daily(d, "dailyid", "title", "clicksum", "releasedate", "weekday", "picpath", "intro", "sharelink") + "</xml>";
            }
        }
        // An unknown id gets status error with an empty body.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><xml status=\"error\"></xml>";
    }
}
