<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"
    import="com.talvono.rose.http.common.InitSysConfig,com.talvono.rose.http.common.Result,com.talvono.rose.lang.StringTools" %>
<% Result result = (Result) request.getAttribute("result"); %>
<html>
<head><title>处理结果</title></head>
<body>
<% if (result != null) { %>
<p><%= result.getResultType() %> / <%= result.getResultCode() %></p>
<p><%= InitSysConfig.getResource().get("/result/" + result.getResultType() + "/" + result.getResultCode(), "") %></p>
<p><a href="<%= StringTools.toHtml(result.getBackPage()) %>">返回</a></p>
<% } %>
</body>
</html>
