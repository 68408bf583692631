/*
 * Holds the base hosts and the full URLs the app opens or calls, all set once in the static
 * initializer. Four base URLs are assigned first, and most other constants are built by joining
 * one of them with a path and query, so those lines must stay after the base assignments. Nine
 * fields are not final and can be reassigned at run time; the rest are fixed after class loading.
 * The nested Companion has no members and is instantiated once into the Companion field.
 */
package app.webapi;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UrlConstants {
   public static final String serviceApiBaseUrl;
   public static final String h5BaseUrl;
   public static final String apiBaseUrl;
   public static final String yyBaseUrl;
   public static final Companion Companion;
   public static final String answerIndexUrl1;
   public static final String answerIndexUrl2;
   public static final String answerIndexUrl3;
   public static final String scHotlistUrl;
   public static final String meQuestionsUrl;
   /**
    * These fields are not final, so any code can replace them; they start with the literal values
    * set in the static block.
    */
   public static String touchFuzhouUrl;
   public static String selvelinAppUrl;
   public static String baziForecastUrl;
   public static String mllyunchengUrl;
   public static String baziYinyuanUrl;
   public static String yishengCaiyunUrl;
   public static String dashiShouxiangUrl;
   public static String operatingListPath;
   public static String scQuestionUrl;
   public static final String scDetailUrl;
   public static final String quickStep1Url;
   public static final String scHotlistScUrl;
   public static final String highAnswerListUrl;
   public static final String meQuestionsTabUrl;
   public static final String meQuestionsAltUrl;
   public static final String authPushCollectUrl;
   public static final String tarotAskListUrl;
   public static final String loginUnionUrl;
   public static final String appqueryIndexUrl;
   public static final String appqueryIndexNavUrl;
   public static final String taluoDetailUrl;
   public static final String taroUserMessagesUrl;

   static {
      serviceApiBaseUrl = "https://api.service.example";
      h5BaseUrl = "https://h5.askapp.example";
      apiBaseUrl = "https://api.askapp.example";
      yyBaseUrl = "https://yy.tarot.example";
      touchFuzhouUrl = "https://touch.tools.example/tools/fuzhou?channel=android_kanshouxiang_cn&nologin=1&norecom=1";
      selvelinAppUrl = "http://sj.qq.com/myapp/detail.htm?apkName=oms.mmc.fortunetelling.measuringtools.palmistrymasters";
      baziForecastUrl = "https://os.fortune.example/forecastbazijingpibundle/index.html?channel=app_az_111111";
      mllyunchengUrl = "https://zx.luck.example/mllyuncheng/index?channel=app_az_111111";
      baziYinyuanUrl = "https://os.fortune.example/baziyinyuan/index.html?channel=app_az_111111";
      yishengCaiyunUrl = "https://os.fortune.example/yishengcaiyun/index.html?channel=app_az_111111";
      dashiShouxiangUrl = "https://zx.master.example/dashishouxiang/index?channel=app_az_111111";
      // A bare path, unlike the other entries, so a caller has to put a host in front of it.
      operatingListPath = "/operating/v2/list";
      // Written out in full instead of being built from apiBaseUrl, although it starts with the
      // same host.
      scQuestionUrl = "https://api.askapp.example/sc/question";
      Companion = new Companion(null);
      // Reads h5BaseUrl, which is assigned a few lines above; reading a blank final before it is
      // assigned does not compile.
      answerIndexUrl1 = h5BaseUrl + "/answerIndex?answer_uid=1504023700&channel=lingji_ksx-az-bg";
      answerIndexUrl2 = h5BaseUrl + "/answerIndex?answer_uid=152600531900200040&channel=lingji_ksx-az-bg";
      answerIndexUrl3 = h5BaseUrl + "/answerIndex?answer_uid=64435&channel=lingji_ksx-az-bg";
      scHotlistUrl = h5BaseUrl + "/ScHotlist?id=11&channel=lingji_ksx-az-tab";
      meQuestionsUrl = h5BaseUrl + "/MeQuestions?type=4&channel=lingji_ksx-az-tab";
      // Ends with id= so a caller appends the item id; for example, scDetailUrl + "42" ends in
      // channel=lingji_ksx-az-sc&id=42.
      scDetailUrl = h5BaseUrl + "/ScDetail?channel=lingji_ksx-az-sc&id=";
      quickStep1Url = h5BaseUrl + "/quickStep1?channel=lingji_ksx-az-kstw";
      scHotlistScUrl = h5BaseUrl + "/ScHotlist?id=11&channel=lingji_ksx-az-sc";
      highAnswerListUrl = h5BaseUrl + "/highAnswerList?high_cate_id=78&channel=lingji_ksx-az-tab";
      // This field and the next hold the same string as meQuestionsUrl.
      meQuestionsTabUrl = h5BaseUrl + "/MeQuestions?type=4&channel=lingji_ksx-az-tab";
      meQuestionsAltUrl = h5BaseUrl + "/MeQuestions?type=4&channel=lingji_ksx-az-tab";
      // These four entries combine the service, api and yy bases with fixed paths.
      authPushCollectUrl = serviceApiBaseUrl + "/auth/push/collect";
      tarotAskListUrl = apiBaseUrl + "/tarot/ask/list";
      loginUnionUrl = apiBaseUrl + "/login/union";
      appqueryIndexUrl = yyBaseUrl + "/appquery/index";
      appqueryIndexNavUrl = yyBaseUrl + "/appquery/index?nav=1";
      // Ends with ask_id= so the ask id is appended by the caller.
      taluoDetailUrl = yyBaseUrl + "/taluojiehuo/askdetails?ask_id=";
      taroUserMessagesUrl = serviceApiBaseUrl + "/taro/user/messages";
   }

   /**
    * Empty holder whose only constructor takes a marker argument and ignores it.
    */
   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }
   }
}
