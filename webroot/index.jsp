<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<html>
<head><title>文件上传</title></head>
<body>
<form action="uploadFile" method="post" enctype="multipart/form-data">
  <input type="hidden" name="uploadAction" value="file">
  文件 <input type="file" name="file">
  <input type="submit" value="上传文件">
</form>
<form action="uploadImg" method="post" enctype="multipart/form-data">
  <input type="hidden" name="uploadAction" value="img">
  产品编号 <input type="text" name="productCode">
  图片(png) <input type="file" name="img">
  <input type="submit" value="上传图片">
</form>
</body>
</html>
