/*
 * Holds the server endpoint addresses as static strings, each built when the class initializes by
 * joining the scheme, the shared host field and a path. Because host is declared before the URL
 * constants, it is already assigned when they are computed; moving it below them would make every
 * URL contain "null". Host is not final, so the URLs are not compile-time constants and are not
 * inlined into callers, but they are still fixed once at class load, and assigning host later
 * changes none of them. TiFenUrls reads the same host field. Several differently named constants
 * resolve to the same address (the PaperQuery and ShowPaper variants, for example).
 */
package com.callalio.xueyi.config;

/**
 * 保存所有的url信息
 */
public final class ApiUrls {

    // 服务器地址
    static String host = "api.example";

    /**
     * 获取Flash试卷编号url
     */
    public static final String paperFlashIdUrl = "http://" + host + "/TiFen/GetPaperFlashID.aspx";

    /**
     * 登录url
     */
    public static final String loginUrl = "http://" + host + "/User/Login.aspx";

    /**
     * 推荐活动列表
     */
    public static final String recEventListUrl = "http://" + host + "/RecEvent/RecEventList.aspx";

    /**
     * 组卷搜索系统
     */
    public static final String searchQuestionUrl = "http://" + host + "/Zujuan/SearchQuestion.aspx";

    /**
     * 移动端激活
     */
    public static final String mobileClientRegUrl = "http://" + host + "/User/MobileClientReg.aspx";

    /**
     * pad端激活
     */
    public static final String padClientRegUrl = "http://" + host + "/User/PadClientReg.aspx";

    /**
     * 检查版本更新
     */
    public static final String checkVerUrl = "http://" + host + "/Product/CheckVer.aspx";

    /**
     * 试题图片识别
     */
    public static final String ocrQuestionUrl = "http://" + host + "/Zujuan/OCRQuestion.aspx";

    /**
     * 激活
     */
    public static final String activationUrl = "http://" + host + "/Product/Activation.aspx";

    /**
     * 组卷搜索试卷
     */
    public static final String paperQueryUrl = "http://" + host + "/xueyi/PaperQuery.aspx";

    /**
     * 按照试卷ID搜索试卷
     */
    public static final String paperQueryByIdUrl = "http://" + host + "/xueyi/PaperQuery.aspx";

    /**
     * 按照试卷类型搜索试卷
     */
    public static final String paperQueryByTypeUrl = "http://" + host + "/xueyi/PaperQuery.aspx";

    /**
     * 按照考试时间搜索试卷
     */
    public static final String paperQueryByYearUrl = "http://" + host + "/xueyi/PaperQuery.aspx";

    /**
     * 组卷搜索试题
     */
    public static final String quesQueryUrl = "http://" + host + "/Zujuan/QuesQuery.aspx";

    /**
     * 按照试题ID搜索试题
     */
    public static final String quesQueryByIdUrl = "http://" + host + "/xueyi/QuesQuery.aspx";

    /**
     * 按照试题类型搜索试题
     */
    public static final String quesQueryByTypeUrl = "http://" + host + "/Zujuan/QuesQuery.aspx";

    /**
     * 按照考试时间搜索试题
     */
    public static final String quesQueryByYearUrl = "http://" + host + "/xueyi/QuesQuery.aspx";

    /**
     * 获取资料列表
     */
    public static final String softListUrl = "http://" + host + "/Zxxk/ShowSoftList.aspx";

    /**
     * 获取资料详情
     */
    public static final String softUrl = "http://" + host + "/Zxxk/ShowSoft.aspx";


    /**
     * 获取可获得的试题量
     */
    public static final String questionCountUrl = "http://" + host + "/User/GetQuestionCount.aspx";

    /**
     * 获取试题详情
     */
    public static final String showQuestionUrl = "http://" + host + "/Zujuan/ShowQuestion.aspx";

    /**
     * 获取试卷详情
     */
    public static final String showPaperUrl = "http://" + host + "/xueyi/ShowPaper.aspx";

    /**
     * 按照id获取试卷详情
     */
    public static final String showPaperByIdUrl = "http://" + host + "/xueyi/ShowPaper.aspx";

    /**
     * 获取试卷下载地址
     */
    public static final String paperOfflineDownLoadUrl = "http://" + host + "/xueyi/PaperOfflineDownLoad.aspx";

    /**
     * 根据id获取试卷下载地址
     */
    public static final String paperOfflineDownLoadByIdUrl = "http://"
            + host
            + "/xueyi/PaperOfflineDownLoad.aspx";

    /**
     * 获取资讯列表
     */
    public static final String articleListUrl = "http://" + host + "/Zxxk/ShowArticleList.aspx";

    /**
     * 获取资讯详情
     */
    public static final String articleUrl = "http://" + host + "/Zxxk/ShowArticle.aspx";

    /**
     * 获取点数与金额
     */
    public static final String pointMoneyUrl = "http://" + host + "/User/GetPointMoney.aspx";

    /**
     * 推荐
     */
    public static final String recommendUrl = "http://" + host + "/Product/Recommend.aspx";

    /**
     * 发布提问
     */
    public static final String questionAddUrl = "http://" + host + "/Question/QuestionAdd.aspx";

    /**
     * 保存发布提问的图片附件
     */
    public static final String attachmentAddUrl = "http://" + host + "/Question/AttachmentAdd.aspx";
    /**
     * 获取提问详情
     */
    public static final String questionShowUrl = "http://" + host + "/Question/ShowQuestion.aspx";

    /**
     * 增加提问的补充说明
     */
    public static final String questionAdditionalAddUrl = "http://"
            + host
            + "/Question/QuestionAdditionalAdd.aspx";

    /**
     * 获取提问列表
     */
    public static final String questionListUrl = "http://" + host + "/Question/ShowQuestionList.aspx";

    /**
     * 消息接口 签到
     */
    public static final String messageCheckinUrl = "http://" + host + "/Product/MessageCheckin.aspx";

    /**
     * 获取提问信息
     */
    public static final String questionShowByIdUrl = "http://" + host + "/Question/ShowQuestion.aspx";

    /**
     * 对用户回答进行评价和评论
     */
    public static final String answerCommentUrl = "http://" + host + "/Question/AnswerComment.aspx";

    /**
     * 获取回答列表
     */
    public static final String answerListUrl = "http://" + host + "/Question/ShowAnswerList.aspx";

    /**
     * 更新回答满意度
     */
    public static final String answerSatisfactionUpdateUrl = "http://"
            + host
            + "/Question/AnswerSatisfactionUpdate.aspx";

    /**
     * 删除自己的提问
     */
    public static final String questionDelUrl = "http://" + host + "/Question/QuestionDel.aspx";

    /**
     * 回答的反馈提交至客服
     */
    public static final String answerComplaintUrl = "http://" + host + "/Question/AnswerComplaint.aspx";

    /**
     * 问题的反馈提交至客服
     */
    public static final String questionComplaintUrl = "http://" + host + "/Question/QuestionComplaint.aspx";

    /**
     * 获取可兑换礼品列表
     */
    public static final String prizeListUrl = "http://" + host + "/Recommend/PrizeList.aspx";

    /**
     * 推荐用户安装并注册
     */
    public static final String recommendUserAddUrl = "http://" + host + "/Recommend/RecommendUserAdd.aspx";

    /**
     * 兑换礼品的登记接口
     */
    public static final String exchangeAddUrl = "http://" + host + "/Recommend/ExchangeAdd.aspx";

    /**
     * 获取被推荐用户注册列表
     */
    public static final String recommendedUserListUrl = "http://"
            + host
            + "/Recommend/RecommendedUserList.aspx";

    /**
     * 推广礼品接口
     */
    public static final String promotionPrizesUrl = "http://" + host + "/Recommend/PromotionPrizes.aspx";

    /**
     * 加入个人收藏的接口
     */
    public static final String collectQuestionsAddUrl = "http://"
            + host
            + "/Zujuan/CollectQuestionsAdd.aspx";

    /**
     * 消息接口-签到
     */
    public static final String messageSignUrl = "http://" + host + "/Product/MessageSign.aspx";


    /**
     * 主题内容列表接口
     */
    public static final String dailyListUrl = "http://" + host + "/Daily/DailyList.aspx";

    /**
     * 主题内容展示接口
     */
    public static final String dailyShowUrl = "http://" + host + "/Daily/DailyShow.aspx";

    /**
     * 用户随机试题接口
     */
    public static final String userRandomQuesUrl = "http://" + host + "/Zujuan/UserRandomQues.aspx";

    /**
     * 获取用户答对试题的接口
     */
    public static final String userRightQuesUrl = "http://" + host + "/Zujuan/GetUserRightQues.aspx";

    /**
     * Delegates to Object.equals, so two instances compare equal only when they are the same
     * object.
     */
    @Override
    public boolean equals(Object obj) {
        // Identity comparison; no field of an instance takes part, since every field is static.
        return super.equals(obj);
    }
}
