/*
 * Builds the statistics endpoint URLs from the host that ServerConfig selects when this class
 * loads.
 */
package com.callalio.config;

/**
 * 统计接口的url
 */
public final class ApiUrls {

    /**服务器地址*/
    public static String host = "";
    
  static {
      // Static initializers run in text order, so this block must stay above the URL fields or
      // they keep the empty host.
      host = ServerConfig.selectHost();
  }
    
    /**班级统计接口的url*/
    public static final String classStatisticsUrl = "http://" + host + "/product/ProClassStatistics.aspx";
    
    /**按钮统计接口的url*/
    public static final String classButtonStatisticsUrl = "http://" + host + "/product/ProClassButtonStatistics.aspx";
  
    /**视频统计接口的url*/
    public static final String classVideoStatisticsUrl = "http://" + host + "/product/ProClassVideoStatistics.aspx";

}
