/*
 * Carries the outcome of a request: a return page, result code and type, and a context prefix from
 * which getCss derives the stylesheet path.
 */
package com.talvono.rose.http.common;

public class Result {
  private String backPage;
  private String resultCode;
  private String resultType;
  private String context;



  public String getBackPage() {
    return backPage;
  }

  /**获得环境变量
   *
   * @return String
   */
  public String getContext() {
    // A null context reads as an empty string.
    if (context == null) {
      return "";
    } else {
      return context;
    }
  }

  public String getCss(){ // 获得样式表的方法
    String css = "../css/tbls.css"; //默认的css
    // Example: context ../ gives ../../css/tbls.css, context TOP gives css/tbls.css, and any other
    // value gives the default.
    if (context == null) {
      return css; //如果没有设定，直接返回默认值
    }else if (context.indexOf("..")>-1){
      return context + css; //如果含有..，在css默认值前增加context
    } else if (context.equals("TOP")){
      return "css/tbls.css"; //如果是TOP页面，返回css
    }
    return css;
  }

  public String getResultCode() {
    return resultCode;
  }

  public String getResultType() {
    return resultType;
  }

  public void setBackPage(String backPage) {
    this.backPage = backPage;
  }

  public void setContext(String context) {
    this.context = context;
  }

  public void setResultCode(String resultCode) {
    this.resultCode = resultCode;
  }

  public void setResultType(String resultType) {
    this.resultType = resultType;
  }
}
