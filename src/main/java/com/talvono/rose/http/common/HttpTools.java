/*
 * Copies values between objects and servlet requests by reflection, pairing each field declared
 * directly in a class with a public getX or setX method whose name methodGetName or methodSetName
 * builds from the field name. Each copy walks those fields one by one and catches errors per
 * field, so a field with no matching accessor or convertible value is skipped and the rest still
 * copy. The rest of the file builds request paths and re-decodes text read as ISO-8859-1 as GBK,
 * which requestArray applies to each value of a multi-valued parameter.
 */
package com.talvono.rose.http.common;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

public class HttpTools {

  /**
   * 将源对象的属性值复制到目标对象中
   *
   * @param p 目标对象
   * @param a 源对象
   */

  public static void copyProperties(Object p, Object a) {

    // Fields and getters come from the source's class, setters from the target's, so p may be of
    // another class that has setters of the same names and types.
    Class cls = a.getClass();
    Class o = p.getClass();
    Field fds[] = cls.getDeclaredFields();
    for (int i = 0; i < fds.length; i++) {
      String name = fds[i].getName();
      //字段名称取得
      Class clsParams[] = {};
      Class oParams[] = {fds[i].getType()};

      try {

                Method methodGet = cls.getMethod(methodGetName(name), clsParams);
        Method methodSet = o.getMethod(methodSetName(name), oParams);

        System.out.println(">name>>" + methodGet.getName());
        System.out.println(">name0>>" + methodSet.getName());
        Object[] objParams = {};
        Object nameObject = methodGet.invoke(a, objParams);
        System.out.println(">value>>" + nameObject);
        // A null value goes to the setter as is; with a primitive parameter the invoke throws and
        // the trace is printed.
        if (nameObject == null) {
          Object[] objectOfSet = {
              nameObject
          };

          methodSet.invoke(p, objectOfSet);
                } else {
                    // 以字段类型的String构造方法生成新值
                    // A primitive field, which has no such constructor, takes the boxed value as it is.
                    Constructor o2 = oParams[0].isPrimitive() ? null : oParams[0].getDeclaredConstructor(String.class);
                    // Example: an Integer field holding 5 passes new Integer("5"), while a type
                    // with no String constructor throws here and leaves that property of p
                    // unchanged.
                    Object[] objectOfSet = new Object[]{
                        o2 == null ? nameObject : o2.newInstance(new Object[]{
                        nameObject.toString()
                    })
                };

          methodSet.invoke(p, objectOfSet);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

  /**
   * 复制Request传入参数到java对象中
   *
   * @param p       Object
   * @param request HttpServletRequest
   */
  public static void copyProperties(Object p, HttpServletRequest request) {

    Class cls = p.getClass();
    Field fds[] = cls.getDeclaredFields();
    for (int i = 0; i < fds.length; i++) {
      String name = fds[i].getName();
      //字段名称取得
      Class oParams[] = {fds[i].getType()};
      // Reads the parameter with the same name as the field, e.g. field age reads parameter age.
      String textvalue = request.getParameter(name);
      try {
        Method methodSet = cls.getMethod(methodSetName(name), oParams);
        // A missing or whitespace-only value sets the property to null.
        if (textvalue == null || "".equals(textvalue.trim())) {
          Object[] objectOfSet = {
              null
          };

          methodSet.invoke(p, objectOfSet);
                } else {
                    // Primitive types have no String constructor, so such fields are never filled
                    // here. Example: age=30 on an Integer field calls setAge(new Integer("30")),
                    // while age=abc throws and leaves age unchanged without any output.
                    Constructor o2 = oParams[0].getDeclaredConstructor(String.class);
                    Object[] objectOfSet = new Object[]{
                        o2.newInstance(new Object[]{
                        textvalue
                    })
                };

          methodSet.invoke(p, objectOfSet);

                }

            } catch (Exception e) {

            }

        }

    }

    /**
   * 复制java对象属性到Request属性中
   *
   * @param request HttpServletRequest
   * @param p       Object
   */
  public static void copyProperties(HttpServletRequest request, Object p) {
    Class cls = p.getClass();
    Field fds[] = cls.getDeclaredFields();
    for (int i = 0; i < fds.length; i++) {
      String name = fds[i].getName();
            //字段名称取得
      Class clsParams[] = {};
      try {
        Method methodGet = cls.getMethod(methodGetName(name), clsParams);
        Object[] objParams = {};
        Object nameObject = methodGet.invoke(p, objParams);
        // Under the Servlet API a null value removes any attribute of that name rather than
        // storing null.
        request.setAttribute(name, nameObject);
      } catch (Exception e) {
      }
    }
  }

    public static void copyPropertiesToString(HttpServletRequest request, Object p) {
        Class cls = p.getClass();
        Field fds[] = cls.getDeclaredFields();
        for (int i = 0; i < fds.length; i++) {
            String name = fds[i].getName();
            //字段名称取得
            Class clsParams[] = {};
            try {
                Method methodGet = cls.getMethod(methodGetName(name), clsParams);
                Object[] objParams = {};
                Object nameObject = methodGet.invoke(p, objParams);
                // Null becomes an empty string, so each field with a working getter ends up as an
                // attribute.
                if (nameObject == null) {
                    request.setAttribute(name, "");
                } else {
                    request.setAttribute(name, nameObject);
                }
            } catch (Exception e) {

            }
        }
    }

  public static String httpServletPath(HttpServletRequest request, String action) {
    // Example: context /app, servlet path /user.do and action list give /app/user.do?method=list.
    return request.getContextPath() + "" + request.getServletPath() + "?method=" + action;
  }

    /*截取request URL + queryString*/
    public static String httpServletPath(HttpServletRequest request) {
        // Without a query string the result still ends in ?, e.g. /app/user.do?.
        return request.getContextPath() + "" + request.getServletPath() + "?" + (request.getQueryString() == null ? "" : request.getQueryString());
    }

    /**
     * Each char becomes one ISO-8859-1 byte, recovering the raw bytes of text decoded with that
     * charset, and those bytes are then decoded as GBK; null is returned as is.
     */
    public static String iso2gb(String str) {
        if (str != null) {
            byte b[] = null;
            try {
                b = str.getBytes("ISO8859_1");
            } catch (UnsupportedEncodingException e) {
                System.out.println("Error: Method: dbconn.iso2gb :" + e.getMessage());
            }
            try {
                str = new String(b, "GBK");
            } catch (UnsupportedEncodingException e) {
                System.out.println("Error: Method: dbconn.gb2iso :" + e.getMessage());
            }
        }
        return str;
    }
  private static String methodGetName(String field) {
    // Example: userName gives getUserName; only the first letter changes case.
    String methodGet1 = field.substring(0, 1).toUpperCase() + field.substring(1);
    String methodGet = "get" + methodGet1;
    return (methodGet);
  }

  private static String methodSetName(String field) {
    String methodSet1 = field.substring(0, 1).toUpperCase() + field.substring(1);
    String methodSet = "set" + methodSet1;
    return (methodSet);
  }

  public static String[] requestArray(HttpServletRequest data, String parm) {
    // A missing parameter yields an empty array rather than null; otherwise the returned array is
    // converted in place.
    String restr[] = data.getParameterValues(parm);
    if ("".equals(restr) || null == restr) {
      return new String[0];
    } else {
      for (int i = 0; i < restr.length; i++) {
        restr[i] = iso2gb(restr[i]);
      }
      return restr;
    }
  }

}
